/*
 * Stand-in for the device maker's androidx.window.sidecar library, which is not to be had here.
 * It holds what this project calls. By default it is a device without a sidecar: no version and
 * no implementation. A test may set both to act as a device that has one.
 */
package androidx.window.sidecar;

import android.content.Context;

public final class SidecarProvider {
    public static String apiVersion;
    public static SidecarInterface implementation;

    public static String getApiVersion() {
        return apiVersion;
    }

    /**
     * The context is ignored; the result is whatever a test stored in the static field.
     */
    public static SidecarInterface getSidecarImpl(Context context) {
        return implementation;
    }
}
