/*
 * Connects a date row holder to its slot layout and its start and end texts. The constructor finds
 * all three by id and stores them in the holder, and unbind nulls them again.
 */
package com.lormetia.greenred.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

public class DateHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, so a second call throws rather than running twice.
   */
  private DateHorizontalAdapter.ViewHolder target;

  @UiThread
  public DateHorizontalAdapter$ViewHolder_ViewBinding(DateHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing or differently typed view makes the lookup throw, with the quoted field name in
    // the message.
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", AppCompatTextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateHorizontalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateLayout = null;
    target.endDate = null;
    target.startDate = null;
  }
}
