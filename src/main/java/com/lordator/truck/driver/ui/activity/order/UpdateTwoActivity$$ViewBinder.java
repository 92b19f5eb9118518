/*
 * Connects UpdateTwoActivity's list, back button, title and search field to its fields, and unbind
 * clears all four. The back button gets a single debounced listener that calls both comeBack and
 * back, because both handlers are bound to the same id.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class UpdateTwoActivity$$ViewBinder<T extends UpdateTwoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_lv, "field 'updateLv'");
    target.updateLv = finder.castView(view, R.id.update_lv, "field 'updateLv'");
    view = finder.findRequiredView(source, R.id.back, "field 'back', method 'comeBack', and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Both handlers run on each tap in this order, so comeBack hides the keyboard before back
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.comeBack();
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_uadate_ter01, "field 'souEdit'");
    target.souEdit = finder.castView(view, R.id.edit_uadate_ter01, "field 'souEdit'");
  }

  @Override
  public void unbind(T target) {
    target.updateLv = null;
    target.back = null;
    target.title = null;
    target.souEdit = null;
  }
}
