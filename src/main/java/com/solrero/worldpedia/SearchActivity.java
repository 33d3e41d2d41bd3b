/*
 * Takes a place name typed by the user, fetches matching search results in the background, and
 * opens SearchListActivity with them. Tapping the search image first checks the input and the
 * network and logs the query. It then runs GetSearchItemsAsynTask, which shows a progress dialog,
 * downloads and parses JSON, and, when the list is not empty, passes the list and the query as
 * typed in an Intent before finishing this screen. The floating button offers either to clear the
 * text or to leave. A banner ad loads in onResume only when Constants.isAdAllowd is true;
 * otherwise the ad view is hidden.
 */
package com.solrero.worldpedia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solrero.classes.Constants;
import com.solrero.classes.JSONParser;
import com.solrero.classes.JSONParserClass;
import com.solrero.classes.Search;
import com.solrero.firebase.MyFirebaseTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {
    ImageView searchView;
    EditText searchEditText;
    /**
     * Holds the text as typed at the last search. The task's dialog message, its failure toast and
     * the Intent extra all read it. It starts as "" and is later set from toString(), so those
     * reads never see null.
     */
    String searchText = "";
    Context context;
    Handler handler;
    /**
     * Holds the most recently started search so that onDestroy can cancel it. Each tap on the
     * search image replaces it, so an earlier task that is still running is no longer referenced
     * here.
     */
    GetSearchItemsAsynTask searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;

        // Created on the main thread, so this no-argument Handler posts to the main looper;
        // onResume uses it to defer the ad load.
        handler = new Handler();

        FloatingActionButton fab = findViewById(R.id.fab);


        // Shows the toolbar's up arrow; a press on it reaches onSupportNavigateUp, which treats it
        // as back.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        searchView = findViewById(R.id.searchView);
        searchEditText = findViewById(R.id.searchEditTextSearch);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input gets a toast and starts no request.
                if (searchEditText.getText().length() > 0) {

                    if (Constants.isNetworkAvailable(SearchActivity.this)) {
                        searchText = searchEditText.getText().toString();

                        // The query is logged as a "Search" event before the request starts, so a
                        // search that later fails is still recorded.
                        MyFirebaseTracker.getInstance(SearchActivity.this).trackScreenEvent("Search",searchText);

                        // Only the request address gets the encoded text (spaces as %20). searchText
                        // keeps it as typed for the Intent extra and messages.
                        searchTask = new GetSearchItemsAsynTask();
                        searchTask.execute(Uri.encode(searchText));
                    } else {
                        Constants.makeToast(SearchActivity.this, getResources().getString(R.string.no_network));
                    }

                } else {
                    Toast.makeText(SearchActivity.this, "Please Enter Search Place", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The snackbar's action depends on whether there is text: with text, "Clear All"
                // empties the box; with none, "Yes" finishes the activity. Nothing happens unless
                // the action is tapped before the snackbar times out.
                if (searchEditText.getText().length() > 0) {
                    Snackbar.make(view, "Want to clear ?", Snackbar.LENGTH_LONG)
                            .setAction("Clear All", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    searchEditText.setText("");
                                }
                            }).show();
                } else {
                    Snackbar.make(view, "Want to go back ?", Snackbar.LENGTH_LONG)
                            .setAction("Yes", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                }


            }
        });


        // The screen view is recorded under the simple class name, "SearchActivity".
        MyFirebaseTracker.getInstance(this).trackScreenView(getClass().getSimpleName());

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like system back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Every menu item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SplashActivity.saveBannerAdsValue sets this flag from remote config. When it is false,
        // GONE collapses the banner area so that it takes no layout space.
        if (Constants.isAdAllowd) {
            // Posting runs loadBannerAd in a later main-thread message, after onResume has
            // returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else {
            View adView = findViewById(R.id.adViewSearch);
            adView.setVisibility(View.GONE);
        }

    }

    /**
     * Requests a banner for adViewSearch. The listener shows the view only on onAdLoaded and hides
     * it on failure; the other callbacks only log. onResume calls this each time, so every return
     * to the screen issues a new request.
     */
    public void loadBannerAd() {
        showMessage("Loading ads");

        final AdView mAdView = findViewById(R.id.adViewSearch);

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
    protected void onDestroy() {
        // A search still running ends with the screen, and its dialog goes with the window.
        if (searchTask != null) {
            searchTask.cancel(true);
            // progressDialog is created along with the task, so it is non-null here; this line
            // also runs when the task has already finished and dismissed it.
            searchTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs one search. The single String param is the URL-encoded query, searchArrayList carries
     * the results to onPostExecute, and the Boolean result says whether any came back. As an inner
     * class, it reads the activity's searchText and context.
     */
    public class GetSearchItemsAsynTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Constructed with the task in the click handler on the main thread, and tied to this
         * activity's window.
         */
        ProgressDialog progressDialog = new ProgressDialog(SearchActivity.this);
        ArrayList<Search> searchArrayList = new ArrayList<>();
        @Override
        protected void onPreExecute() {

            // The message shows the query as typed; for example, "New York" gives "Searching for
            // New York...". Touching outside the dialog does not close it.
            progressDialog.setMessage("Searching for " + searchText.replace("%20", " ") + "...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = false;
            JSONParser jsonParser = new JSONParser();
            JSONParserClass jsonParserClass = new JSONParserClass();
            String jsonSummary;
            // params[0] is the encoded query. Constants.getWikipediaSearchInfo builds the address,
            // and the fetch happens here, off the main thread. A null body leaves searchArrayList
            // as the empty list it started as.
            jsonSummary = jsonParser.getJSONFromUrl(Constants.getWikipediaSearchInfo(params[0]));
            if (jsonSummary != null) {
                // The parser's list replaces the initial one; the check below treats a null return
                // like an empty list.
                searchArrayList = jsonParserClass.getWikipediaSearchInfoJSONParser(jsonSummary, SearchActivity.this.context);
            } else {
                result = false;
            }

            // Success means at least one parsed result. A failed fetch, a null list or an empty
            // list all give false; a list of 3 items gives true.
            if (searchArrayList != null && searchArrayList.size() > 0) {

                result = true;
            } else
                result = false;
            return result;
        }

        /**
         * Runs on the main thread. On success, the list goes as a Serializable ArrayList extra and
         * searchText goes as typed; finish() drops this screen, so back from the results skips it.
         * On failure, the screen stays open for another try.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result) {
                Intent searchListIntent = new Intent();
                searchListIntent.setClass(context, SearchListActivity.class);
                searchListIntent.putExtra("searchArrayList", searchArrayList);
                searchListIntent.putExtra("searchText", searchText);
                startActivity(searchListIntent);
                finish();

            } else {
                Toast.makeText(SearchActivity.this, "Sorry couuld not found " + searchText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs at info level under the tag "worldpedia" with a "SearchActivity : " prefix; the ad
     * callbacks use it.
     */
    public void showMessage(String string) {
        Log.i("worldpedia", "SearchActivity : " + string);
    }
}
