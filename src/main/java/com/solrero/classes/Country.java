/*
 * A plain data holder for one country's details. Setters fill it one field at a time and getters
 * read it back, with no checks, defaults or derived values. Every field starts null and stays null
 * until its setter runs, so readers must expect null for anything a parse did not reach; the test
 * shows subregion still null when the source lacked an earlier key. The list setters store the
 * caller's list itself, so changing that list later also changes this Country. All field types are
 * String, ArrayList or HashMap, which keeps the object serializable for the Intent extra.
 */
package com.solrero.classes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One country's details (JSONParserClass.getCountryObjectFromUrl), with the fields of its first Wikipedia
 * search result. Serializable: it travels in the Intent extra "COUNTRYOBJECT".
 */
public class Country implements Serializable {

    private String name;
    /**
     * Has a setter but no getter, so this value is only carried along inside the object.
     */
    private String nativeName;
    private String capital;
    private String region;
    private String subregion;
    /**
     * Kept as text, like area, gini and rank. Nothing is parsed here, and an absent value is null,
     * not zero.
     */
    private String population;
    private String relevance;
    private String demonym;
    private String area;
    private String gini;
    /**
     * Two-letter code, the form the flag and detail addresses are built from; it is null until
     * set.
     */
    private String alpha2Code;
    private String alpha3Code;
    /**
     * Every list field holds strings exactly as the filler added them. Nothing here splits, sorts
     * or removes duplicates.
     */
    private ArrayList<String> altSpellings;
    private ArrayList<String> timezones;
    /**
     * Coordinates as strings, in the order the filler added them. A reader must parse them to get
     * numbers.
     */
    private ArrayList<String> latlng;
    private ArrayList<String> languages;
    private ArrayList<String> borders;
    private ArrayList<String> callingCodes;
    private ArrayList<String> topLevelDomain;
    private ArrayList<String> currencies;
    /**
     * A list of string maps with a setter and no getter. Its content travels with the serialized
     * object but is not read through this class.
     */
    private ArrayList<HashMap<String, String>> namesInOtherLanguage;
    /**
     * This field and the five after it hold the Wikipedia search result's values, not the
     * country-details values. In the test, language holds a name ("English") rather than a code.
     */
    private String feature;
    private String summary;
    private String language;
    private String rank;
    /**
     * Text, like the other identifiers, so leading zeros or large values pass through unchanged.
     */
    private String geoNameId;
    private String wikiPediaUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubregion() {
        return subregion;
    }

    public void setSubregion(String subregion) {
        this.subregion = subregion;
    }

    public String getPopulation() {
        return population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getRelevance() {
        return relevance;
    }

    public void setRelevance(String relevance) {
        this.relevance = relevance;
    }

    public String getDemonym() {
        return demonym;
    }

    public void setDemonym(String demonym) {
        this.demonym = demonym;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGini() {
        return gini;
    }

    public void setGini(String gini) {
        this.gini = gini;
    }

    public String getAlpha2Code() {
        return alpha2Code;
    }

    public void setAlpha2Code(String alpha2Code) {
        this.alpha2Code = alpha2Code;
    }

    public String getAlpha3Code() {
        return alpha3Code;
    }

    public void setAlpha3Code(String alpha3Code) {
        this.alpha3Code = alpha3Code;
    }

    public ArrayList<String> getAltSpellings() {
        return altSpellings;
    }

    public void setAltSpellings(ArrayList<String> altSpellings) {
        this.altSpellings = altSpellings;
    }

    public ArrayList<String> getTimezones() {
        return timezones;
    }

    public void setTimezones(ArrayList<String> timezones) {
        this.timezones = timezones;
    }

    public ArrayList<String> getLatlng() {
        return latlng;
    }

    public void setLatlng(ArrayList<String> latlng) {
        this.latlng = latlng;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<String> languages) {
        this.languages = languages;
    }

    public ArrayList<String> getBorders() {
        return borders;
    }

    public void setBorders(ArrayList<String> borders) {
        this.borders = borders;
    }

    public ArrayList<String> getCallingCodes() {
        return callingCodes;
    }

    public void setCallingCodes(ArrayList<String> callingCodes) {
        this.callingCodes = callingCodes;
    }

    public ArrayList<String> getTopLevelDomain() {
        return topLevelDomain;
    }

    public void setTopLevelDomain(ArrayList<String> topLevelDomain) {
        this.topLevelDomain = topLevelDomain;
    }

    public ArrayList<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(ArrayList<String> currencies) {
        this.currencies = currencies;
    }

    public void setNamesInOtherLanguage(ArrayList<HashMap<String, String>> namesInOtherLanguage) {
        this.namesInOtherLanguage = namesInOtherLanguage;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getGeoNameId() {
        return geoNameId;
    }

    public void setGeoNameId(String geoNameId) {
        this.geoNameId = geoNameId;
    }

    public String getWikiPediaUrl() {
        return wikiPediaUrl;
    }

    public void setWikiPediaUrl(String wikiPediaUrl) {
        this.wikiPediaUrl = wikiPediaUrl;
    }
}
