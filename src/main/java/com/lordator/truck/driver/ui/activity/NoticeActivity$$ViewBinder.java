/*
 * Connects NoticeActivity to its layout. bind finds six required views in source, casts each into
 * its field on target, and makes one more view call back on click. unbind nulls those six fields.
 * Each lookup fails with the quoted member name if the view is missing, so bind needs the inflated
 * layout.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTV'");
    target.dateTV = (TextView) finder.castView(view, R.id.date_tv, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTV'");
    target.timeTV = (TextView) finder.castView(view, R.id.time_tv, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.poster, "field 'poster'");
    target.poster = (ImageView) finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTV'");
    target.titleTV = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTV'");
    target.contentTV = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTV'");
    view = finder.findRequiredView(source, 2131230770, "method 'back'");
    // Clicks that land before the debouncing listener re-enables itself are ignored, so back runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * The listener set in bind stays on its view; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.dateTV = null;
    target.timeTV = null;
    target.poster = null;
    target.title = null;
    target.titleTV = null;
    target.contentTV = null;
  }
}
