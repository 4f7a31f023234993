/*
 * Builds the persistent playback notification for the radio player. Tapping it opens MainActivity
 * with its parent back stack. Its stop, play and pause buttons each send a broadcast to
 * PlayerService.RadioActionReceiver. On Android O and later it also registers the "MY-RADIO"
 * channel before returning. Posting the notification is left to the caller.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.appfile.wdr4radioals.R;
import com.appfile.wdr4radioals.activity.MainActivity;
import com.appfile.wdr4radioals.service.PlayerService;

public class NotificationHelper {

    /**
     * When VersionUtil.isAndroidSOrLater() holds, FLAG_IMMUTABLE is added, because Android 12
     * requires every PendingIntent to declare mutability. FLAG_UPDATE_CURRENT makes a rebuilt
     * intent with the same request code replace the old one instead of creating a duplicate.
     */
    public static int pendingIntentFlags = VersionUtil.isAndroidSOrLater() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;

    public static Notification buildNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(202, pendingIntentFlags);
        // Each action uses its own request code and action string, so the system keeps the three
        // broadcasts as distinct PendingIntents.
        PendingIntent playPendingIntent = createActionIntent(context, 204, "com.appfile.wdr4radioals.ACTION_PLAY");
        PendingIntent pausePendingIntent = createActionIntent(context, 203, "com.appfile.wdr4radioals.ACTION_PAUSE");
        PendingIntent stopPendingIntent = createActionIntent(context, 201, "com.appfile.wdr4radioals.ACTION_STOP");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MY-RADIO");

        // Buttons show in the order they are added, so the row reads stop, play, pause.
        builder.addAction(R.drawable.img_cross_icon_notify, context.getString(R.string.stop), stopPendingIntent);
        builder.addAction(R.drawable.img_play_icon_notify, context.getString(R.string.play), playPendingIntent);
        builder.addAction(R.drawable.img_pause_icon_notify, context.getString(R.string.pause), pausePendingIntent);

        Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        builder.setContentTitle(AppStrings.appName);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIconBitmap);
        builder.setOngoing(true);
        builder.setChannelId("MY-RADIO");
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // Plain assignment replaces every flag the builder set, leaving only no-clear and ongoing,
        // so the user cannot swipe the notification away.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        // Before O, channels do not exist and the channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("MY-RADIO", AppStrings.appName, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notification;
    }

    private static PendingIntent createActionIntent(Context context, int requestCode, String action) {
        // Explicit intent aimed at the receiver class. The action string is what tells the three
        // broadcasts apart.
        Intent intent = new Intent(context, PlayerService.RadioActionReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags);
    }
}
