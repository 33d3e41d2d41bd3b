/*
 * A plain holder for one Wikipedia search result, with every value kept as text and set through
 * setters. The test shows that the parser stores mapped names, not raw codes: countryCode can hold
 * "France" and lang can hold "French". When no mapping exists, both stay null.
 */
package com.solrero.classes;

import java.io.Serializable;

/**
 * One Wikipedia search result (JSONParserClass.getWikipediaSearchInfoJSONParser).
 * Serializable: the list travels in the Intent extra "searchArrayList".
 */
public class Search implements Serializable {

    private String title;
    private String elevation;
    private String geoNameId;
    /**
     * In the test, a result with no feature key gets its title here ("Paris").
     */
    private String feature;
    /**
     * Longitude, and lat below, stay as text. A reader parses them if it needs numbers.
     */
    private String lng;
    /**
     * Despite the name, this holds the English country name that the code mapped to, or null if
     * the code is unknown.
     */
    private String countryCode;
    private String rank;
    /**
     * The English language name mapped from the result's code, or null.
     */
    private String lang;
    private String thumbnailImgUrl;
    private String lat;
    /**
     * Required together with title and summary; the test shows entries lacking any of them are
     * dropped.
     */
    private String wikipediaUrl;
    private String summary;
    private String area;
    private String population;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setElevation(String elevation) {
        this.elevation = elevation;
    }

    public String getGeoNameId() {
        return geoNameId;
    }

    public void setGeoNameId(String geoNameId) {
        this.geoNameId = geoNameId;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setThumbnailImgUrl(String thumbnailImgUrl) {
        this.thumbnailImgUrl = thumbnailImgUrl;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getWikipediaUrl() {
        return wikipediaUrl;
    }

    public void setWikipediaUrl(String wikipediaUrl) {
        this.wikipediaUrl = wikipediaUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getArea() {
        return area;
    }

    public String getPopulation() {
        return population;
    }
}
