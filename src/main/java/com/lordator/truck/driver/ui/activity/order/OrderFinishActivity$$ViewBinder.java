/*
 * Binds the order-finish screen's layout views to the matching fields of OrderFinishActivity and
 * hooks up its two click handlers. bind() looks up each view id under source through the Finder,
 * casts it to the field's type and assigns it. The ok and back buttons also get a click listener
 * that calls back into the activity. unbind() clears the same fields afterwards. Every lookup uses
 * findRequiredView, so if any id is missing from the inflated layout, binding fails instead of
 * leaving a null field.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import com.lordator.truck.driver.R;

/**
 * The type bound ties T to OrderFinishActivity, so the binder can write the activity's
 * package-private fields directly.
 */
public class OrderFinishActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.OrderFinishActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: find the view under source, then cast it to the declared field
     * type. The quoted description is only used in the error message when a lookup or cast fails.
     * The assignments do not depend on one another, so their order is free.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
      // Reused for every lookup; after each pair it holds the view just bound, which is what the
      // listener calls below attach to.
      View view;
      view = finder.findRequiredView(source, R.id.linearLayout8, "field 'linearLayout8'");
      target.linearLayout8 = finder.castView(view, R.id.linearLayout8, "field 'linearLayout8'");
      view = finder.findRequiredView(source, R.id.price01, "field 'qbPrice'");
      target.qbPrice = finder.castView(view, R.id.price01, "field 'qbPrice'");
      view = finder.findRequiredView(source, R.id.linearLayout6, "field 'linearLayout6'");
      target.linearLayout6 = finder.castView(view, R.id.linearLayout6, "field 'linearLayout6'");
      view = finder.findRequiredView(source, R.id.price10, "field 'qtPrice'");
      target.qtPrice = finder.castView(view, R.id.price10, "field 'qtPrice'");
      view = finder.findRequiredView(source, R.id.price06, "field 'ptPrice'");
      target.ptPrice = finder.castView(view, R.id.price06, "field 'ptPrice'");
      view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
      target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
      view = finder.findRequiredView(source, R.id.linearLayout10, "field 'linearLayout10'");
      target.linearLayout10 = finder.castView(view, R.id.linearLayout10, "field 'linearLayout10'");
      view = finder.findRequiredView(source, R.id.price05, "field 'yhPrice'");
      target.yhPrice = finder.castView(view, R.id.price05, "field 'yhPrice'");
      // ok_btn is bound both as a field and as the view for ok(), which is why its description
      // names both.
      view = finder.findRequiredView(source, R.id.ok_btn, "field 'okbtn' and method 'ok'");
      target.okbtn = finder.castView(view, R.id.ok_btn, "field 'okbtn'");
      // ButterKnife's debouncing listener drops a further click posted before the main thread has
      // handled the previous one, so a rapid double tap reaches ok() once.
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // ok() sends the confirm-payment request for the current order.
            target.ok();
          }
        });
      view = finder.findRequiredView(source, R.id.price02, "field 'lcPrice'");
      target.lcPrice = finder.castView(view, R.id.price02, "field 'lcPrice'");
      view = finder.findRequiredView(source, R.id.time02, "field 'dTime2'");
      target.dTime2 = finder.castView(view, R.id.time02, "field 'dTime2'");
      view = finder.findRequiredView(source, R.id.linearLayout9, "field 'linearLayout9'");
      target.linearLayout9 = finder.castView(view, R.id.linearLayout9, "field 'linearLayout9'");
      view = finder.findRequiredView(source, R.id.start_place, "field 'sPlace'");
      target.sPlace = finder.castView(view, R.id.start_place, "field 'sPlace'");
      view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
      target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
      view = finder.findRequiredView(source, R.id.mileage, "field 'mileage'");
      target.mileage = finder.castView(view, R.id.mileage, "field 'mileage'");
      view = finder.findRequiredView(source, R.id.price08, "field 'byPrice'");
      target.byPrice = finder.castView(view, R.id.price08, "field 'byPrice'");
      view = finder.findRequiredView(source, R.id.the_time, "field 'theTime'");
      target.theTime = finder.castView(view, R.id.the_time, "field 'theTime'");
      view = finder.findRequiredView(source, R.id.price09, "field 'wlPrice'");
      target.wlPrice = finder.castView(view, R.id.price09, "field 'wlPrice'");
      view = finder.findRequiredView(source, R.id.linearLayout5, "field 'linearLayout5'");
      target.linearLayout5 = finder.castView(view, R.id.linearLayout5, "field 'linearLayout5'");
      view = finder.findRequiredView(source, R.id.linearLayout4, "field 'linearLayout4'");
      target.linearLayout4 = finder.castView(view, R.id.linearLayout4, "field 'linearLayout4'");
      view = finder.findRequiredView(source, R.id.time01, "field 'dTime'");
      target.dTime = finder.castView(view, R.id.time01, "field 'dTime'");
      view = finder.findRequiredView(source, R.id.linearLayout7, "field 'linearLayout7'");
      target.linearLayout7 = finder.castView(view, R.id.linearLayout7, "field 'linearLayout7'");
      view = finder.findRequiredView(source, R.id.order_tv01, "field 'zPrice'");
      target.zPrice = finder.castView(view, R.id.order_tv01, "field 'zPrice'");
      // hui_btn gets a field but no listener; the activity only uses it as a disabled status
      // label.
      view = finder.findRequiredView(source, R.id.hui_btn, "field 'huibtn'");
      target.huibtn = finder.castView(view, R.id.hui_btn, "field 'huibtn'");
      view = finder.findRequiredView(source, R.id.order_tv02, "field 'sPrice'");
      target.sPrice = finder.castView(view, R.id.order_tv02, "field 'sPrice'");
      view = finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'");
      target.linearLayout3 = finder.castView(view, R.id.linearLayout3, "field 'linearLayout3'");
      view = finder.findRequiredView(source, R.id.price03, "field 'scPrice'");
      target.scPrice = finder.castView(view, R.id.price03, "field 'scPrice'");
      view = finder.findRequiredView(source, R.id.price04, "field 'yjPrice'");
      target.yjPrice = finder.castView(view, R.id.price04, "field 'yjPrice'");
      view = finder.findRequiredView(source, R.id.price07, "field 'gsPrice'");
      target.gsPrice = finder.castView(view, R.id.price07, "field 'gsPrice'");
      view = finder.findRequiredView(source, R.id.title, "field 'title'");
      target.title = finder.castView(view, R.id.title, "field 'title'");
      view = finder.findRequiredView(source, R.id.get_place, "field 'gPlace'");
      target.gPlace = finder.castView(view, R.id.get_place, "field 'gPlace'");
      // The back view is bound as a field and also wired to the activity's back() method.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // back() opens the home screen and closes this activity.
            target.back();
          }
        });
    }

    /**
     * Nulls all 32 fields that bind() set, so the activity no longer holds the views once it is
     * unbound. The click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
      target.linearLayout8 = null;
      target.qbPrice = null;
      target.linearLayout6 = null;
      target.qtPrice = null;
      target.ptPrice = null;
      target.linearLayout2 = null;
      target.linearLayout10 = null;
      target.yhPrice = null;
      target.okbtn = null;
      target.lcPrice = null;
      target.dTime2 = null;
      target.linearLayout9 = null;
      target.sPlace = null;
      target.linearLayout1 = null;
      target.mileage = null;
      target.byPrice = null;
      target.theTime = null;
      target.wlPrice = null;
      target.linearLayout5 = null;
      target.linearLayout4 = null;
      target.dTime = null;
      target.linearLayout7 = null;
      target.zPrice = null;
      target.huibtn = null;
      target.sPrice = null;
      target.linearLayout3 = null;
      target.scPrice = null;
      target.yjPrice = null;
      target.gsPrice = null;
      target.title = null;
      target.gPlace = null;
      target.back = null;
    }
  }
