/*
 * Describes a media input by its MIME type, format and frame source.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

public interface MediaSource {
    public String getMimeType();

    @NonNull
    public MediaFormat getMediaFormat();

    @NonNull
    public FrameSource getFrameSource();
}
