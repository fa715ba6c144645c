/*
 * Wraps one camera2 CaptureResult in a final field set at construction.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class CaptureResultData {
    public final CaptureResult result;

    public CaptureResultData(CaptureResult result) {
        this.result = result;
    }
}
