// Stand-in for the Google Maps SDK (play-services-maps needs Play services on a device and is not
// served here): the callback MapView.getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
