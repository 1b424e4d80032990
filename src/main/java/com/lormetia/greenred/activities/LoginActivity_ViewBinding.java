/*
 * Connects LoginActivity's eleven view fields to views found by id under a root view, and nulls
 * all eleven on unbind. Several fields differ from their ids: close uses backImage, name uses
 * phone, loginButton uses send and signUpLayout uses signup. Each lookup throws if the id is
 * missing from the layout or the view has another type, and the quoted field name appears in that
 * exception's message. No click listeners are set here; LoginActivity attaches them in onCreate
 * after binding, so none need removing on unbind.
 */
package com.lormetia.greenred.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.greenred.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Takes the activity's decor view as the root, so ids anywhere in the login layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The ImageView under the backImage id goes into the field named close.
    target.close = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'close'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.phone, "field 'name'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    target.remember = Utils.findRequiredViewAsType(source, R.id.remember, "field 'remember'", CheckBox.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'loginButton'", Button.class);
    target.signUpLayout = Utils.findRequiredViewAsType(source, R.id.signup, "field 'signUpLayout'", Button.class);
    // The progress container and loader are bound like any other field; LoginActivity toggles
    // their visibility while a request runs.
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.close = null;
    target.name = null;
    target.password = null;
    target.forgetPassword = null;
    target.remember = null;
    target.loginButton = null;
    target.signUpLayout = null;
    target.progressContainer = null;
    target.progressBar = null;
  }
}
