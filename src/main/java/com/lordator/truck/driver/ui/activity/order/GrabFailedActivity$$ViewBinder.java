/*
 * Wires GrabFailedActivity's five views by id into its fields. back and failedBtn get click
 * handlers that call back() and checkInfo(), and both of those only finish the activity. unbind
 * nulls the five fields but leaves the listeners attached.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class GrabFailedActivity$$ViewBinder<T extends GrabFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.failed_btn, "field 'failedBtn' and method 'checkInfo'");
    target.failedBtn = finder.castView(view, R.id.failed_btn, "field 'failedBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkInfo();
      }
    });
    // msgTv and mRight are looked up after the two listeners are set. If any required id is
    // missing from the layout, the finder fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'msgTv'");
    target.msgTv = finder.castView(view, R.id.msg_tv, "field 'msgTv'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
  }

  /**
   * After this, title and msgTv are null, so code that writes the failure text must run between
   * bind and unbind.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.failedBtn = null;
    target.msgTv = null;
    target.mRight = null;
  }
}
