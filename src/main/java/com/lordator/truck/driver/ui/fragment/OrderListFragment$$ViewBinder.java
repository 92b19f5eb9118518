/*
 * Binds the order-list fragment's views with ButterKnife: bind looks up each required view by id
 * in the source, casts it into the matching field of the target, and gives three of them click
 * listeners that call refresh, temp and checkHistory. unbind nulls the same ten fields, so bind
 * has to run before the fragment touches its views.
 */
package com.lordator.truck.driver.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

/**
 * T is bounded by OrderListFragment so the binder can write that fragment's package-private view
 * fields directly.
 */
public class OrderListFragment$$ViewBinder<T extends com.lordator.truck.driver.ui.fragment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is not in the layout,
    // so each of these ten views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.order_work_state_tv, "field 'orderWorkState'");
    target.orderWorkState = finder.castView(view, R.id.order_work_state_tv, "field 'orderWorkState'");
    view = finder.findRequiredView(source, R.id.order_refresh_tv, "field 'orderRefresh' and method 'refresh'");
    target.orderRefresh = finder.castView(view, R.id.order_refresh_tv, "field 'orderRefresh'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the last one, so a quick double tap calls refresh only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.order_chronmeter_ct, "field 'orderChronometer'");
    target.orderChronometer = finder.castView(view, R.id.order_chronmeter_ct, "field 'orderChronometer'");
    view = finder.findRequiredView(source, R.id.order_work_state_change_tv, "field 'orderWorkStateChange' and method 'temp'");
    target.orderWorkStateChange = finder.castView(view, R.id.order_work_state_change_tv, "field 'orderWorkStateChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.temp();
      }
    });
    view = finder.findRequiredView(source, R.id.order_refresh_time_tv, "field 'orderRefreshTime'");
    target.orderRefreshTime = finder.castView(view, R.id.order_refresh_time_tv, "field 'orderRefreshTime'");
    view = finder.findRequiredView(source, R.id.order_count_tv, "field 'orderCount'");
    target.orderCount = finder.castView(view, R.id.order_count_tv, "field 'orderCount'");
    view = finder.findRequiredView(source, R.id.order_listview, "field 'orderListView'");
    target.orderListView = finder.castView(view, R.id.order_listview, "field 'orderListView'");
    view = finder.findRequiredView(source, R.id.order_order_history_tv, "field 'orderHistory' and method 'checkHistory'");
    target.orderHistory = finder.castView(view, R.id.order_order_history_tv, "field 'orderHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.order_income_tv, "field 'orderIncome'");
    target.orderIncome = finder.castView(view, R.id.order_income_tv, "field 'orderIncome'");
    view = finder.findRequiredView(source, R.id.order_place_tv, "field 'orderPlace'");
    target.orderPlace = finder.castView(view, R.id.order_place_tv, "field 'orderPlace'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.orderWorkState = null;
    target.orderRefresh = null;
    target.orderChronometer = null;
    target.orderWorkStateChange = null;
    target.orderRefreshTime = null;
    target.orderCount = null;
    target.orderListView = null;
    target.orderHistory = null;
    target.orderIncome = null;
    target.orderPlace = null;
  }
}
