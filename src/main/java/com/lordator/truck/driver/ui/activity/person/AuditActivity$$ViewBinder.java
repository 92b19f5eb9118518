/*
 * Connects AuditActivity to its layout. bind fills the message text, back button, confirm button
 * and title fields by id, and wires the confirm button to ok through a debouncing listener. unbind
 * nulls all four fields. The back button is bound only as a field, with no click handler.
 */
package com.lordator.truck.driver.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

public class AuditActivity$$ViewBinder<T extends AuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.audit_textview, "field 'auditTextview'");
    target.auditTextview = finder.castView(view, R.id.audit_textview, "field 'auditTextview'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A single lookup of audit_ok serves both the audit field and the click listener below. The
    // shared view variable is reused before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.audit_ok, "field 'audit' and method 'ok'");
    target.audit = finder.castView(view, R.id.audit_ok, "field 'audit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.auditTextview = null;
    target.back = null;
    target.audit = null;
    target.title = null;
  }
}
