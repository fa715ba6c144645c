/*
 * A support status carrying the feature group it resolved to. Equality compares the groups by
 * reference, so two statuses match only when they hold the very same group object. The hash comes
 * from that group's own hashCode.
 */
package unnamed;

public final class ResolvedSupported implements SupportStatus {

    public final FeatureGroup resolvedFeatureGroup;

    public ResolvedSupported(FeatureGroup resolvedFeatureGroup) {
        this.resolvedFeatureGroup = resolvedFeatureGroup;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResolvedSupported)) {
            return false;
        }
        return this.resolvedFeatureGroup == ((ResolvedSupported) other).resolvedFeatureGroup;
    }

    @Override
    public final int hashCode() {
        return this.resolvedFeatureGroup.hashCode();
    }

    @Override
    public final String toString() {
        return "Supported(resolvedFeatureGroup=" + this.resolvedFeatureGroup + ")";
    }
}
