/*
 * Wires the personal center fragment to its layout. Eight views are found by id, cast and stored
 * in the fragment's fields. Seven rows get click listeners, each calling the matching fragment
 * method. unbind nulls the stored view fields but leaves the listeners on the views.
 */
package com.lordator.truck.driver.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.widget.CircleImageView;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field or method name in its message if the id is missing,
    // so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.evaluate_tv, "field 'evaluateTv'");
    target.evaluateTv = finder.castView(view, R.id.evaluate_tv, "field 'evaluateTv'");
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.avgintegral, "field 'avgintegral'");
    target.avgintegral = finder.castView(view, R.id.avgintegral, "field 'avgintegral'");
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.lil_userinfo, "method 'SetUserinfo'");
    // After a tap, debounced listeners ignore further taps until a runnable posted to the view
    // re-enables them, so a fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetUserinfo();
      }
    });
    // Each remaining row follows the same pattern: one listener per method, and no view kept in a
    // field.
    view = finder.findRequiredView(source, R.id.lil_account, "method 'SetAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.lil_evaluate, "method 'SetEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetEvaluate();
      }
    });
    view = finder.findRequiredView(source, R.id.lil_update_version, "method 'SetUpdateVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetUpdateVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.person_exit, "method 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.lil_recommend, "method 'SetRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetRecommend();
      }
    });
    view = finder.findRequiredView(source, R.id.lil_withdraw, "method 'SetWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetWithdraw();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners still reach target through the views for as
   * long as those views exist.
   */
  @Override public void unbind(T target) {
    target.rank = null;
    target.evaluateTv = null;
    target.carInfo = null;
    target.tvTitle = null;
    target.photo = null;
    target.avgintegral = null;
    target.tvBack = null;
    target.orderNum = null;
  }
}
