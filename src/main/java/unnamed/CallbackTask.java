package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

/**
 * One Runnable for three callbacks, chosen by kind. The fields are cast to match that kind, and a
 * mismatch throws ClassCastException.
 */
public final class CallbackTask implements Runnable {

  public final Object owner;
  public final Object session;
  public final Object request;
  public final Object result;
  public final int kind;

  public CallbackTask(Object owner, Object session, Object request, Object result, int caseNumber) {
    super();
    this.owner = owner;
    this.session = session;
    this.request = request;
    this.result = result;
    this.kind = caseNumber;
  }

  @Override
  public void run() {
    int localCase = this.kind;
    Object callbackResult = this.result;
    Object requestObj = this.request;
    Object sessionObject = this.session;
    Object invokerObj = this.owner;

    switch (localCase) {
      // Kind 0 forwards a completed capture, and kind 1 forwards a failed capture.
      case 0:
        final CaptureCallbackWrapper manager = (CaptureCallbackWrapper) invokerObj;
        final CameraCaptureSession captureSessionDone = (CameraCaptureSession) sessionObject;
        final CaptureRequest completedRequest = (CaptureRequest) requestObj;
        final TotalCaptureResult meta = (TotalCaptureResult) callbackResult;
        manager.callback.onCaptureCompleted(captureSessionDone, completedRequest, meta);
        return;
      case 1:
        final CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper) invokerObj;
        final CameraCaptureSession captureSession = (CameraCaptureSession) sessionObject;
        final CaptureRequest originalRequest = (CaptureRequest) requestObj;
        final CaptureFailure failureFrame = (CaptureFailure) callbackResult;
        wrapper.callback.onCaptureFailed(captureSession, originalRequest, failureFrame);
        return;
      // Every kind other than 0 and 1 opens a session with the executor and device callback.
      default:
        final SessionOpener executor = (SessionOpener) invokerObj;
        final CameraSessionConfig implSession = (CameraSessionConfig) sessionObject;
        final Executor targetExecutor = (Executor) requestObj;
        final DeviceCallback deviceCallback = (DeviceCallback) callbackResult;
        executor.open(implSession, targetExecutor, deviceCallback);
    }
  }

}
