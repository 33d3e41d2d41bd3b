/*
 * Builds the request addresses the app fetches from and holds a shared ad flag. Each address
 * getter joins a base, read from a system property with a fixed default, to a path and query; the
 * geonames ones also append JSONParserClass.Account_url. The bases are read again on every call,
 * so a property set before a request takes effect for that request. The rest are stateless helpers
 * for connectivity, toasts, ISO code-to-name maps and the app's version name.
 */
package com.solrero.classes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Locale;

/**
 * App-wide flags, the web services' addresses and small helpers.
 */
public class Constants {

    /**
     * Whether banner ads are requested; SplashActivity sets it from remote config.
     */
    public static boolean isAdAllowd = false;

    // The web services' base addresses are settings: system properties, whose defaults are the
    // public services. Runs and tests point them at the stand-in server of stubs/.
    private static String geonamesUrl() {
        return System.getProperty("worldpedia.geonames.url", "http://api.geonames.org");
    }

    private static String countriesUrl() {
        return System.getProperty("worldpedia.countries.url", "https://restcountries.eu/rest/v1");
    }

    private static String flagsUrl() {
        return System.getProperty("worldpedia.flags.url", "https://flagcdn.com/w160");
    }

    /**
     * True only when an active network exists and reports itself connected. No active network (a
     * null NetworkInfo) counts as offline instead of throwing.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The country summary list: a JSON object with a "geonames" array.
     */
    public static String getAllCountrySummaryUrl() {
        return geonamesUrl() + "/countryInfoJSON?lang=en" + JSONParserClass.Account_url;
    }

    /**
     * Wikipedia place search: a JSON object with a "geonames" array.
     */
    public static String getWikipediaSearchInfo(String searchText) {
        // searchText goes into the query as given, with no encoding, whereas
        // getWikipediaSearchInfoOfSingleCountry encodes its name.
        return geonamesUrl() + "/wikipediaSearchJSON?q=" + searchText + "&maxRows=20" + JSONParserClass.Account_url;
    }

    /**
     * The same search for one country's name, first match only.
     */
    public static String getWikipediaSearchInfoOfSingleCountry(String countryName) {
        // Uri.encode escapes the name, so "New Zealand" becomes "New%20Zealand" and a name with
        // spaces or an ampersand stays one q value.
        return geonamesUrl() + "/wikipediaSearchJSON?q=" + Uri.encode(countryName) + "&maxRows=1"
                + JSONParserClass.Account_url;
    }

    /**
     * One country's details by its two-letter code: one JSON object.
     */
    public static String getCountryDetailUrl(String countryCode) {
        return countriesUrl() + "/alpha/" + countryCode;
    }

    /**
     * A partly filled Country may have no code: its address then finds no image, and the callers
     * show their placeholder.
     */
    public static String getImageUrlByCountryCode(String countryCode) {
        // String.valueOf turns a null code into the text "null" instead of throwing. The fixed
        // locale makes "IN" become "in" even on a Turkish-locale device, and "FR" ends the address
        // with "/fr.png".
        return flagsUrl() + "/" + String.valueOf(countryCode).toLowerCase(Locale.ENGLISH) + ".png";
    }

    /**
     * ISO 3166 two-letter country code to English country name.
     */
    public static HashMap<String, String> getCodesWithCountry() {
        // A new map on every call, built from the JDK's ISO list. Locale("", code) carries only a
        // region, so getDisplayCountry names it in English; for example, "DE" maps to "Germany".
        HashMap<String, String> hashMap = new HashMap<>();
        for (String code : Locale.getISOCountries()) {
            hashMap.put(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
        return hashMap;
    }

    /**
     * ISO 639 language code to English language name.
     */
    public static HashMap<String, String> getLanguageHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        for (String code : Locale.getISOLanguages()) {
            // A Locale built from a language code alone; for example, "fr" maps to "French".
            hashMap.put(code, new Locale(code).getDisplayLanguage(Locale.ENGLISH));
        }
        return hashMap;
    }

    /**
     * The manifest's versionName.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. A missing
            // package takes the catch and returns "" instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
