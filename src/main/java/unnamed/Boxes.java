/*
 * Wraps an int in a new mutable IntBox; each call returns a distinct box.
 */
package unnamed;

public final class Boxes {
    public static IntBox ofInt(int value) {
        IntBox box = new IntBox();
        box.value = value;
        return box;
    }
}
