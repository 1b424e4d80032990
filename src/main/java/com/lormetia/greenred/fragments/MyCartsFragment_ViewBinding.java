/*
 * Finds each view by its id in the inflated source and assigns it to the matching field of
 * MyCartsFragment, then sets those fields back to null on unbind. The constructor must run before
 * the fragment uses any bound view.
 */
package com.lormetia.greenred.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.R;

public class MyCartsFragment_ViewBinding implements Unbinder {
  private MyCartsFragment target;

  /**
   * findRequiredViewAsType throws an error naming the field if the layout lacks the id or the view
   * there is of another type.
   */
  public MyCartsFragment_ViewBinding(MyCartsFragment target, View source) {
    this.target = target;

    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'promoCode'", EditText.class);
    target.codeAmount = Utils.findRequiredViewAsType(source, R.id.codeAmount, "field 'codeAmount'", TextView.class);
    target.dileverAmount = Utils.findRequiredViewAsType(source, R.id.dileverAmount, "field 'dileverAmount'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", LinearLayout.class);
    target.productsRecycler = Utils.findRequiredViewAsType(source, R.id.productsRecycler, "field 'productsRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    target.finalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'finalPrice'", TextView.class);
    target.continueBuy = Utils.findRequiredViewAsType(source, R.id.completeBuy, "field 'continueBuy'", Button.class);
  }

  @Override
  public void unbind() {
    MyCartsFragment target = this.target;
    // A second call throws, because the first call sets target to null. Each binding can therefore
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noData = null;
    target.promoCode = null;
    target.codeAmount = null;
    target.dileverAmount = null;
    target.codeLayout = null;
    target.productsRecycler = null;
    target.progressBar = null;
    target.progressContainer = null;
    target.finalPrice = null;
    target.continueBuy = null;
  }
}
