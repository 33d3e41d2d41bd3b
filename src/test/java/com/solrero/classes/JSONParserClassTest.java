/*
 * Fixes JSONParserClass's parsing rules and JSONParser's failure value under Robolectric. Summary
 * items are dropped unless every expected key is present. Country details keep the fields read
 * before the first absent key and gain Wikipedia fields from a request that WebServiceStub
 * answers. Search results need a title, URL and summary, and their codes are turned into names.
 * Every parser maps "" to its empty result, an empty list or null, since "" is what a failed fetch
 * returns.
 */
package com.solrero.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrero.stubs.WebServiceStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JSONParserClassTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every key gets the same value "1" and only countryName differs. Removing one key from a copy
     * therefore isolates the all-keys rule.
     */
    private static JSONObject countryItem(String name) throws Exception {
        JSONObject item = new JSONObject().put("countryName", name);
        for (String key : new String[]{"capital", "continent", "continentName", "languages", "geonameId", "south", "north",
                "east", "west", "isoAlpha3", "fipsCode", "population", "isoNumeric", "areaInSqKm", "countryCode", "currencyCode"}) {
            item.put(key, "1");
        }
        return item;
    }

    @Test
    public void countryItemIsKeptOnlyWithAllItsKeys() throws Exception {
        JSONObject withoutCurrency = countryItem("Nowhere");
        withoutCurrency.remove("currencyCode");
        // Kenya has every key and Nowhere lacks currencyCode, so exactly one item should remain.
        String json = new JSONObject().put("geonames", new JSONArray().put(countryItem("Kenya")).put(withoutCurrency)).toString();

        ArrayList<CountryListItem> list = new JSONParserClass().JSONCountryParser(json, context);

        assertEquals(1, list.size());
        assertEquals("Kenya", list.get(0).getCountryName());
        // For "", the summary parser gives an empty list, not null.
        assertTrue(new JSONParserClass().JSONCountryParser("", context).isEmpty());
    }

    @Test
    public void countryDetailsKeepFieldsBeforeAMissingKeyAndGetWikipediaFields() throws Exception {
        // The details parser fills its Wikipedia fields with its own request, and this server
        // answers it.
        WebServiceStub server = WebServiceStub.start();
        // There is no region key, so, as the test name says, capital (read earlier) is kept and
        // subregion (read later) stays null.
        String json = new JSONObject().put("name", "France").put("nativeName", "France").put("capital", "Paris")
                .put("subregion", "Western Europe").toString();

        Country country = new JSONParserClass().getCountryObjectFromUrl(json, context);
        server.stop();

        assertEquals("Paris", country.getCapital());
        assertNull(country.getSubregion());
        assertEquals("en.wikipedia.org/wiki/France", country.getWikiPediaUrl());
        assertEquals("English", country.getLanguage());
        assertTrue(country.getSummary().startsWith("France, officially the French Republic"));
        assertNull(new JSONParserClass().getCountryObjectFromUrl("", context));
    }

    @Test
    public void searchEntriesNeedTitleUrlAndSummaryAndCodesMapThroughConstants() throws Exception {
        // Four entries: a complete one, one without wikipediaUrl, one without title, and one whose
        // codes map to nothing. The two incomplete entries should be dropped.
        JSONArray entries = new JSONArray()
                .put(new JSONObject().put("title", "Paris").put("wikipediaUrl", "u").put("summary", "s")
                        .put("countryCode", "FR").put("lang", "fr"))
                .put(new JSONObject().put("title", "No url").put("summary", "s"))
                .put(new JSONObject().put("wikipediaUrl", "u").put("summary", "No title"))
                .put(new JSONObject().put("title", "Nowhere").put("wikipediaUrl", "u").put("summary", "s")
                        .put("countryCode", "QQ").put("lang", "qq"));

        ArrayList<Search> found = new JSONParserClass()
                .getWikipediaSearchInfoJSONParser(new JSONObject().put("geonames", entries).toString(), context);

        assertEquals(2, found.size());
        // FR and fr come back as names through Constants' maps. QQ and qq have no entry and leave
        // null.
        assertEquals("France", found.get(0).getCountryCode());
        assertEquals("French", found.get(0).getLang());
        assertEquals("Paris", found.get(0).getFeature());
        assertNull(found.get(1).getCountryCode());
        assertNull(found.get(1).getLang());
        // For "", the search parser returns null, not an empty list.
        assertNull(new JSONParserClass().getWikipediaSearchInfoJSONParser("", context));
    }

    @Test
    public void failedFetchGivesEmptyString() throws Exception {
        WebServiceStub server = WebServiceStub.start();
        // Even with the server running, the request for an unknown code fails and gives "".
        assertEquals("", new JSONParser().getJSONFromUrl(Constants.getCountryDetailUrl("QQ")));
        server.stop();
        // After stop, this request also fails and again gives "" instead of null or an exception.
        assertEquals("", new JSONParser().getJSONFromUrl(Constants.getAllCountrySummaryUrl()));
    }
}
