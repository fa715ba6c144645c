/*
 * A future that is complete from construction. get never blocks, ignores any timeout and returns
 * the stored value, and cancel always fails.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** A future that is done from the start with its value. */
public final class ImmediateFuture implements FutureResult {
    /**
     * A shared completed future whose value is null.
     */
    public static final ImmediateFuture NULL_RESULT = new ImmediateFuture(null);

    public final Object value;

    public ImmediateFuture(Object value) {
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }
}
