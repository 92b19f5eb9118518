/*
 * Connects CurrentVersionActivity to its layout. bind finds the title and web view by id, stores
 * them in the activity's fields, and sends debounced back-view clicks to comeBack. unbind clears
 * both fields again.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class CurrentVersionActivity$$ViewBinder<T extends CurrentVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with the quoted description if the layout lacks the id, so the fields
    // are set after bind.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.back, "method 'comeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comeBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.webView = null;
  }
}
