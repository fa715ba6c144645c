/*
 * A plug-in's lifecycle per engine: attaching hands it a binding, and detaching takes that binding
 * back.
 */
package unnamed;

import androidx.annotation.NonNull;

/** A plug-in that the engine attaches to and detaches from. */
public interface FlutterPlugin {
    void onAttachedToEngine(@NonNull FlutterPluginBinding binding);

    void onDetachedFromEngine(@NonNull FlutterPluginBinding binding);
}
