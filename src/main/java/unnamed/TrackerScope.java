/*
 * Enum with a single constant, DEFAULT, as its only value.
 */
package unnamed;

public enum TrackerScope {
    DEFAULT
}
