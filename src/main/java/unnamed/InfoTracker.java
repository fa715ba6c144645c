package unnamed;

public final class InfoTracker implements InfoTrackerType {
    public final InfoBackend backend;

    public InfoTracker(InfoBackend backend) {
        this.backend = backend;
    }
}
