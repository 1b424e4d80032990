/*
 * Finds the size row's layout, name and price views inside the row view and assigns them to the
 * holder, and nulls them on unbind.
 */
package com.lormetia.greenred.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

public class SizeHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SizeHorizontalAdapter.ViewHolder target;

  public SizeHorizontalAdapter$ViewHolder_ViewBinding(SizeHorizontalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    target.sizeName = Utils.findRequiredViewAsType(source, R.id.sizeName, "field 'sizeName'", TextView.class);
    target.sizePrice = Utils.findRequiredViewAsType(source, R.id.sizePrice, "field 'sizePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SizeHorizontalAdapter.ViewHolder target = this.target;
    // unbind can run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeLayout = null;
    target.sizeName = null;
    target.sizePrice = null;
  }
}
