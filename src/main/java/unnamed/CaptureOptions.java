/*
 * An empty class used as the type of CameraController.setOptions' argument.
 */
package unnamed;

public class CaptureOptions {
}
