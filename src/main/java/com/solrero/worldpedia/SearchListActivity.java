package com.solrero.worldpedia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.solrero.adapters.SearchAdapter;
import com.solrero.classes.Constants;
import com.solrero.classes.Search;
import com.solrero.firebase.MyFirebaseTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchListActivity extends AppCompatActivity {
    ListView searchListView;
    /**
     * onCreate replaces this with the list from the Intent. The adapter is built from this same
     * list, and the row click handler indexes it by position.
     */
    ArrayList<Search> searchArrayList = new ArrayList<>();
    SearchAdapter searchAdapter;
    String searchText = "";
    Context context;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        context = this;
        searchListView = findViewById(R.id.searchListView);

        handler = new Handler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // The keys match SearchActivity's putExtra calls. That screen starts this one only with a
        // non-empty list, and this code expects both extras to be present.
        searchArrayList = (ArrayList<Search>) getIntent().getSerializableExtra("searchArrayList");
        searchText = getIntent().getStringExtra("searchText");
        // For example, the query "Paris" gives the title "Search result for : Paris".
        setTitle("Search result for : " + searchText);

        // An empty list gets only a toast and leaves the list view without an adapter. The ""
        // argument is not read by the task.
        if (searchArrayList.size() > 0) {
            new SetSearchItemsAsynTask().execute("");
        } else {
            Toast.makeText(context, "Could not fetch data..", Toast.LENGTH_SHORT).show();
        }

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The network check happens at tap time, because the confirmed action opens an
                // online page.
                if (Constants.isNetworkAvailable(context)) {


                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                    alertDialog.setTitle("World Pedia");
                    // position indexes searchArrayList directly, the same list the adapter was
                    // built from.
                    alertDialog.setMessage("Want to read more about " + searchArrayList.get(position).getTitle() + " ?");

                    // "No" only closes the dialog.
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });


                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent goToWikipediaIntent = new Intent();
                            goToWikipediaIntent.setAction(Intent.ACTION_VIEW);
                            goToWikipediaIntent.setData(Uri.parse("https://" + searchArrayList.get(position).getWikipediaUrl()));
                            startActivity(goToWikipediaIntent);
                        }
                    });

                    alertDialog.show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The screen view is recorded under a fixed name rather than the class name.
        MyFirebaseTracker.getInstance(this).trackScreenView("SearchListActivity");

        // Shows the up arrow; onSupportNavigateUp turns its press into back.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    protected void onResume() {

        super.onResume();

        // Same rule as the search screen: the remote flag set on the splash screen decides between
        // posting an ad load and collapsing adViewSearchList.
        if (Constants.isAdAllowd) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else {
            View adView = findViewById(R.id.adViewSearchList);
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a banner for adViewSearchList. The listener shows the view when the ad loads and
     * hides it on failure; the other callbacks only log. This runs on each onResume.
     */
    public void loadBannerAd() {
        showMessage("Loading ads");

        final AdView mAdView = findViewById(R.id.adViewSearchList);

        // The built request marks one device as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CA7863C2A9ECB6281F997C259E2608E7").build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showMessage("onAdClosed()");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                super.onAdFailedToLoad(errorCode);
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
                super.onAdOpened();
                showMessage("onAdOpened()");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                mAdView.setVisibility(View.VISIBLE);
                showMessage("onAdLoaded()");
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * doInBackground only constructs the adapter. The progress dialog spans that step, and
     * onPostExecute attaches the adapter to the list view on the main thread.
     */
    public class SetSearchItemsAsynTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Uses the context field, which onCreate sets before it starts this task.
         */
        ProgressDialog progressDialog = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean result = true;

            // Writes the activity's searchAdapter field, which onPostExecute reads after this
            // returns.
            searchAdapter = new SearchAdapter(context, searchArrayList);

            if (searchAdapter == null)
                result = false;

            return result;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is dismissed before either branch, so it closes on success and on
            // failure.
            progressDialog.dismiss();

            if (result) {

                // Attaching the adapter is what makes the rows appear; until then the list view is
                // empty.
                searchListView.setAdapter(searchAdapter);


            } else {


                Toast.makeText(context, "Could not populate list.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs at info level under "worldpedia" with a "SearchListActivity : " prefix; the ad
     * callbacks use it.
     */
    public void showMessage(String string) {
        Log.i("worldpedia", "SearchListActivity : " + string);
    }

}
