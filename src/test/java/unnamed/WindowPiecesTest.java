/*
 * Checks, under Robolectric, that trackers share one cached backend, when the legacy backend gets
 * a sidecar interface, which display features the filter keeps, and how window metrics compare and
 * print. The backend and the sidecar settings live in statics, so `reset` runs after every test
 * and inside `legacyFor`, keeping one test's device from leaking into the next.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.WindowInsets;
import androidx.window.sidecar.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowPiecesTest {
    /**
     * An empty sidecar used only by identity, to see that the same object comes back out of the
     * legacy interface.
     */
    private static final SidecarInterface SIDECAR = new SidecarInterface() { };

    @After
    public void reset() {
        // Clearing the cached backend makes the next tracker build a fresh one, which reads the
        // sidecar settings current at that moment.
        LegacyBackend.instance = null;
        SidecarProvider.apiVersion = null;
        SidecarProvider.implementation = null;
    }

    private static InfoTracker tracker() {
        return TrackerProvider.getTracker(RuntimeEnvironment.getApplication());
    }

    private LegacyInterface legacyFor(String version, SidecarInterface impl) {
        // Without this reset, the backend from an earlier call would be reused and the new version
        // and implementation never read.
        reset();
        SidecarProvider.apiVersion = version;
        SidecarProvider.implementation = impl;
        return ((LegacyBackend) tracker().backend).windowExtension;
    }

    @Test
    public void trackersShareOneBackendCheckedOnce() {
        InfoTracker first = tracker();
        // The sidecar is set only after the first tracker has built the backend, so the second
        // tracker's null `windowExtension` shows the check is not repeated.
        SidecarProvider.apiVersion = "1.0.0";
        SidecarProvider.implementation = SIDECAR;
        InfoTracker second = tracker();
        assertNotSame(first, second);
        assertSame(first.backend, second.backend);
        assertNull(((LegacyBackend) second.backend).windowExtension);
    }

    @Test
    public void legacyInterfaceNeedsBaselineVersionAndCompatibleSidecar() {
        // No version, a version below "0.1.0", and a baseline version with no implementation all
        // give null; only "0.1.0" with an implementation gives an interface.
        assertNull(legacyFor(null, null));
        assertNull(legacyFor("0.0.9", SIDECAR));
        assertNull(legacyFor("0.1.0", null));
        assertSame(SIDECAR, legacyFor("0.1.0", SIDECAR).sidecar);
    }

    private static Object kept(int width, int height) {
        SidecarDisplayFeature f = new SidecarDisplayFeature();
        f.setRect(new Rect(0, 0, width, height));
        // `apply` returns an Object, so the tests compare it with boxed true and false.
        return DisplayFeatureFilter.INSTANCE.apply(f);
    }

    @Test
    public void filterDropsOnlyEmptyRects() {
        // A rect with zero width but height 2000, or the reverse, is still kept; only 0 by 0 gives
        // false.
        assertEquals(true, kept(0, 2000));
        assertEquals(true, kept(2000, 0));
        assertEquals(false, kept(0, 0));
    }

    /**
     * Bounds run from 0,0 to `right`,900 with a status-bar inset of `top`, so changing either
     * argument should change equality.
     */
    private static WindowMetricsInfo metrics(int right, int top) {
        return new WindowMetricsInfo(new RectBounds(0, 0, right, 900), new WindowInsetsData(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, top, 0, 0)).build()));
    }

    @Test
    public void windowMetricsEquality() {
        WindowMetricsInfo a = metrics(400, 20), b = metrics(400, 20);
        assertTrue(a.equals(b) && a.hashCode() == b.hashCode());
        assertNotEquals(a, metrics(401, 20));
        assertNotEquals(a, metrics(400, 21));
        assertFalse(a.equals(null));
        // A `RectBounds` is not a `WindowMetricsInfo`, so equals gives false instead of comparing
        // bounds.
        assertFalse(a.equals(a.bounds));
    }

    @Test
    public void windowMetricsToString() {
        // Null insets print as `windowInsetsCompat=null`, and the bounds print in left, top,
        // right, bottom order.
        assertEquals("WindowMetrics( bounds=Bounds{[1,2,3,4]}, windowInsetsCompat=null)",
                new WindowMetricsInfo(new RectBounds(1, 2, 3, 4), new WindowInsetsData(null)).toString());
    }
}
