/*
 * Tests the search screen and its result list. The cases are an empty query, a query with no
 * matches, and one that opens SearchListActivity with the results. They also cover closing the
 * screen mid-search, the floating button's clear and back prompts, and a tapped result opening
 * Wikipedia. The search helper types into the text field, then clicks the searchView view. Tests
 * that need the web service start a WebServiceStub themselves and stop it once the thing they wait
 * for has happened.
 */
package com.solrero.worldpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrero.classes.Constants;
import com.solrero.classes.JSONParser;
import com.solrero.classes.JSONParserClass;
import com.solrero.classes.Search;
import com.solrero.stubs.StartApp;
import com.solrero.stubs.WebServiceStub;
import com.google.android.material.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static void search(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchEditTextSearch)).setText(text);
        activity.findViewById(R.id.searchView).performClick();
    }

    @Test
    public void searchListsTheMatchesOrSaysNotFound() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "");
        // No waiting is needed: an empty query is turned down at once, before anything is fetched.
        assertEquals("Please Enter Search Place", ShadowToast.getTextOfLatestToast());

        search(activity, "zzzz");
        // A query with no matches is answered only after the fetch returns, so the toast is
        // awaited.
        assertTrue(StartApp.idleUntil(() -> "Sorry couuld not found zzzz".equals(ShadowToast.getTextOfLatestToast())));

        search(activity, "paris");
        assertTrue(StartApp.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The service is stopped only once the results screen has started, so the search has
        // already finished with it.
        server.stop();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<Search> found = (ArrayList<Search>) intent.getSerializableExtra("searchArrayList");
        // The query paris gives three results with Paris at index 1, the same position the last
        // test taps.
        assertEquals(3, found.size());
        assertEquals("Paris", found.get(1).getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheScreenDuringASearchStopsIt() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search(controller.get(), "paris");
        // Checked with no idling: the progress dialog is already showing as soon as the search
        // starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // searchTask is read straight from the activity. The service stays up until the task
        // finishes, so the null check below shows a completed search on a destroyed screen starts
        // nothing.
        assertTrue(StartApp.idleUntil(() -> controller.get().searchTask.getStatus() == AsyncTask.Status.FINISHED));
        server.stop();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void fabOffersToClearTheFieldOrToGoBack() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.searchEditTextSearch);
        field.setText("paris");
        activity.findViewById(R.id.fab).performClick();
        // Its result is ignored; it only lets the snackbar appear before its text is read.
        StartApp.idleUntil(() -> true);
        assertEquals("Want to clear ?", ((TextView) activity.findViewById(id.snackbar_text)).getText().toString());
        activity.findViewById(id.snackbar_action).performClick();
        // With text in the field the action clears it; the second click, on the now empty field,
        // offers to go back instead.
        assertEquals("", field.getText().toString());

        activity.findViewById(R.id.fab).performClick();
        assertTrue(StartApp.idleUntil(() -> "Want to go back ?".equals(((TextView) activity.findViewById(id.snackbar_text)).getText().toString())));
        activity.findViewById(id.snackbar_action).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A tapped result, then Yes, opens its Wikipedia page. */
    @Test
    public void tappedResultOpensItsWikipediaPage() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        // The results for "paris" from the web-service stand-in, fetched as SearchActivity does.
        ArrayList<Search> results = new JSONParserClass().getWikipediaSearchInfoJSONParser(
                new JSONParser().getJSONFromUrl(Constants.getWikipediaSearchInfo("paris")), RuntimeEnvironment.getApplication());
        server.stop();
        Intent intent = new Intent().putExtra("searchArrayList", results).putExtra("searchText", "paris");
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.searchListView);
        // The adapter is set after setup, so it is awaited before any item is clicked.
        assertTrue(StartApp.idleUntil(() -> list.getAdapter() != null));

        // Position 1 is Paris, matching the first test; no row view is passed.
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Paris", browser.getDataString());
    }
}
