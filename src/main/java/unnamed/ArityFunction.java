/*
 * Holds an argument count for subclasses, fixed once at construction.
 */
package unnamed;

/** Base of function objects; arity is the number of arguments they take. */
public abstract class ArityFunction {
    public final int arity;

    public ArityFunction(int arity) {
        this.arity = arity;
    }
}
