/*
 * Connects UpdateOneActivity's views to its fields and click handlers. bind looks up each view by
 * id in source through the finder, casts it into the matching field of target, and attaches click
 * listeners that call goBack and addNew. unbind clears the seven view fields again. bind must run
 * before the activity reads those fields, and after unbind they are null.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class UpdateOneActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.UpdateOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method that need this id, so an error
    // for a view missing from the layout can say what wanted it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'goBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a repeat tap that arrives while an earlier click is still
    // being handled, so a fast double tap calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.update_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.update_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.start_place, "field 'startPlace'");
    target.startPlace = finder.castView(view, R.id.start_place, "field 'startPlace'");
    view = finder.findRequiredView(source, R.id.the_run, "field 'tvRun'");
    target.tvRun = finder.castView(view, R.id.the_run, "field 'tvRun'");
    view = finder.findRequiredView(source, R.id.add_address_gone, "field 'addAddressGone'");
    target.addAddressGone = finder.castView(view, R.id.add_address_gone, "field 'addAddressGone'");
    view = finder.findRequiredView(source, R.id.start_phone, "field 'startPhone'");
    target.startPhone = finder.castView(view, R.id.start_phone, "field 'startPhone'");
    // add_termini is only given a listener and stored in no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.add_termini, "method 'addNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNew();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.mListView = null;
    target.title = null;
    target.startPlace = null;
    target.tvRun = null;
    target.addAddressGone = null;
    target.startPhone = null;
  }
}
