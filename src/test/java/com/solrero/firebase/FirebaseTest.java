/*
 * Exercises the push-message service, the registration service and the tracker's helpers under
 * Robolectric, without a real Firebase project. Each RemoteMessage is built from a Bundle, either
 * with data keys only or with the gcm.n keys that mark a notification. The test can then check
 * that only the latter posts a notification, on its channel, that opens SplashActivity. The
 * tracker checks set Build fields by reflection and compare dates with a fixed-format calendar.
 */
package com.solrero.firebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.solrero.worldpedia.R;
import com.solrero.worldpedia.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    private static RemoteMessage message(boolean withNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("news", "data only");
        if (withNotification) {
            // gcm.n.e set to "1" marks the message as carrying a notification. Its title and body
            // follow in the other gcm.n keys.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "Hello");
            bundle.putString("gcm.n.body", "A new country fact");
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationMessagePostsANotificationThatOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message(false));
        // A data-only message must post nothing.
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(message(true));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new country fact", notification.extras.getString(Notification.EXTRA_TEXT));
        // The service must have created its channel, which notifications need from Android O on.
        assertNotNull(manager.getNotificationChannel(service.getString(R.string.default_notification_channel_id)));
        // contentIntent is a PendingIntent, and its saved Intent names the activity that a tap
        // would start.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Without a Firebase project no token is issued, and the service logs that. */
    @Test
    public void registrationLogsTheFailedTokenFetch() {
        Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
        // Matches tag and message text exactly, so changing either string in the service breaks
        // this check.
        assertTrue(ShadowLog.getLogsForTag("RegIntentService Test").stream()
                .anyMatch(log -> log.msg.equals("Failed to complete token refresh")));
    }

    @Test
    public void deviceNameAndDatesAreAsDocumented() {
        // Build fields are static and set by reflection. They stay changed for the rest of this
        // test.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "maker");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "M1");
        // Manufacturer and model are joined and the first letter is capitalised: "maker" and "M1"
        // give "Maker M1".
        assertEquals("Maker M1", MyFirebaseTracker.getDeviceName());
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "maker M1");
        // A model that already starts with the manufacturer is not repeated: "maker M1" still
        // gives "Maker M1".
        assertEquals("Maker M1", MyFirebaseTracker.getDeviceName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.DATE, 1);
        // getDate(2) returns two days in yyyy-MM-dd form, today first and then tomorrow.
        assertArrayEquals(new String[]{today, format.format(day.getTime())}, MyFirebaseTracker.getDate(2));
    }
}
