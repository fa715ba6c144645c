/*
 * A mutable holder of one int, which Boxes.ofInt fills.
 */
package unnamed;

public final class IntBox {
    public int value;
}
