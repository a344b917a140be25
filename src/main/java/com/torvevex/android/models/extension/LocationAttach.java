/*
 * Describes a location attachment by URL, address, zoom level and coordinates, with value equality
 * over all five fields.
 */
package com.torvevex.android.models.extension;

public class LocationAttach {

    private static final String TAG = LocationAttach.class.getSimpleName();

    private String url = "";
    private String address = "";
    private int zoom = 0;

    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationAttach that = (LocationAttach) o;

        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
        // matching the bit-based hashing below so equal objects hash alike.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (zoom != that.zoom) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        return !(url != null ? !url.equals(that.url) : that.url != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = url != null ? url.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + zoom;
        // doubleToLongBits gives each coordinate's raw bits, which are folded to an int by XOR of
        // their high and low halves.
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
