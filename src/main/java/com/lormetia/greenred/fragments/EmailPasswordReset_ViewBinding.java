package com.lormetia.greenred.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetia.greenred.R;

/**
 * Assigns EmailPasswordReset's email, send and progress views by looking up their ids in the given
 * fragment view, and nulls them on unbind.
 */
public class EmailPasswordReset_ViewBinding implements Unbinder {
  private EmailPasswordReset target;

  public EmailPasswordReset_ViewBinding(EmailPasswordReset target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmailPasswordReset target = this.target;
    // unbind is allowed once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.send = null;
    target.progressContainer = null;
  }
}
