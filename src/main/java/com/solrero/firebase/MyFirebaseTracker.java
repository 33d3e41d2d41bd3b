/*
 * Sends Firebase Analytics events for screen views, content selections, searches and an anonymous
 * sign-up, and also offers device and date helpers. getInstance stores the given Context in a
 * static field that every tracking method later passes to FirebaseAnalytics.getInstance, so
 * getInstance must be called before any tracking call. Each tracking method fills a Bundle with
 * FirebaseAnalytics parameters, logs one event and prints any failure rather than throwing it.
 */
package com.solrero.firebase;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyFirebaseTracker {

    static MyFirebaseTracker firebaseTracker;
    private static Context context;
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Overwrites the stored context on every call; a new tracker is made only while
     * mFirebaseAnalytics is still null, which lasts until a tracking method has run, and after
     * that the same instance is returned.
     */
    public static synchronized MyFirebaseTracker getInstance(Context context) {
        try {
            MyFirebaseTracker.context = context;
            if (mFirebaseAnalytics == null) {
                firebaseTracker = new MyFirebaseTracker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firebaseTracker;
    }

    public void trackScreenView(String screenName) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackScreenEvent(String screenName, String content) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackSearchEvent(String screenName, String search) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, search);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackUserInfo() {
        try {

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            String deviceName = MyFirebaseTracker.getDeviceName();
            String device_id = MyFirebaseTracker.getDeviceId(context);

            // The placeholders keep the event parameters non-empty when the platform gives no name
            // or ID.
            if (deviceName == null || deviceName.length() == 0) {
                deviceName = "Device Not Found";
            }

            if (device_id == null || device_id.length() == 0) {
                device_id = "No Device ID";
            }


            // Capture the Sign up event
            Bundle bundleRegister = new Bundle();
            // The name is fixed, so every device reports the same user name and the events differ
            // only by the device fields.
            bundleRegister.putString("Name", "Guest User");
            bundleRegister.putString("Device_Name", deviceName);
            bundleRegister.putString("Device_ID", device_id);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundleRegister);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId(Context context) {

        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "acme" with model "acme P5" gives "Acme P5",
        // and model "P5" also gives "Acme P5".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases only the first character and leaves the rest as it is, returning "" for null or
     * empty input.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns numDays dates from today onward, e.g. 3 gives today, tomorrow and the day after as
     * yyyy-MM-dd; 0 gives an empty array and a negative count throws NegativeArraySizeException.
     * Locale.ENGLISH keeps the format independent of the device locale.
     */
    public static String[] getDate(int numDays) {
        String[] date = new String[numDays];
        for (int i = 0; i < numDays; i++) {
            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.DATE, i);
            Date currentDate = calendar.getTime();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            date[i] = dateFormat.format(currentDate.getTime());
        }
        return date;
    }


    public enum Target {
        APP

    }
}
