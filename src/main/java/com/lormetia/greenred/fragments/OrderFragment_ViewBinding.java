/*
 * Copies three views from an inflated order layout into an OrderFragment's fields and clears them
 * again on unbind. The constructor needs the view that holds those ids, and each binding may be
 * unbound only once.
 */
package com.lormetia.greenred.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup is by id under source and is required, so a missing id or a view of another type
    // fails the binding instead of leaving a null field.
    target.ordersRecycler = Utils.findRequiredViewAsType(source, R.id.ordersRecycler, "field 'ordersRecycler'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersRecycler = null;
    target.noData = null;
    target.progressContainer = null;
  }
}
