/*
 * A plain holder for one row of the country summary list, with every value kept as text and filled
 * by setters. Only capital, countryName, continentName and countryCode can be read back. The other
 * fields are written but only carried inside the serialized object. CountryTabsActivity groups
 * items by getContinentName, where null breaks the sorted map, and sends getCountryCode to the
 * detail request when a row is tapped.
 */
package com.solrero.classes;

import java.io.Serializable;

/**
 * One country of the summary list, as JSONParserClass.JSONCountryParser reads it (all values as text).
 * Serializable: the list travels in the Intent extra "countryNameAndCodeList".
 */
public class CountryListItem implements Serializable {

    private String capital;
    private String countryName;
    private String continent;
    /**
     * Used as the tab title and grouping key. Items that share it exactly land on the same tab.
     */
    private String continentName;
    private String languages;
    private String geonameId;
    /**
     * The four compass values stay as text and are not parsed or range-checked here.
     */
    private String south;
    private String north;
    private String east;
    private String west;
    private String isoAlpha3;
    private String fipsCode;
    private String population;
    private String isoNumeric;
    private String areaInSqKm;
    /**
     * Passed to Constants.getCountryDetailUrl when the row is tapped.
     */
    private String countryCode;
    private String currencyCode;

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getContinentName() {
        return continentName;
    }

    public void setContinentName(String continentName) {
        this.continentName = continentName;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public void setGeonameId(String geonameId) {
        this.geonameId = geonameId;
    }

    public void setSouth(String south) {
        this.south = south;
    }

    public void setNorth(String north) {
        this.north = north;
    }

    public void setEast(String east) {
        this.east = east;
    }

    public void setWest(String west) {
        this.west = west;
    }

    public void setIsoAlpha3(String isoAlpha3) {
        this.isoAlpha3 = isoAlpha3;
    }

    public void setFipsCode(String fipsCode) {
        this.fipsCode = fipsCode;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public void setIsoNumeric(String isoNumeric) {
        this.isoNumeric = isoNumeric;
    }

    public void setAreaInSqKm(String areaInSqKm) {
        this.areaInSqKm = areaInSqKm;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
