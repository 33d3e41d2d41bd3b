/*
 * Declares an empty model class with no fields or methods.
 */
package com.solrero.model;

public class CountryDetailModel {
}
