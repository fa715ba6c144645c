/*
 * CameraController that does nothing. Setters and commands ignore their arguments, and
 * getCaptureRequest returns null. Every future-returning method hands back an already-completed
 * future: a null result, zero for the zoom state, a MeteringResult built with false, or an empty
 * list for submitted capture requests.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class NoOpCameraController implements CameraController {



  @Override
  public void reset() {
  }

  @Override
  public void setOptions(CaptureOptions options) {
  }

  @Override
  public void setFlashMode(int flashMode) {
  }

  @Override
  public CaptureRequestConfig getCaptureRequest() {
    // Callers get null here, not a default configuration.
    return null;
  }

  @Override
  public void setCaptureRequest(CaptureRequestConfig captureRequest) {
  }

  @Override
  public void cancelFocusAndMetering() {
  }

  @Override
  public FutureResult getCameraInfo() {
    return ImmediateFuture.NULL_RESULT;
  }

  @Override
  public FutureResult getZoomState(int value) {
    return FutureFactory.immediate(0);
  }

  @Override
  public FutureResult setZoomRatio(float zoomRatio) {
    return ImmediateFuture.NULL_RESULT;
  }

  @Override
  public FutureResult enableTorch(boolean enable) {
    return ImmediateFuture.NULL_RESULT;
  }

  @Override
  public FutureResult startFocusAndMetering(MeteringAction action) {
    return FutureFactory.immediate(new MeteringResult(false));
  }

  @Override
  public FutureResult submitCaptureRequests(ArrayList list, int firstOption, int secondOption) {
    return FutureFactory.immediate(Collections.EMPTY_LIST);
  }
}
