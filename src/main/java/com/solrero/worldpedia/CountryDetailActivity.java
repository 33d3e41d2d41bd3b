/*
 * Shows the details of one Country, received as the serializable intent extra "COUNTRYOBJECT".
 * onCreate turns each non-null field into a KeyValueModel row, in a fixed order that starts with a
 * "heading" row. It passes the list and the country to CustomRecyclerViewAdapterCountryDetails and
 * records the screen view and a "view" event through MyFirebaseTracker. onResume posts a banner ad
 * load when Constants.isAdAllowd is set and hides the ad view otherwise. The search menu item
 * opens SearchActivity.
 */
package com.solrero.worldpedia;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.adapters.CustomRecyclerViewAdapterCountryDetails;
import com.solrero.classes.Constants;
import com.solrero.classes.Country;
import com.solrero.firebase.MyFirebaseTracker;
import com.solrero.model.KeyValueModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CountryDetailActivity extends AppCompatActivity{
    ImageView headerImageView;
    RecyclerView headerRecyclerView;
    Context context;
    /**
     * Rows in display order; every block below appends, so the order of the blocks sets the order
     * on screen.
     */
    ArrayList<KeyValueModel> arrayListCountryItem = new ArrayList<>();
    /**
     * Starts as an empty string and is overwritten in onCreate with the country's alpha-2 code,
     * which may be null.
     */
    String alpha2Code = "";
    ImageView moreInfoImageVIew;
    /**
     * Created in onCreate on the main thread; onResume posts the ad load through it, so the load
     * runs after the current main-thread work finishes.
     */
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_detail);
        // Records the screen under the class's simple name, "CountryDetailActivity".
        MyFirebaseTracker.getInstance(this).trackScreenView(getClass().getSimpleName());

        context = this;
        handler = new Handler();
        headerImageView = findViewById(R.id.countryDetailImageView);
        moreInfoImageVIew= findViewById(R.id.imageMoreInfo);
        //get Country object from intent
        final Country country = (Country)getIntent().getSerializableExtra("COUNTRYOBJECT");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //support home button enabled on status bar
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // setStatusBarColor exists only from API 21 (Lollipop), so older versions keep the default
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        // The name is added twice: first as the "heading" row, which becomes the list's first
        // entry, and again under "Name" below.
        if (country!=null) {
            String keyTitle = "heading";
            String keyValue = country.getName();
            arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
        }else{
            Toast.makeText(context,"Sorry could not featch country details!",Toast.LENGTH_SHORT).show();
            // finish only schedules the close, so onCreate continues; with a null country, only
            // the list setup below runs, using an empty list.
            finish();
        }
        if (country!=null) {
            //set name of country
            String keyTitle = "Name";
            String keyValue = country.getName();
            // The country name becomes the toolbar title.
            setTitle(keyValue);
            arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );

            //capital
            keyTitle = "Capital";
            // Each single-value field is added only when non-null; an empty string still produces
            // a row.
            keyValue = country.getCapital();
            if (keyValue!=null)
            arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );

            //region
            keyTitle = "Region";
            keyValue = country.getRegion();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue));
            }

            //summary
            keyTitle = "Summary";
            keyValue = country.getSummary();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue));
            }

            //languages
            keyTitle = "Primary Languages";
            // List fields are shown through ArrayList.toString, so ["English", "Hindi"] appears as
            // "[English, Hindi]"; null or empty lists add no row.
            ArrayList<String> arrayListLanguages = country.getLanguages();
            if (arrayListLanguages != null && !arrayListLanguages.isEmpty()) {
                keyValue = arrayListLanguages.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Secondary language
            keyTitle = "Secondary Language";
            keyValue = country.getLanguage();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //feature
            keyTitle = "Feature";
            keyValue = country.getFeature();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //sub region
            keyTitle = "Sub Region";
            keyValue = country.getSubregion();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //population
            keyTitle = "Population";
            keyValue = country.getPopulation();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //area
            keyTitle = "Area";
            keyValue = country.getArea();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Borders
            keyTitle = "Borders";
            // The same arrayList variable is reused for every list field after this one, each time
            // replaced by the next getter's result.
            ArrayList<String> arrayList = country.getBorders();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //currencies
            keyTitle = "Currencies";
            arrayList = country.getCurrencies();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Gini
            keyTitle = "Gini";
            keyValue = country.getGini();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Alpha 2 Code
            keyTitle = "Alpha 2 Code";
            // Also kept in the alpha2Code field, not only in the row.
            this.alpha2Code = country.getAlpha2Code();
            if (alpha2Code !=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, alpha2Code) );
            }

            //Alpha 3 Code
            keyTitle = "Alpha 3 Code";
            keyValue = country.getAlpha3Code();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Alternative Spellings
            keyTitle = "Alternate Spellings";
            arrayList = country.getAltSpellings();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Time Zones
            keyTitle = "Time Zone";
            arrayList = country.getTimezones();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Latitude Longitude
            keyTitle = "Latitude Longitude";
            arrayList = country.getLatlng();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Calling Codes
            keyTitle = "Calling Codes";
            arrayList = country.getCallingCodes();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Top Level Domain
            keyTitle = "Top Level Domain";
            arrayList = country.getTopLevelDomain();
            if (arrayList!=null && !arrayList.isEmpty()){
                keyValue = arrayList.toString();
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Relevance
            keyTitle = "Relevance";
            keyValue = country.getRelevance();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Demonym
            keyTitle = "Demonym";
            keyValue = country.getDemonym();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Geo Name ID
            keyTitle = "Geo Identification";
            keyValue = country.getGeoNameId();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Rank
            keyTitle = "Rank";
            keyValue = country.getRank();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

            //Wiki URL
            keyTitle = "Wikipedia Url";
            keyValue = country.getWikiPediaUrl();
            if (keyValue!=null) {
                arrayListCountryItem.add(new KeyValueModel(keyTitle, keyValue) );
            }

        }
        //set about country detail recycler view.
        headerRecyclerView = findViewById(R.id.recyclerVIewWithHeader);
        // A vertical LinearLayoutManager shows the rows as one scrolling column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        headerRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the items do not change its own size, so it skips a
        // re-measure of itself.
        headerRecyclerView.setHasFixedSize(true);
        // The adapter gets both the row list and the country object, which is null when the extra
        // was missing.
        CustomRecyclerViewAdapterCountryDetails adapter = new CustomRecyclerViewAdapterCountryDetails(arrayListCountryItem,this, country);
        headerRecyclerView.setAdapter(adapter);
        //log event that this country is viewed
        if (country != null) {
            // Logs an event with the country name and the action "view", only when a country was
            // received.
            MyFirebaseTracker.getInstance(this).trackScreenEvent(country.getName(), "view");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if (id == R.id.action_search) {
            // The search tap is logged before SearchActivity starts.
            MyFirebaseTracker.getInstance(this).trackScreenEvent("Search", "Click");
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The ad flag is read on every resume, so a change to it takes effect the next time the screen
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Constants.isAdAllowd){
            // Posting defers loadBannerAd until after onResume returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }else {
            // Without ads, the ad view is removed from the layout so it takes up no space.
            findViewById(R.id.adViewCountryDetails).setVisibility(View.GONE);
        }

    }

    /**
     * Called on every resume when ads are allowed, so each return starts a new request and sets a
     * new listener on the same view.
     */
    public void loadBannerAd() {
        showMessage("Loading ads");
        final AdView mAdView = findViewById(R.id.adViewCountryDetails);
        // The builder registers one device ID as a test device, so that device receives test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("CA7863C2A9ECB6281F997C259E2608E7")
                .build();
        mAdView.loadAd(adRequest);

        // The listener only changes visibility on load and failure; the other callbacks just log.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showMessage("onAdClosed()");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // A failed request hides the view, so no empty ad area is left.
                mAdView.setVisibility(View.GONE);
                showMessage("onAdFailedToLoad()");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                showMessage("onAdLeftApplication()");

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
                showMessage("onAdOpened()");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Makes the view visible again if a failure on an earlier resume had hidden it.
                mAdView.setVisibility(View.VISIBLE);
                showMessage("onAdLoaded()");
            }
        });
    }

    /**
     * Only calls the superclass, as onStop below does.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Writes to logcat at info level with the tag "worldpedia", for example "CountryDetailActivity
     * : onAdLoaded()".
     */
    public void showMessage(String str) {
        Log.i("worldpedia", "CountryDetailActivity : " + str);
    }

}
