/*
 * Usage listener that holds a video usage counter; it ignores events, and reset sets the counter
 * to zero and logs under the CXCP tag when that tag is loggable.
 */
package unnamed;

import android.util.Log;

/**
 * 视频使用计数器。
 */
public final class VideoUsageTracker implements UsageListener {

    public final IntBox usage = Boxes.ofInt(0);

    @Override
    public void onEvent(UsageEvent event) {
        // no-op
    }

    @Override
    public void reset() {
        this.usage.value = 0;
        if (Utils.isLoggable("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }
}
