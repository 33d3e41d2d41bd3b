/*
 * Tests the splash screen: its version text and loading the countries into CountryTabsActivity. It
 * also covers the ad flag taken from Remote Config defaults, the retry prompts when the service is
 * down or the network is off, and going on after an update result comes back. The network is
 * switched off by clearing the active NetworkInfo on the ConnectivityManager shadow. Each test
 * that needs the service starts a WebServiceStub and stops it after its wait ends.
 */
package com.solrero.worldpedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.solrero.classes.Constants;
import com.solrero.classes.CountryListItem;
import com.solrero.stubs.StartApp;
import com.solrero.stubs.WebServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String text(SplashActivity splash, int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    /** The real Play Core fails its check (no Play Store), and the countries load all the same. */
    @Test
    public void opensCountryTabsWithTheCountriesAfterTheFailedUpdateCheck() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version - 2.3.2", text(splash, R.id.splasTextViewVersion));

        assertTrue(StartApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        server.stop();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(CountryTabsActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<CountryListItem> countries = (ArrayList<CountryListItem>) intent.getSerializableExtra("countryNameAndCodeList");
        // Four countries come back with France first, and the splash finishes once it has handed
        // them on.
        assertEquals(4, countries.size());
        assertEquals("France", countries.get(0).getCountryName());
        assertTrue(splash.isFinishing());
    }

    /** The config fetch fails here, so the ad flag comes from remote_config_defaults. */
    @Test
    public void adFlagFollowsTheDefaultsAfterTheFailedConfigFetch() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        // Set true first, so the wait proves the splash itself changed it.
        // FirebaseRemoteConfig.getBoolean parses the default with Boolean.parseBoolean, so only a
        // default of true would keep it true.
        Constants.isAdAllowd = true;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(StartApp.idleUntil(() -> !Constants.isAdAllowd));
        server.stop();
    }

    @Test
    public void serviceDownShowsTheRetryPrompt() throws Exception {
        // Started and stopped at once, so no service answers while the splash loads.
        WebServiceStub.start().stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The prompt reaches splasTextViewName only after the failed fetch, so it is awaited
        // before the toast is checked.
        assertTrue(StartApp.idleUntil(() -> text(splash, R.id.splasTextViewName).equals("Touch globe to retry..")));
        assertEquals("Sorry could not fetch data, please retry!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTappingTheGlobeRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active NetworkInfo is kept so it can be put back before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without a network, the prompt and toast are already set when setup returns, before any
        // fetch.
        assertEquals("No network, Touch globe to retry..", text(splash, R.id.splasTextViewName));
        assertEquals(splash.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        WebServiceStub server = WebServiceStub.start();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Network and service are both back before the globe is tapped, so the retry can load and
        // start the next screen.
        splash.findViewById(R.id.splashImageView).performClick();
        assertTrue(StartApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        server.stop();
    }

    @Test
    public void acceptedFlexibleUpdateGoesOnLoading() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared and never restored in this test, yet a started activity is still
        // expected after the result below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        WebServiceStub server = WebServiceStub.start();
        // RESULT_OK is handed in directly, and the service is started just before so the loading
        // that follows can succeed.
        splash.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(StartApp.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        server.stop();
    }
}
