/*
 * Looks up the four views the order management fragment uses, by resource id in the given source,
 * casts each one to its field's type and stores it in the matching field of the target. unbind
 * clears those same fields.
 */
package com.lordator.truck.driver.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.widget.xlistview.XListView;

public class OrderManageFragment$$ViewBinder<T extends OrderManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is missing, so
    // the bound layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.no_data, "field 'nodata'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvBack = null;
    target.mList = null;
    target.nodata = null;
  }
}
