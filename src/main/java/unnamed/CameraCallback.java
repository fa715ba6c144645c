/*
 * Notified with the exposure compensation value once that value has settled.
 */
package unnamed;

public interface CameraCallback {
    void onExposureCompensationSettled(int exposure);
}
