/*
 * Binds the imageView id of a ShowBigPicActivity to its mImageView field as an EasePhotoView, and
 * nulls that field on unbind.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.widget.photoview.EasePhotoView;

public class ShowBigPicActivity$$ViewBinder<T extends ShowBigPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    // The explicit type argument makes castView return EasePhotoView.
    target.mImageView = finder.<EasePhotoView>castView(view, R.id.imageView, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
