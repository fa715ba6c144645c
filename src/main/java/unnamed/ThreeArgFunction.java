/*
 * Function of three untyped arguments that returns an untyped result.
 */
package unnamed;

public interface ThreeArgFunction {
    Object invoke(Object first, Object second, Object third);
}
