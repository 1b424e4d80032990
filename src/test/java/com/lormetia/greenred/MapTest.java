/*
 * Runs the map screen under Robolectric with HostGeocoder standing in for the platform geocoder,
 * so both place search and address lookup resolve to one fixed place. setUp clears the static
 * order address, brings the activity up and captures the GoogleMap that its MapView holds. Each
 * test then clicks the screen's controls and checks the camera, the shown address and the static
 * MakeOrderLocation fields that the screen writes. The first test runs without the location
 * permission; the second grants it and switches the location providers on and off.
 */
package com.lormetia.greenred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.lormetia.greenred.activities.MapActivity;
import com.lormetia.greenred.fragments.MakeOrderLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class MapTest {
    private MapActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // MakeOrderLocation's fields are static, so they outlive a single test; clearing the
        // address stops a value left by an earlier test from satisfying the search assertions.
        MakeOrderLocation.address = "";
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        activity = controller.get();
        AppHost.settle();
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(ready -> map = ready);
        // The map is handed over through a post on the main looper, so map stays null until queued
        // work has run; the tests read it only after this point.
        AppHost.settle();
    }

    private String address() {
        return ((TextView) activity.findViewById(R.id.setLocationAddress)).getText().toString();
    }

    @Test
    public void mapTypeSearchBarAndPlaceSearch() {
        // without the permission: the denied message; the start view is stored all the same
        assertEquals("لن نستطيع تحديد موقعك بدون الموافقة على اذن تحديد المكان", ShadowToast.getTextOfLatestToast());
        // The expected value is a String, so the stored coordinate is checked as formatted text,
        // not as a number.
        assertEquals("15.501501", MakeOrderLocation.latitude);

        // The MapView starts its map as MAP_TYPE_NORMAL, so the first click should switch it to
        // satellite and the second should switch it back.
        activity.findViewById(R.id.changeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        activity.findViewById(R.id.changeMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        View search = activity.findViewById(R.id.searchLayout);
        activity.findViewById(R.id.searchMap).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        activity.findViewById(R.id.searchMap).performClick();
        assertEquals(View.GONE, search.getVisibility());

        // The search fragment's view is itself the EditText, so requireView can be cast;
        // IME_ACTION_SEARCH fires its editor listener, which hands the typed text to the geocoder.
        EditText field = (EditText) activity.getSupportFragmentManager().findFragmentById(R.id.search_place_fragment).requireView();
        field.setText("التحرير");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "التحرير" is part of NAME, and HostGeocoder accepts a name by contains, so the camera
        // lands on LAT; the shown address is NAME, which HostGeocoder returns for either kind of
        // lookup at this point.
        assertEquals(HostGeocoder.LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(HostGeocoder.NAME, address());
        assertEquals(HostGeocoder.NAME, MakeOrderLocation.address);
        // "31.2357" is LNG as text, so the stored longitude comes from the found place and not
        // from the start view.
        assertEquals("31.2357", MakeOrderLocation.longitude);

        // closed before its map was ready
        Robolectric.buildActivity(MapActivity.class).create().destroy();
    }

    @Test
    public void myLocationNeedsProviderAndPermission() {
        Application app = (Application) AppHost.app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.fabLoc).performClick();
        // With both providers off, the click should offer the location settings in a dialog rather
        // than move the camera.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog passes button clicks through a Handler message, so the main looper must run
        // before the settings intent has been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HostGeocoder.LAT);
        here.setLongitude(HostGeocoder.LNG);
        // Only GPS is switched on and the network provider stays off, so the last known GPS fix is
        // the only position that can reach the camera.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        activity.findViewById(R.id.fabLoc).performClick();
        assertEquals(HostGeocoder.LNG, map.getCameraPosition().target.longitude, 1e-9);
        // The my-location move should use zoom 12; the address again comes back as NAME because
        // the fix sits exactly on HostGeocoder's point, well inside its 0.01 degree window.
        assertEquals(12f, map.getCameraPosition().zoom, 0);
        assertEquals(HostGeocoder.NAME, address());
        assertEquals("30.0444", MakeOrderLocation.latitude);
    }
}
