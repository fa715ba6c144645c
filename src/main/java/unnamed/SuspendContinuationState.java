/*
 * Memberless class; SuspendFunctionHolder stores a fresh instance in each frame it suspends.
 */
package unnamed;

public class SuspendContinuationState {
}
