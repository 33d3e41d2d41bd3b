/*
 * Drives CountryDetailActivity with a Country passed in the COUNTRYOBJECT extra and checks its row
 * list, the More Info dialog, a missing country and the hidden ad banner. The dialog leads either
 * to a Wikipedia page or to a not-found toast. Every test gets a fresh WebServiceStub from setUp,
 * stopped in tearDown. france() builds its country by fetching the FR detail URL through
 * JSONParser and parsing it with JSONParserClass, the same steps the app takes.
 */
package com.solrero.worldpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrero.classes.Constants;
import com.solrero.classes.Country;
import com.solrero.classes.JSONParser;
import com.solrero.classes.JSONParserClass;
import com.solrero.stubs.StartApp;
import com.solrero.stubs.WebServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryDetailActivityTest {

    private WebServiceStub server;

    @Before
    public void setUp() throws Exception {
        server = WebServiceStub.start();
        StartApp.setUpHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be read at
     * once; a null country goes into the extra as is.
     */
    private static CountryDetailActivity open(Country country) {
        return Robolectric.buildActivity(CountryDetailActivity.class, new Intent().putExtra("COUNTRYOBJECT", country)).setup().get();
    }

    /** France from the web-service stand-in, fetched as CountryTabsActivity does. */
    private static Country france() {
        return new JSONParserClass().getCountryObjectFromUrl(
                new JSONParser().getJSONFromUrl(Constants.getCountryDetailUrl("FR")), RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheRowsAndMoreInfoOpensWikipedia() {
        CountryDetailActivity activity = open(france());
        RecyclerView rows = activity.findViewById(R.id.recyclerVIewWithHeader);
        // Child 0 is the header holding the name and More Info; detail rows follow it, with
        // Capital at child 2 and Summary at child 4 of the 26 items.
        View header = rows.getChildAt(0);
        assertEquals("France", ((TextView) header.findViewById(R.id.countryName)).getText().toString());
        assertEquals(26, rows.getAdapter().getItemCount());
        assertEquals("Capital", ((TextView) rows.getChildAt(2).findViewById(R.id.countryDetailTextViewHeading)).getText().toString());
        assertEquals("Paris", ((TextView) rows.getChildAt(2).findViewById(R.id.countryDetailTextViewSubHeading)).getText().toString());
        assertEquals("Summary", ((TextView) rows.getChildAt(4).findViewById(R.id.countryDetailTextViewHeading)).getText().toString());

        header.findViewById(R.id.imageMoreInfo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything queued by the confirmed dialog run before the
        // started browser intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://en.wikipedia.org/wiki/France", browser.getDataString());
    }

    @Test
    public void partlyFilledCountryShowsAndMoreInfoSaysUrlNotFound() {
        // Only the name is set, so there is no Wikipedia URL and the confirmed dialog ends in a
        // toast instead of a browser intent.
        Country country = new Country();
        country.setName("Nowhere");
        CountryDetailActivity activity = open(country);
        ((RecyclerView) activity.findViewById(R.id.recyclerVIewWithHeader)).getChildAt(0).findViewById(R.id.imageMoreInfo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wikipedia Url not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCountryItSaysSoAndCloses() {
        // Checked right after setup with no idling, so the toast and the finish both happen while
        // the activity is being created.
        CountryDetailActivity activity = open(null);
        assertEquals("Sorry could not featch country details!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** With ads not allowed the banner is hidden. */
    @Test
    public void bannerIsHiddenWhenAdsAreNotAllowed() {
        // isAdAllowd is a static flag, so it is set before the activity is built, and it is left
        // false after this test.
        Constants.isAdAllowd = false;
        assertEquals(View.GONE, open(france()).findViewById(R.id.adViewCountryDetails).getVisibility());
    }
}
