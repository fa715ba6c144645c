/*
 * Pairs the application context with the messenger. Plug-ins open their channels on
 * binaryMessenger, and in the example the host itself is that messenger.
 */
package unnamed;

import android.content.Context;

/** What the engine hands a plug-in when it attaches it. */
public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final MessageTransport binaryMessenger;

    public FlutterPluginBinding(Context applicationContext, MessageTransport binaryMessenger) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
    }
}
