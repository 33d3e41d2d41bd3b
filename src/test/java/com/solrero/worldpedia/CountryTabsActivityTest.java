/*
 * Opens CountryTabsActivity with CountryListItem entries in the countryNameAndCodeList extra. It
 * checks the continent tabs, the rows in each tab, the flag images, the launch of
 * RegistrationIntentService, a tap opening the country details, and the About and Search menu
 * items. The helpers build items, open the screen through setup(), and reach a tab's first row
 * through the fragment at that index. Each test runs with its own WebServiceStub, since flags and
 * tapped details only arrive after waiting.
 */
package com.solrero.worldpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrero.classes.Country;
import com.solrero.classes.CountryListItem;
import com.solrero.firebase.RegistrationIntentService;
import com.solrero.stubs.StartApp;
import com.solrero.stubs.WebServiceStub;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CountryTabsActivityTest {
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

    private static CountryListItem country(String name, String code, String capital, String continentName) {
        CountryListItem item = new CountryListItem();
        item.setCountryName(name);
        item.setCountryCode(code);
        item.setCapital(capital);
        item.setContinentName(continentName);
        return item;
    }

    private static CountryTabsActivity open(CountryListItem... countries) {
        // The varargs are copied into an ArrayList, a Serializable list that putExtra accepts.
        Intent intent = new Intent().putExtra("countryNameAndCodeList", new ArrayList<>(Arrays.asList(countries)));
        return Robolectric.buildActivity(CountryTabsActivity.class, intent).setup().get();
    }

    private static View row(CountryTabsActivity activity, int tab) {
        // Assumes the fragment list is in tab order and each fragment's root view is the
        // RecyclerView; getChildAt(0) is the first laid-out row.
        return ((RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView()).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void oneTabPerContinentWithItsCountryRows() throws Exception {
        // Atlantis has a capital of a single space and a code the service does not know, so the
        // test reaches both fallbacks.
        CountryTabsActivity activity = open(country("France", "FR", "Paris", "Europe"), country("Atlantis", "QQ", " ", "Asia"));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // Asia comes first although the European country is passed first, so the tab order does
        // not follow the input order.
        assertEquals("Asia", tabs.getTabAt(0).getText().toString());
        assertEquals("Europe", tabs.getTabAt(1).getText().toString());
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        View asia = row(activity, 0);
        View europe = row(activity, 1);
        assertEquals("Atlantis", text(asia, R.id.coutryListTextViewCountry));
        // A capital that is only a space is treated as missing and shows Not Found.
        assertEquals("Capital : Not Found", text(asia, R.id.countryListTextViewCapital));
        assertEquals("Capital : Paris", text(europe, R.id.countryListTextViewCapital));
        assertEquals("FR", text(europe, R.id.countryListTextCode));
        // A known code gets its flag from the service; an unknown one the placeholder.
        ImageView missingFlag = asia.findViewById(R.id.coutryListImageView);
        ImageView flag = europe.findViewById(R.id.coutryListImageView);
        // Flags are set only after the screen appears, so both drawables are awaited before their
        // source resources are compared.
        assertTrue(StartApp.idleUntil(() -> missingFlag.getDrawable() != null && flag.getDrawable() != null));
        assertEquals(R.drawable.image_not_available, shadowOf(missingFlag.getDrawable()).getCreatedFromResId());
        assertNotEquals(R.drawable.image_not_available, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappedCountryOpensItsDetails() throws Exception {
        CountryTabsActivity activity = open(country("Japan", "JP", "Tokyo", "Asia"));
        row(activity, 0).performClick();

        // The detail screen starts some time after the tap, so the test waits for the started
        // intent before reading it.
        assertTrue(StartApp.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountryDetailActivity.class.getName(), intent.getComponent().getClassName());
        Country japan = (Country) intent.getSerializableExtra("COUNTRYOBJECT");
        assertEquals("Tokyo", japan.getCapital());
        // The summary is not part of a CountryListItem, so this text shows the details were
        // fetched before CountryDetailActivity was started.
        assertTrue(japan.getSummary().startsWith("Japan is an island country"));
    }

    @Test
    public void menuOpensAboutAndSearch() {
        CountryTabsActivity activity = open(country("Japan", "JP", "Tokyo", "Asia"));
        shadowOf(activity).clickMenuItem(R.id.action_about);
        // getNextStartedActivity removes the intent it returns, so the next call sees the intent
        // started by the search item.
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
