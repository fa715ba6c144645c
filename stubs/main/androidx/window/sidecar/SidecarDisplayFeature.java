/* Stand-in for the device maker's sidecar display feature (see SidecarProvider): its bounds. */
package androidx.window.sidecar;

import android.graphics.Rect;

/**
 * Holds only a rect, while the library's feature also has a type, fold or hinge, with `getType`
 * and `setType`.
 */
public final class SidecarDisplayFeature {
    private Rect rect = new Rect();

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
