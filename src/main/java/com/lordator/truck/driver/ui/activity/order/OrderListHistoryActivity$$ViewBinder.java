/*
 * Binds the missed-orders screen's title and list view to OrderListHistoryActivity and wires the
 * back view to its back() method. Both lookups are required, so if an id is missing from the
 * layout, binding fails.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import com.lordator.truck.driver.R;

public class OrderListHistoryActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.OrderListHistoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.title, "field 'title'");
      target.title = finder.castView(view, R.id.title, "field 'title'");
      view = finder.findRequiredView(source, R.id.order_history_listview, "field 'hListview'");
      target.hListview = finder.castView(view, R.id.order_history_listview, "field 'hListview'");
      // The back view is only wired for clicks, with no field, so unbind has nothing to clear for
      // it.
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.back();
          }
        });
    }

    /**
     * Clears the two bound fields; the back listener stays on its view.
     */
    @Override public void unbind(T target) {
      target.title = null;
      target.hListview = null;
    }
  }
