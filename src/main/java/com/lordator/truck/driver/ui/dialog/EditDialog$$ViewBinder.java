/*
 * Binds EditDialog's title, two edit fields and two buttons once its content view is set.
 * Debounced taps on both buttons go to the single login method, which tells them apart by id.
 * unbind clears all five fields.
 */
package com.lordator.truck.driver.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class EditDialog$$ViewBinder<T extends EditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.positive_button, "field 'mPositiveButton' and method 'login'");
    target.mPositiveButton = finder.castView(view, R.id.positive_button, "field 'mPositiveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it on, because login
        // takes a Button rather than a View.
        target.login(finder.<Button>castParam(p0, "doClick", 0, "login", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_title_tv, "field 'mDialogTitleTv'");
    target.mDialogTitleTv = finder.castView(view, R.id.dialog_title_tv, "field 'mDialogTitleTv'");
    view = finder.findRequiredView(source, R.id.merch_edt, "field 'mMerchEdit'");
    target.mMerchEdit = finder.castView(view, R.id.merch_edt, "field 'mMerchEdit'");
    view = finder.findRequiredView(source, R.id.address_edt, "field 'mAddressEdit'");
    target.mAddressEdit = finder.castView(view, R.id.address_edt, "field 'mAddressEdit'");
    // The negative button shares the login handler, and both button ids must be present in
    // dialog_edit_layout.
    view = finder.findRequiredView(source, R.id.negative_button, "field 'mNegativeButton' and method 'login'");
    target.mNegativeButton = finder.castView(view, R.id.negative_button, "field 'mNegativeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(finder.<Button>castParam(p0, "doClick", 0, "login", 0));
      }
    });
  }

  /**
   * After unbind the five fields are null, so the dialog must not read them again.
   */
  @Override public void unbind(T target) {
    target.mPositiveButton = null;
    target.mDialogTitleTv = null;
    target.mMerchEdit = null;
    target.mAddressEdit = null;
    target.mNegativeButton = null;
  }
}
