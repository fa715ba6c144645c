/*
 * Holds one LegacyInterface. The static instance field is volatile, so a value written to it under
 * the shared lock is visible to readers that do not take the lock.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/** The backend over the device's sidecar; its interface is null when the sidecar can't be used. */
public final class LegacyBackend implements InfoBackend {
    public static volatile LegacyBackend instance;
    public static final ReentrantLock lock = new ReentrantLock();

    public final LegacyInterface windowExtension;

    public LegacyBackend(LegacyInterface windowExtension) {
        this.windowExtension = windowExtension;
    }
}
