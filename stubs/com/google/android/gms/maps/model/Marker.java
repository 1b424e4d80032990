// Stand-in for the Google Maps SDK (needs Play services on a device): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
