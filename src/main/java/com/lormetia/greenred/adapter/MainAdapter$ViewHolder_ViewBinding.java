/*
 * Connects a product card holder to its name, image, price text, add button and container views by
 * id. Unbind nulls all five and drops the holder.
 */
package com.lormetia.greenred.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

public class MainAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind, so a repeat call throws.
   */
  private MainAdapter.ViewHolder target;

  @UiThread
  public MainAdapter$ViewHolder_ViewBinding(MainAdapter.ViewHolder target, View source) {
    this.target = target;

    target.prod_name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'prod_name'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The field named afterDiscount is bound to the productPrice view. Each lookup throws, naming
    // the quoted field, if the id is missing or the type differs.
    target.afterDiscount = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'afterDiscount'", TextView.class);
    target.addItem = Utils.findRequiredViewAsType(source, R.id.addItem, "field 'addItem'", ImageView.class);
    target.serviceContainer = Utils.findRequiredViewAsType(source, R.id.serviceContainer, "field 'serviceContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prod_name = null;
    target.imageView = null;
    target.afterDiscount = null;
    target.addItem = null;
    target.serviceContainer = null;
  }
}
