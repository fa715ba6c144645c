/*
 * Accepts a Callback and leaves it to the implementation when, or whether, to run it.
 */
package unnamed;

public interface CallbackConsumer {
    void invoke(Callback callback);
}
