package unnamed;

/**
 * An empty class with no fields or methods.
 */
public class ActiveCamera {
}
