/*
 * Wires a RegistActivity's views and click handlers when ButterKnife binds it, and clears the view
 * fields when it unbinds. bind looks up each id in source through the finder and stores the cast
 * view in the matching target field. For four ids it also attaches a DebouncingOnClickListener
 * that forwards the click to a method on the target. unbind nulls the six fields so the activity
 * no longer holds those views.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_cancel_iv, "field 'usernameCancelIv' and method 'usernameCancel'");
    target.usernameCancelIv = finder.castView(view, R.id.username_cancel_iv, "field 'usernameCancelIv'");
    // ButterKnife's debouncing listener ignores a click that comes before the previous click has
    // been reset, so a quick double tap does not call usernameCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.usernameCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.verify_edt, "field 'verifyEdt'");
    target.verifyEdt = finder.castView(view, R.id.verify_edt, "field 'verifyEdt'");
    view = finder.findRequiredView(source, R.id.username_edt, "field 'userNameEdt'");
    target.userNameEdt = finder.castView(view, R.id.username_edt, "field 'userNameEdt'");
    view = finder.findRequiredView(source, R.id.regist_submit_btn, "field 'registSubmitBtn' and method 'Submit'");
    target.registSubmitBtn = finder.castView(view, R.id.regist_submit_btn, "field 'registSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Submit();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.send_verify_btn, "field 'sendVerifyBtn' and method 'sendVerify'");
    target.sendVerifyBtn = finder.castView(view, R.id.send_verify_btn, "field 'sendVerifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // castParam casts the clicked view to Button for sendVerify, which drives its countdown
        // with it. The string arguments are only used in the error message if the cast fails.
        target.sendVerify(
          finder.<android.widget.Button>castParam(p0, "doClick", 0, "sendVerify", 0)
        );
      }
    });
    // back has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * The listeners stay on the views; only the target's references are released.
   */
  @Override public void unbind(T target) {
    target.usernameCancelIv = null;
    target.verifyEdt = null;
    target.userNameEdt = null;
    target.registSubmitBtn = null;
    target.titleTv = null;
    target.sendVerifyBtn = null;
  }
}
