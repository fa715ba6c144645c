/*
 * The camera control surface. Plain setters return nothing, while the info, zoom, torch, focus and
 * capture calls return a FutureResult that the caller waits on or polls. FutureFactory.immediate
 * supplies an already completed FutureResult for answers that are known at once.
 */
package unnamed;

import java.util.ArrayList;

/** Camera control: settings, and queries that complete through a future. */
public interface CameraController {
    void reset();

    void setOptions(CaptureOptions options);

    void setFlashMode(int flashMode);

    CaptureRequestConfig getCaptureRequest();

    void setCaptureRequest(CaptureRequestConfig captureRequest);

    void cancelFocusAndMetering();

    FutureResult getCameraInfo();

    FutureResult getZoomState(int value);

    FutureResult setZoomRatio(float zoomRatio);

    FutureResult enableTorch(boolean enable);

    FutureResult startFocusAndMetering(MeteringAction action);

    FutureResult submitCaptureRequests(ArrayList list, int firstOption, int secondOption);
}
