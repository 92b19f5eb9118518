/*
 * Connects AccountInfoActivity to its layout. bind finds the web view and the title by id, stores
 * them in the activity's fields, and sends clicks on the back view to comeBack. unbind clears both
 * fields so the activity no longer holds the views.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so both fields are set once bind returns.
    view = finder.findRequiredView(source, R.id.webView_account, "field 'webViewAccount'");
    target.webViewAccount = finder.castView(view, R.id.webView_account, "field 'webViewAccount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'comeBack'");
    // The debouncing listener ignores a second tap that comes before it re-enables itself, so
    // comeBack is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comeBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webViewAccount = null;
    target.title = null;
  }
}
