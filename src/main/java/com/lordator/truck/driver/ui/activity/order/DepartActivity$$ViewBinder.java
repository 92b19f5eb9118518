/*
 * Wires DepartActivity's views after its layout is inflated. Six views are looked up by id and
 * stored in the target's fields. Three of them get click handlers that call back(), putData() and
 * navigation() on the target. unbind clears the same six fields, so bind must run first, and the
 * click listeners stay attached to the views after unbind.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class DepartActivity$$ViewBinder<T extends DepartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the layout lacks one of the six ids, the finder fails with the
    // quoted description, which names the field and any bound method.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.depart_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.depart_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.depart_tv, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.depart_tv, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.demo_bt_arrive, "field 'mArrive' and method 'putData'");
    target.mArrive = finder.castView(view, R.id.demo_bt_arrive, "field 'mArrive'");
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, so a quick double tap does not send the arrival report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.putData();
      }
    });
    view = finder.findRequiredView(source, R.id.demo_bt_navigation, "field 'mNavigation' and method 'navigation'");
    target.mNavigation = finder.castView(view, R.id.demo_bt_navigation, "field 'mNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.navigation();
      }
    });
  }

  /**
   * Only the fields are nulled; the views keep their listeners, so a late click still calls into
   * the target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mListView = null;
    target.tv1 = null;
    target.back = null;
    target.mArrive = null;
    target.mNavigation = null;
  }
}
