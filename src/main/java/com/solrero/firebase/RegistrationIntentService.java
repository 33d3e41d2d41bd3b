/*
 * Reads the current Firebase instance ID token on the IntentService worker thread and logs it; a
 * failure is logged, not thrown, so the service finishes either way.
 */
package com.solrero.firebase;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService Test";
    private String refreshedToken;
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        PreferenceManager.getDefaultSharedPreferences(this);

        try {

            refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "Refreshed token: " + refreshedToken);

        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }

    }
}
