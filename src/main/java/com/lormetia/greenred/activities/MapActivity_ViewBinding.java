/*
 * Holds ButterKnife's view bindings for MapActivity: ButterKnife.bind in onCreate goes through
 * this class, which looks up each annotated view by id and assigns it to the matching activity
 * field. unbind reverses this by nulling the same fields and may run only once.
 */
package com.lormetia.greenred.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lormetia.greenred.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Binds against the window's decor view, so every id must exist in the layout set by
   * setContentView.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup throw, and the message names the
    // field.
    target.changeMap = Utils.findRequiredViewAsType(source, R.id.changeMap, "field 'changeMap'", FloatingActionButton.class);
    target.fabLoc = Utils.findRequiredViewAsType(source, R.id.fabLoc, "field 'fabLoc'", FloatingActionButton.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // bottomSheet is declared as a plain View, so no cast is applied.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.tapactionlayout = Utils.findRequiredViewAsType(source, R.id.fragment_action_layout, "field 'tapactionlayout'", FrameLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.searchMap = Utils.findRequiredViewAsType(source, R.id.searchMap, "field 'searchMap'", FloatingActionButton.class);
    target.imgLocationPinUp = Utils.findRequiredViewAsType(source, R.id.imgLocationPinUp, "field 'imgLocationPinUp'", ImageView.class);
    target.setLocationAddress = Utils.findRequiredViewAsType(source, R.id.setLocationAddress, "field 'setLocationAddress'", TextView.class);
    target.saveLocation = Utils.findRequiredViewAsType(source, R.id.saveLocation, "field 'saveLocation'", Button.class);
    target.closeActivity = Utils.findRequiredViewAsType(source, R.id.closeActivity, "field 'closeActivity'", ImageView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeMap = null;
    target.fabLoc = null;
    target.mMapView = null;
    target.bottomSheet = null;
    target.tapactionlayout = null;
    target.searchLayout = null;
    target.searchMap = null;
    target.imgLocationPinUp = null;
    target.setLocationAddress = null;
    target.saveLocation = null;
    target.closeActivity = null;
  }
}
