/*
 * A stream sink: each success sends one event, and error sends a failure.
 */
package unnamed;

/** The sink of an event stream; the host implements it. */
public interface EventEmitter {
    void success(Object event);

    void error(String code, String message);
}
