/*
 * Stand-in for the device's window-extensions backend lookup, which is not to be had here: it is
 * a device without extensions, so it supplies null and the legacy backend is used.
 */
package unnamed;

import java.util.function.Supplier;

public final class BackendFactory implements Supplier {
    public static final BackendFactory INSTANCE = new BackendFactory();

    @Override
    public Object get() {
        return null;
    }
}
