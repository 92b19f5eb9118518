/*
 * Connects NoticeFragment's fields to views in its layout by id, and hooks the two tab labels to
 * the fragment's tab methods; unbind clears every field that bind sets. Each lookup goes through
 * findRequiredView, so a missing id fails during bind rather than leaving a null field, and the
 * string passed with it names the field in that failure.
 */
package com.lordator.truck.driver.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class NoticeFragment$$ViewBinder<T extends com.lordator.truck.driver.ui.fragment.NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'getMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // Clicks on a tab label go through a debouncing listener, which suppresses repeated clicks in
    // quick succession, and then call the fragment's tab method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.no_data, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'getNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.v_2, "field 'v2'");
    target.v2 = view;
  }

  /**
   * Clears the same eight fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.mList = null;
    target.tvMsg = null;
    target.tvTitle = null;
    target.nodata = null;
    target.tvNotice = null;
    target.v1 = null;
    target.v2 = null;
  }
}
