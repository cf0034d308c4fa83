/*
 * Runs as a started service that keeps itself in the foreground with one fixed notification, and
 * asks the system to restart it if it is killed. Binding is not supported. onStartCommand builds
 * its notification through createNotification, which first registers the notification channel on
 * Android O and later.
 */
package com.evvadex.olkite;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class ChatService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Id 1 is used on every start command, so repeated starts update the same notification
        // rather than posting new ones.
        startForeground(1, createNotification());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification createNotification() {
        NotificationChannel channel = null;
        NotificationManager manager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("chat_channel_id", "Chat Service", NotificationManager.IMPORTANCE_DEFAULT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = getSystemService(NotificationManager.class);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The O check also passes the M check, so manager is set here. The channel must exist
            // before a notification using its id is posted on O and later.
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notifier = new NotificationCompat.Builder(this, "chat_channel_id")
                .setContentTitle("Chat Service Running")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("Your chat service is active.");
        return notifier.build();
    }
}
