/*
 * Lets the user pick a location on a Google map and writes the picked coordinates and a readable
 * address into the static latitude, longitude and address fields of MakeOrderLocation. The map
 * loads asynchronously, and goReady then wires the camera, my-location, map-type and place-search
 * listeners, so nothing that touches googleMap or gpsTracker may run before it. Three paths choose
 * a point: the device location (via the permission check and GPSTracker), a place from the
 * autocomplete search, and wherever the camera comes to rest after a drag. Each path ends in
 * getAddress, which reverse-geocodes the point into the on-screen label. Activity lifecycle calls
 * are forwarded to the MapView.
 */
package com.lormetia.greenred.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.R;
import com.lormetia.greenred.fragments.MakeOrderLocation;
import com.lormetia.greenred.utils.GPSTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the camera-move, camera-idle and my-location-button listener in goReady, so those
 * callbacks fire only after the map is ready.
 */
public class MapActivity extends AppCompatActivity implements GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Null until the getMapAsync callback runs; every method that uses it assumes the map is
     * ready.
     */
    private GoogleMap googleMap;
    /**
     * Created in goReady and replaced in accessNewLocation; the previous instance is stopped
     * before it is replaced.
     */
    private GPSTracker gpsTracker;
    @BindView(R.id.changeMap)
    FloatingActionButton changeMap;
    @BindView(R.id.fabLoc)
    FloatingActionButton fabLoc;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.fragment_action_layout)
    FrameLayout tapactionlayout;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.searchMap)
    FloatingActionButton searchMap;
    @BindView(R.id.imgLocationPinUp)
    ImageView imgLocationPinUp;
    @BindView(R.id.setLocationAddress)
    TextView setLocationAddress;
    @BindView(R.id.saveLocation)
    Button saveLocation;
    @BindView(R.id.closeActivity)
    ImageView closeActivity;

    LatLng loc;
    /**
     * Looked up in goReady from the layout's search_place_fragment.
     */
    AutocompleteSupportFragment placeAutoComplete;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_fragment);
        ButterKnife.bind(this);
        MyApplication.hideSoftKeyboard(this);
        // Passes null instead of savedInstanceState, so the map view restores no saved state.
        mMapView.onCreate(null);
        mMapView.getMapAsync(this::goReady);
        Picasso.get().load(R.drawable.ic_search).into(searchMap);
        setOnClickListener();
    }

    private void setOnClickListener() {
        // Toggles the search panel and swaps the button icon to match, search when hidden and
        // close when shown.
        searchMap.setOnClickListener(v -> {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.ic_search).into(searchMap);

            } else {
                searchLayout.setVisibility(View.VISIBLE);
                Picasso.get().load(R.drawable.ic_close).into(searchMap);
            }
        });

        closeActivity.setOnClickListener(v -> finish());
        // Saving only closes the screen, because every selection path has already written its
        // coordinates and address into MakeOrderLocation.
        saveLocation.setOnClickListener(v -> finish());
    }


    /**
     * Runs once the map is ready; the location button and search listeners are set here rather
     * than in onCreate because they need googleMap.
     */
    private void goReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        gpsTracker = new GPSTracker(this);
        this.googleMap.setOnCameraMoveListener(this);
        this.googleMap.setOnCameraIdleListener(this);
        this.googleMap.setOnMyLocationButtonClickListener(this);


        changeMap.setOnClickListener(v -> {
            this.googleMap.setMapType(this.googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL ?
                    GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        });
        // Fixed starting view at zoom 5, shown until a device location or a search result moves
        // the camera.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(15.501501, 32.4325076), 5));

        fabLoc.setOnClickListener(v -> accessNewLocation());
        // Asks for location permission, and on a grant setLocation moves the camera to the device.
        setPermission();


        placeAutoComplete = (AutocompleteSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_place_fragment);
        // Only coordinates are requested, so the selected Place carries nothing else that this
        // code could read.
        placeAutoComplete.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG));
        // Set up a PlaceSelectionListener to handle the response.
        placeAutoComplete.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions().position(place.getLatLng()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 15));

                getAddress(place.getLatLng());
                // Converted to text with string concatenation, e.g. 15.5 becomes "15.5".
                MakeOrderLocation.latitude = "" + place.getLatLng().latitude;
                MakeOrderLocation.longitude = "" + place.getLatLng().longitude;
            }

            @Override
            public void onError(Status status) {

            }
        });

    }

    /**
     * Uses the device position only when both fine and coarse location are granted and GPSTracker
     * can provide a fix; otherwise it opens the settings alert or requests permission again.
     */
    public void setLocation() {


        int permissionCheck = ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck_Coarse = ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck_Coarse == PackageManager.PERMISSION_GRANTED) {
            // get location from gpsTracker
            if (gpsTracker.canGetLocation()) {
                double latitude = gpsTracker.getLatitude();
                double longitude = gpsTracker.getLongitude();
                ///move to user location in map !
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
                setLocationMarker(new LatLng(latitude, longitude));
            } else {
                gpsTracker.showSettingsAlert();
            }
        } else {
            // A denial in setPermission only shows a toast and does not call back here, so a
            // refused permission does not loop.
            setPermission();
        }
    }

    /**
     * Clears every existing marker, places the pickup marker, then records the point and its
     * address in the same way as the other selection paths.
     */
    private void setLocationMarker(LatLng latLng) {
        googleMap.clear();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_pickup));
        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("تريد اضافة هذا المكان")
                .icon(icon));

        getAddress(latLng);
        MakeOrderLocation.latitude = "" + latLng.latitude;
        MakeOrderLocation.longitude = "" + latLng.longitude;
    }

    /**
     * Resolves at most one address; a blank first address line falls back to "longitude,
     * latitude", e.g. lat 15.5 and lng 32.4 gives "32.4, 15.5".
     */
    private void getAddress(LatLng latLng) {
        double lat = latLng.latitude;
        double lng = latLng.longitude;
        // Addresses are requested in Arabic (Egypt) regardless of the device language.
        Locale locale = new Locale("ar", "EG");
        Geocoder gcd = new Geocoder(MyApplication.getAppContext(), locale);
        List<Address> addressList;
        try {
            addressList = gcd.getFromLocation(lat, lng, 1);
            // On an empty result neither the label nor MakeOrderLocation.address changes, so the
            // previous address stays. An IOException falls back to the coordinates.
            if (addressList != null && addressList.size() > 0) {
                String placeName = addressList.get(0).getAddressLine(0);
                if (placeName.isEmpty()) {
                    setLocationAddress.setText(lng + ", " + lat);
                    MakeOrderLocation.address = lng + ", " + lat;
                } else {
                    setLocationAddress.setText(placeName);
                    MakeOrderLocation.address = placeName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            setLocationAddress.setText(lng + ", " + lat);
            MakeOrderLocation.address = lng + ", " + lat;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // gpsTracker is null when the screen closes before the map was ready.
        if (gpsTracker != null) gpsTracker.stopUsingGPS();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Fires when the camera stops moving, so the point under the screen centre becomes the
     * selected location.
     */
    @Override
    public void onCameraIdle() {
        // Hides the floating pin overlay and puts a real marker in its place at the camera target.
        imgLocationPinUp.setVisibility(View.GONE);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_pickup));

        LatLng latLng = googleMap.getCameraPosition().target;

        googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon));

        getAddress(latLng);
        MakeOrderLocation.latitude = "" + latLng.latitude;
        MakeOrderLocation.longitude = "" + latLng.longitude;
    }

    /**
     * Each drag removes every marker, including a searched place, and shows the centre pin until
     * onCameraIdle adds a new marker.
     */
    @Override
    public void onCameraMove() {
        googleMap.clear();
        imgLocationPinUp.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        accessNewLocation();
        // Returning true consumes the click, so the map's default recentring does not also run.
        return true;
    }

    /**
     * Stops the old tracker and builds a fresh one so that setLocation reads a newly requested
     * fix.
     */
    private void accessNewLocation() {
        gpsTracker.stopUsingGPS();
        gpsTracker = new GPSTracker(MapActivity.this);
        setLocation();
    }

    /**
     * Requests fine and coarse location together; only a grant continues to setLocation.
     */
    private void setPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                setLocation();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(MyApplication.getAppContext(),
                        "لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان"
                           , Toast.LENGTH_LONG).show();
            }
        };

        TedPermission.with(MapActivity.this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان\n" +
                        "\n" +
                        "من فضلك وافق على اذن تحديد المكان فى [الأعدادات] > [الأذونات]")
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }


}
