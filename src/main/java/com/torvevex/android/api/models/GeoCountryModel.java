package com.torvevex.android.api.models;

/**
 * One country of the geonames country list.
 */
public class GeoCountryModel {
}
