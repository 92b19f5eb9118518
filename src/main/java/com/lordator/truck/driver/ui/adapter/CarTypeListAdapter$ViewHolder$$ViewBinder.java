/*
 * Connects CarTypeListAdapter's holder to its row. bind stores the select_car_type_tv text view
 * and makes a click on it call SetNoiceDetails through a debounced listener, and unbind clears the
 * field.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class CarTypeListAdapter$ViewHolder$$ViewBinder<T extends CarTypeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_car_type_tv, "field 'select_car_type_tv' and method 'SetNoiceDetails'");
    target.select_car_type_tv = finder.castView(view, R.id.select_car_type_tv, "field 'select_car_type_tv'");
    // The listener passes the clicked view itself, so SetNoiceDetails reads the CarData tag that
    // getView put on that text view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetNoiceDetails(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.select_car_type_tv = null;
  }
}
