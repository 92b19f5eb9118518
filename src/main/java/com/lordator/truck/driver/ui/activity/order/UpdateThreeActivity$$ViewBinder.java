/*
 * Connects UpdateThreeActivity's layout to its fields and click handlers. bind looks up each
 * required view by id in the given source, casts it to the field's type and stores it on the
 * target, and unbind clears the same six fields. The submit and back buttons also get debounced
 * click listeners, which guard against back-to-back taps reaching submitData or comeBack.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class UpdateThreeActivity$$ViewBinder<T extends UpdateThreeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_phone, "field 'addPhone'");
    target.addPhone = finder.castView(view, R.id.add_phone, "field 'addPhone'");
    view = finder.findRequiredView(source, R.id.edit_uadate_ter02, "field 'sousuoEdit'");
    target.sousuoEdit = finder.castView(view, R.id.edit_uadate_ter02, "field 'sousuoEdit'");
    view = finder.findRequiredView(source, R.id.add_name, "field 'addName'");
    target.addName = finder.castView(view, R.id.add_name, "field 'addName'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.update_three_button, "field 'okButton' and method 'submitData'");
    target.okButton = finder.castView(view, R.id.update_three_button, "field 'okButton'");
    // submitData is package-private in the activity, which is why this listener in the same
    // package can call it directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submitData();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'comeBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.comeBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; bind must run again before
    // submitData or comeBack touch them.
    target.addPhone = null;
    target.sousuoEdit = null;
    target.addName = null;
    target.title = null;
    target.okButton = null;
    target.back = null;
  }
}
