/*
 * Reads the sidecar's reported version string and parses it into an ApiVersion, mapping both null
 * and empty to null.
 */
package unnamed;

import androidx.window.sidecar.SidecarProvider;

public final class LegacyVersionReader {
    /** The sidecar's version, or null when the device reports none. */
    public static ApiVersion readVersion() {
        String version = SidecarProvider.getApiVersion();
        return version == null || version.isEmpty() ? null : ApiVersion.parse(version);
    }
}
