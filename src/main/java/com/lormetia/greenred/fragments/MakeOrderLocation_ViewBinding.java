/*
 * Copies the eight views that MakeOrderLocation marks with @BindView out of the view passed in,
 * and nulls them again on unbind. The fragment calls this through ButterKnife.bind in
 * onCreateView, so every id listed must be present in the inflated layout and have a view of the
 * stated class. One binding serves one target, and it can be cleared only once.
 */
package com.lormetia.greenred.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.R;

public class MakeOrderLocation_ViewBinding implements Unbinder {
  private MakeOrderLocation target;

  @UiThread
  public MakeOrderLocation_ViewBinding(MakeOrderLocation target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type. Note that continueBuy is bound from R.id.completeBuy.
    target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.dateRecycler, "field 'dateRecycler'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", TextView.class);
    // The order of these lookups has no effect, since each one only assigns its own field.
    target.continueBuy = Utils.findRequiredViewAsType(source, R.id.completeBuy, "field 'continueBuy'", Button.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeOrderLocation target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, next() and the loading overlay methods would throw on the null views, so none of
    // them may run once the binding is cleared.
    target.dateRecycler = null;
    target.calendarView = null;
    target.selectDate = null;
    target.continueBuy = null;
    target.notes = null;
    target.scrollView = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
