/*
 * Turns JSON text from geographic and encyclopedia lookups into CountryListItem, Country and
 * Search objects. JSONCountryParser walks a "geonames" array and keeps only items that carry every
 * listed key, appending them to a list held by the instance, so results build up across calls on
 * the same object. getCountryObjectFromUrl fills one Country from a flat object, then passes the
 * text from JSONParser.getJSONFromUrl, for an address built from the country name, through
 * getWikipediaSearchInfoJSONParser and copies details from the first match. Two private helpers
 * flatten JSON arrays into string lists and a JSON object into a list of one-entry maps. Parse
 * errors are printed and swallowed, so callers see partial, empty or null results rather than
 * exceptions.
 */
package com.solrero.classes;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParserClass {
    public static String Account_url = "";
    /**
     * Filled by JSONCountryParser and returned by reference; it is never cleared, so a second call
     * on the same instance returns the earlier items followed by the new ones.
     */
    public ArrayList<CountryListItem> countryObjectsArrayList = new ArrayList<>();
    public String feedBackMessage = "";

    /**
     * Builds one CountryListItem per element of "geonames" but adds it only when the element has
     * every key from "capital" through "currencyCode"; the nested checks call setters as they go,
     * so an element lacking only "currencyCode" gets every other field set and is then dropped.
     */
    public ArrayList<CountryListItem> JSONCountryParser(String jsonResponse,Context context) {
        JSONArray jsonArray;
        try {
            JSONObject json = new JSONObject(jsonResponse);

            // getJSONArray throws JSONException when "geonames" is absent or not an array, which
            // skips the loop and returns the list unchanged.
            jsonArray = json.getJSONArray("geonames");

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CountryListItem countryListItem = new CountryListItem();

                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    // Checking has() before each getString keeps a missing key from throwing;
                    // instead a missing key ends the chain for this element.
                    if (itemObject.has("capital")) {
                        countryListItem.setCapital(itemObject.getString("capital"));

                        if (itemObject.has("countryName")) {
                            countryListItem.setCountryName(itemObject.getString("countryName"));


                            if (itemObject.has("continent")) {
                                countryListItem.setContinent(itemObject.getString("continent"));
                                if (itemObject.has("languages")) {
                                    countryListItem.setLanguages(itemObject.getString("languages"));
                                    if (itemObject.has("geonameId")) {
                                        countryListItem.setGeonameId(itemObject.getString("geonameId"));

                                        if (itemObject.has("south")) {
                                            countryListItem.setSouth(itemObject.getString("south"));
                                            if (itemObject.has("isoAlpha3")) {
                                                countryListItem.setIsoAlpha3(itemObject.getString("isoAlpha3"));

                                                if (itemObject.has("north")) {
                                                    countryListItem.setNorth(itemObject.getString("north"));

                                                    if (itemObject.has("continent")) {
                                                        countryListItem.setContinent(itemObject.getString("continent"));

                                                        if (itemObject.has("fipsCode")) {
                                                            countryListItem.setFipsCode(itemObject.getString("fipsCode"));
                                                            if (itemObject.has("population")) {
                                                                countryListItem.setPopulation(itemObject.getString("population"));
                                                                if (itemObject.has("east")) {
                                                                    countryListItem.setEast(itemObject.getString("east"));

                                                                    if (itemObject.has("isoNumeric")) {
                                                                        countryListItem.setIsoNumeric(itemObject.getString("isoNumeric"));

                                                                        if (itemObject.has("areaInSqKm")) {
                                                                            countryListItem.setAreaInSqKm(itemObject.getString("areaInSqKm"));

                                                                            if (itemObject.has("countryCode")) {
                                                                                countryListItem.setCountryCode(itemObject.getString("countryCode"));
                                                                                if (itemObject.has("west")) {
                                                                                    countryListItem.setWest(itemObject.getString("west"));
                                                                                    if (itemObject.has("continentName")) {
                                                                                        countryListItem.setContinentName(itemObject.getString("continentName"));

                                                                                        if (itemObject.has("currencyCode")) {
                                                                                            countryListItem.setCurrencyCode(itemObject.getString("currencyCode"));
                                                                                            // Reached only when all checks pass, and this is the
                                                                                            // one place elements enter the list.
                                                                                            countryObjectsArrayList.add(countryListItem);
                                                                                        }
                                                                                    }

                                                                                }
                                                                            }


                                                                        }


                                                                    }
                                                                }
                                                            }
                                                        }

                                                    }

                                                }


                                            }

                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (JSONException e1) {
            // A failure partway through leaves the elements added before it in the list, so the
            // returned list can be partial.
            e1.printStackTrace();
        }
        return countryObjectsArrayList;
    }

    /**
     * Returns null when jsonResponse is not a JSON object, because country is created only after
     * parsing succeeds; otherwise returns a Country filled as far as the fields allow.
     */
    public Country getCountryObjectFromUrl(String jsonResponse, Context context) {
        Country country = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonResponse);
            country = new Country();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This guard also covers country, since both are set together in the try above.
        if (jsonObject != null) {
            try {


                // getString throws JSONException for a missing key, so the first absent scalar key
                // jumps to the catch and leaves every later field, the array fields included,
                // unset; the order of these blocks therefore decides which fields are filled.
                // Empty strings are skipped rather than stored.
                if (!jsonObject.getString("name").isEmpty()) {
                    country.setName(jsonObject.getString("name"));
                }
                if (!jsonObject.getString("nativeName").isEmpty()) {
                    country.setNativeName(jsonObject.getString("nativeName"));
                }
                if (!jsonObject.getString("nativeName").isEmpty()) {
                    country.setNativeName(jsonObject.getString("nativeName"));
                }
                if (!jsonObject.getString("capital").isEmpty()) {
                    country.setCapital(jsonObject.getString("capital"));
                }
                if (!jsonObject.getString("region").isEmpty()) {
                    country.setRegion(jsonObject.getString("region"));
                }
                if (!jsonObject.getString("subregion").isEmpty()) {
                    country.setSubregion(jsonObject.getString("subregion"));
                }
                if (!jsonObject.getString("population").isEmpty()) {
                    country.setPopulation(jsonObject.getString("population"));
                }
                if (!jsonObject.getString("relevance").isEmpty()) {
                    country.setRelevance(jsonObject.getString("relevance"));
                }
                if (!jsonObject.getString("demonym").isEmpty()) {
                    country.setDemonym(jsonObject.getString("demonym"));
                }
                if (!jsonObject.getString("area").isEmpty()) {
                    // The unit text is appended to the raw value, e.g. area "1000" is stored as
                    // "1000 in KM Square".
                    country.setArea(jsonObject.getString("area") + " in KM Square");
                }
                if (!jsonObject.getString("gini").isEmpty()) {
                    country.setGini(jsonObject.getString("gini"));
                }
                if (!jsonObject.getString("alpha2Code").isEmpty()) {
                    country.setAlpha2Code(jsonObject.getString("alpha2Code"));
                }
                if (!jsonObject.getString("alpha3Code").isEmpty()) {
                    country.setAlpha3Code(jsonObject.getString("alpha3Code"));
                }
                // isNull is true both for a missing key and for a JSON null, so these array fields
                // can be absent without throwing; an empty array also leaves the setter uncalled.
                if (!jsonObject.isNull("altSpellings")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("altSpellings");
                    if (jsonArray.length() != 0) {
                        country.setAltSpellings(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("timezones")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("timezones");
                    if (jsonArray.length() != 0) {
                        country.setTimezones(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("latlng")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("latlng");
                    if (jsonArray.length() != 0) {
                        country.setLatlng(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("languages")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("languages");
                    if (jsonArray.length() != 0) {
                        country.setLanguages(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("borders")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("borders");
                    if (jsonArray.length() != 0) {
                        country.setBorders(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("callingCodes")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("callingCodes");
                    if (jsonArray.length() != 0) {
                        country.setCallingCodes(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("topLevelDomain")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("topLevelDomain");
                    if (jsonArray.length() != 0) {
                        country.setTopLevelDomain(getArrayListFromJSONArray(jsonArray));
                    }
                }
                if (!jsonObject.isNull("currencies")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("currencies");
                    if (jsonArray.length() != 0) {
                        country.setCurrencies(getArrayListFromJSONArray(jsonArray));
                    }
                }
                // Each translation pair becomes its own one-entry map; see
                // getArrayListOfMapFromJSONObject.
                if (!jsonObject.isNull("translations")) {
                    JSONObject translations = jsonObject.getJSONObject("translations");
                    if (translations != null) {
                        country.setNamesInOtherLanguage(getArrayListOfMapFromJSONObject(translations));
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs in its own try so a failed lookup does not undo the fields set above; it still
            // reads "name", and a missing name throws here and is caught below.
            try {
                // If the parser returns null, the isEmpty() call below throws and the broad catch
                // absorbs it, leaving the country without these extra fields.
                ArrayList<Search> arrayList = getWikipediaSearchInfoJSONParser(new JSONParser().getJSONFromUrl(
                        Constants.getWikipediaSearchInfoOfSingleCountry(jsonObject.getString("name"))), context);
                // Only the first result is copied, and each field only when non-null, so Country
                // keeps its own values for the rest.
                if (!arrayList.isEmpty()) {
                    if (arrayList.get(0).getFeature() != null) {
                        country.setFeature(arrayList.get(0).getFeature());
                    }
                    if (arrayList.get(0).getSummary() != null) {
                        country.setSummary(arrayList.get(0).getSummary());
                    }
                    if (arrayList.get(0).getLang() != null) {
                        country.setLanguage(arrayList.get(0).getLang());
                    }
                    if (arrayList.get(0).getRank() != null) {
                        country.setRank(arrayList.get(0).getRank());
                    }
                    if (arrayList.get(0).getGeoNameId() != null) {
                        country.setGeoNameId(arrayList.get(0).getGeoNameId());
                    }
                    if (arrayList.get(0).getWikipediaUrl() != null) {
                        country.setWikiPediaUrl(arrayList.get(0).getWikipediaUrl());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return country;
    }

    /**
     * Builds a Search for each "geonames" element that has "title", "wikipediaUrl" and "summary";
     * the other keys are optional. Returns an empty list for an empty array and null when the text
     * cannot be parsed or lacks "geonames", so callers must handle both.
     */
    public ArrayList<Search> getWikipediaSearchInfoJSONParser(String jsonResponse,Context context) {
        ArrayList<Search> wikiInfo = new ArrayList<>();
        // Fetched once before the loop; it turns each item's countryCode into the value stored on
        // Search, and a code absent from the table stores null.
        HashMap<String,String> hashMap = Constants.getCodesWithCountry();
        JSONArray jsonArray;
        try {
            JSONObject json = new JSONObject(jsonResponse);

            jsonArray = json.getJSONArray("geonames");

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Search search = new Search();

                    JSONObject itemObject = jsonArray.getJSONObject(i);

                    if (itemObject.has("title")) {
                        search.setTitle(itemObject.getString("title"));
                        if (itemObject.has("elevation")) {
                            search.setElevation(itemObject.getString("elevation"));
                        }
                        if (itemObject.has("geoNameId")) {
                            search.setGeoNameId(itemObject.getString("geoNameId"));
                        }
                        if (itemObject.has("feature")) {
                            search.setFeature(itemObject.getString("feature"));
                        } else {
                            // Without a "feature" key the title stands in, so getFeature() is
                            // non-null for every kept item.
                            search.setFeature(itemObject.getString("title"));
                        }
                        if (itemObject.has("lng")) {
                            search.setLng(itemObject.getString("lng"));
                        }
                        if (itemObject.has("countryCode")) {
                            search.setCountryCode(hashMap.get(itemObject.getString("countryCode")));
                        }
                        if (itemObject.has("rank")) {
                            search.setRank(itemObject.getString("rank"));
                        }
                        if (itemObject.has("lang")) {
                            // The raw language code is replaced by its entry in
                            // Constants.getLanguageHashMap(), or null when the code is not in that
                            // map.
                            search.setLang(Constants.getLanguageHashMap().get(itemObject.getString("lang")));
                        }
                        if (itemObject.has("thumbnailImg")) {
                            search.setThumbnailImgUrl(itemObject.getString("thumbnailImg"));
                        }
                        if (itemObject.has("lat")) {
                            search.setLat(itemObject.getString("lat"));
                        }
                        // An item is kept only with both wikipediaUrl and summary, even though the
                        // fields above were already set on it.
                        if (itemObject.has("wikipediaUrl")) {
                            search.setWikipediaUrl(itemObject.getString("wikipediaUrl"));
                            if (itemObject.has("summary")) {
                                search.setSummary(itemObject.getString("summary"));


                                wikiInfo.add(search);
                            }
                        }

                    }
                }
            }
            return wikiInfo;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    /**
     * Splits an object into one single-entry map per key, e.g. {"de":"A","fr":"B"} gives
     * [{de=A},{fr=B}] in the order keys() yields; a key whose getString fails is printed and
     * skipped, and an empty object gives an empty list.
     */
    private ArrayList<HashMap<String,String>> getArrayListOfMapFromJSONObject(JSONObject jsonObject) {
        ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            try {
                HashMap<String,String > hashMap = new HashMap<>();
                String key = iterator.next();
                hashMap.put(key, jsonObject.getString(key));
                arrayList.add(hashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return arrayList;
    }

    /**
     * Converts each element with getString; an element that throws is skipped, so the result can
     * be shorter than the array, and a zero-length array gives an empty list.
     */
    private ArrayList<String> getArrayListFromJSONArray(JSONArray jsonArray) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                arrayList.add(jsonArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


}
