/*
 * Connects a category row holder to its circular image and name text. The constructor looks both
 * up by id, and unbind nulls them and drops the holder.
 */
package com.lormetia.greenred.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalFruitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, so a second unbind throws.
   */
  private HorizontalFruitsAdapter.ViewHolder target;

  @UiThread
  public HorizontalFruitsAdapter$ViewHolder_ViewBinding(HorizontalFruitsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing or the view is not a
    // CircleImageView.
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'serviceImage'", CircleImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'serviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalFruitsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceImage = null;
    target.serviceName = null;
  }
}
