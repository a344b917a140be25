package com.torvevex.android.api.models;

/**
 * The geonames children (regions) of a place.
 */
public class GeoChildrenModel {
}
