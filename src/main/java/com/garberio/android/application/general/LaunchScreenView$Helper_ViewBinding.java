/*
 * Connects the four view fields of LaunchScreenView.Helper to the children of a source view with
 * the ids launchLogo, launchUserLogin, launchCoveringLogo and launchCopyright, and clears those
 * fields again on unbind. Each lookup checks both that the view exists and that it has the
 * expected type.
 */
package com.garberio.android.application.general;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;
import com.garberio.android.application.user.UserLoginView;

public final class LaunchScreenView$Helper_ViewBinding implements Unbinder {
  private LaunchScreenView.Helper target;

  @UiThread
  public LaunchScreenView$Helper_ViewBinding(LaunchScreenView.Helper target, View source) {
    this.target = target;

    target.logoView = Utils.findRequiredViewAsType(source, R.id.launchLogo, "field 'logoView'", ImageView.class);
    target.userLoginView = Utils.findRequiredViewAsType(source, R.id.launchUserLogin, "field 'userLoginView'", UserLoginView.class);
    target.coveringLogoView = Utils.findRequiredViewAsType(source, R.id.launchCoveringLogo, "field 'coveringLogoView'", ImageView.class);
    target.copyrightView = Utils.findRequiredViewAsType(source, R.id.launchCopyright, "field 'copyrightView'", TextView.class);
  }

  @Override
  public void unbind() {
    LaunchScreenView.Helper target = this.target;
    // Unbinding is allowed only once, because the first call nulls target and a second call then
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding keeps no link
    // to the helper after unbind.
    this.target = null;

    target.logoView = null;
    target.userLoginView = null;
    target.coveringLogoView = null;
    target.copyrightView = null;
  }
}
