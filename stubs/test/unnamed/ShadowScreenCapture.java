/*
 * Stand-in for the device's screen capture, which Robolectric lacks: its MediaProjectionManager
 * gives no projection. This shadow hands out a working MediaProjection once consent was given
 * (RESULT_OK with data). Its session behaves as the system's: stopping it tells the projection's
 * callbacks that it ended.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaProjectionManager.class)
public class ShadowScreenCapture {
    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null) {
            return null;
        }
        // Any non-null data gives a new session, while the system takes the projection token out
        // of the intent and returns null without it.
        return new MediaProjection(RuntimeEnvironment.getApplication(), new Session());
    }

    /** The system's side of one projection. */
    private static final class Session extends IMediaProjection.Default {
        private IMediaProjectionCallback callback;

        @Override
        public void start(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void stop() throws RemoteException {
            if (callback != null) {
                callback.onStop();
            }
            callback = null;
        }

        @Override
        public boolean isValid() {
            return callback != null;
        }

        @Override
        public boolean canProjectVideo() {
            return true;
        }

        @Override
        public int applyVirtualDisplayFlags(int flags) {
            // Flags come back unchanged, where the system service adjusts them for the projection
            // type.
            return flags;
        }
    }
}
