/*
 * Connects MassegeActivity to its layout. bind finds each required view in source, casts it and
 * stores it in the matching field of target, then makes one more view call selectCity on click.
 * unbind nulls the five view fields again. A view missing from the layout makes findRequiredView
 * fail with the quoted member name.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class MassegeActivity$$ViewBinder<T extends MassegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv01, "field 'dateMessage'");
    target.dateMessage = (TextView) finder.castView(view, R.id.date_tv01, "field 'dateMessage'");
    view = finder.findRequiredView(source, R.id.content_tv01, "field 'contentMessage'");
    target.contentMessage = (TextView) finder.castView(view, R.id.content_tv01, "field 'contentMessage'");
    view = finder.findRequiredView(source, R.id.title_tv01, "field 'titleMessage'");
    target.titleMessage = (TextView) finder.castView(view, R.id.title_tv01, "field 'titleMessage'");
    view = finder.findRequiredView(source, R.id.poster_message_imgv, "field 'posterMessage'");
    target.posterMessage = (ImageView) finder.castView(view, R.id.poster_message_imgv, "field 'posterMessage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131230770, "method 'selectCity'");
    // The debouncing listener drops any click that arrives before it has been re-enabled on the
    // main thread, so selectCity runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCity();
      }
    });
  }

  /**
   * The click listener set in bind is not removed; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.dateMessage = null;
    target.contentMessage = null;
    target.titleMessage = null;
    target.posterMessage = null;
    target.title = null;
  }
}
