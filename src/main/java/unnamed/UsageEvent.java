/*
 * Memberless event passed to UsageListener.onEvent; equality is by identity.
 */
package unnamed;

public class UsageEvent {
}
