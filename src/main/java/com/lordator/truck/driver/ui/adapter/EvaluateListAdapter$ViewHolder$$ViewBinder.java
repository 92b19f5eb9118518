/*
 * Binds EvaluateListAdapter's holder to a row by finding the time text view, the message text view
 * and the rating bar, and casting each one to its field type. No click listeners are attached, and
 * unbind clears all three fields.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.truck.driver.R;

public class EvaluateListAdapter$ViewHolder$$ViewBinder<T extends EvaluateListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_time, "field 'AddTime'");
    target.AddTime = finder.castView(view, R.id.evaluate_time, "field 'AddTime'");
    // The view with id evaluate_user is stored in the Messages field, which getView fills with the
    // evaluation text.
    view = finder.findRequiredView(source, R.id.evaluate_user, "field 'Messages'");
    target.Messages = finder.castView(view, R.id.evaluate_user, "field 'Messages'");
    view = finder.findRequiredView(source, R.id.customratingbar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.customratingbar, "field 'mRatingBar'");
  }

  @Override public void unbind(T target) {
    target.AddTime = null;
    target.Messages = null;
    target.mRatingBar = null;
  }
}
