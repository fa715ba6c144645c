/*
 * A shared one-argument predicate over display features. apply casts its argument and delegates to
 * invoke.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

/** Keeps display features whose bounds are not empty. */
public final class DisplayFeatureFilter extends ArityFunction implements UnaryFunction {
    public static final DisplayFeatureFilter INSTANCE =
            new DisplayFeatureFilter(1);

    public DisplayFeatureFilter(int arity) {
        super(arity);
    }

    public final Boolean invoke(SidecarDisplayFeature feature) {
        // Only a 0-by-0 rectangle fails; a rectangle 0 wide and 100 tall still passes.
        return feature.getRect().width() != 0 || feature.getRect().height() != 0;
    }

    @Override
    public final Object apply(Object object) {
        return invoke((SidecarDisplayFeature) object);
    }
}
