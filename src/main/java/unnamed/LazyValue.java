/*
 * Defers a supplier until the first getValue and then caches its result.
 */
package unnamed;

import java.util.function.Supplier;

/** Computes its value on first use and keeps it. */
public final class LazyValue {
    private Supplier supplier;
    private Object value;

    public LazyValue(Supplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object getValue() {
        if (supplier != null) {
            value = supplier.get();
            // Dropping the supplier marks the value as computed, so a null result is still cached;
            // if get throws, the supplier stays and the next call retries.
            supplier = null;
        }
        return value;
    }
}
