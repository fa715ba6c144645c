/*
 * Enum values kept as ints compare by value and hash to themselves.
 */
package unnamed;

/** Equality and hashing of enum values kept as ints. */
public final class EnumInts {
    public static boolean equal(int first, int second) {
        return first == second;
    }

    public static int hash(int value) {
        return value;
    }
}
