/*
 * Flutter plugin that records the screen to an MP4 file in the app cache and sends the file path
 * back to Dart. A startRecording call requests screen-capture permission and keeps the pending
 * result. The activity result then starts a foreground service and, after a short delay, a task
 * that leads to startProjection. startProjection wires a MediaRecorder surface to a mirroring
 * virtual display. stopRecording tears all of this down and answers with the path, or with an
 * error when the recording is unusable. All state lives in public fields shared by these steps,
 * and mediaRecorder being non-null is what counts as recording.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.shajushouji.agesstarry.HudRecordingForegroundService;

import java.io.File;
import java.io.IOException;

/** 通过 MediaProjection 录制屏幕，并经方法通道返回录像文件路径。 */
public final class HudScreenRecorder
        implements FlutterPlugin, CallHandler, ActivityAware, ActivityResultHandler {
    private static final String CHANNEL_NAME = "com.shajushouji.agesstarry/hud_screen_recorder";
    /**
     * Tags the screen-capture permission request so onActivityResult can pick out its own result.
     */
    private static final int REQUEST_CODE = 7419;

    public DartChannel channel;
    public Activity activity;
    public ActivityPluginBinding binding;
    /**
     * Holds the Dart call from startRecording until the permission result arrives, and is cleared
     * once it is answered.
     */
    public CallResult pendingResult;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder mediaRecorder;
    public File outputFile;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The channel is created only on engine attach, so calls made before then or after detach
        // never reach onMethodCall.
        channel =
                new DartChannel(binding.binaryMessenger, CHANNEL_NAME, 1);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Unregistering the handler before dropping the channel stops later Dart calls from
        // reaching this instance.
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        channel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Assumes the binding is an ActivityBindingImpl; any other type fails the cast.
        ActivityBindingImpl connection = (ActivityBindingImpl) binding;
        activity = connection.activity;
        this.binding = binding;
        // Registering here is what routes the permission result into onActivityResult.
        connection.addResultHandler(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        detachActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        detachActivity();
    }

    private void detachActivity() {
        // Only the activity links are dropped here; a recording in progress keeps its recorder,
        // display and projection.
        if (binding != null) {
            ((ActivityBindingImpl) binding).removeResultHandler(this);
        }
        binding = null;
        activity = null;
    }

    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        switch (call.method) {
            case "startRecording":
                startRecording(result);
                break;
            case "stopRecording":
                stopRecording(result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private void startRecording(CallResult result) {
        // A second start while the recorder exists is refused, so the running recording keeps its
        // resources.
        if (mediaRecorder != null) {
            result.error("already_recording", "录像已经开始", null);
            return;
        }
        Activity currentActivity = activity;
        if (currentActivity == null) {
            result.error("no_activity", "当前页面不可用", null);
            return;
        }
        // The result is answered later, from onActivityResult or from the task posted there, not
        // from this method.
        pendingResult = result;
        MediaProjectionManager projectionManager =
                (MediaProjectionManager)
                        currentActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        currentActivity.startActivityForResult(
                projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left unhandled for other listeners.
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        CallResult result = pendingResult;
        // The pending result is cleared before use so it is answered at most once; with none
        // pending, the code is still consumed.
        pendingResult = null;
        if (result == null) {
            return true;
        }
        // A cancelled dialog or a missing intent ends the call with permission_denied and starts
        // nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            result.error("permission_denied", "未允许屏幕录制", null);
            return true;
        }
        try {
            Activity currentActivity = activity;
            if (currentActivity == null) {
                throw new IllegalStateException("当前页面不可用");
            }
            Intent serviceIntent = new Intent(currentActivity, HudRecordingForegroundService.class);
            // From API 26 the service is started as a foreground service through ServiceStarter;
            // earlier versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceStarter.startForeground(currentActivity, serviceIntent);
            } else {
                currentActivity.startService(serviceIntent);
            }
            // The projection starts 220 ms later on the main looper, and the task receives the
            // Dart result so it can answer the call.
            new Handler(Looper.getMainLooper())
                    .postDelayed(
                            new ProjectionStartTask(this, currentActivity, resultCode, data, result),
                            220);
        } catch (Exception exception) {
            // This catch covers only starting the service and posting the task; anything thrown
            // later inside the posted task does not come back here.
            result.error(
                    "start_failed",
                    exception.getMessage() != null ? exception.getMessage() : "录像启动失败",
                    null);
        }
        return true;
    }

    /**
     * prepare() can throw IOException, which reaches the caller once the recorder and projection
     * are let go. The recorder fields are set only after start() succeeds.
     */
    public void startProjection(Activity currentActivity, int resultCode, Intent data) throws IOException {
        MediaProjectionManager projectionManager =
                (MediaProjectionManager)
                        currentActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The permission code and intent from onActivityResult are turned into a projection; a
        // null projection goes to the exception at the end.
        MediaProjection projection = projectionManager.getMediaProjection(resultCode, data);

        if (projection != null) {
            mediaProjection = projection;


            WindowManager windowManager =
                    (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
            ValueTriple metrics;
            // From API 30 the size comes from the current window bounds; older versions read the
            // real metrics of the default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                metrics =
                        new ValueTriple(
                                bounds.width(),
                                bounds.height(),
                                currentActivity.getResources().getDisplayMetrics().densityDpi);
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                metrics = new ValueTriple(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi);
            }
            // ValueTriple holds plain objects, so each value is unboxed through Number.
            int width = ((Number) metrics.first).intValue();
            int height = ((Number) metrics.second).intValue();
            int density = ((Number) metrics.third).intValue();
            // Odd sizes are rounded down to even, e.g. 1081 becomes 1080, matching the comment on
            // setVideoSize below.
            width = width - width % 2;
            height = height - height % 2;

            File cacheRoot = currentActivity.getCacheDir();
            // mkdirs' result is ignored, so a directory that already exists is fine.
            File recordingDirectory = new File(cacheRoot, "hud_recordings");
            //noinspection ResultOfMethodCallIgnored
            recordingDirectory.mkdirs();
            // The millisecond timestamp gives each recording its own name in the shared folder.
            File file =
                    new File(
                            recordingDirectory,
                            "agesstarry-hud-" + System.currentTimeMillis() + ".mp4");

            MediaRecorder recorder =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? ApiCompat.newMediaRecorder(currentActivity)
                            : new MediaRecorder();
            // MediaRecorder needs this order: the source before the output format, and the
            // encoder, size, rate and file after it, all before prepare.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 宽高取偶数；码率按像素数估算，上限为 12 Mbps。
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            // The product is computed in long. For example, 720 × 1280 × 6 = 5,529,600 bps is
            // kept, while 1080 × 2400 × 6 = 15,552,000 is lowered to the 12,000,000 cap.
            int bitRate = (int) ((long) width * height * 6);
            recorder.setVideoEncodingBitRate(Math.min(bitRate, 12_000_000));
            recorder.setOutputFile(file.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException exception) {
                // Nothing records, so the recorder, the projection and the service go before the
                // failure reaches the caller.
                recorder.release();
                projection.stop();
                mediaProjection = null;
                currentActivity.stopService(new Intent(currentActivity, HudRecordingForegroundService.class));
                throw exception;
            }
            mediaRecorder = recorder;
            outputFile = file;

            // The stop callback is bound to this instance and called on the main looper.
            projection.registerCallback(
                    new ProjectionStopCallback(this),
                    new Handler(Looper.getMainLooper()));

            // The recorder's input surface is read after prepare and start, so the mirrored
            // display feeds frames straight into the running encoder.
            virtualDisplay =
                    projection.createVirtualDisplay(
                            "AgesStarryHud",
                            width,
                            height,
                            density,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            recorder.getSurface(),
                            null,
                            new Handler(Looper.getMainLooper()));
        } else {
            throw new IllegalStateException("系统没有返回可用的屏幕录制会话");
        }
    }

    private void stopRecording(CallResult result) {
        MediaRecorder recorder = mediaRecorder;
        File file = outputFile;
        // Both fields are set together in startProjection, so a missing one means nothing is
        // recording.
        if (recorder == null || file == null) {
            result.error("not_recording", "当前没有录像", null);
            return;
        }
        // Stays false when stop throws, and that choice decides between returning the path and
        // deleting the file.
        boolean recordingCompleted = false;
        try {
            recorder.stop();
            recordingCompleted = true;
        } catch (Exception ignored) {
            // 用户过早点击停止时，MediaRecorder 可能无法输出有效文件。
        }
        // After a clean stop, reset and release run unguarded; after a failed stop, their
        // exceptions are swallowed.
        if (recordingCompleted) {
            recorder.reset();
            recorder.release();
        } else {
            try {
                recorder.reset();
                recorder.release();
            } catch (Exception ignored) {
                // 录制已失败，释放时的异常可以忽略。
            }
        }
        // The fields are cleared before the result is sent, so a new startRecording passes the
        // already_recording check.
        mediaRecorder = null;
        outputFile = null;
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        virtualDisplay = null;
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        mediaProjection = null;
        // The service is stopped only while an activity is attached, because that activity
        // supplies the Context for the stop intent.
        if (activity != null) {
            activity.stopService(new Intent(activity, HudRecordingForegroundService.class));
        }
        if (recordingCompleted) {
            result.success(file.getAbsolutePath());
        } else {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            result.error("stop_failed", "录像时间过短或录制失败", null);
        }
    }

}
