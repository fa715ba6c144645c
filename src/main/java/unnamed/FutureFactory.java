/*
 * Wraps a known value in an already completed future.
 */
package unnamed;

public final class FutureFactory {
    public static FutureResult immediate(Object value) {
        return new ImmediateFuture(value);
    }
}
