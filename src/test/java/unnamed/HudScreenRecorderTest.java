/*
 * Robolectric tests for the screen recorder plugin, driven through its method channel.
 * startRecording asks for screen-capture consent, starts the foreground service once consent is
 * given and answers after a fixed delay. stopRecording answers with the output file path and tears
 * down display, projection and service. Failures come back as codes such as not_recording,
 * permission_denied, start_failed and stop_failed. A fixed screen size makes the recorder's video
 * size checkable, and HostActivity records or refuses foreground starts.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import com.shajushouji.agesstarry.HudRecordingForegroundService;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenCapture.class, qualifiers = "w361dp-h801dp-xxhdpi") // 1083 x 2403 px
public class HudScreenRecorderTest {
    /**
     * Started and stopped services are matched by this class name.
     */
    private static final String SERVICE = HudRecordingForegroundService.class.getName();
    private final EngineHost host = new EngineHost();
    private final HudScreenRecorder plugin = new HudScreenRecorder();
    private HostActivity activity;
    private ActivityBindingImpl binding;

    /**
     * Activity whose startForegroundService keeps the last intent, or throws a preset failure to
     * simulate a refused start.
     */
    public static class HostActivity extends Activity {
        Intent foreground;
        RuntimeException failure;

        @Override
        public ComponentName startForegroundService(Intent service) {
            if (failure != null) throw failure;
            foreground = service;
            return super.startForegroundService(service);
        }
    }

    @Before
    public void attach() {
        // Attaching to the engine registers the method channel, and attaching to the activity
        // supplies the activity and the binding that delivers consent results. startRecording
        // needs both.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        plugin.onAttachedToEngine(new FlutterPluginBinding(activity.getApplication(), host));
        binding = new ActivityBindingImpl(activity);
        plugin.onAttachedToActivity(binding);
    }

    /**
     * Sends one method call with no arguments. Its Reply stays empty until the plugin answers,
     * which may come later.
     */
    private EngineHost.Reply call(String method) {
        return host.call("com.shajushouji.agesstarry/hud_screen_recorder", method, null);
    }

    /**
     * Advances the paused main looper, running posted work due within that many milliseconds.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs a full successful start: the call, consent granted with an empty result intent, then
     * the 220 ms wait before the answer.
     */
    private EngineHost.Reply startWithConsent() {
        var reply = call("startRecording");
        // This is the request code the consent screen was started with; onActivityResult returns
        // true for it and false for 7420, as another test checks.
        assertTrue(binding.onActivityResult(7419, Activity.RESULT_OK, new Intent()));
        idle(220);
        return reply;
    }

    @Test
    public void startRecordsAfterConsent() {
        var reply = call("startRecording");
        // The consent screen must be the system screen-capture intent; filterEquals compares
        // action, data, type, class and categories but not extras.
        var consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7419, consent.requestCode);
        assertTrue(consent.intent.filterEquals(
                activity.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent()));
        assertTrue(binding.onActivityResult(7419, Activity.RESULT_OK, new Intent()));
        // Consent starts the foreground service at once, before recording is answered.
        assertEquals(SERVICE, activity.foreground.getComponent().getClassName());
        // There is no reply at 219 ms and there is one at 220 ms, which pins the answer delay to
        // exactly 220 ms.
        idle(219);
        assertNull(reply.kind);
        idle(1);
        assertEquals("success", reply.kind);
        // The 1083 x 2403 px screen is recorded as 1082 x 2402, each odd side reduced by one.
        var r = shadowOf(plugin.mediaRecorder);
        // surface, MPEG-4, H.264, even size, 30 fps, capped bit rate
        assertArrayEquals(new int[] {2, 2, 2, 1082, 2402, 30, 12_000_000}, new int[] {r.getVideoSource(),
            r.getOutputFormat(), r.getVideoEncoder(), r.getVideoWidth(), r.getVideoHeight(),
            r.getVideoFrameRate(), r.getVideoEncodingBitRate()});
        // The output goes into a hud_recordings folder in the cache dir, named with 13 digits and
        // an .mp4 extension.
        File file = new File(r.getOutputPath());
        assertEquals(new File(activity.getCacheDir(), "hud_recordings"), file.getParentFile());
        assertTrue(file.getName().matches("agesstarry-hud-\\d{13}\\.mp4"));
    }

    @Test
    public void stopAnswersFileAndReleases() {
        startWithConsent();
        // The display is kept in a local so its validity can still be checked after stop.
        var display = plugin.virtualDisplay.getDisplay();
        boolean[] ended = {false};
        // The callback records whether onStop fires, which shows that stopRecording stops the
        // projection.
        plugin.mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                ended[0] = true;
            }
        }, null);
        // stopRecording answers at once with the absolute path of the file that start created.
        assertEquals(plugin.outputFile.getAbsolutePath(), call("stopRecording").value);
        // Idling for zero time runs the callbacks already posted to the main looper, among them
        // the projection's onStop.
        idle(0);
        assertFalse(display.isValid());
        assertTrue(ended[0]);
        // Stopping also stops the foreground service.
        assertEquals(SERVICE, shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void idleOrDetachedCallsFail() {
        // Stop without a recording gives not_recording, unknown methods give notImplemented, and
        // an unrelated request code is not handled.
        assertEquals("not_recording", call("stopRecording").errorCode);
        assertEquals("notImplemented", call("pauseRecording").kind);
        assertFalse(binding.onActivityResult(7420, Activity.RESULT_OK, new Intent()));
        // After detaching from the activity, start cannot ask for consent and fails with
        // no_activity.
        plugin.onDetachedFromActivity();
        assertEquals("no_activity", call("startRecording").errorCode);
    }

    @Test
    public void refusedConsentIsPermissionDenied() {
        // Both a cancelled consent and an OK result without data count as refusal and answer
        // permission_denied.
        var canceled = call("startRecording");
        assertTrue(binding.onActivityResult(7419, Activity.RESULT_CANCELED, new Intent()));
        var noData = call("startRecording");
        assertTrue(binding.onActivityResult(7419, Activity.RESULT_OK, null));
        assertEquals("permission_denied", canceled.errorCode);
        assertEquals("permission_denied", noData.errorCode);
    }

    @Test
    public void failedStartIsStartFailed() {
        // The activity throws from startForegroundService, so the start fails after consent and
        // the exception's message is passed through unchanged.
        activity.failure = new IllegalStateException("not allowed");
        var reply = startWithConsent();
        assertEquals("start_failed", reply.errorCode);
        assertEquals("not allowed", reply.errorMessage);
    }

    /**
     * Recorder shadow that fails in prepare and keeps itself in last, so the test can check that
     * it was released.
     */
    @Implements(MediaRecorder.class)
    public static class ShadowRefusingRecorder extends ShadowMediaRecorder {
        static ShadowRefusingRecorder last;

        @Implementation
        @Override
        protected void prepare() {
            last = this;
            throw new IllegalStateException("unsupported size");
        }
    }

    @Test
    @Config(shadows = ShadowRefusingRecorder.class)
    public void refusedRecorderLetsAllGo() {
        // A prepare failure answers start_failed with the exception's message. It must also
        // release the recorder, drop the projection and stop the service.
        var reply = startWithConsent();
        assertEquals("start_failed unsupported size", reply.errorCode + " " + reply.errorMessage);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ShadowRefusingRecorder.last.getState());
        assertNull(plugin.mediaProjection);
        assertEquals(SERVICE, shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void secondStartAndRejectedStopFail() throws Exception {
        startWithConsent();
        // A second start while recording is refused with already_recording.
        assertEquals("already_recording", call("startRecording").errorCode);
        File file = plugin.outputFile;
        // The output file is created so its deletion can be observed.
        assertTrue(file.createNewFile());
        // With a recorder whose stop throws, stopRecording answers stop_failed and deletes the
        // output file.
        plugin.mediaRecorder = new MediaRecorder(activity) {
            @Override
            public void stop() {
                throw new IllegalStateException();
            }
        };
        assertEquals("stop_failed", call("stopRecording").errorCode);
        assertFalse(file.exists());
    }

    @Test
    public void serviceRunsInForeground() {
        // Started directly, the service must enter the foreground as a media projection service
        // with a notification, and leave the foreground when destroyed.
        var service = Robolectric.buildService(HudRecordingForegroundService.class).create().startCommand(0, 1);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, service.get().getForegroundServiceType());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void systemEndReleasesProjection() {
        startWithConsent();
        String path = plugin.outputFile.getAbsolutePath();
        // When the projection ends from outside, display and projection are cleared once the main
        // looper runs, and a later stopRecording still answers with the file path.
        plugin.mediaProjection.stop();
        idle(0);
        assertNull(plugin.virtualDisplay);
        assertNull(plugin.mediaProjection);
        assertEquals(path, call("stopRecording").value);
    }
}
