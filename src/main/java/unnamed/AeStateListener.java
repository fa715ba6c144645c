/*
 * Signals the camera callback once a capture result shows the requested exposure compensation in
 * effect. Each result's AE state and reported compensation are checked. The callback fires for
 * every matching result, not just the first.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;

public final class AeStateListener implements CaptureResultListener {
    public final int targetExposure;
    public final CameraCallback controller;

    public AeStateListener(int targetExposure, CameraCallback controller) {
        this.targetExposure = targetExposure;
        this.controller = controller;
    }

    @Override
    public final void onResultAvailable(@NonNull CaptureRequest2 request,
                          long timestamp, @NonNull CaptureResultHolder result) {
// Settings may have been applied; verify against capture results.
        CaptureResultData captureResult = result.resultData;
        Integer aeState = captureResult.result.get(CaptureResult.CONTROL_AE_STATE);
        Integer value = captureResult.result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        // The AE state must be converged, flash-required or locked. A device that reports no AE
        // state is judged by compensation alone: a target of 2 reported as 2 settles, but 1 does
        // not.
        if (aeState != null && (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED ||
                aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED ||
                aeState == CaptureResult.CONTROL_AE_STATE_LOCKED) && value != null && value == this.targetExposure) {
// Evaluated exposure is good.
            controller.onExposureCompensationSettled(this.targetExposure);
        } else if (aeState == null &&
                value != null && value == this.targetExposure) {
// Evaluated exposure is good.
            controller.onExposureCompensationSettled(this.targetExposure);
        }
    }
}
