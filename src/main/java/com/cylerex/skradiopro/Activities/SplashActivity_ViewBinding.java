/*
 * Binds SplashActivity's one status TextView, found by id in the given view tree, to uiSplashInfo;
 * unbind leaves it set.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    target.uiSplashInfo = Utils.findRequiredViewAsType(source, R.id.tv_splash_info, "field 'uiSplashInfo'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
