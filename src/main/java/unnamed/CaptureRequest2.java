/*
 * An empty class used as the request type in CaptureResultListener.
 */
package unnamed;

public class CaptureRequest2 {
}
