/*
 * Connects the AddAddressAdapter row holder to its views. bind fills the holder's five view fields
 * from the source view and attaches debounced click listeners, and unbind clears those fields
 * again. bind must run before getView reads the holder's fields, and after unbind those fields are
 * null.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

/**
 * Looks up each bound view by id and wires the two button clicks to the holder's update and delete
 * methods.
 */
public class AddAddressAdapter$ViewHolder$$ViewBinder<T extends AddAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method that need this id, so a missing
    // update_address view is reported against both.
    view = finder.findRequiredView(source, R.id.update_address, "field 'updateAddress' and method 'update'");
    target.updateAddress = finder.castView(view, R.id.update_address, "field 'updateAddress'");
    // The listener passes the clicked view on to update, and update reads the WayPointData that
    // getView put in that view's tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.update(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.add_phone, "field 'mPhone'");
    // The delete button is handled the same way as the update button: its view is stored in a
    // field and given a listener that calls delete.
    view = finder.findRequiredView(source, R.id.delect, "field 'delete' and method 'delete'");
    target.delete = finder.castView(view, R.id.delect, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.add_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.add_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.add_name, "field 'mName'");
  }

  /**
   * unbind nulls every field that bind set, so the holder no longer holds the row's views, but the
   * click listeners stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.updateAddress = null;
    target.mPhone = null;
    target.delete = null;
    target.mAddress = null;
    target.mName = null;
  }
}
