/*
 * Receives usage events one at a time and can be told to reset its state.
 */
package unnamed;

public interface UsageListener {
    void onEvent(UsageEvent event);

    void reset();
}
