/*
 * An empty class exchanged through CameraController's capture-request getter and setter.
 */
package unnamed;

public class CaptureRequestConfig {
}
