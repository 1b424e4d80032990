/*
 * Connects MainActivity's twenty-three view fields to views found by id, and wires two of them,
 * the menu image and the carts frame, to the activity's onViewClicked. Click handling goes through
 * ButterKnife's DebouncingOnClickListener, which drops a click arriving while a previous one is
 * still being handled, so a quick double tap fires once. The two clickable views are also kept in
 * their own fields so that unbind can detach their listeners after clearing the activity's fields.
 * The bottom sheet is bound as a plain View with no type check, while every other lookup checks
 * the view's class and throws if the id is absent or the type differs.
 */
package com.lormetia.greenred.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the listener even after target.menuImage has been nulled.
   */
  private View menuClickView;

  private View openCartsClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root, so the search covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because both anonymous listeners below capture it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // The lookup and the cast are separate steps: the untyped view is needed for the listener and
    // the saved reference, while the field needs an ImageView. The description names both the
    // field and the method for any error message.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menuImage' and method 'onViewClicked'");
    target.menuImage = Utils.castView(view, R.id.menu, "field 'menuImage'", ImageView.class);
    menuClickView = view;
    // After a click, this listener ignores further clicks until it re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both listeners call the same method and pass the clicked view, so onViewClicked must
        // tell the menu and the carts frame apart by view.
        target.onViewClicked(clickedView);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.horizontalRecycler = Utils.findRequiredViewAsType(source, R.id.horizontalRecycler, "field 'horizontalRecycler'", RecyclerView.class);
    target.newRecycler = Utils.findRequiredViewAsType(source, R.id.newRecycler, "field 'newRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    target.notificationCount = Utils.findRequiredViewAsType(source, R.id.notificationCount, "field 'notificationCount'", TextView.class);
    // This follows the same pattern as the menu image but casts to FrameLayout, so a carts view of
    // another type throws.
    view = Utils.findRequiredView(source, R.id.openCarts, "field 'openCarts' and method 'onViewClicked'");
    target.openCarts = Utils.castView(view, R.id.openCarts, "field 'openCarts'", FrameLayout.class);
    openCartsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.imageCard, "field 'image'", ImageView.class);
    target.holdQuantity = Utils.findRequiredViewAsType(source, R.id.holdQuantity, "field 'holdQuantity'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    target.sizeRecycler = Utils.findRequiredViewAsType(source, R.id.sizeRecycler, "field 'sizeRecycler'", RecyclerView.class);
    // The field prodQuantity is bound to the quantity id.
    target.prodQuantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'prodQuantity'", TextView.class);
    target.minusButton = Utils.findRequiredViewAsType(source, R.id.minusButton, "field 'minusButton'", ImageView.class);
    target.plusButton = Utils.findRequiredViewAsType(source, R.id.plusButton, "field 'plusButton'", ImageView.class);
    target.addItem = Utils.findRequiredViewAsType(source, R.id.addItem, "field 'addItem'", Button.class);
    // findRequiredView without a type, so any View under bottom_sheet is accepted.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.menuImage = null;
    target.noData = null;
    target.horizontalRecycler = null;
    target.newRecycler = null;
    target.progressBar = null;
    target.progressContainer = null;
    target.notificationCount = null;
    target.openCarts = null;
    target.image = null;
    target.holdQuantity = null;
    target.name = null;
    target.description = null;
    target.price = null;
    target.deleteButton = null;
    target.sizeRecycler = null;
    target.prodQuantity = null;
    target.minusButton = null;
    target.plusButton = null;
    target.addItem = null;
    target.bottomSheet = null;
    target.frameLayout = null;

    // Removing the listeners drops the anonymous objects that captured target, so these views stop
    // referencing the activity. The saved view fields are then nulled as well.
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    openCartsClickView.setOnClickListener(null);
    openCartsClickView = null;
  }
}
