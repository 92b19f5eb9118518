/*
 * Wires LoginActivity to its layout. bind looks up each required view in source, casts it into the
 * matching field on target, and hooks the cancel image and three other views to the activity's
 * click methods. unbind clears the three view fields again. bind must run after the layout is
 * inflated, because a missing view makes findRequiredView fail, and the quoted strings only name
 * the member in that failure message.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_edt, "field 'userNameEdt'");
    target.userNameEdt = (EditText) finder.castView(view, R.id.username_edt, "field 'userNameEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = (EditText) finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, 2131230759, "field 'cancel' and method 'cancel'");
    target.cancel = (ImageView) finder.castView(view, 2131230759, "field 'cancel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, 2131230790, "method 'newDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newDriver();
      }
    });
    view = finder.findRequiredView(source, 2131230791, "method 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = finder.findRequiredView(source, 2131230789, "method 'loginSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginSubmit();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views and still hold target.
   */
  @Override public void unbind(T target) {
    target.userNameEdt = null;
    target.passwordEdt = null;
    target.cancel = null;
  }
}
