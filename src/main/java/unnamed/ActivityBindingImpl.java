/*
 * Keeps the activity that plug-ins attach to and a list of result handlers; onActivityResult
 * offers each result to every handler in registration order and reports whether any of them took
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Binds plug-ins to an activity and passes them its results. */
public final class ActivityBindingImpl implements ActivityPluginBinding {
    public final Activity activity;
    private final List<ActivityResultHandler> resultHandlers = new ArrayList<>();

    public ActivityBindingImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * A handler added twice is offered each result twice, and each remove call drops only one
     * occurrence.
     */
    public void addResultHandler(ActivityResultHandler handler) {
        resultHandlers.add(handler);
    }

    public void removeResultHandler(ActivityResultHandler handler) {
        resultHandlers.remove(handler);
    }

    /** The host calls this when a result reaches the activity; true when a handler took it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // A copy, so a handler may unregister while the result is offered.
        for (ActivityResultHandler handler : new ArrayList<>(resultHandlers)) {
            // The handler call comes before the ||, so every handler sees the result even after an
            // earlier one has taken it.
            handled = handler.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }
}
