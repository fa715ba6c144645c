/*
 * Wraps a platform WindowInsets so two wrappers are equal and hash alike exactly when their insets
 * are equal. A null insets is allowed and equals only another null.
 */
package unnamed;

import android.view.WindowInsets;

import java.util.Objects;

/** Wraps the platform WindowInsets, comparing by them. */
public final class WindowInsetsData {
    public final WindowInsets insets;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowInsetsData
                && Objects.equals(insets, ((WindowInsetsData) other).insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(insets);
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" instead of throwing when insets is null.
        return String.valueOf(insets);
    }
}
