/*
 * Bundles everything needed to start a screen projection later. run starts it through the recorder
 * and answers the stored call once, with null on success or with a start_failed error that carries
 * the exception message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Starts the projection once the foreground service is up, and answers the waiting call. */
public final class ProjectionStartTask implements Runnable {
    public final HudScreenRecorder recorder;
    public final Activity activity;
    public final int resultCode;
    public final Intent data;
    public final CallResult result;

    public ProjectionStartTask(
            HudScreenRecorder recorder, Activity activity, int resultCode, Intent data, CallResult result) {
        this.recorder = recorder;
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            recorder.startProjection(activity, resultCode, data);
            result.success(null);
        } catch (Exception exception) {
            result.error("start_failed", exception.getMessage(), null);
        }
    }
}
