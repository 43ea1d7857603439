/*
 * Posts one notification that opens MainActivity when tapped. On Android 8.0 and later it first
 * registers a high-importance channel and posts on it. On older versions NotificationCompat
 * ignores the channel id and uses the sound, vibration and light defaults instead.
 */
package com.lanvaren.bugu.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.main.activity.MainActivity;

public class NotUtiil {
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final int PUSH_NOTIFICATION_ID = 1;

    public static void createMessage(int msgId, String title, String content, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not add a duplicate, so doing this on
        // every message only re-registers the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with no flags means a matching PendingIntent is reused on each call, so
        // every notification opens MainActivity the same way. SINGLE_TOP reuses a MainActivity
        // already on top instead of stacking another one.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
                0);
        builder.setContentTitle(title)//设置标题
                .setContentIntent(intent)//点击跳转intent
                .setContentText(content)//设置内容
                .setTicker("通知内容")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.zhanwei)
                .setChannelId(PUSH_CHANNEL_ID)//设置渠道
                .setDefaults(Notification.DEFAULT_ALL);//设置声音，震动，lights
        Notification n = builder.build();

        n.flags |= Notification.FLAG_AUTO_CANCEL;//点击后消失
        if (notificationManager != null) {
            // msgId is the notification id, so a message with an id already shown replaces that
            // notification, and a new id adds another.
            notificationManager.notify(msgId, n);//发送通知
        }
    }
}
