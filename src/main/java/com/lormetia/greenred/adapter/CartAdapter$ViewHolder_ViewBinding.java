/*
 * Connects a cart row holder to the views of its inflated row. The constructor looks up each view
 * by its resource id and stores it in the holder's matching field. Unbind later sets every one of
 * those fields back to null. A binding can be unbound only once, because the held target is
 * dropped on the first call.
 */
package com.lormetia.greenred.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

public class CartAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, which is what makes a
   * second unbind fail.
   */
  private CartAdapter.ViewHolder target;

  @UiThread
  public CartAdapter$ViewHolder_ViewBinding(CartAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row view for the id and casts the result to the given class. A
    // missing or differently typed view makes the call throw, with the quoted field name in the
    // message, so a layout change shows up as soon as the holder is built.
    target.image = Utils.findRequiredViewAsType(source, R.id.imageCard, "field 'image'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.holdQuantity = Utils.findRequiredViewAsType(source, R.id.holdQuantity, "field 'holdQuantity'", TextView.class);
    target.prod_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'prod_name'", TextView.class);
    target.wightName = Utils.findRequiredViewAsType(source, R.id.wightName, "field 'wightName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.prodQuantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'prodQuantity'", TextView.class);
    target.minusButton = Utils.findRequiredViewAsType(source, R.id.minusButton, "field 'minusButton'", ImageView.class);
    target.plusButton = Utils.findRequiredViewAsType(source, R.id.plusButton, "field 'plusButton'", ImageView.class);
    target.selectedWight = Utils.findRequiredViewAsType(source, R.id.selectedWight, "field 'selectedWight'", TextView.class);
    target.selectedPrice = Utils.findRequiredViewAsType(source, R.id.selectedPrice, "field 'selectedPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so
    // any later call sees null and throws instead of clearing twice.
    CartAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here are the same set the constructor fills, so a field added to one list
    // needs adding to the other.
    target.image = null;
    target.save = null;
    target.holdQuantity = null;
    target.prod_name = null;
    target.wightName = null;
    target.price = null;
    target.prodQuantity = null;
    target.minusButton = null;
    target.plusButton = null;
    target.selectedWight = null;
    target.selectedPrice = null;
  }
}
