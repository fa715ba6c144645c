/*
 * Memberless class with identity equality; StreamInfo holds one or null.
 */
package unnamed;

public class TransformationInfo {
}
