/*
 * Fills each view field of a GrabSuccessActivity from its layout, wires two click handlers, and
 * clears those fields again on unbind. bind walks a fixed list of resource ids: for each it looks
 * the view up in source through the Finder, casts it to the field's declared type and stores it
 * directly on the target. That works because the fields are package-private and this class shares
 * their package. The succ_check_btn and back views also get listeners that call checkInfo and back
 * on the target. unbind is meant to follow bind for the same target and sets every field assigned
 * there back to null.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

/**
 * Typed on the activity or a subclass, so target exposes the fields and methods used below without
 * any casts.
 */
public class GrabSuccessActivity$$ViewBinder<T extends com.lordator.truck.driver.ui.activity.order.GrabSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the result of the latest findRequiredView is live, which
    // matters for the setOnClickListener calls that follow a lookup.
    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // of these ids stops binding at that point rather than leaving a null field; fields assigned
    // before it keep their views.
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    // castView converts to the field's type, and a view of a different class is reported with the
    // same description.
    target.tujingdiLL = finder.castView(view, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    view = finder.findRequiredView(source, R.id.item_state_tv, "field 'itemStateTv'");
    target.itemStateTv = finder.castView(view, R.id.item_state_tv, "field 'itemStateTv'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    target.fahuodi = finder.castView(view, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    view = finder.findRequiredView(source, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    target.itemMoney1CountTv = finder.castView(view, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    view = finder.findRequiredView(source, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    target.itemMoney1Tv = finder.castView(view, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    view = finder.findRequiredView(source, R.id.item_plus2, "field 'itemPlus2'");
    target.itemPlus2 = finder.castView(view, R.id.item_plus2, "field 'itemPlus2'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    target.tujingdi1 = finder.castView(view, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_server_tv, "field 'itemServerTv'");
    target.itemServerTv = finder.castView(view, R.id.item_server_tv, "field 'itemServerTv'");
    view = finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'");
    target.itemTimeTv = finder.castView(view, R.id.item_time_tv, "field 'itemTimeTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    target.tujingdi = finder.castView(view, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    target.gonglishu = finder.castView(view, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    view = finder.findRequiredView(source, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    target.itemMoney3CountTv = finder.castView(view, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    target.root_layout = finder.castView(view, R.id.root_layout, "field 'root_layout'");
    view = finder.findRequiredView(source, R.id.item_extra_ll, "field 'itemExtraLL'");
    target.itemExtraLL = finder.castView(view, R.id.item_extra_ll, "field 'itemExtraLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    target.tujingdi1LL = finder.castView(view, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    target.tujingdiMore = finder.castView(view, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_tv, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.item_info_liuyan_tv, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.item_info_ll, "field 'itemInfoLL'");
    target.itemInfoLL = finder.castView(view, R.id.item_info_ll, "field 'itemInfoLL'");
    // The description names both the field and the method, since this one view backs the checkBtn
    // field and the checkInfo click handler.
    view = finder.findRequiredView(source, R.id.succ_check_btn, "field 'checkBtn' and method 'checkInfo'");
    target.checkBtn = finder.castView(view, R.id.succ_check_btn, "field 'checkBtn'");
    // Registered on the view just found, so it must stay right after this lookup; another
    // findRequiredView in between would attach it to the wrong view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
        // main thread, so a fast double tap reaches checkInfo once.
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is not passed on; the activity's handler decides everything from its
          // own state.
          target.checkInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    target.fahuodiLL = finder.castView(view, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    target.liuyanLL = finder.castView(view, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightarrow'");
    target.rightarrow = finder.castView(view, R.id.right_arrow, "field 'rightarrow'");
    view = finder.findRequiredView(source, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    target.itemMoney2Tv = finder.castView(view, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    view = finder.findRequiredView(source, R.id.succ_gif, "field 'succView'");
    target.succView = finder.castView(view, R.id.succ_gif, "field 'succView'");
    // Same field-and-method pairing as succ_check_btn: the back view is both stored and given a
    // listener that calls the activity's back, which finishes it.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Debounced like the check button, so a burst of taps calls back once.
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    target.gonglishuLL = finder.castView(view, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    view = finder.findRequiredView(source, R.id.item_plus1, "field 'itemPlus1'");
    target.itemPlus1 = finder.castView(view, R.id.item_plus1, "field 'itemPlus1'");
    view = finder.findRequiredView(source, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    target.itemMoney3Tv = finder.castView(view, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    target.shouhuodiLL = finder.castView(view, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    target.shouhuodi = finder.castView(view, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    view = finder.findRequiredView(source, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    target.itemMoney2CountTv = finder.castView(view, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
  }

  /**
   * Drops the references taken in bind so the activity no longer holds these views; the two click
   * listeners stay set on their views and still point at target.
   */
  @Override public void unbind(T target) {
    // Mirrors the assignments in bind; a field added there needs a matching null here, or it keeps
    // its view after unbind.
    target.tujingdiLL = null;
    target.itemStateTv = null;
    target.fahuodi = null;
    target.itemMoney1CountTv = null;
    target.itemMoney1Tv = null;
    target.itemPlus2 = null;
    target.tujingdi1 = null;
    target.title = null;
    target.itemServerTv = null;
    target.itemTimeTv = null;
    target.tujingdi = null;
    target.gonglishu = null;
    target.itemMoney3CountTv = null;
    target.root_layout = null;
    target.itemExtraLL = null;
    target.tujingdi1LL = null;
    target.tujingdiMore = null;
    target.mRight = null;
    target.liuyan = null;
    target.itemInfoLL = null;
    target.checkBtn = null;
    target.fahuodiLL = null;
    target.liuyanLL = null;
    target.rightarrow = null;
    target.itemMoney2Tv = null;
    target.succView = null;
    target.back = null;
    target.gonglishuLL = null;
    target.itemPlus1 = null;
    target.itemMoney3Tv = null;
    target.shouhuodiLL = null;
    target.shouhuodi = null;
    target.itemMoney2CountTv = null;
  }
}
