/*
 * Copies the five views that FinishCreateOrder marks with @BindView out of the inflated view into
 * its fields, then nulls them again on unbind.
 */
package com.lormetia.greenred.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.R;

public class FinishCreateOrder_ViewBinding implements Unbinder {
  private FinishCreateOrder target;

  @UiThread
  public FinishCreateOrder_ViewBinding(FinishCreateOrder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found has a different type,
    // so the layout must keep these ids with these view classes.
    target.myOrders = Utils.findRequiredViewAsType(source, R.id.myOrders, "field 'myOrders'", Button.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.callPhone, "field 'callPhone'", Button.class);
    target.callWhats = Utils.findRequiredViewAsType(source, R.id.callWhats, "field 'callWhats'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCreateOrder target = this.target;
    // unbind may run once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's button and overlay fields are null, and any of its methods that
    // touch them would throw.
    target.myOrders = null;
    target.callPhone = null;
    target.callWhats = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
