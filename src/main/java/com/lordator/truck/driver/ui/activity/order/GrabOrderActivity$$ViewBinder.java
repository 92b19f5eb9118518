/*
 * Connects every view field of a GrabOrderActivity to its view in the layout, wires two click
 * handlers, and clears the same fields again in unbind. bind looks up each id in source through
 * the Finder, casts the view to the field's type and stores it on target. unbind sets each of
 * those fields back to null so the activity no longer holds its views. The countdown layout and
 * the back button are the only views that also get a click listener; these forward to grabState
 * and back on the target.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.widget.FlowLayout;

/**
 * The bound T accepts GrabOrderActivity or a subclass. The target's fields and its two click
 * methods are package-private, which lets this class, in the same package, assign and call them
 * directly.
 */
public class GrabOrderActivity$$ViewBinder<T extends GrabOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    // castView checks that the found view fits the field's declared type and reports a mismatch by
    // the field name. Changing a view's class in the layout must therefore go with changing the
    // field.
    target.itemMoney2CountTv = finder.castView(view, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    view = finder.findRequiredView(source, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    target.itemMoney1Tv = finder.castView(view, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    view = finder.findRequiredView(source, R.id.grab_countdown_tv, "field 'countdownTv'");
    target.countdownTv = finder.castView(view, R.id.grab_countdown_tv, "field 'countdownTv'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    target.gonglishuLL = finder.castView(view, R.id.item_info_gonglishu_ll, "field 'gonglishuLL'");
    view = finder.findRequiredView(source, R.id.item_info_ll, "field 'itemInfoLL'");
    target.itemInfoLL = finder.castView(view, R.id.item_info_ll, "field 'itemInfoLL'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    target.fahuodiLL = finder.castView(view, R.id.item_info_fahuodi_ll, "field 'fahuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    target.tujingdiMore = finder.castView(view, R.id.item_info_tujingdi_more_tv, "field 'tujingdiMore'");
    view = finder.findRequiredView(source, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    target.itemMoney3Tv = finder.castView(view, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    view = finder.findRequiredView(source, R.id.item_plus2, "field 'itemPlus2'");
    target.itemPlus2 = finder.castView(view, R.id.item_plus2, "field 'itemPlus2'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_tv, "field 'liuyan'");
    target.liuyan = finder.castView(view, R.id.item_info_liuyan_tv, "field 'liuyan'");
    view = finder.findRequiredView(source, R.id.item_extra_ll, "field 'itemExtraLL'");
    target.itemExtraLL = finder.castView(view, R.id.item_extra_ll, "field 'itemExtraLL'");
    view = finder.findRequiredView(source, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    target.gonglishu = finder.castView(view, R.id.item_info_gonglishu_tv, "field 'gonglishu'");
    view = finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'");
    target.itemTimeTv = finder.castView(view, R.id.item_time_tv, "field 'itemTimeTv'");
    view = finder.findRequiredView(source, R.id.item_state_tv, "field 'itemStateTv'");
    target.itemStateTv = finder.castView(view, R.id.item_state_tv, "field 'itemStateTv'");
    view = finder.findRequiredView(source, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    target.fahuodi = finder.castView(view, R.id.item_info_fahuodi_tv, "field 'fahuodi'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    target.shouhuodi = finder.castView(view, R.id.item_info_shouhuodi_tv, "field 'shouhuodi'");
    view = finder.findRequiredView(source, R.id.item_plus1, "field 'itemPlus1'");
    target.itemPlus1 = finder.castView(view, R.id.item_plus1, "field 'itemPlus1'");
    view = finder.findRequiredView(source, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    target.itemMoney2Tv = finder.castView(view, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    view = finder.findRequiredView(source, R.id.item_server_tv, "field 'itemServerTv'");
    target.itemServerTv = finder.castView(view, R.id.item_server_tv, "field 'itemServerTv'");
    // The countdown layout is both stored and clickable, so its description names the field and
    // the method for the error message.
    view = finder.findRequiredView(source, R.id.grab_countdown_ll, "field 'grabLayout' and method 'grabState'");
    target.grabLayout = finder.castView(view, R.id.grab_countdown_ll, "field 'grabLayout'");
    // A DebouncingOnClickListener ignores further clicks until the main thread has run a re-enable
    // step it posts after each click. This keeps a quick double tap from calling grabState, and so
    // sending the grab request, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grabState();
      }
    });
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    target.tujingdiLL = finder.castView(view, R.id.item_info_tujingdi_ll, "field 'tujingdiLL'");
    view = finder.findRequiredView(source, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    target.itemMoney3CountTv = finder.castView(view, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    target.tujingdi1LL = finder.castView(view, R.id.item_info_tujingdi1_ll, "field 'tujingdi1LL'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    target.tujingdi1 = finder.castView(view, R.id.item_info_tujingdi1_tv, "field 'tujingdi1'");
    view = finder.findRequiredView(source, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    target.itemMoney1CountTv = finder.castView(view, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    // Only the MapView reference is set here. The activity itself must forward onCreate, onResume,
    // onPause, onSaveInstanceState and onDestroy to it.
    view = finder.findRequiredView(source, R.id.navi_mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.navi_mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    target.shouhuodiLL = finder.castView(view, R.id.item_info_shouhuodi_ll, "field 'shouhuodiLL'");
    view = finder.findRequiredView(source, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    target.tujingdi = finder.castView(view, R.id.item_info_tujingdi_tv, "field 'tujingdi'");
    view = finder.findRequiredView(source, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
    target.liuyanLL = finder.castView(view, R.id.item_info_liuyan_ll, "field 'liuyanLL'");
  }

  @Override
  public void unbind(T target) {
    // unbind touches only the fields, and the click listeners set in bind stay on their views.
    // Activity code that can run after this must tolerate nulls, as handleMessage does for
    // countdownTv.
    target.itemMoney2CountTv = null;
    target.itemMoney1Tv = null;
    target.countdownTv = null;
    target.gonglishuLL = null;
    target.itemInfoLL = null;
    target.fahuodiLL = null;
    target.tujingdiMore = null;
    target.itemMoney3Tv = null;
    target.itemPlus2 = null;
    target.liuyan = null;
    target.itemExtraLL = null;
    target.gonglishu = null;
    target.itemTimeTv = null;
    target.itemStateTv = null;
    target.fahuodi = null;
    target.shouhuodi = null;
    target.itemPlus1 = null;
    target.itemMoney2Tv = null;
    target.itemServerTv = null;
    target.grabLayout = null;
    target.tujingdiLL = null;
    target.itemMoney3CountTv = null;
    target.tujingdi1LL = null;
    target.back = null;
    target.tujingdi1 = null;
    target.itemMoney1CountTv = null;
    target.mapView = null;
    target.shouhuodiLL = null;
    target.tujingdi = null;
    target.liuyanLL = null;
  }
}
