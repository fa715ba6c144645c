package unnamed;

public interface InfoTrackerType {
}
