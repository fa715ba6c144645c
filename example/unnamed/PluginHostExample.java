/*
 * Drives both plug-ins the way the Flutter engine would, inside a Robolectric test. It fakes a
 * rotation sensor and a back camera, attaches the plug-ins to the engine and then to an activity,
 * and plays Dart's side through EngineHost: method calls go through host.call, stream
 * subscriptions through host.listen, and each reply prints as it comes back. The recording flow
 * runs in a fixed order: start asks for consent, the consent result is fed back through the
 * activity binding, and the main looper is advanced before the start reply is read. The
 * restoration channel is checked last, and then both plug-ins are detached.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.SizeF;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

/**
 * The example: under Robolectric it does the engine's part (EngineHost) and no more. It hands
 * both plug-ins their bindings, attaches an activity, sends Dart's calls and prints each reply
 * or event. Run with: mvn -B test -Dtest=PluginHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScreenCapture.class)
public class PluginHostExample {
    /**
     * Channel names as Dart uses them; each must match, character for character, the name the
     * plug-in registers its handler under.
     */
    private static final String SKY = "com.shajushouji.agesstarry/sky_orientation";
    private static final String CAMERA = "com.shajushouji.agesstarry/sky_camera";
    private static final String RECORDER = "com.shajushouji.agesstarry/hud_screen_recorder";

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // The device: a rotation-vector sensor and a back camera.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Unless a sensor is added to the shadow SensorManager, that manager reports no
        // rotation-vector sensor at all.
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        // Camera "0" gets a 6.4 x 4.8 mm sensor, a single 4 mm focal length and a sensor
        // orientation of 90 degrees; these are the characteristics that the cameraOptics call can
        // read back for that id.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4f});
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);

        // The engine attaches the plug-ins, then the activity.
        EngineHost host = new EngineHost();
        FlutterPluginBinding binding = new FlutterPluginBinding(app, host);
        SkyOrientationPlugin sky = new SkyOrientationPlugin();
        HudScreenRecorder recorder = new HudScreenRecorder();
        sky.onAttachedToEngine(binding);
        recorder.onAttachedToEngine(binding);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityBindingImpl activityBinding = new ActivityBindingImpl(activity);
        sky.onAttachedToActivity(activityBinding);
        recorder.onAttachedToActivity(activityBinding);

        // Arguments travel as a map, which handlers read one key at a time through
        // ChannelCall.argument.
        Map<String, Object> observer = new HashMap<>();
        observer.put("latitude", 39.9);
        observer.put("longitude", 116.4);
        observer.put("elevation", 50.0);
        System.out.println("setObserver -> " + host.call(CAMERA, "setObserver", observer));
        Map<String, Object> camera = new HashMap<>();
        camera.put("cameraId", "0");
        System.out.println("cameraOptics -> " + host.call(CAMERA, "cameraOptics", camera));

        // Subscribes with null arguments; the returned Events collects whatever the plug-in emits,
        // so it has to exist before the sensor event is sent.
        EngineHost.Events events = host.listen(SKY, null);
        // One rotation-vector reading with vector part 0,0,0 and scalar part 1, which is the
        // orientation with no rotation, delivered to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder()
                        .setSensor(rotation)
                        .setValues(new float[] {0f, 0f, 0f, 1f, 0f})
                        .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                        .setTimestamp(1L)
                        .build());
        System.out.println("sky_orientation event -> " + events.events);
        // Ends the stream before the plug-ins are detached below.
        host.cancel(SKY);

        // The Reply is kept and printed only after consent and the looper advance, because the
        // recorder answers it later.
        EngineHost.Reply start = host.call(RECORDER, "startRecording", null);
        // The consent screen shows up as an activity started for a result; Robolectric records it
        // instead of launching it.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("startRecording asks consent -> " + consent);
        // Hands the consent result to every registered handler, as the engine would when the
        // activity receives it; taken is true when one of the handlers claimed it.
        boolean taken = activityBinding.onActivityResult(7419, Activity.RESULT_OK, new Intent());
        System.out.println("consent given, taken -> " + taken);
        // Advances the main looper's clock by 220 ms, so work queued on it, including work posted
        // with a delay within that span, runs before the start reply is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(220));
        System.out.println("startRecording -> " + start);
        System.out.println("stopRecording -> " + host.call(RECORDER, "stopRecording", null));

        // The restoration channel registers on the host; while no data has been put, a get on an
        // active channel is parked, and the put below answers it.
        RestorationChannel restoration = new RestorationChannel(host, true);
        EngineHost.Reply get = host.call("flutter/restoration", "get", null);
        System.out.println("restoration get before data -> " + get);
        System.out.println("restoration put -> " + host.call("flutter/restoration", "put", new byte[] {1, 2, 3}));
        // This is the same Reply object printed before; it now carries the answer that the put
        // released.
        System.out.println("restoration get answered -> " + get + ", data " + restoration.restorationData.length + " bytes");

        // Detaching comes last, so every channel handler stays registered for as long as the
        // example uses it.
        sky.onDetachedFromEngine(binding);
        recorder.onDetachedFromEngine(binding);
    }
}
