/*
 * Reports whether focusing succeeded for a metering request.
 */
package unnamed;

public final class MeteringResult {
    public final boolean focusSuccessful;

    public MeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }
}
