/*
 * Connects CityListAdapter's holder to its row. bind stores the city_name_tv text view and sends
 * its clicks, debounced, to SetNoiceDetails; unbind sets the field back to null.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class CityListAdapter$ViewHolder$$ViewBinder<T extends CityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_name_tv, "field 'city_name_tv' and method 'SetNoiceDetails'");
    target.city_name_tv = finder.castView(view, R.id.city_name_tv, "field 'city_name_tv'");
    // The clicked view is passed on so that its CityData tag can be read.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetNoiceDetails(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.city_name_tv = null;
  }
}
