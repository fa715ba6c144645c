/*
 * Robolectric tests for small camera-side classes: the no-op controller's completed futures, the
 * AE listener's settling rule, CallbackTask dispatch by kind, StreamInfo's value semantics, the
 * video usage tracker and request-key equality. Capture results are built through
 * ShadowCaptureResult, so metadata can be set without a device.
 */
package unnamed;

import static android.hardware.camera2.CaptureResult.*;
import static org.junit.Assert.*;

import android.hardware.camera2.*;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCaptureResult;

@RunWith(RobolectricTestRunner.class)
public class CameraPiecesTest {
    /**
     * Checks that the future is complete before get, so a pending future fails the test instead of
     * blocking it.
     */
    private static Object done(FutureResult f) throws Exception {
        assertTrue(f.isDone());
        return f.get();
    }

    @Test
    public void noOpControllerIsDone() throws Exception {
        CameraController c = new NoOpCameraController();
        // Every no-op call must return an already-finished future holding a neutral value: zoom
        // state 0, unsuccessful focus, an empty capture list and null for the rest.
        assertEquals(0, done(c.getZoomState(7)));
        assertFalse(((MeteringResult) done(c.startFocusAndMetering(null))).focusSuccessful);
        assertEquals(List.of(), done(c.submitCaptureRequests(null, 1, 2)));
        assertNull(done(c.getCameraInfo()));
        assertNull(done(c.setZoomRatio(2f)));
        assertNull(done(c.enableTorch(true)));
    }

    /**
     * Builds one capture result with the given AE state (left unset when null) and exposure
     * compensation. It feeds the result to an AeStateListener with target 2 and returns whatever
     * the listener reported.
     */
    private static List<Integer> settled(Integer ae, int comp) {
        CaptureResult r = ShadowCaptureResult.newCaptureResult();
        ShadowCaptureResult s = Shadow.extract(r);
        if (ae != null) s.set(CONTROL_AE_STATE, ae);
        s.set(CONTROL_AE_EXPOSURE_COMPENSATION, comp);
        List<Integer> got = new ArrayList<>();
        // The listener's callback appends to got, so an empty list means it did not fire for this
        // result.
        new AeStateListener(2, got::add).onResultAvailable(null, 0,
                new CaptureResultHolder(new CaptureResultData(r)));
        return got;
    }

    @Test
    public void aeListenerSettlesOnTarget() {
        // Converged, flash-required, locked and a missing AE state all count as settled, but only
        // when compensation equals the target: 2 reports [2] and 1 reports nothing.
        for (Integer st : new Integer[] {CONTROL_AE_STATE_CONVERGED,
                CONTROL_AE_STATE_FLASH_REQUIRED, CONTROL_AE_STATE_LOCKED, null}) {
            assertEquals(List.of(2), settled(st, 2));
            assertEquals(List.of(), settled(st, 1));
        }
        // Searching never settles, even at the target compensation.
        assertEquals(List.of(), settled(CONTROL_AE_STATE_SEARCHING, 2));
    }

    @Test
    public void callbackTaskByKind() {
        List<String> log = new ArrayList<>();
        // Only completed and failed are overridden. The log strings include the null session,
        // request and result, which shows the arguments pass through unchanged.
        CaptureCallbackWrapper w = new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest q, TotalCaptureResult r) {
                log.add("done" + s + q + r);
            }

            @Override
            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest q, CaptureFailure f) {
                log.add("fail" + s + q + f);
            }
        });
        // Kind 0 reaches onCaptureCompleted and kind 1 reaches onCaptureFailed on the wrapped
        // callback, giving "donenullnullnull" and "failnullnullnull".
        new CallbackTask(w, null, null, null, 0).run();
        new CallbackTask(w, null, null, null, 1).run();
        Object cfg = new CameraSessionConfig();
        Executor ex = r -> { };
        Object cb = new DeviceCallback();
        // Kind 2 treats the target as a SessionOpener and must pass along the very same config,
        // executor and callback objects, so the log gets "opentrue".
        SessionOpener opener = (c, e, d) -> log.add("open" + (c == cfg && e == ex && d == cb));
        new CallbackTask(opener, cfg, ex, cb, 2).run();
        assertEquals(List.of("donenullnullnull", "failnullnullnull", "opentrue"), log);
        // The kind decides the cast, so kind 0 given an opener instead of a callback wrapper fails
        // with ClassCastException.
        assertThrows(ClassCastException.class, () -> new CallbackTask(opener, null, null, null, 0).run());
    }

    @Test
    public void streamInfoToString() {
        // The expected string lists id, state name and transformation info, with only the state
        // varying.
        String f = "StreamInfo{id=0, streamState=%s, inProgressTransformationInfo=null}";
        assertEquals(String.format(f, "INACTIVE"), StreamInfo.INACTIVE.toString());
        assertEquals(String.format(f, "ACTIVE"), StreamInfo.ACTIVE.value.toString());
        // State code 3 prints streamState=null instead of failing.
        assertEquals(String.format(f, "null"), new StreamInfo(0, 3, null).toString());
    }

    @Test
    public void streamInfoEquality() {
        TransformationInfo t = new TransformationInfo();
        StreamInfo a = new StreamInfo(5, 1, t), b = new StreamInfo(5, 1, t);
        assertTrue(a.equals(b) && a.hashCode() == b.hashCode());
        // INACTIVE is the StreamInfo with id 0, state code 2 and no transformation info.
        assertEquals(StreamInfo.INACTIVE, new StreamInfo(0, 2, null));
        assertNotEquals(a, new StreamInfo(6, 1, t));
        assertNotEquals(a, new StreamInfo(5, 2, t));
        StreamInfo n = new StreamInfo(5, 1, null);
        // Null transformation info is checked in both directions, so equals stays symmetric when
        // only one side is null.
        assertNotEquals(a, n);
        assertNotEquals(n, a);
    }

    @Test
    public void streamInfoRejectsStateZero() {
        // State code 0 is refused in the constructor with a NullPointerException whose message is
        // exactly "Null streamState".
        assertEquals("Null streamState",
                assertThrows(NullPointerException.class, () -> new StreamInfo(1, 0, null)).getMessage());
    }

    @Test
    public void videoUsageOnlyReset() {
        VideoUsageTracker v = new VideoUsageTracker();
        // The counter is set directly to 3. An event then leaves it at 3, and only reset brings it
        // to 0.
        v.usage.value = 3;
        v.onEvent(new UsageEvent());
        assertEquals(3, v.usage.value);
        v.reset();
        assertEquals(0, v.usage.value);
    }

    @Test
    public void requestKeysEquality() {
        // RequestClose equality follows the wrapped camera: the same camera gives equal keys with
        // equal hashes, a different camera gives unequal ones.
        ActiveCamera cam = new ActiveCamera();
        RequestClose r = new RequestClose(cam), same = new RequestClose(cam);
        assertTrue(r.equals(same) && r.hashCode() == same.hashCode());
        assertNotEquals(r, new RequestClose(new ActiveCamera()));
        // ResolvedSupported compares by its feature group, so two distinct FeatureGroup instances
        // give unequal keys.
        FeatureGroup g = new FeatureGroup();
        assertEquals(new ResolvedSupported(g), new ResolvedSupported(g));
        assertNotEquals(new ResolvedSupported(g), new ResolvedSupported(new FeatureGroup()));
    }
}
