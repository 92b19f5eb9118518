/*
 * Connects the views of the forgotten-password screen to a ForgetPwdActivity. bind looks up each
 * view by id in source and casts it into the matching field of target. It also attaches click
 * listeners that call the activity's handler methods, and unbind clears the fields again. bind
 * needs the layout in place first: each lookup is required and fails with the quoted field or
 * method text when the id is missing or the view has the wrong type.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.repeat_password_edt, "field 'repeatPasswordEdt'");
    target.repeatPasswordEdt = finder.castView(view, R.id.repeat_password_edt, "field 'repeatPasswordEdt'");
    view = finder.findRequiredView(source, R.id.username_edt, "field 'userNameEdt'");
    target.userNameEdt = finder.castView(view, R.id.username_edt, "field 'userNameEdt'");
    view = finder.findRequiredView(source, R.id.new_password_edt, "field 'newPasswordEdt'");
    target.newPasswordEdt = finder.castView(view, R.id.new_password_edt, "field 'newPasswordEdt'");
    view = finder.findRequiredView(source, R.id.verify_edt, "field 'verifyEdt'");
    target.verifyEdt = finder.castView(view, R.id.verify_edt, "field 'verifyEdt'");
    view = finder.findRequiredView(source, R.id.car_number_edt, "field 'carNumberEdt'");
    target.carNumberEdt = finder.castView(view, R.id.car_number_edt, "field 'carNumberEdt'");
    view = finder.findRequiredView(source, R.id.username_cancel_iv, "field 'usernameCancelIv' and method 'usernameCancel'");
    target.usernameCancelIv = finder.castView(view, R.id.username_cancel_iv, "field 'usernameCancelIv'");
    // Clicks go through a debouncing listener, so taps that arrive in quick succession call the
    // handler once rather than repeatedly; this one clears the form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.usernameCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.send_verify_btn, "field 'sendVerifyBtn' and method 'sendVerify'");
    target.sendVerifyBtn = finder.castView(view, R.id.send_verify_btn, "field 'sendVerifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        // castParam hands the clicked view to sendVerify typed as a Button, which the activity
        // then uses to run its countdown.
        target.sendVerify(finder.<android.widget.Button>castParam(p0, "doClick", 0, "sendVerify", 0));
      }
    });
    // The back and reset buttons get only listeners and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_login_btn, "method 'resetLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.resetLogin();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views and still refer
   * to target.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.repeatPasswordEdt = null;
    target.userNameEdt = null;
    target.newPasswordEdt = null;
    target.verifyEdt = null;
    target.carNumberEdt = null;
    target.usernameCancelIv = null;
    target.sendVerifyBtn = null;
  }
}
