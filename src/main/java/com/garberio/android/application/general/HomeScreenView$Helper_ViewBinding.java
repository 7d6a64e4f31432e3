/*
 * Binds the home Helper's toolbar, tab layout and pager by id in the constructor and sets them
 * back to null in unbind(). A missing or mistyped child fails at binding time, and a second
 * unbind() throws.
 */
package com.garberio.android.application.general;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberio.android.R;

/**
 * Binds the Helper's toolbar, tabs and pager to children of the source view by id.
 */
public final class HomeScreenView$Helper_ViewBinding implements Unbinder {
  private HomeScreenView.Helper target;

  @UiThread
  public HomeScreenView$Helper_ViewBinding(HomeScreenView.Helper target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.tabsView = Utils.findRequiredViewAsType(source, R.id.homeTabs, "field 'tabsView'", TabLayout.class);
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.homePager, "field 'pagerView'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeScreenView.Helper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target is what makes a repeated unbind() throw at the check above.
    this.target = null;

    target.toolbarView = null;
    target.tabsView = null;
    target.pagerView = null;
  }
}
