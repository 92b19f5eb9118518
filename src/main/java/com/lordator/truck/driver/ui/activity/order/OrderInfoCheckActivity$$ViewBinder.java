/*
 * Binds the order confirmation activity's layout views into its fields and wires four click
 * actions, then clears those fields on unbind. bind looks up each view by id in source, casts it
 * to the field's type and stores it on the activity. For back, arrive_start_btn, info_tel_iv and
 * navigation_btn it also sets a DebouncingOnClickListener that calls the activity's handler
 * methods. unbind nulls the same 35 fields that bind assigns, so the fields can be used only
 * between the two calls.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

/**
 * T is bounded by the activity class so the binder can write its package-private fields directly,
 * which only works because both classes share this package.
 */
public class OrderInfoCheckActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.OrderInfoCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the given id, and castView fails when the
   * view is not the field's type; the quoted description names the field and methods in that
   * error, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures only target, not this variable,
    // so reassigning it later does not change earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    target.tujingdi = finder.castView(view, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    target.shouhuodiLL = finder.castView(view, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_tv, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.item_info_liuyan_tv, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.item_info_ll, "field 'itemInfoLL'");
    target.itemInfoLL = finder.castView(view, R.id.item_info_ll, "field 'itemInfoLL'");
    view = finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'");
    target.itemTimeTv = finder.castView(view, R.id.item_time_tv, "field 'itemTimeTv'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    target.fahuodiLL = finder.castView(view, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    view = finder.findRequiredView(source, R.id.item_plus1, "field 'itemPlus1'");
    target.itemPlus1 = finder.castView(view, R.id.item_plus1, "field 'itemPlus1'");
    // The back view serves one field and two methods, which is why its description lists field
    // 'back' plus methods 'goBack' and 'back'.
    view = finder.findRequiredView(source, R.id.back, "field 'back', method 'goBack', and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener goes on the same view just found; DebouncingOnClickListener drops a repeat
    // click that arrives before the previous click has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Both handlers run in this order for a single click: goBack first starts HomeActivity
          // and finishes, then back calls finish as well.
          target.goBack();
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    target.itemMoney1Tv = finder.castView(view, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    view = finder.findRequiredView(source, R.id.item_state_tv, "field 'itemStateTv'");
    target.itemStateTv = finder.castView(view, R.id.item_state_tv, "field 'itemStateTv'");
    view = finder.findRequiredView(source, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    target.itemMoney1CountTv = finder.castView(view, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    view = finder.findRequiredView(source, R.id.item_plus2, "field 'itemPlus2'");
    target.itemPlus2 = finder.castView(view, R.id.item_plus2, "field 'itemPlus2'");
    // The arrival button's click leads to the order state request in the activity.
    view = finder.findRequiredView(source, R.id.arrive_start_btn, "field 'arriveStartBtn' and method 'arriveStart'");
    target.arriveStartBtn = finder.castView(view, R.id.arrive_start_btn, "field 'arriveStartBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.arriveStart();
        }
      });
    view = finder.findRequiredView(source, R.id.info_tel_tv, "field 'telTv'");
    target.telTv = finder.castView(view, R.id.info_tel_tv, "field 'telTv'");
    view = finder.findRequiredView(source, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    target.itemMoney2Tv = finder.castView(view, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    // The phone icon is an ImageView, so castView must yield ImageView to match the activity's
    // telBtn field.
    view = finder.findRequiredView(source, R.id.info_tel_iv, "field 'telBtn' and method 'callShipper'");
    target.telBtn = finder.castView(view, R.id.info_tel_iv, "field 'telBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.callShipper();
        }
      });
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    target.tujingdi1LL = finder.castView(view, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    target.gonglishu = finder.castView(view, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    target.fahuodi = finder.castView(view, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    target.tujingdi1 = finder.castView(view, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    target.shouhuodi = finder.castView(view, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_server_tv, "field 'itemServerTv'");
    target.itemServerTv = finder.castView(view, R.id.item_server_tv, "field 'itemServerTv'");
    // The navigation button's click starts drive-route calculation to the first waypoint.
    view = finder.findRequiredView(source, R.id.navigation_btn, "field 'navigationBtn' and method 'navigation'");
    target.navigationBtn = finder.castView(view, R.id.navigation_btn, "field 'navigationBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.navigation();
        }
      });
    view = finder.findRequiredView(source, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    target.itemMoney3Tv = finder.castView(view, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    view = finder.findRequiredView(source, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    target.itemMoney2CountTv = finder.castView(view, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    target.gonglishuLL = finder.castView(view, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    view = finder.findRequiredView(source, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    target.itemMoney3CountTv = finder.castView(view, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    view = finder.findRequiredView(source, R.id.item_extra_ll, "field 'itemExtraLL'");
    target.itemExtraLL = finder.castView(view, R.id.item_extra_ll, "field 'itemExtraLL'");
    view = finder.findRequiredView(source, R.id.info_shipper_tv, "field 'shipperTv'");
    target.shipperTv = finder.castView(view, R.id.info_shipper_tv, "field 'shipperTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    target.tujingdiMore = finder.castView(view, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    target.liuyanLL = finder.castView(view, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    target.tujingdiLL = finder.castView(view, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    // title_right is the last view bound; nothing in bind depends on the order of lookups, since
    // each one stands alone.
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
  }

  /**
   * Nulls each field assigned in bind so the activity stops referencing its views; the click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rightArrow = null;
    target.tujingdi = null;
    target.shouhuodiLL = null;
    target.liuyan = null;
    target.itemInfoLL = null;
    target.itemTimeTv = null;
    target.fahuodiLL = null;
    target.itemPlus1 = null;
    target.back = null;
    target.itemMoney1Tv = null;
    target.itemStateTv = null;
    target.itemMoney1CountTv = null;
    target.itemPlus2 = null;
    target.arriveStartBtn = null;
    target.telTv = null;
    target.itemMoney2Tv = null;
    target.telBtn = null;
    target.tujingdi1LL = null;
    target.gonglishu = null;
    target.fahuodi = null;
    target.tujingdi1 = null;
    target.shouhuodi = null;
    target.title = null;
    target.itemServerTv = null;
    target.navigationBtn = null;
    target.itemMoney3Tv = null;
    target.itemMoney2CountTv = null;
    target.gonglishuLL = null;
    target.itemMoney3CountTv = null;
    target.itemExtraLL = null;
    target.shipperTv = null;
    target.tujingdiMore = null;
    target.liuyanLL = null;
    target.tujingdiLL = null;
    target.mRight = null;
  }
}
