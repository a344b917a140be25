/*
 * Retrofit interface for two GET endpoints of a geonames-style service; each method blocks and
 * returns the JSON body parsed into its model type.
 */
package com.torvevex.android.api;

import com.torvevex.android.api.models.GeoChildrenModel;
import com.torvevex.android.api.models.GeoCountriesModel;

import retrofit.http.GET;
import retrofit.http.Query;

public interface GeonamesApiService {
    /**
     * Lists the child places of the given geonameId, with username and lang sent as query
     * parameters.
     */
    @GET("/childrenJSON")
    GeoChildrenModel getChildren(@Query("geonameId") String geonameId, @Query("username") String username, @Query("lang") String language);

    @GET("/countryInfoJSON")
    GeoCountriesModel getCountries(@Query("username") String username, @Query("lang") String language);
}
