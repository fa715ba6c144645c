/*
 * Creates a MediaRecorder through the constructor that takes a Context; callers must run on API 31
 * or later.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

public final class ApiCompat {
    /** From S on a recorder is bound to a context. */
    public static MediaRecorder newMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
