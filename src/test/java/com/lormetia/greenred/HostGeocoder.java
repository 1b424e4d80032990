package com.lormetia.greenred;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoder for the map tests (a device would ask its geocoding service): knows one
 * place, found by name or by a point within about a kilometre of it.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    static final String NAME = "ميدان التحرير، القاهرة";
    static final double LAT = 30.0444;
    static final double LNG = 31.2357;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        boolean near = Math.abs(latitude - LAT) < 0.01 && Math.abs(longitude - LNG) < 0.01;
        return near ? place() : new ArrayList<>();
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return NAME.contains(locationName) ? place() : new ArrayList<>();
    }

    private static List<Address> place() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, NAME);
        address.setLatitude(LAT);
        address.setLongitude(LNG);
        List<Address> found = new ArrayList<>();
        found.add(address);
        return found;
    }
}
