/*
 * Result handed to each LocationCallback: the raw fix, its latitude and longitude copied out, the
 * comma-joined address lines, and the locality as cityName.
 */
package com.velleto.business.location;

import android.location.Location;

import java.io.Serializable;

/**
 * Class for transporting location data.
 */
public class RegionLocation implements Serializable{
    public String address;
    public String cityName;
    public double latitude;
    public double longitude;
    public Location location;

    @Override
    public String toString() {
        return "city = " + cityName + " address = " + address + " latitude = " + latitude + " longitude = " + longitude;
    }
}
