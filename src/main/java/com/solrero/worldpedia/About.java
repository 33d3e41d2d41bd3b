/*
 * Activity that shows about-screen text read from the Firebase Realtime Database node
 * "worldpedia/about". onCreate binds the views, shows the progress bar and puts the app version in
 * the title. onResume calls getAboutData to attach a value listener, and onPause detaches it, so
 * one listener is active while the screen is in the foreground. The listener maps the snapshot to
 * AppModel, fills the text views with '#' turned into line breaks, and hides the progress bar. If
 * there is no data, it shows a toast and closes the screen.
 */
package com.solrero.worldpedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solrero.classes.Constants;
import com.solrero.model.AppModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class About extends AppCompatActivity {

    Context context;
    TextView textViewHeading;
    TextView textViewAboutApp;
    TextView textViewAboutMe;
    ProgressBar progressBar;
    TextView textViewHeadingAboutMe;
    TextView textViewDownloadThanks;
    /**
     * Both stay null until getAboutData first runs; onPause checks myRef before removing the
     * listener.
     */
    DatabaseReference myRef;
    ValueEventListener aboutListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        progressBar = findViewById(R.id.progressBar);
        textViewHeading = findViewById(R.id.textViewHeading);
        textViewAboutApp = findViewById(R.id.textViewAboutApp);
        textViewAboutMe = findViewById(R.id.textViewAboutMe);
        textViewDownloadThanks = findViewById(R.id.textViewDownloadThanks);
        textViewHeadingAboutMe = findViewById(R.id.textViewHeadingAboutMe);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        context = this;
        progressBar.setVisibility(View.VISIBLE);
        // If getAppVersion returns "1.2", for example, the title reads "About Us (1.2)".
        setTitle("About Us"+" (" + Constants.getAppVersion(this) + ")");
    }

    /**
     * Runs on every return to the foreground, so the data is read again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAboutData();
    }

    @Override
    protected void onPause() {
        // onResume adds a new listener, so the one added before is removed here.
        if (myRef != null) {
            myRef.removeEventListener(aboutListener);
        }
        super.onPause();
    }

    /**
     * The Up arrow acts like Back, returning to whichever screen opened this one.
     */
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
        // Only the search item starts SearchActivity; every item is still passed to the
        // superclass.
        if (id == R.id.action_search) {
            Intent intent = new Intent(context, SearchActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The outer try keeps a failure while setting up the listener from crashing the activity; the
     * spinner then stays visible.
     */
    public void getAboutData(){
        try
        {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // A value listener is called with the node's current data and again on each change while
        // it stays attached.
        myRef = database.getReference("worldpedia/about");
        // Read from the database
        aboutListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // getValue returns null when the node has no data, which leads to the error
                    // toast and finish below.
                    AppModel appModel = dataSnapshot.getValue(AppModel.class);
                    if (appModel != null) {

                        // A null text field throws here, and the catch skips the calls after it;
                        // for example, a null aboutMeHeading leaves the about-me and thanks views
                        // with their layout text.
                        try {
                            // '#' marks a line break in stored text, so "Line one#Line two" shows
                            // on two lines.
                            textViewHeading.setText(appModel.getAboutHeading().replace("#", "\n"));
                            textViewAboutApp.setText(appModel.getInfoAboutApp().replace("#", "\n"));
                            textViewHeadingAboutMe.setText(appModel.getAboutMeHeading().replace("#", "\n"));
                            textViewAboutMe.setText(appModel.getInfoAboutMe().replace("#", "\n"));
                            textViewDownloadThanks.setText(appModel.getThanksMessage().replace("#", "\n"));
                            Log.w("Firestore", "" + appModel.getVersionName());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(About.this, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        // Closing the activity also pauses it, and onPause then removes this
                        // listener.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(About.this, getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
                // Reached after every path through onDataChange, including the caught exceptions,
                // so the spinner never stays up once data arrives.
                progressBar.setVisibility(View.GONE);
            }

            // A cancelled read leaves the texts as laid out and only hides the spinner.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("Firestore", "loadPost:onCancelled", error.toException());
                progressBar.setVisibility(View.GONE);
            }
        });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


}
