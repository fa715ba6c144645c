/*
 * Starts a stream on listen with its sink and stops it on cancel.
 */
package unnamed;

public interface EventStreamHandler {
    void onListen(Object arguments, EventEmitter events);

    void onCancel();
}
