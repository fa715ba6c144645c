/*
 * A marker interface for the backends that InfoTracker holds.
 */
package unnamed;

public interface InfoBackend {
}
