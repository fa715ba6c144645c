/*
 * An empty class that serves as the type Continuation.getContext returns.
 */
package unnamed;

public class ExecutionContext {
}
