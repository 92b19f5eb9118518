/*
 * Connects MsgAdapter's holder to an item_notice row. bind stores the clickable item layout and
 * the read marker, title and time text views, and sends the item layout's clicks through a
 * debounced listener to SetMassege. unbind nulls the four fields but leaves the listener on the
 * layout.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class MsgAdapter$ViewHolder$$ViewBinder<T extends MsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The whole row layout is the click target, not a single text view, so a tap anywhere on the
    // row posts the message tagged on it.
    view = finder.findRequiredView(source, R.id.item, "field 'lilItem' and method 'SetMassege'");
    target.lilItem = finder.castView(view, R.id.item, "field 'lilItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetMassege(p0);
      }
    });
    // getView shows or hides the is_look view according to the message's read state.
    view = finder.findRequiredView(source, R.id.is_look, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.is_look, "field 'tvLook'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.lilItem = null;
    target.tvLook = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
