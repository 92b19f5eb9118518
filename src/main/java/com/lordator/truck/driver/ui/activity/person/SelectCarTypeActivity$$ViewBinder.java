/*
 * Connects the car-type screen's three views to fields on the activity and sends taps on the back
 * view to the activity's selectCity method; unbind clears those fields again.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class SelectCarTypeActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.person.SelectCarTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the member in that error.
    view = finder.findRequiredView(source, R.id.car_type_now_tv, "field 'carType'");
    target.carType = finder.castView(view, R.id.car_type_now_tv, "field 'carType'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.demo_gv, "field 'carTypeGv'");
    target.carTypeGv = finder.castView(view, R.id.demo_gv, "field 'carTypeGv'");
    view = finder.findRequiredView(source, R.id.back, "method 'selectCity'");
    // A debouncing listener drops taps that arrive before the previous tap has finished being
    // handled, so a quick double tap calls selectCity once.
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
    // Only the three fields are cleared; the click listener set on back stays attached to that
    // view.
    target.carType = null;
    target.title = null;
    target.carTypeGv = null;
  }
}
