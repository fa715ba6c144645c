/*
 * Two nulls are equal, and null never equals a non-null value.
 */
package unnamed;

public final class Equality {
    /** Null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
