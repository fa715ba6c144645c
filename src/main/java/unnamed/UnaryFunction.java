/*
 * Function of one untyped argument that returns an untyped result.
 */
package unnamed;

public interface UnaryFunction {
    Object apply(Object argument);
}
