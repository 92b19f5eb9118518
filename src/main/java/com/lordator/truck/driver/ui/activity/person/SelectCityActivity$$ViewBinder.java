/*
 * Connects the city screen's grid, the located-city label and the title to the activity's fields,
 * and sends taps on the back view to selectCity; unbind clears the three fields.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class SelectCityActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.person.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted member name if the id is absent from the layout,
    // so a renamed id breaks binding at once.
    view = finder.findRequiredView(source, R.id.city_name_gv, "field 'cityNameGv'");
    target.cityNameGv = finder.castView(view, R.id.city_name_gv, "field 'cityNameGv'");
    view = finder.findRequiredView(source, R.id.tv_selected_city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.tv_selected_city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'selectCity'");
    // The debouncing listener ignores taps that come before the previous one is handled, so finish
    // is requested once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectCity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back view's listener is not removed; only field references are dropped.
    target.cityNameGv = null;
    target.cityName = null;
    target.title = null;
  }
}
