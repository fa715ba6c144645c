/*
 * Runs as a foreground service of media-projection type while the screen is being recorded. Each
 * start command makes sure a low-importance notification channel exists, posts an ongoing
 * notification and enters the foreground. Destroying the service removes that notification, and
 * the service cannot be bound.
 */
package com.shajushouji.agesstarry;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

/** Keeps the app in the foreground, with a notification, while a screen recording runs. */
public final class HudRecordingForegroundService extends Service {
    private static final String CHANNEL_ID = "hud_recording";
    private static final int NOTIFICATION_ID = 7419;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not add a second one, so doing this on
        // every start does no harm.
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "屏幕录制", NotificationManager.IMPORTANCE_LOW));
        Notification notification =
                new Notification.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.presence_video_online)
                        .setContentTitle("正在录制屏幕")
                        .setOngoing(true)
                        .build();
        // Android requires a foreground service of media-projection type to be running before a
        // screen-capture projection is used; this three-argument call needs API 29 or later.
        startForeground(
                NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
