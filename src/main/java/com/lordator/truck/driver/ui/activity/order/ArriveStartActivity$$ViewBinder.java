/*
 * Connects ArriveStartActivity to its layout. bind finds each required view by id in source,
 * stores the six fields the activity uses and attaches click listeners that forward to back(),
 * photo(), addTo(), add() and showBigPic(). Three of these ids, the_arrive, the_updete and
 * show_big_pic, only get a listener and are never kept in a field. unbind clears the six fields
 * but leaves the listeners in place.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class ArriveStartActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.ArriveStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chronometer, "field 'mchronometer'");
    target.mchronometer = finder.castView(view, R.id.chronometer, "field 'mchronometer'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.the_arrive_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.the_arrive_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Each listener is debouncing: a click that arrives before the listener re-enables itself on
    // the next main-thread pass is dropped, so a double tap triggers at most one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto' and method 'photo'");
    target.mPhoto = finder.castView(view, R.id.photo, "field 'mPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.photo();
      }
    });
    // This view is looked up only to attach addTo(), yet findRequiredView still makes bind fail if
    // the layout lacks it.
    view = finder.findRequiredView(source, R.id.the_arrive, "method 'addTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.addTo();
      }
    });
    view = finder.findRequiredView(source, R.id.the_updete, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.show_big_pic, "method 'showBigPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showBigPic();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mchronometer = null;
    target.content = null;
    target.mListView = null;
    target.title = null;
    target.back = null;
    target.mPhoto = null;
  }
}
