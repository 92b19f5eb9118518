/*
 * Assigns the eight fields of OrderManageAdapter.ViewHolder from the row view by id and sends
 * clicks on the_order_01 to the holder's toJump. unbind sets the same eight fields back to null.
 * It keeps no state and works only on the target passed in.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;

import com.lordator.truck.driver.R;

public class OrderManageAdapter$ViewHolder$$ViewBinder<T extends com.lordator.truck.driver.ui.adapter.OrderManageAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.order_price, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.orderok, "field 'orderok'");
    target.orderok = finder.castView(view, R.id.orderok, "field 'orderok'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    // A missing id or a view of the wrong type throws an exception quoting the description. Here
    // the description names both theLayout and toJump because one view supplies both.
    view = finder.findRequiredView(source, R.id.the_order_01, "field 'theLayout' and method 'toJump'");
    target.theLayout = finder.castView(view, R.id.the_order_01, "field 'theLayout'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap calls toJump once. toJump receives the view and reads the order from its tag.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toJump(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.from, "field 'From'");
    target.From = finder.castView(view, R.id.from, "field 'From'");
    view = finder.findRequiredView(source, R.id.to, "field 'To'");
    target.To = finder.castView(view, R.id.to, "field 'To'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    target.orderPrice = null;
    target.orderok = null;
    target.date = null;
    target.theLayout = null;
    target.From = null;
    target.To = null;
    target.orderState = null;
    target.time = null;
  }
}
