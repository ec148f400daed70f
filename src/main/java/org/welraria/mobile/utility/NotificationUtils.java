/*
 * Builds and posts auto-cancelling notifications on the downloads channel from string resource
 * ids, optionally opening an activity when tapped. The short overload passes a count of zero to
 * the full one, which resolves the title and message text, repeats the message in expanded
 * big-text form, and posts under the title resource id, so a later notification with the same
 * title replaces the earlier one.
 */
package org.welraria.mobile.utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

import org.welraria.mobile.shared.R;

/**
 * NotificationUtils class
 */
public class NotificationUtils {

    public static final int STORY_NOTIFICATION_ID = 20003;
    public static final int AUDIO_NOTIFICATION_ID = 20002;
    public static final int PHOTO_NOTIFICATION_ID = 20001;
    public static final int MEMORY_DOWNLOAD_NOTIFICATION_ID = 1;
    public static final int GEOFENCE_NOTIFICATION_ID = 2112;
    public static final int ID_NEW_RELATIVES = 1001;
    public static final int ID_NEW_CLOSE_RELATIVES = 1002;
    public static final int ID_NEW_USER_MESSAGES = 1003;

    public static void sendNotification(Context context, int smallIcon, int title, int message, Class notificationIntentClass) {
        sendNotification(context, smallIcon, title, message, notificationIntentClass, 0);
    }

    public static void sendNotification(Context context, int smallIconId, int titleId,
                                         int messageId, Class goToClass, int count) {
        String titleString = context.getString(titleId);
        String messageString = context.getString(messageId);
        // The channel id comes from a string resource; on Android 8 and later a notification
        // posted to a channel that was never created is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id_downloads))
                .setSmallIcon(smallIconId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(titleString)
                .setContentText(messageString)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(messageString))
                .setNumber(count)
                .setAutoCancel(true);

        // With no target class there is no content intent, so a tap only dismisses the
        // notification.
        if (goToClass != null) {
            Intent viewIntent = new Intent(context, goToClass);

            // FLAG_IMMUTABLE stops the receiver from changing the intent, and FLAG_UPDATE_CURRENT
            // refreshes an existing matching PendingIntent instead of making another.
            PendingIntent notifyIntent = PendingIntent.getActivity(context, 0,
                    viewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(notifyIntent);
        }

        // notificationId is a unique int for each notification that you must define.
        // using the titleId for the id will ensure the title is unique.
        Objects.requireNonNull((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(titleId, builder.build());
    }
}
