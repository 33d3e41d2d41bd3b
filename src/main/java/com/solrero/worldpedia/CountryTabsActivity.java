/*
 * Builds the main tabbed screen from the country list in the launching Intent. onCreate groups the
 * items by continent name into a sorted map, uses its keys as the tab order, and gives each page
 * an AsiaFragment with that continent's items. A row tap returns through
 * onListFragmentInteraction, which checks the network and runs GetCountryObjectAsynTask. The task
 * fetches the details text, parses it into a Country off the main thread, then opens
 * CountryDetailActivity with it. The options menu opens search or the about screen.
 */
package com.solrero.worldpedia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrero.classes.Constants;
import com.solrero.classes.Country;
import com.solrero.classes.CountryListItem;
import com.solrero.classes.JSONParser;
import com.solrero.classes.JSONParserClass;
import com.solrero.firebase.MyFirebaseTracker;
import com.solrero.firebase.RegistrationIntentService;
import com.solrero.fragment.AsiaFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Main screen: the country list from SplashActivity (extra "countryNameAndCodeList"), one tab per
 * continent. A tapped country's details are fetched and shown in CountryDetailActivity.
 */
public class CountryTabsActivity extends AppCompatActivity implements AsiaFragment.OnListFragmentInteractionListener {
    /**
     * Always this activity once onCreate runs. The task uses it to parse and to start the next
     * screen.
     */
    Context context;
    ArrayList<CountryListItem> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_tabs);
        context = this;
        MyFirebaseTracker.getInstance(this).trackScreenView(getClass().getSimpleName());

        // Replaces the empty list from the field. The launching Intent must carry this extra,
        // because a null list fails in the loop below.
        countryList = (ArrayList<CountryListItem>) getIntent().getSerializableExtra("countryNameAndCodeList");

        // Continent name to its countries, in name order.
        final TreeMap<String, ArrayList<CountryListItem>> continents = new TreeMap<>();
        // Items keep their incoming order within a continent. A null continent name throws in the
        // TreeMap, which compares keys.
        for (CountryListItem item : countryList) {
            if (!continents.containsKey(item.getContinentName())) {
                continents.put(item.getContinentName(), new ArrayList<CountryListItem>());
            }
            continents.get(item.getContinentName()).add(item);
        }
        // A list of the sorted keys lets getItem and getPageTitle index by position. Both read the
        // same map and list, so page N and tab N always match; for example, with Africa, Asia and
        // Europe, position 1 is Asia.
        final ArrayList<String> continentNames = new ArrayList<>(continents.keySet());

        ViewPager viewPager = findViewById(R.id.viewPager);
        // Only the visible page is resumed. getItem is asked only when the pager has no fragment
        // yet for a position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return AsiaFragment.newInstance(continents.get(continentNames.get(position)));
            }

            @Override
            public int getCount() {
                return continentNames.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return continentNames.get(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Registers for push messages once the main screen opens.
        if (savedInstanceState == null) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    @Override
    public void onListFragmentInteraction(CountryListItem item) {
        MyFirebaseTracker.getInstance(this).trackScreenEvent(item.getCountryName(), "Click");
        // Offline, no request starts and the user only sees the toast.
        if (Constants.isNetworkAvailable(this)) {
            new GetCountryObjectAsynTask().execute(item.getCountryCode());
        } else {
            Constants.makeToast(this, getResources().getString(R.string.no_network));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_search) {
            MyFirebaseTracker.getInstance(this).trackScreenEvent("Search", "Click");
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, About.class));
        }
        // Always returns the default from super, even after handling search or about.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * params[0]: the country's code. A null result opens CountryDetailActivity all the same,
     * which tells the user and closes.
     */
    class GetCountryObjectAsynTask extends AsyncTask<String, Integer, Country> {
        /**
         * Built when the task is constructed, on the UI thread here, so the dialog belongs to this
         * activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(CountryTabsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait..");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Country doInBackground(String... params) {
            // A failed fetch yields "". The tests show the parser then returns null, which reaches
            // onPostExecute as the result.
            String jsonCountry = new JSONParser().getJSONFromUrl(Constants.getCountryDetailUrl(params[0]));
            return new JSONParserClass().getCountryObjectFromUrl(jsonCountry, context);
        }

        @Override
        protected void onPostExecute(Country country) {
            super.onPostExecute(country);
            progressDialog.dismiss();
            // Logs only whether parsing produced a Country.
            showMessage("Country loaded : " + (country != null));
            Intent intent = new Intent(context, CountryDetailActivity.class);
            intent.putExtra("COUNTRYOBJECT", country);
            startActivity(intent);
        }
    }

    public void showMessage(String message) {
        Log.i("worldpedia", "CountryTabsActivity : " + message);
    }
}
