/*
 * Attaches the FragmentTabHost and TabWidget of a HomeActivity layout to its fields by the
 * platform tabhost and tabs ids, failing with the quoted field text if either is missing or of
 * another type; unbind clears both.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class HomeActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'mTabWidget'");
    target.mTabWidget = finder.castView(view, android.R.id.tabs, "field 'mTabWidget'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.mTabWidget = null;
  }
}
