/*
 * Told of a capture result together with its request and timestamp.
 */
package unnamed;

public interface CaptureResultListener {
    void onResultAvailable(CaptureRequest2 request, long timestamp, CaptureResultHolder result);
}
