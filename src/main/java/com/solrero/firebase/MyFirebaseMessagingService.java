package com.solrero.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.solrero.worldpedia.R;
import com.solrero.worldpedia.SplashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows a system notification for each message that carries a notification payload. Data-only
 * messages are only logged.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyGcmListenerService";
    private String message, image, url, push_id, message_id, cat_id, subcat_id, push_type, end_date, start_date, push_date, badge;
    private int uniqueId = 0;

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Fetches the instance ID again only to log the current token. A failed fetch is logged
        // and otherwise ignored.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.d(TAG, token);
                    }
                });
    }

    private String title = "";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // This must run before the notification is built, because uniqueId is both the
        // PendingIntent request code and the notification id.
        generateUniqueId();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Intent notificationIntent = new Intent(this, SplashActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The distinct request code keeps earlier pending intents from being reused.
            // FLAG_ONE_SHOT lets each intent fire only once.
            PendingIntent contentIntent = PendingIntent.getActivity(this, uniqueId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            message = remoteMessage.getNotification().getBody();
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, getResources().getString(R.string.default_notification_channel_id))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentTitle(remoteMessage.getNotification().getTitle())
                            .setContentText(remoteMessage.getNotification().getBody())
                            .setContentIntent(contentIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8 a notification is shown only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(
                        getResources().getString(R.string.default_notification_channel_id),
                        getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Using a new id per message stacks notifications instead of replacing the previous
            // one.
            notificationManager.notify(uniqueId, notificationBuilder.build());
        }
    }

    /**
     * Keeps only the low 32 bits of the millisecond clock, so the id can be negative. Two messages
     * arriving in the same millisecond share an id, and the second replaces the first.
     */
    private void generateUniqueId() {
        uniqueId = (int) System.currentTimeMillis();
    }


}
