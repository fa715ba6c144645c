/*
 * Carries four untyped values and a kind selector, and run casts them to the types that kind needs
 * before forwarding. Kind 0 reports a completed capture to the wrapper's callback, and kind 1
 * reports a failed capture. Any other kind opens a camera session through a SessionOpener with the
 * given config, executor and device callback. If the values do not match the kind, the casts throw
 * ClassCastException when run is called.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

public final class CallbackTask implements Runnable {

  public final Object owner;
  public final Object session;
  public final Object request;
  public final Object result;
  /**
   * Chooses the branch in run, and therefore how owner, session, request and result are cast.
   */
  public final int kind;

  public CallbackTask(Object owner, Object session, Object request, Object result, int kind) {
    super();
    this.owner = owner;
    this.session = session;
    this.request = request;
    this.result = result;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        final CaptureCallbackWrapper manager = (CaptureCallbackWrapper) owner;
        final CameraCaptureSession captureSessionDone = (CameraCaptureSession) session;
        final CaptureRequest completedRequest = (CaptureRequest) request;
        final TotalCaptureResult meta = (TotalCaptureResult) result;
        manager.callback.onCaptureCompleted(captureSessionDone, completedRequest, meta);
        return;
      case 1:
        final CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper) owner;
        final CameraCaptureSession captureSession = (CameraCaptureSession) session;
        final CaptureRequest originalRequest = (CaptureRequest) request;
        final CaptureFailure failureFrame = (CaptureFailure) result;
        wrapper.callback.onCaptureFailed(captureSession, originalRequest, failureFrame);
        return;
      // Every kind other than 0 and 1 ends here, so new kinds must be added as explicit cases
      // above.
      default:
        final SessionOpener opener = (SessionOpener) owner;
        final CameraSessionConfig sessionConfig = (CameraSessionConfig) session;
        final Executor targetExecutor = (Executor) request;
        final DeviceCallback deviceCallback = (DeviceCallback) result;
        opener.open(sessionConfig, targetExecutor, deviceCallback);
    }
  }

}
