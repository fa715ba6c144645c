/*
 * Reacts to the system ending a media projection by releasing the recorder's virtual display and
 * clearing the recorder's display and projection fields, which it changes directly.
 */
package unnamed;

import android.media.projection.MediaProjection;

/**
 * When the system ends the projection, the display is released and the projection dropped. The
 * recorder stays, so stopRecording still finishes the file.
 */
public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final HudScreenRecorder recorder;

    public ProjectionStopCallback(HudScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStop() {
        // The display is released only when it is set, since it may already have been cleared.
        if (recorder.virtualDisplay != null) {
            recorder.virtualDisplay.release();
        }
        recorder.virtualDisplay = null;
        recorder.mediaProjection = null;
    }
}
