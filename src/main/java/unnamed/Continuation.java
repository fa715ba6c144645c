/*
 * Anything that can report the ExecutionContext it runs in.
 */
package unnamed;

public interface Continuation {
    ExecutionContext getContext();
}
