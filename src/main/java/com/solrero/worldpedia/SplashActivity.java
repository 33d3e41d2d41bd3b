/*
 * Launch screen: it checks the network, asks Google Play whether an app update exists, then
 * downloads and parses the country list and opens CountryTabsActivity with it. checkUpdate either
 * starts a flexible update flow, whose result comes back to onActivityResult with request code 1,
 * or starts GetCountryDetailAsyntask directly; the failure paths of the check also start that
 * task. Without network, or after a failed load, tapping the globe image retries, guarded by the
 * progress bar's visibility. Separately, onCreate fetches Firebase Remote Config and copies the
 * banner-ads flag into Constants.isAdAllowd for the later screens.
 */
package com.solrero.worldpedia;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.solrero.classes.Constants;
import com.solrero.classes.CountryListItem;
import com.solrero.classes.JSONParser;
import com.solrero.classes.JSONParserClass;
import com.solrero.firebase.MyFirebaseTracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.logging.Handler;

public class SplashActivity extends AppCompatActivity {
    Context context;
    /**
     * The background task fills this and onPostExecute reads it; null or empty means the load
     * failed.
     */
    ArrayList<CountryListItem> countryList = new ArrayList<>();
    ImageView imageView;
    ProgressBar progressBar;
    Handler handler;
    /**
     * True between onStart and onStop.
     */
    boolean splashIsRunning = false;
    String[][] countryNameAndCode;
    String version;
    TextView splasTextViewName, splasTextViewVersion;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title removal and fullscreen flags are requested before setContentView, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_activity);

        imageView = findViewById(R.id.splashImageView);
        progressBar = findViewById(R.id.progressBar2);

        context = this;
        splasTextViewName = findViewById(R.id.splasTextViewName);
        splasTextViewVersion = findViewById(R.id.splasTextViewVersion);

        // Lays content out behind the navigation bar; a failure here is only printed and does not
        // stop the splash.
        try {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The version shown is fixed in code, giving "Version - 2.3.2".
            version = "2.3.2";
        } catch (Exception e) {
            version = "1.0.0";
            e.printStackTrace();
        }
        splasTextViewVersion.setText("Version - " + version);

        MyFirebaseTracker.getInstance(this).trackScreenView(getClass().getSimpleName());

        // With network, the update check starts at once. Without it, the spinner is hidden, which
        // lets a tap on the globe pass the guard in the click handler.
        if (Constants.isNetworkAvailable(this)) {
            splasTextViewName.setText("From : Sample Studio");
            checkUpdate();
        } else {
            Constants.makeToast(this, getResources().getString(R.string.no_network));
            progressBar.setVisibility(View.GONE);
            splasTextViewName.setText("No network, Touch globe to retry..");
        }


        // The globe image acts as the retry button for both a missing network and a failed load.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFirebaseTracker.getInstance(SplashActivity.this).trackScreenEvent("Splash","Click on globle");
                // The spinner shows while a check or download runs; a tap then starts no second one.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }

                // A retry repeats the whole chain from the update check onward.
                if (Constants.isNetworkAvailable(SplashActivity.this)) {
                    splasTextViewName.setText("By : Sample Studio");
                    checkUpdate();
                } else {
                    Constants.makeToast(SplashActivity.this, getResources().getString(R.string.no_network));
                    splasTextViewName.setText("No network, Touch globe to retry..");
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Server fetches are spaced at least 3600 seconds apart. Until a fetch activates, the XML
        // defaults supply the values.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Runs alongside the update check; the two chains do not wait for each other.
        fetchWelcome();

    }

    private void fetchWelcome() {
        // The Boolean result says whether newly fetched values were activated. Success or not,
        // saveBannerAdsValue then reads whatever values are active, falling back to the defaults.
        // The listener is scoped to this activity, so it is dropped if the activity stops first.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            showMessage("Config params updated: " + updated);

                        } else {
                            showMessage("Config params updated");
                        }

                        saveBannerAdsValue();
                    }
                });
    }

    /**
     * Only the banner flag changes app state, through Constants.isAdAllowd; the five string keys
     * are read and logged only.
     */
    private void saveBannerAdsValue() {
        boolean bannerAdsValue = mFirebaseRemoteConfig.getBoolean("worldpedia_banner_ads");
        String  worldpedia_app_url= mFirebaseRemoteConfig.getString("worldpedia_app_url");
        String  worldpedia_about_app_title= mFirebaseRemoteConfig.getString("worldpedia_about_app_title");
        String  worldpedia_about_app_text= mFirebaseRemoteConfig.getString("worldpedia_about_app_text");
        String  worldpedia_about_me_title= mFirebaseRemoteConfig.getString("worldpedia_about_me_title");
        String  worldpedia_about_me_text= mFirebaseRemoteConfig.getString("worldpedia_about_me_text");




        Constants.isAdAllowd = bannerAdsValue;

        showMessage("banner_ads : " + bannerAdsValue);
        showMessage("appUrl : " + worldpedia_app_url);
        showMessage("aboutAppTitle : " + worldpedia_about_app_title);
        showMessage("aboutAppText : " + worldpedia_about_app_text);
        showMessage("aboutMeTitle : " + worldpedia_about_me_title);
        showMessage("aboutMeText : " + worldpedia_about_me_text);
    }

    @Override
    protected void onStart() {
        splashIsRunning = true;
        super.onStart();
    }


    @Override
    protected void onStop() {
        splashIsRunning = false;
        super.onStop();
    }

    /**
     * Asks Play Core for update info. If an update is available, it starts a FLEXIBLE flow with
     * request code 1, which onActivityResult matches. If none is available, the check fails, or
     * the flow cannot start, it loads the country data directly. Inside the lambda, "this" is the
     * activity.
     */
    public void checkUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);


        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The outer catch covers exceptions thrown while the listeners are being registered.
        try {
            appUpdateInfoTask.addOnSuccessListener(
                    (AppUpdateInfo appUpdateInfo) -> {
                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.UPDATE_AVAILABLE) {
                            showMessage("Update available");
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.FLEXIBLE,
                                        this,
                                        1);
                            } catch (Exception e) {
                                Log.d("worldpedia","Exception : "+e.getMessage());
                                new GetCountryDetailAsyntask().execute("");
                                e.printStackTrace();
                            }
                        } else {
                            showMessage("Update not available");

                            new GetCountryDetailAsyntask().execute("");
                        }
                    });
            // A failed check (no Play Store) starts no update flow either.
            appUpdateInfoTask.addOnFailureListener(e -> {
                showMessage("Update check failed : " + e.getMessage());
                new GetCountryDetailAsyntask().execute("");
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("worldpedia","Exception : "+e.getMessage());
            new GetCountryDetailAsyntask().execute("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code that checkUpdate passes to startUpdateFlowForResult; resultCode is
        // not examined, so every outcome continues the same way.
        if (requestCode == 1) {
            // Update accepted (a flexible update downloads in the background), canceled or
            // failed: continue loading the country data
            new GetCountryDetailAsyntask().execute("");
        }
    }



    class GetCountryDetailAsyntask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // While the spinner is visible, the globe tap guard ignores taps, so a second load
            // cannot start.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();
            JSONParserClass jsonParserClass = new JSONParserClass();
            // Fetches the all-country URL from Constants and hands the raw text, possibly null, to
            // the parser unchecked.
            String jsonCountryArray = jsonParser.getJSONFromUrl(Constants.getAllCountrySummaryUrl());

            countryList = jsonParserClass.JSONCountryParser(jsonCountryArray, SplashActivity.this);

            // The Boolean result is not used; onPostExecute judges the outcome by countryList
            // alone.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // INVISIBLE rather than GONE: the spinner keeps its space, and the globe guard lets
            // the next tap through.
            progressBar.setVisibility(View.INVISIBLE);

            // On success, the list goes to CountryTabsActivity under "countryNameAndCodeList", and
            // finish() removes the splash so back does not return to it. On failure, the text
            // prompts a retry by tapping the globe.
            if (countryList != null && !countryList.isEmpty()) {


                Intent intent = new Intent();
                intent.putExtra("countryNameAndCodeList", countryList);
                intent.setClass(SplashActivity.this, CountryTabsActivity.class);
                startActivity(intent);
                finish();

            } else {
                Toast.makeText(context, "Sorry could not fetch data, please retry!", Toast.LENGTH_SHORT).show();
                splasTextViewName.setText("Touch globe to retry..");
            }

        }


    }

    /**
     * Logs at error level under "worldpedia" with no screen prefix, for both update-check and
     * remote-config messages.
     */
    public void showMessage(String message) {
        Log.e("worldpedia", message);
    }



}
