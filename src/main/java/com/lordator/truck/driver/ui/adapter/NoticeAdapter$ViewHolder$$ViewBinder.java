/*
 * Binds NoticeAdapter's holder by finding the title text view, the time text view and the item
 * layout in the row, and sends clicks on the item layout, debounced, to SetNoiceDetails. unbind
 * resets the three fields to null.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class NoticeAdapter$ViewHolder$$ViewBinder<T extends NoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The item layout is both stored and made clickable; SetNoiceDetails posts the tag that
    // getView set on it.
    view = finder.findRequiredView(source, R.id.item, "field 'lilItem' and method 'SetNoiceDetails'");
    target.lilItem = finder.castView(view, R.id.item, "field 'lilItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetNoiceDetails(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.lilItem = null;
  }
}
