/*
 * Binds the place_root row container and its two text views for an UpdateTwoAdapter holder and
 * routes debounced taps on the container to the holder's click method. unbind nulls the three
 * fields again.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class UpdateTwoAdapter$ViewHolder$$ViewBinder<T extends UpdateTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listener goes on the whole row container, so a tap anywhere in the row selects it. The
    // id must exist in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.place_root, "field 'place_root' and method 'click'");
    target.place_root = finder.castView(view, R.id.place_root, "field 'place_root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.one_place, "field 'onePlace'");
    target.onePlace = finder.castView(view, R.id.one_place, "field 'onePlace'");
    view = finder.findRequiredView(source, R.id.three_place, "field 'threePlace'");
    target.threePlace = finder.castView(view, R.id.three_place, "field 'threePlace'");
  }

  @Override public void unbind(T target) {
    target.place_root = null;
    target.onePlace = null;
    target.threePlace = null;
  }
}
