/*
 * Holds the country list from the countryInfoJSON response; the field name geonames must match the
 * JSON key the parser fills.
 */
package com.torvevex.android.api.models;

import java.util.ArrayList;

public class GeoCountriesModel {
    private ArrayList<GeoCountryModel> geonames;

    public ArrayList<GeoCountryModel> getGeonames() {
        return geonames;
    }

    public void setGeonames(ArrayList<GeoCountryModel> geonames) {
        this.geonames = geonames;
    }
}
