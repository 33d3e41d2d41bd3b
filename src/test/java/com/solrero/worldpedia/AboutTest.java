/*
 * Runs the About screen under Robolectric and checks four things: its title with the version, its
 * two texts once they have loaded, that a pause and resume sets the about text only once, and that
 * a database lacking the screen's node ends in an error toast and a closing screen. The last test
 * points FirebaseDatabase at a temporary JSON file through the firebase.database.file property.
 * getReference reads that property on every call, so tearDown must clear it for later tests to
 * fall back to stubs/database.json.
 */
package com.solrero.worldpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.solrero.stubs.StartApp;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void showsTheTextsOfWorldpediaAboutWithLineBreaks() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("About Us (2.3.2)", about.getTitle().toString());
        TextView aboutMe = about.findViewById(R.id.textViewAboutMe);
        // The text is filled in after setup, not during it, so the test waits until it is
        // non-empty before comparing.
        assertTrue(StartApp.idleUntil(() -> aboutMe.getText().length() > 0));
        assertEquals("Made by Sample Studio.\nWrite to us with your ideas.", aboutMe.getText().toString());
        assertEquals("Thank you for downloading!", ((TextView) about.findViewById(R.id.textViewDownloadThanks)).getText().toString());
    }

    @Test
    public void returningToTheScreenShowsTheTextsOnce() throws Exception {
        ActivityController<About> controller = Robolectric.buildActivity(About.class).create().start().resume();
        TextView aboutMe = controller.get().findViewById(R.id.textViewAboutMe);
        // A one-element array, so the anonymous watcher can increment a counter that the lambdas
        // below also read.
        int[] shown = {0};
        aboutMe.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) {
                shown[0]++;
            }
        });
        // The watcher is attached before this cycle, so every later text change is counted,
        // including any delivery still queued from the first resume.
        controller.pause().resume();
        assertTrue(StartApp.idleUntil(() -> shown[0] > 0));
        // Its result is ignored; it gives any further delivery a chance to reach the view, which
        // would make the count 2 and fail the check below.
        StartApp.idleUntil(() -> true);
        assertEquals(1, shown[0]);
    }

    @Test
    public void withoutTheNodeItSaysSomethingWentWrongAndCloses() throws Exception {
        File database = File.createTempFile("database", ".json");
        // The worldpedia object exists but is empty, so DatabaseReference resolves any path below
        // it to no data and the snapshot's getValue gives null rather than onCancelled.
        Files.write(database.toPath(), "{\"worldpedia\": {}}".getBytes());
        System.setProperty("firebase.database.file", database.getPath());
        About about = Robolectric.buildActivity(About.class).setup().get();

        assertTrue(StartApp.idleUntil(about::isFinishing));
        assertEquals(about.getString(R.string.somthing_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
