/*
 * Connects each field of OrderListHistoryAdapter.ViewHolder to the view with the matching id
 * inside one row, and sends clicks on item_countdown_ll to the holder's grabOrder. bind runs when
 * a holder is built and has to finish before getView reads any field; unbind later sets the same
 * fields back to null. Neither method keeps state of its own, and both work only on the target
 * passed in, so one instance can serve every row.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;

import com.lordator.truck.driver.R;

/**
 * The bound on T lets this binder serve ViewHolder or any subclass of it. Implementing
 * ButterKnife.ViewBinder is what lets ButterKnife.bind, called from the holder's constructor, find
 * and run this class for that holder.
 */
public class OrderListHistoryAdapter$ViewHolder$$ViewBinder<T extends com.lordator.truck.driver.ui.adapter.OrderListHistoryAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines below depends only on its own
    // lookup, so the pairs could run in any order.
    View view;
    // findRequiredView throws an exception that quotes the description string when source has no
    // view with this id, so a layout missing any of these ids stops binding at that pair. castView
    // then converts the view to the declared field type, and fails the same way if the view is of
    // another class.
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    target.shouhuodi = finder.castView(view, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'right_arrow'");
    target.right_arrow = finder.castView(view, R.id.right_arrow, "field 'right_arrow'");
    view = finder.findRequiredView(source, R.id.item_countdown_tv, "field 'itemCountdownTv'");
    target.itemCountdownTv = finder.castView(view, R.id.item_countdown_tv, "field 'itemCountdownTv'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    target.liuyanLL = finder.castView(view, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    view = finder.findRequiredView(source, R.id.item_server_tv, "field 'itemServerTv'");
    target.itemServerTv = finder.castView(view, R.id.item_server_tv, "field 'itemServerTv'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    target.gonglishuLL = finder.castView(view, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    view = finder.findRequiredView(source, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    target.itemMoney3CountTv = finder.castView(view, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    view = finder.findRequiredView(source, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    target.itemMoney1Tv = finder.castView(view, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    target.fahuodi = finder.castView(view, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    view = finder.findRequiredView(source, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    target.itemMoney2CountTv = finder.castView(view, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_ll, "field 'itemInfoLL'");
    target.itemInfoLL = finder.castView(view, R.id.item_info_ll, "field 'itemInfoLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    target.tujingdiMore = finder.castView(view, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    target.tujingdiLL = finder.castView(view, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    view = finder.findRequiredView(source, R.id.item_state_tv, "field 'itemStateTv'");
    target.itemStateTv = finder.castView(view, R.id.item_state_tv, "field 'itemStateTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    target.tujingdi1LL = finder.castView(view, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    view = finder.findRequiredView(source, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    target.itemMoney1CountTv = finder.castView(view, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    target.gonglishu = finder.castView(view, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    target.shouhuodiLL = finder.castView(view, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    view = finder.findRequiredView(source, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    target.itemMoney2Tv = finder.castView(view, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    view = finder.findRequiredView(source, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    target.itemMoney3Tv = finder.castView(view, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    view = finder.findRequiredView(source, R.id.item_plus2, "field 'itemPlus2'");
    target.itemPlus2 = finder.castView(view, R.id.item_plus2, "field 'itemPlus2'");
    view = finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'");
    target.itemTimeTv = finder.castView(view, R.id.item_time_tv, "field 'itemTimeTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    target.tujingdi = finder.castView(view, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    target.fahuodiLL = finder.castView(view, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    target.tujingdi1 = finder.castView(view, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    view = finder.findRequiredView(source, R.id.item_plus1, "field 'itemPlus1'");
    target.itemPlus1 = finder.castView(view, R.id.item_plus1, "field 'itemPlus1'");
    view = finder.findRequiredView(source, R.id.item_extra_ll, "field 'itemExtraLL'");
    target.itemExtraLL = finder.castView(view, R.id.item_extra_ll, "field 'itemExtraLL'");
    // The description names both the field and grabOrder because this one view supplies both. The
    // text only appears in the failure message.
    view = finder.findRequiredView(source, R.id.item_countdown_ll, "field 'itemCountdownLL' and method 'grabOrder'");
    target.itemCountdownLL = finder.castView(view, R.id.item_countdown_ll, "field 'itemCountdownLL'");
    // The listener is attached to the same view just stored in itemCountdownLL, so the tag that
    // getView puts on that field is what grabOrder later reads from p0.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // grabOrder receives the clicked view itself, not the holder, and gets the row's data
          // from that view's tag.
          target.grabOrder(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_info_liuyan_tv, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.item_info_liuyan_tv, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.item_root_countdown_ll, "field 'itemRootCountdownLL'");
    target.itemRootCountdownLL = finder.castView(view, R.id.item_root_countdown_ll, "field 'itemRootCountdownLL'");
    view = finder.findRequiredView(source, R.id.item_distance_tv, "field 'itemDistanceTv'");
    target.itemDistanceTv = finder.castView(view, R.id.item_distance_tv, "field 'itemDistanceTv'");
  }

  @Override
  public void unbind(T target) {
    target.shouhuodi = null;
    target.right_arrow = null;
    target.itemCountdownTv = null;
    target.liuyanLL = null;
    target.itemServerTv = null;
    target.gonglishuLL = null;
    target.itemMoney3CountTv = null;
    target.itemMoney1Tv = null;
    target.fahuodi = null;
    target.itemMoney2CountTv = null;
    target.itemInfoLL = null;
    target.tujingdiMore = null;
    target.tujingdiLL = null;
    target.itemStateTv = null;
    target.tujingdi1LL = null;
    target.itemMoney1CountTv = null;
    target.gonglishu = null;
    target.shouhuodiLL = null;
    target.itemMoney2Tv = null;
    target.itemMoney3Tv = null;
    target.itemPlus2 = null;
    target.itemTimeTv = null;
    target.tujingdi = null;
    target.fahuodiLL = null;
    target.tujingdi1 = null;
    target.itemPlus1 = null;
    target.itemExtraLL = null;
    target.itemCountdownLL = null;
    target.liuyan = null;
    target.itemRootCountdownLL = null;
    target.itemDistanceTv = null;
  }
}
