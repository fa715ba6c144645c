/*
 * An empty class with no members, carrying no state of its own.
 */
package unnamed;

public class DeviceCallback {
}
