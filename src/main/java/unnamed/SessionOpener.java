/*
 * Opens a camera session from a config, an executor and a device callback.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface SessionOpener {
    void open(CameraSessionConfig config, Executor executor, DeviceCallback callback);
}
