/*
 * Holds a CaptureResultData, so the camera2 result sits two wrappers deep.
 */
package unnamed;

public final class CaptureResultHolder {
    public final CaptureResultData resultData;

    public CaptureResultHolder(CaptureResultData resultData) {
        this.resultData = resultData;
    }
}
