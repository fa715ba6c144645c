/*
 * Streams the phone's orientation to Dart as rotation matrices and answers camera-optics and
 * observer-location calls on a second channel. A Dart listen registers sensors, preferring the
 * rotation-vector sensor and otherwise fusing accelerometer and magnetometer readings. Each matrix
 * is turned from magnetic to true north by the declination that setObserver last computed. It is
 * then sent with its accuracy, source and a monotonic timestamp. Cancel and activity detach
 * unregister the sensors; engine detach also drops both channels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class SkyOrientationPlugin
		implements FlutterPlugin, ActivityAware, EventStreamHandler,
		SensorEventListener, CallHandler
{
	public Context appContext;
	public Activity activity;
	public DartChannel skyOrientationChannel;
	public DartChannel cameraChannel;
	public EventEmitter eventSink;
	public SensorManager sensorManager;
	public Sensor rotationVectorSensor;
	public Sensor accelerometer;
	public Sensor magnetometer;
	/**
	 * Latest raw readings, each a copy of an event's values. The flags below say whether a reading
	 * of each kind has arrived since the last listen.
	 */
	public float[] gravity;
	public float[] geomagnetic;
	public boolean hasAccelerometer;
	public boolean hasMagnetometer;
	public int accuracy;
	/**
	 * Declination in degrees from setObserver. It stays 0 until set, which leaves matrices
	 * unrotated.
	 */
	public double declination;

	@Override
	public final void onAccuracyChanged(
			@Nullable Sensor sensor,
			int newAccuracy)
	{
		// Only magnetometer accuracy is kept, because the fused path reports it; rotation-vector
		// events carry their own accuracy.
		if (sensor != null && sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			accuracy = newAccuracy;
		}
	}
	
	@Override
	public final void onAttachedToActivity(
			@NonNull ActivityPluginBinding binding)
	{
		ActivityBindingImpl awareBinding =
				(ActivityBindingImpl) binding;
		this.activity = awareBinding.activity;
	}
	
	@Override
	public final void onAttachedToEngine(
			@NonNull FlutterPluginBinding binding)
	{
		this.appContext = binding.applicationContext;
		MessageTransport messenger =
				binding.binaryMessenger;
		String skyOrientationChannelName =
				"com.shajushouji.agesstarry/sky_orientation";
		DartChannel skyOrientationChannel = new DartChannel(
				messenger, skyOrientationChannelName, 0);
		skyOrientationChannel.setStreamHandler(this);
		this.skyOrientationChannel =
				skyOrientationChannel;
		String cameraChannelName =
				"com.shajushouji.agesstarry/sky_camera";
		DartChannel cameraChannel = new DartChannel(
				messenger, cameraChannelName, 1);
		cameraChannel.setMethodCallHandler(this);
		this.cameraChannel = cameraChannel;
	}
	
	@Override
	public final void onCancel()
	{
		eventSink = null;
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		sensorManager = null;
	}

	@Override
	public final void onDetachedFromActivity()
	{
		activity = null;
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		sensorManager = null;
	}
	
	@Override
	public final void onDetachedFromActivityForConfigChanges()
	{
		activity = null;
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		sensorManager = null;
	}
	
	@Override
	public final void onDetachedFromEngine(
			@NonNull FlutterPluginBinding binding)
	{
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		sensorManager = null;
		// Clearing both handlers stops the channels from calling into this plugin after detach.
		if (skyOrientationChannel != null) {
			skyOrientationChannel.setStreamHandler(null);
		}
		if (cameraChannel != null) {
			cameraChannel.setMethodCallHandler(null);
		}
		skyOrientationChannel = null;
		cameraChannel = null;
		appContext = null;
	}
	
	@Override
	public final void onReattachedToActivityForConfigChanges(
			@NonNull ActivityPluginBinding binding)
	{
		ActivityBindingImpl awareBinding =
				(ActivityBindingImpl) binding;
		this.activity = awareBinding.activity;
		// The sensors let go at the config-change detach come back while Dart still listens.
		if (eventSink != null) {
			onListen(null, eventSink);
		}
	}
	
	@Override
	public final void onSensorChanged(
			@NonNull SensorEvent event)
	{
		int type = event.sensor.getType();
		switch (type)
		{
			case Sensor.TYPE_MAGNETIC_FIELD:
			{
				float[] values = event.values;
				// Copied so the stored reading does not depend on the event's array.
				this.geomagnetic = Arrays.copyOf(values, values.length);
				this.hasMagnetometer = true;
				this.accuracy = event.accuracy;
				// Every new reading of either kind tries a fused matrix, but nothing is sent until
				// both kinds have arrived.
				this.updateAccelMagOrientation();
				break;
			}
			case Sensor.TYPE_ACCELEROMETER:
			{
				float[] values = event.values;
				this.gravity = Arrays.copyOf(values, values.length);
				this.hasAccelerometer = true;
				this.updateAccelMagOrientation();
				break;
			}
			case Sensor.TYPE_ROTATION_VECTOR:
			{
				float[] matrix = new float[9];
				SensorManager.getRotationMatrixFromVector(
						matrix, event.values);
				emitMatrix(matrix,
						event.accuracy, "rotation_vector");
				break;
			}
		}
	}
	
	@Override
	public final void onListen(
			@Nullable Object arguments,
			@Nullable EventEmitter events)
	{
		// Stored before any sensor check, so the sink is kept even without a sensor service and a
		// reattach can retry.
		this.eventSink = events;
		Context boundContext = this.appContext;
		SensorManager sensorManager = null;
		Object systemService;
		if (boundContext != null) {
			systemService =
					boundContext.getSystemService(Context.SENSOR_SERVICE);
		} else {
			systemService = null;
		}
		if (systemService instanceof SensorManager) {
			sensorManager = (SensorManager) systemService;
		}
		if (sensorManager == null) {
			return;
		}
		
		this.sensorManager = sensorManager;
		rotationVectorSensor =
				sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		accelerometer = sensorManager.getDefaultSensor(
				Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(
				Sensor.TYPE_MAGNETIC_FIELD);
		// Reset so fusion waits for fresh readings from both sensors after each listen.
		hasAccelerometer = false;
		hasMagnetometer = false;
		Sensor sensor = this.rotationVectorSensor;
		// When a rotation-vector sensor exists, only it is registered and the fallback is skipped.
		if (sensor != null) {
			sensorManager.registerListener(
					this, sensor, SensorManager.SENSOR_DELAY_GAME);
			return;
		}
		// Without a rotation vector sensor, fuse accelerometer and magnetometer readings.
		sensor = this.accelerometer;
		if (sensor == null || this.magnetometer == null) {
			EventEmitter eventSink = this.eventSink;
			if (eventSink != null) {
				eventSink.error("sensor_unavailable",
						"A compass and accelerometer are required for sky pointing");
			}
			return;
		}
		sensorManager.registerListener(this,
				sensor,
				SensorManager.SENSOR_DELAY_GAME);
		sensor = this.magnetometer;
		if (sensor != null) {
			sensorManager.registerListener(this,
					sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public final void emitMatrix(float[] rotationMatrix, int accuracy, String source)
	{
		// With declination 0 the caller's array is sent as is, without a copy.
		float[] matrix = rotationMatrix;
		double angle = this.declination;
		double cosA;
		double sinA;
		int i;
		// Rotate the horizontal axes by the magnetic declination to point at true north.
		if (angle != 0.0)
		{
			angle = Math.toRadians(angle);
			cosA = Math.cos(angle);
			sinA = Math.sin(angle);
			matrix = new float[9];
			// Row 0 is the east axis, row 1 north and row 2 up. For a declination of 90, east
			// becomes north and north becomes minus east, while the up row is copied.
			for (i = 0; i < 3; i++)
			{
				double east = rotationMatrix[i];
				double north = rotationMatrix[i + 3];
				matrix[i] = (float) (cosA * east + sinA * north);
				matrix[i + 3] = (float) (north * cosA + -sinA * east);
				matrix[i + 6] = rotationMatrix[i + 6];
			}
		}
		EventEmitter eventSink = this.eventSink;
		if (eventSink != null)
		{
			ArrayList arrayList = new ArrayList(matrix.length);
			for (i = 0; i < matrix.length; i += 1)
			{
				// Floats are widened to Double, so Dart receives a list of nine doubles.
				arrayList.add(Double.valueOf(matrix[i]));
			}
			NamedValue[] array = new NamedValue[4];
			array[0] = new NamedValue("matrix", arrayList);
			array[1] = new NamedValue("accuracy", accuracy);
			array[2] = new NamedValue("source", source);
			// nanoTime is monotonic and suits spacing events, not wall-clock time.
			array[3] = new NamedValue("timestampNanos", System.nanoTime());
			eventSink.success(MapUtil.mapOf(array));
		}
	}
	
	@Override
	public final void onMethodCall(
			@NonNull ChannelCall methodCall,
			@NonNull CallResult result)
	{
		String method = methodCall.method;
		if (method.equals("cameraOptics"))
		{
			String cameraIdArgument = methodCall.argument("cameraId");
			// A missing cameraId falls back to "0".
			String cameraId = cameraIdArgument != null ? cameraIdArgument : "0";
			Activity activity = this.activity;
			Object system;
			// The camera service is tried on the activity first, then on the application context.
			// With neither, the call succeeds with null.
			if (activity != null)
			{
				system = activity.getSystemService(Context.CAMERA_SERVICE);
			}
			else
			{
				system = null;
			}
			CameraManager manager;
			if (system instanceof CameraManager)
			{
				manager = (CameraManager) system;
			}
			else
			{
				manager = null;
			}
			if (manager == null)
			{
				Context context = this.appContext;
				if (context != null)
				{
					system = context.getSystemService(Context.CAMERA_SERVICE);
				}
				else
				{
					system = null;
				}
				if (system instanceof CameraManager)
				{
					manager = (CameraManager) system;
				}
				else
				{
					manager = null;
				}
				if (manager == null)
				{
					result.success(null);
					return;
				}
			}
			// Stays null, and so does the reply, when the size or focal lengths are missing or no
			// focal length is positive.
			Map optics = null;
			try
			{
				CameraCharacteristics cameraChar = manager.getCameraCharacteristics(cameraId);
				SizeF size = cameraChar.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
				if (size != null)
				{
					float[] floatArray = cameraChar.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
					if (floatArray != null)
					{
						Float focalMm = null;
						int n = 0;
						int length = floatArray.length;
						// Takes the first strictly positive focal length, skipping zero, negative
						// and NaN entries.
						while (n < length)
						{
							float fl = floatArray[n];
							if (!(fl > 0.0F))
							{
								n += 1;
								continue;
							}
							focalMm = fl;
							break;
						}
						if (focalMm != null)
						{
							float mm = focalMm.floatValue();
							double width = size.getWidth();
							double twiceFocal = mm * 2.0;
							// Each field of view is 2·atan(side / 2f) in degrees. A 6.4 x 4.8 mm
							// sensor at f = 4 mm gives about 77.3 and 61.9, so 61.9 is sent as the
							// short-side value.
							double hFov = Math.toDegrees(Math.atan(width / twiceFocal) * 2.0);
							double vFov = Math.toDegrees(Math.atan(size.getHeight() / twiceFocal) * 2.0);
							double shortSideFov = Math.min(hFov, vFov);
							NamedValue fovEntry = new NamedValue("shortSideFovDeg",
									Double.valueOf(shortSideFov));
							
							Integer oVal = cameraChar.get(CameraCharacteristics.SENSOR_ORIENTATION);
							int orientation;
							if (oVal != null)
							{
								orientation = oVal.intValue();
							}
							else
							{
								// A missing sensor orientation is reported as 0.
								orientation = 0;
							}
							NamedValue[] entries = new NamedValue[2];
							entries[0] = fovEntry;
							entries[1] = new NamedValue("sensorOrientation",
									Integer.valueOf(orientation));
							optics = MapUtil.mapOf(entries);
						}
					}
				}
			}
			catch (Exception e)
			{
				// Optics stay unavailable when the camera cannot be queried.
			}
			// Answered once, whether or not the query worked.
			result.success(optics);
			return;
		}
		if (method.equals("setObserver"))
		{
			Double lat = methodCall.argument("latitude");
			// Missing coordinates default to 0 and a missing time to now. All values are narrowed
			// to float for the field model.
			double latitude = lat != null ? lat : 0.0;
			
			Double lon = methodCall.argument("longitude");
			double longitude = lon != null ? lon : 0.0;
			
			Double elev = methodCall.argument("elevation");
			double elevation = elev != null ? elev : 0.0;
			
			Long ts = methodCall.argument("timestampMillis");
			long timestampMillis = ts != null ? ts : System.currentTimeMillis();
			GeomagneticField geomagneticField = new GeomagneticField(
					(float) latitude, (float) longitude, (float) elevation, timestampMillis);
			// Kept for all later matrices; the reply itself is just a null success.
			declination = geomagneticField.getDeclination();
			result.success(null);
			return;
		}
		// Any other method name is reported as not implemented.
		result.notImplemented();
	}
	
	public final void updateAccelMagOrientation()
	{
		if (hasAccelerometer && hasMagnetometer) {
			float[] rotationMatrix = new float[9];
			// getRotationMatrix returns false when the readings cannot give a matrix, such as in
			// free fall, and then nothing is sent.
			if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
				emitMatrix(rotationMatrix, accuracy, "accelerometer_magnetometer");
			}
		}
	}
	
}
