/*
 * Connects HolderActivity's toolbar, title text and back image to views found by id, and nulls
 * them on unbind. Each lookup throws if its id is absent or the view has another type.
 */
package com.lormetia.greenred.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

public class HolderActivity_ViewBinding implements Unbinder {
  private HolderActivity target;

  public HolderActivity_ViewBinding(HolderActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public HolderActivity_ViewBinding(HolderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HolderActivity target = this.target;
    // A binding can be cleared only once; target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.backImage = null;
  }
}
