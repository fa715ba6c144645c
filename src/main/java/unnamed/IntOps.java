/*
 * Integer helpers for exact base-2 logarithms and ceiling division.
 */
package unnamed;

public final class IntOps {
    /** The base-2 logarithm of a power of two; anything else throws ArithmeticException. */
    public static int log2Exact(int value) {
        // x & (x-1) clears the lowest set bit, so it is zero only for powers of two: 8 gives 3,
        // while 6 throws.
        if (value <= 0 || (value & (value - 1)) != 0) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
        return Integer.numberOfTrailingZeros(value);
    }

    public static int divideCeiling(int dividend, int divisor) {
        // Negate, floor, negate: 7 over 2 gives -floorDiv(-7,2) = 4, and -7 over 2 gives -3.
        return -Math.floorDiv(-dividend, divisor);
    }
}
