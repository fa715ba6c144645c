/*
 * Robolectric tests for the sky orientation plugin's event stream and camera method channel, and
 * for the restoration channel, all driven through EngineHost. Sensor events are injected through
 * the shadow SensorManager, and camera characteristics through the shadow CameraManager.
 * assertTurned checks each streamed matrix against the matrix of a fixed rotation vector, turned
 * about the vertical axis by an expected angle.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.hardware.*;
import android.hardware.camera2.*;
import android.util.SizeF;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PluginChannelsTest {
    /**
     * Channel names for the sky stream, the camera method channel and the restoration channel.
     */
    private static final String P = "com.shajushouji.agesstarry/", SKY = P + "sky_orientation",
            CAM = P + "sky_camera", RES = "flutter/restoration";
    /**
     * Fixed rotation vector sent in the tests; assertTurned recomputes its matrix as the expected
     * base.
     */
    private static final float[] RV = {0.1f, 0.2f, 0.3f};
    private final EngineHost host = new EngineHost();
    private final SkyOrientationPlugin sky = new SkyOrientationPlugin();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = app.getSystemService(SensorManager.class);
    private final FlutterPluginBinding binding = new FlutterPluginBinding(app, host);

    /**
     * Each test starts attached to the engine and to an activity.
     */
    @Before
    public void setUp() {
        sky.onAttachedToEngine(binding);
        sky.onAttachedToActivity(new ActivityBindingImpl(
                Robolectric.buildActivity(Activity.class).setup().get()));
    }

    /**
     * Registers a shadow sensor of the given type so the plugin's sensor lookup finds it.
     */
    private Sensor sensor(int type) {
        Sensor s = ShadowSensor.newInstance(type);
        shadowOf(sensors).addSensor(s);
        return s;
    }

    /**
     * Delivers one event with the given accuracy and values to every listener on that sensor.
     */
    private void send(Sensor s, int accuracy, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(s).setValues(values).setAccuracy(accuracy).build(), s);
    }

    /**
     * Expects the event's 3x3 row-major matrix to equal the base matrix with its first two rows
     * turned by d degrees: row0' = cos·row0 + sin·row1 and row1' = cos·row1 − sin·row0, with the
     * third row unchanged. At d = 0 this is the base matrix itself.
     */
    private static void assertTurned(Object event, double d) {
        float[] m = new float[9];
        SensorManager.getRotationMatrixFromVector(m, RV);
        // The event matrix arrives as a list of Doubles while the base is computed in floats,
        // hence the small tolerances.
        List got = (List) ((Map) event).get("matrix");
        double c = Math.cos(Math.toRadians(d)), s = Math.sin(Math.toRadians(d));
        for (int i = 0; i < 3; i++) {
            assertEquals(c * m[i] + s * m[i + 3], (Double) got.get(i), 1e-5);
            assertEquals(c * m[i + 3] - s * m[i], (Double) got.get(i + 3), 1e-5);
            assertEquals(m[i + 6], (Double) got.get(i + 6), 1e-6);
        }
    }

    /**
     * Adds a camera with an optional physical sensor size, the given focal lengths and a sensor
     * orientation of 90.
     */
    private void addCamera(String id, SizeF size, float... focal) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        if (size != null) shadowOf(c).set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, size);
        shadowOf(c).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, focal);
        shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, c);
    }

    @Test
    public void rotationVectorStreamsUntilCancel() {
        var rot = sensor(Sensor.TYPE_ROTATION_VECTOR);
        // Listening returns a sink that collects the stream's events and errors.
        var out = host.listen(SKY, null);
        send(rot, 2, RV);
        Map e = (Map) out.events.get(0);
        // With no observer set, the matrix is unturned and accuracy and source come from the
        // event.
        assertTurned(e, 0);
        assertEquals(2, e.get("accuracy"));
        assertEquals("rotation_vector", e.get("source"));
        assertTrue(e.get("timestampNanos") instanceof Long);
        // Detaching and reattaching for a config change keeps the stream alive, so the second
        // event arrives; after cancel, events stop.
        sky.onDetachedFromActivityForConfigChanges();
        sky.onReattachedToActivityForConfigChanges(new ActivityBindingImpl(
                Robolectric.buildActivity(Activity.class).setup().get()));
        send(rot, 2, RV);
        assertEquals(2, out.events.size());
        host.cancel(SKY);
        send(rot, 2, RV);
        assertEquals(2, out.events.size());
    }

    @Test
    public void fusedNeedsBothAndTakesMagnetometerAccuracy() {
        var acc = sensor(Sensor.TYPE_ACCELEROMETER);
        // With only an accelerometer, listening fails at once with a sensor_unavailable error.
        var errors = host.listen(SKY, null).errors;
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("sensor_unavailable:"));
        var mag = sensor(Sensor.TYPE_MAGNETIC_FIELD);
        var out = host.listen(SKY, null);
        // An accelerometer reading alone emits nothing. Once a magnetometer reading exists, each
        // further event emits, giving two events here.
        send(acc, 1, 0f, 0f, 9.81f);
        assertTrue(out.events.isEmpty());
        send(mag, 2, 0f, 30f, -40f);
        send(acc, 0, 0f, 0f, 9.81f);
        assertEquals(2, out.events.size());
        Map e = (Map) out.events.get(1);
        assertEquals("accelerometer_magnetometer", e.get("source"));
        // The reported accuracy is the magnetometer's 2, not the 0 of the accelerometer event that
        // triggered it.
        assertEquals(2, e.get("accuracy"));
    }

    @Test
    public void observerTurnsLaterMatrices() {
        var rot = sensor(Sensor.TYPE_ROTATION_VECTOR);
        var out = host.listen(SKY, null);
        send(rot, 3, RV);
        long t = 1_700_000_000_000L;
        // setObserver answers success with null and turns later matrices by the magnetic
        // declination at that place and time.
        assertEquals("success null", host.call(CAM, "setObserver", Map.of("latitude", 39.9,
                "longitude", 116.4, "elevation", 50.0, "timestampMillis", t)).toString());
        send(rot, 3, RV);
        // An empty map falls back to latitude, longitude and elevation 0 at the current time, and
        // the third event is turned by that declination.
        host.call(CAM, "setObserver", Map.of());
        send(rot, 3, RV);
        // The first event came before any observer was set and is unturned.
        assertTurned(out.events.get(0), 0);
        assertTurned(out.events.get(1), new GeomagneticField(39.9f, 116.4f, 50f, t).getDeclination());
        assertTurned(out.events.get(2),
                new GeomagneticField(0f, 0f, 0f, System.currentTimeMillis()).getDeclination());
    }

    @Test
    public void cameraOpticsFromSizeAndFocal() {
        // Sensor 6.4 x 4.8 mm with focal lengths 0, 4 and 8: the expected 61.93 degrees is
        // 2·atan(2.4 / 4), so the 0 is passed over and 4 is used.
        addCamera("0", new SizeF(6.4f, 4.8f), 0f, 4f, 8f);
        Map optics = (Map) host.call(CAM, "cameraOptics", null).value;
        assertEquals(61.93, (Double) optics.get("shortSideFovDeg"), 0.01);
        // The sensor orientation is passed through as set in addCamera.
        assertEquals(90, optics.get("sensorOrientation"));
    }

    @Test
    public void cameraOpticsNullOrNotImplemented() {
        // A missing camera id (9), a missing sensor size, and no positive focal length (0 and -1)
        // all answer success with null, not an error.
        addCamera("1", null, 4f);
        addCamera("2", new SizeF(6.4f, 4.8f), 0f, -1f);
        for (String id : "9 1 2".split(" ")) {
            assertEquals(id, "success null",
                    host.call(CAM, "cameraOptics", Map.of("cameraId", id)).toString());
        }
        // Unknown methods answer notImplemented.
        assertEquals("notImplemented", host.call(CAM, "zoom", null).kind);
    }

    @Test
    public void restorationPutThenGet() {
        // The second argument decides whether get waits for data: with true an early get stays
        // pending until put, with false it answers at once.
        new RestorationChannel(host, true);
        byte[] data = {1, 2};
        // put stores the bytes, and get then answers with enabled true and the same bytes.
        host.call(RES, "put", data);
        Map msg = (Map) host.call(RES, "get", null).value;
        assertEquals(true, msg.get("enabled"));
        assertArrayEquals(data, (byte[]) msg.get("data"));
    }

    @Test
    public void restorationGetWaitsOnlyWhenActive() {
        new RestorationChannel(host, true);
        // The reply kind stays null while get is pending, and the later put completes it with the
        // data.
        var get = host.call(RES, "get", null);
        assertNull(get.kind);
        byte[] data = {7};
        host.call(RES, "put", data);
        assertArrayEquals(data, (byte[]) ((Map) get.value).get("data"));
        // Registered again with false, the channel answers get at once.
        new RestorationChannel(host, false);
        assertEquals("success", host.call(RES, "get", null).kind);
    }

    @Test
    public void detachUnregistersChannels() {
        var rot = sensor(Sensor.TYPE_ROTATION_VECTOR);
        var out = host.listen(SKY, null);
        // Detaching from the engine removes the sensor listener and both channel handlers, so
        // later events reach nothing and calls answer notImplemented.
        sky.onDetachedFromEngine(binding);
        send(rot, 3, RV);
        assertTrue(out.events.isEmpty());
        for (String ch : List.of(CAM, SKY)) {
            assertEquals("notImplemented", host.call(ch, "setObserver", null).kind);
        }
    }
}
