package unnamed;

/** The device's window-extensions level; 0 where the device has none. */
public final class VersionInfo {
    public static int level;
}
