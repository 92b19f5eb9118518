/*
 * Wires the order settlement screen's views to its fields and click handlers. bind looks up each
 * view by id in the given source, casts it to the field's declared type and stores it on the
 * target. Four ids (back, folder, payment, balance_iv05) also get click listeners that call the
 * matching method on the target. unbind clears every stored field but leaves the click listeners
 * on their views. bind needs the layout already inflated, since every lookup requires its view to
 * exist.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lordator.truck.driver.R;

public class OrderBalanceActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.OrderBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. The quoted text names the field or method and only
   * appears in the error raised when a required view is missing or does not match the field's
   * type. A layout lacking any of these ids therefore fails here at bind time rather than later
   * with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.the_price, "field 'roadPrice'");
    target.roadPrice = finder.castView(view, R.id.the_price, "field 'roadPrice'");
    view = (View) finder.findRequiredView(source, R.id.the_tv05, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.the_tv05, "field 'tv2'");
    view = (View) finder.findRequiredView(source, R.id.qita_price, "field 'otherPrice'");
    target.otherPrice = finder.castView(view, R.id.qita_price, "field 'otherPrice'");
    view = (View) finder.findRequiredView(source, R.id.licheng, "field 'mileage'");
    target.mileage = finder.castView(view, R.id.licheng, "field 'mileage'");
    view = (View) finder.findRequiredView(source, R.id.the_cost, "field 'gRoad'");
    target.gRoad = finder.castView(view, R.id.the_cost, "field 'gRoad'");
    view = (View) finder.findRequiredView(source, R.id.input_price, "field 'inputPrice'");
    target.inputPrice = finder.castView(view, R.id.input_price, "field 'inputPrice'");
    // The back view is both stored in a field and given a listener, so its description names both.
    // The listener calls comeBack on the target captured by this method.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'comeBack'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores clicks that follow too quickly after one it has just
    // handled, so a fast double tap on back starts only one navigation.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.comeBack();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.the_qita, "field 'theOther'");
    target.theOther = finder.castView(view, R.id.the_qita, "field 'theOther'");
    view = (View) finder.findRequiredView(source, R.id.licheng01, "field 'mileagePrice'");
    target.mileagePrice = finder.castView(view, R.id.licheng01, "field 'mileagePrice'");
    view = (View) finder.findRequiredView(source, R.id.the_wuliu_price, "field 'comePrice'");
    target.comePrice = finder.castView(view, R.id.the_wuliu_price, "field 'comePrice'");
    view = (View) finder.findRequiredView(source, R.id.shichang1, "field 'timePrice'");
    target.timePrice = finder.castView(view, R.id.shichang1, "field 'timePrice'");
    view = (View) finder.findRequiredView(source, R.id.the_tv1, "field 'qbPrice'");
    target.qbPrice = finder.castView(view, R.id.the_tv1, "field 'qbPrice'");
    view = (View) finder.findRequiredView(source, R.id.yhxf, "field 'yhxfPrice'");
    target.yhxfPrice = finder.castView(view, R.id.yhxf, "field 'yhxfPrice'");
    view = (View) finder.findRequiredView(source, R.id.shichang, "field 'theTime'");
    target.theTime = finder.castView(view, R.id.shichang, "field 'theTime'");
    view = (View) finder.findRequiredView(source, R.id.the_gaosu, "field 'mCarry'");
    target.mCarry = finder.castView(view, R.id.the_gaosu, "field 'mCarry'");
    view = (View) finder.findRequiredView(source, R.id.the_tv02, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.the_tv02, "field 'tv1'");
    view = (View) finder.findRequiredView(source, R.id.ptbt, "field 'ptbtPrice'");
    target.ptbtPrice = finder.castView(view, R.id.ptbt, "field 'ptbtPrice'");
    view = (View) finder.findRequiredView(source, R.id.jiaotou_imgv, "field 'jianTou'");
    target.jianTou = finder.castView(view, R.id.jiaotou_imgv, "field 'jianTou'");
    view = (View) finder.findRequiredView(source, R.id.the_wuliu, "field 'comeCarry'");
    target.comeCarry = finder.castView(view, R.id.the_wuliu, "field 'comeCarry'");
    view = (View) finder.findRequiredView(source, R.id.the_gaosu_price, "field 'byPrice'");
    target.byPrice = finder.castView(view, R.id.the_gaosu_price, "field 'byPrice'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.yjfw, "field 'yjPrice'");
    target.yjPrice = finder.castView(view, R.id.yjfw, "field 'yjPrice'");
    // The views for folder, payment and balance_iv05 are not kept in fields; only their listeners
    // reach the target, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.folder, "method 'toggleInputPrice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toggleInputPrice();
        }
      });
    // payment on the target only opens a confirmation dialog; the network request is sent after
    // the user confirms there.
    view = (View) finder.findRequiredView(source, R.id.payment, "method 'payment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.payment();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.balance_iv05, "method 'toJump'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toJump();
        }
      });
  }

  /**
   * Nulls the twenty-two fields set in bind so the activity no longer holds the views. The
   * listeners, which hold the target, stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.roadPrice = null;
    target.tv2 = null;
    target.otherPrice = null;
    target.mileage = null;
    target.gRoad = null;
    target.inputPrice = null;
    target.back = null;
    target.theOther = null;
    target.mileagePrice = null;
    target.comePrice = null;
    target.timePrice = null;
    target.qbPrice = null;
    target.yhxfPrice = null;
    target.theTime = null;
    target.mCarry = null;
    target.tv1 = null;
    target.ptbtPrice = null;
    target.jianTou = null;
    target.comeCarry = null;
    target.byPrice = null;
    target.title = null;
    target.yjPrice = null;
  }
}
