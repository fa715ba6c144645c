/*
 * Holds a three-part version and derives a single BigInteger for ordering, which is computed on
 * the first use of numericValue.
 */
package unnamed;

import java.math.BigInteger;

/** A major.minor.patch version; numericValue orders versions. */
public final class ApiVersion {
    /** The lowest version the legacy interface is used from. */
    public static final ApiVersion BASELINE = new ApiVersion(0, 1, 0);

    public final int major;
    public final int minor;
    public final int patch;
    public final LazyValue numericValue;

    public ApiVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Packs the parts as major*2^64 + minor*2^32 + patch, so 1.2.3 becomes 2^64 + 2*2^32 + 3;
        // comparing these numbers then compares versions part by part, as long as each part is
        // non-negative.
        this.numericValue =
                new LazyValue(
                        () ->
                                BigInteger.valueOf(major)
                                        .shiftLeft(32)
                                        .or(BigInteger.valueOf(minor))
                                        .shiftLeft(32)
                                        .or(BigInteger.valueOf(patch)));
    }

    /** Reads "major.minor.patch", with anything after a '-' ignored. */
    public static ApiVersion parse(String text) {
        // For "1.2.3-rc1" the split at the first '-' keeps "1.2.3" and any fourth part is ignored;
        // fewer than three parts throws ArrayIndexOutOfBoundsException, and a part that is not a
        // number throws NumberFormatException.
        String[] parts = text.split("-", 2)[0].split("\\.");
        return new ApiVersion(
                Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
