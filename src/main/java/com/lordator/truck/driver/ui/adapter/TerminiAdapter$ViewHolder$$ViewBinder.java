/*
 * Binds the three views of a TerminiAdapter row holder by id and wires the arrive_iv1 image to the
 * holder's bohao click method. unbind clears the same three fields.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class TerminiAdapter$ViewHolder$$ViewBinder<T extends TerminiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so all three ids
    // must exist in the row layout item_already_arr.
    view = finder.findRequiredView(source, R.id.arrive_iv1, "field 'bohao' and method 'bohao'");
    target.bohao = finder.castView(view, R.id.arrive_iv1, "field 'bohao'");
    // The listener is debounced, so a quick double tap does not start the dial action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bohao(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_termini, "field 'mTermini'");
    target.mTermini = finder.castView(view, R.id.item_termini, "field 'mTermini'");
    view = finder.findRequiredView(source, R.id.item_already_tv, "field 'nTermini'");
    target.nTermini = finder.castView(view, R.id.item_already_tv, "field 'nTermini'");
  }

  @Override public void unbind(T target) {
    target.bohao = null;
    target.mTermini = null;
    target.nTermini = null;
  }
}
