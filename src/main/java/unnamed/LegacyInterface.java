/*
 * Looks up the device's sidecar implementation once, at construction, for the given context;
 * isCompatible is true only when that lookup returned one.
 */
package unnamed;

import android.content.Context;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

/** The device's sidecar for one context. */
public final class LegacyInterface {
    public final SidecarInterface sidecar;

    public LegacyInterface(Context context) {
        this.sidecar = SidecarProvider.getSidecarImpl(context);
    }

    public boolean isCompatible() {
        return sidecar != null;
    }
}
