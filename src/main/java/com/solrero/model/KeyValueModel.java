/*
 * A pair of display strings. Both are set once in the constructor and only read afterwards.
 */
package com.solrero.model;

/**
 * One key/value row of the country screens.
 */
public class KeyValueModel {

    private String key;
    private String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
