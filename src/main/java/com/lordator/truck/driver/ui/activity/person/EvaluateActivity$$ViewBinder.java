/*
 * Connects EvaluateActivity to its layout. bind finds nine views by id, casts each to the field's
 * declared type and stores it in the activity, and sends debounced clicks on the back button to
 * onBack. unbind nulls the same nine fields so the activity stops referencing them after teardown.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button gets one lookup that serves both as the tvBack field and as the click target
    // for onBack.
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack' and method 'onBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // castView casts to the type of the target field. A view of another type under the same id
    // fails here with the quoted field description in the message.
    view = finder.findRequiredView(source, R.id.avgintegral, "field 'avgintegral'");
    target.avgintegral = finder.castView(view, R.id.avgintegral, "field 'avgintegral'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.list, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    // no_data is bound as a LinearLayout, the container that onSuccess shows or hides against the
    // list.
    view = finder.findRequiredView(source, R.id.no_data, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.no_data, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind is left on the back view.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.avgintegral = null;
    target.orderNum = null;
    target.mListview = null;
    target.carInfo = null;
    target.photo = null;
    target.tvTitle = null;
    target.nodata = null;
    target.rank = null;
  }
}
