/*
 * Binds all of PromptDialog's views by id: three buttons, the title and content text, the progress
 * bar and its text, and three containers that PromptDialog shows or hides by mode. Debounced taps
 * on confirm_btn, positive_btn and negative_btn all go to the one login method. unbind nulls all
 * ten fields.
 */
package com.lordator.truck.driver.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class PromptDialog$$ViewBinder<T extends PromptDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all ten ids, even though each mode
    // shows only some of them.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'login'");
    target.mConfirmBtn = finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam checks that the clicked view is a Button, which is login's parameter type.
        target.login(finder.<Button>castParam(p0, "doClick", 0, "login", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_title_tv, "field 'mDialogTitleTv'");
    target.mDialogTitleTv = finder.castView(view, R.id.dialog_title_tv, "field 'mDialogTitleTv'");
    view = finder.findRequiredView(source, R.id.positive_btn, "field 'mPositiveBtn' and method 'login'");
    target.mPositiveBtn = finder.castView(view, R.id.positive_btn, "field 'mPositiveBtn'");
    // Like confirm_btn above, positive_btn and negative_btn receive click listeners. All are
    // debounced and call login with the clicked view cast to Button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(finder.<Button>castParam(p0, "doClick", 0, "login", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.choice_btn_ll, "field 'mChoiceBtnLl'");
    // The containers are kept as plain View with no cast, because only their visibility is
    // changed.
    target.mChoiceBtnLl = view;
    view = finder.findRequiredView(source, R.id.dialog_content_tv, "field 'mDialogContentTv'");
    target.mDialogContentTv = finder.castView(view, R.id.dialog_content_tv, "field 'mDialogContentTv'");
    view = finder.findRequiredView(source, R.id.progress_tv, "field 'mProgressTv'");
    target.mProgressTv = finder.castView(view, R.id.progress_tv, "field 'mProgressTv'");
    view = finder.findRequiredView(source, R.id.negative_btn, "field 'mNegativeBtn' and method 'login'");
    // negative_btn also goes to login, which sends it to onNegativeButton.
    target.mNegativeBtn = finder.castView(view, R.id.negative_btn, "field 'mNegativeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login(finder.<Button>castParam(p0, "doClick", 0, "login", 0));
      }
    });
    // progress_ll, choice_btn_ll and confirm_btn_ll are the containers that PromptDialog.initView
    // switches between modes.
    view = finder.findRequiredView(source, R.id.progress_ll, "field 'mProgressLl'");
    target.mProgressLl = view;
    view = finder.findRequiredView(source, R.id.confirm_btn_ll, "field 'mConfirmBtnLl'");
    target.mConfirmBtnLl = view;
  }

  /**
   * Clears each of the ten fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mConfirmBtn = null;
    target.mDialogTitleTv = null;
    target.mPositiveBtn = null;
    target.mProgressBar = null;
    target.mChoiceBtnLl = null;
    target.mDialogContentTv = null;
    target.mProgressTv = null;
    target.mNegativeBtn = null;
    target.mProgressLl = null;
    target.mConfirmBtnLl = null;
  }
}
