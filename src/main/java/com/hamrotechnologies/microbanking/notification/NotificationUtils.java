/*
 * Posts one notification from a title, text, time label and tap intent, first trying to download a
 * picture for it. The download blocks the calling thread; only a picture that is read and decoded
 * gives the big-picture style, and otherwise the notification is posted as plain text.
 */
package com.hamrotechnologies.microbanking.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hamrotechnologies.microbanking.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NotificationUtils {
    private static final String TAG = "NotificationUtils";
    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /** Posts a big-picture notification; without the picture if it can't be fetched. */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        Bitmap bitmap = null;
        // A malformed URL, an HTTP error such as 404 or a dropped connection throws IOException
        // here and leaves bitmap null.
        try (InputStream in = new URL(imageUrl).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Cannot fetch " + imageUrl, e);
        }
        // Keeps the low 32 bits of the clock as both notification id and PendingIntent request
        // code, so posts in different milliseconds neither replace each other nor share a
        // PendingIntent; two posts in the same millisecond get the same id, and the later replaces
        // the earlier.
        int id = (int) System.currentTimeMillis();
        String channelId = this.mContext.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext, channelId).setSmallIcon(R.drawable.ic_stat_notification_icon).setContentTitle(title).setContentText(message).setSubText(timeStamp).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this.mContext, id, intent, PendingIntent.FLAG_IMMUTABLE));
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        }
        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification is posted on a channel, so the channel is created before
        // notify(); creating it again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, this.mContext.getString(R.string.default_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(id, builder.build());
    }
}
