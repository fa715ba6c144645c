/*
 * An empty class used as the argument type of startFocusAndMetering.
 */
package unnamed;

public class MeteringAction {
}
