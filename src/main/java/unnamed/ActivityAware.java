/*
 * The callbacks a plug-in receives as its activity comes and goes, including a detach and reattach
 * pair around configuration changes.
 */
package unnamed;

import androidx.annotation.NonNull;

/** A plug-in that follows the activity the engine is shown in. */
public interface ActivityAware {
    void onAttachedToActivity(@NonNull ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
