/*
 * Runs each callback it is given right away, on the caller's thread.
 */
package unnamed;

public final class CallbackInvoker implements CallbackConsumer {
    @Override
    public final void invoke(Callback callback) {
        callback.call();
    }
}
