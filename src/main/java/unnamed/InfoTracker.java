/*
 * Holds one InfoBackend, fixed at construction.
 */
package unnamed;

public final class InfoTracker {
    public final InfoBackend backend;

    public InfoTracker(InfoBackend backend) {
        this.backend = backend;
    }
}
