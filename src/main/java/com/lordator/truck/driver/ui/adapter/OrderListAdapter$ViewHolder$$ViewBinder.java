/*
 * Binds the fields of OrderListAdapter.ViewHolder to the views of an inflated order row, and later
 * releases them. bind finds each view id in source through the finder, casts the view to the
 * field's type and stores it on the target. Two of these views also get click listeners that
 * forward to the holder's grabOrder and gotoGrabOrder. unbind nulls the same fields, so a field
 * added to ViewHolder needs a matching pair of lines in both methods.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.widget.FlowLayout;

/**
 * T is bounded to ViewHolder so that its package-private fields can be written directly. That
 * access only compiles because this class sits in the same package as OrderListAdapter.
 */
public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind, and finder decides how ids are looked up in
   * it. Every lookup here is required, so a row layout missing any of these ids makes
   * findRequiredView throw instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used to build the error message when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    // castView casts to the field's declared type, here LinearLayout. A view of another type under
    // this id fails at this point, and the error message uses the same description.
    target.gonglishuLL = finder.castView(view, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    view = finder.findRequiredView(source, R.id.item_info_ll, "field 'itemInfoLL'");
    target.itemInfoLL = finder.castView(view, R.id.item_info_ll, "field 'itemInfoLL'");
    view = finder.findRequiredView(source, R.id.framelayout_arrow, "field 'frameLayoutArrow'");
    target.frameLayoutArrow = finder.castView(view, R.id.framelayout_arrow, "field 'frameLayoutArrow'");
    view = finder.findRequiredView(source, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    target.itemMoney2Tv = finder.castView(view, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    view = finder.findRequiredView(source, R.id.item_server_tv, "field 'itemServerTv'");
    target.itemServerTv = finder.castView(view, R.id.item_server_tv, "field 'itemServerTv'");
    view = finder.findRequiredView(source, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    target.itemMoney1CountTv = finder.castView(view, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    target.shouhuodiLL = finder.castView(view, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    view = finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'");
    target.itemTimeTv = finder.castView(view, R.id.item_time_tv, "field 'itemTimeTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    target.tujingdi1LL = finder.castView(view, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    target.gonglishu = finder.castView(view, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    target.tujingdiMore = finder.castView(view, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    target.tujingdi1 = finder.castView(view, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    view = finder.findRequiredView(source, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    target.itemMoney1Tv = finder.castView(view, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    view = finder.findRequiredView(source, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    target.itemMoney3Tv = finder.castView(view, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    // The description names both a field and a click method because this one view serves both. The
    // listener below has to be attached before view is reassigned by the next lookup.
    view = finder.findRequiredView(source, R.id.item_countdown_ll, "field 'itemCountdownLL' and method 'grabOrder'");
    target.itemCountdownLL = finder.castView(view, R.id.item_countdown_ll, "field 'itemCountdownLL'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. A quick double tap on this area therefore calls grabOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The listener keeps a reference to the final target holder. grabOrder reads the order
        // from the clicked view's tag, which getView refreshes on every bind.
        target.grabOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    target.liuyanLL = finder.castView(view, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    view = finder.findRequiredView(source, R.id.item_root_countdown_ll, "field 'itemRootCountdownLL'");
    target.itemRootCountdownLL = finder.castView(view, R.id.item_root_countdown_ll, "field 'itemRootCountdownLL'");
    view = finder.findRequiredView(source, R.id.item_distance_tv, "field 'itemDistanceTv'");
    target.itemDistanceTv = finder.castView(view, R.id.item_distance_tv, "field 'itemDistanceTv'");
    view = finder.findRequiredView(source, R.id.item_extra_ll, "field 'itemExtraLL'");
    target.itemExtraLL = finder.castView(view, R.id.item_extra_ll, "field 'itemExtraLL'");
    view = finder.findRequiredView(source, R.id.item_countdown_tv, "field 'itemCountdownTv'");
    target.itemCountdownTv = finder.castView(view, R.id.item_countdown_tv, "field 'itemCountdownTv'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    target.fahuodiLL = finder.castView(view, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    target.tujingdiLL = finder.castView(view, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    // This is the second view that is both a field and a click target. Its clicks forward to
    // gotoGrabOrder.
    view = finder.findRequiredView(source, R.id.item_id, "field 'itemId' and method 'gotoGrabOrder'");
    target.itemId = finder.castView(view, R.id.item_id, "field 'itemId'");
    // This is a separate debouncing listener, so a click on this view does not block clicks on
    // itemCountdownLL.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoGrabOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_plus2, "field 'itemPlus2'");
    target.itemPlus2 = finder.castView(view, R.id.item_plus2, "field 'itemPlus2'");
    view = finder.findRequiredView(source, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    target.itemMoney3CountTv = finder.castView(view, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_tv, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.item_info_liuyan_tv, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    target.shouhuodi = finder.castView(view, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    view = finder.findRequiredView(source, R.id.item_plus1, "field 'itemPlus1'");
    target.itemPlus1 = finder.castView(view, R.id.item_plus1, "field 'itemPlus1'");
    view = finder.findRequiredView(source, R.id.item_state_tv, "field 'itemStateTv'");
    target.itemStateTv = finder.castView(view, R.id.item_state_tv, "field 'itemStateTv'");
    view = finder.findRequiredView(source, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    target.itemMoney2CountTv = finder.castView(view, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    target.tujingdi = finder.castView(view, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    target.fahuodi = finder.castView(view, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
  }

  /**
   * Clears every field set in bind, so the holder no longer references the row's views. The click
   * listeners set in bind stay attached to the views themselves, because nothing here removes
   * them.
   */
  @Override public void unbind(T target) {
    target.gonglishuLL = null;
    target.itemInfoLL = null;
    target.frameLayoutArrow = null;
    target.itemMoney2Tv = null;
    target.itemServerTv = null;
    target.itemMoney1CountTv = null;
    target.shouhuodiLL = null;
    target.itemTimeTv = null;
    target.tujingdi1LL = null;
    target.gonglishu = null;
    target.tujingdiMore = null;
    target.tujingdi1 = null;
    target.itemMoney1Tv = null;
    target.itemMoney3Tv = null;
    target.itemCountdownLL = null;
    target.liuyanLL = null;
    target.itemRootCountdownLL = null;
    target.itemDistanceTv = null;
    target.itemExtraLL = null;
    target.itemCountdownTv = null;
    target.fahuodiLL = null;
    target.tujingdiLL = null;
    target.itemId = null;
    target.itemPlus2 = null;
    target.itemMoney3CountTv = null;
    target.liuyan = null;
    target.shouhuodi = null;
    target.itemPlus1 = null;
    target.itemStateTv = null;
    target.itemMoney2CountTv = null;
    target.tujingdi = null;
    target.fahuodi = null;
  }
}
