/*
 * Connects AlreadyArriveActivity to its layout. bind looks up each view by resource id in source,
 * casts it into the matching target field, and gives the back view a listener that calls
 * target.back(); unbind clears the fields again. Every lookup is required, so a layout that lacks
 * one of these ids fails inside bind instead of leaving a null field.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class AlreadyArriveActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.AlreadyArriveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.layout_scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener drops a click that arrives before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.arrive_delet, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.arrive_delet, "field 'mButton'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.already_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.already_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrive_chronometer, "field 'mchronometer'");
    target.mchronometer = finder.castView(view, R.id.arrive_chronometer, "field 'mchronometer'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener attached in bind stays on the back view.
    target.mScroll = null;
    target.back = null;
    target.mButton = null;
    target.title = null;
    target.mListView = null;
    target.mchronometer = null;
  }
}
