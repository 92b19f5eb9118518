/*
 * Generated ButterKnife binder that connects OlderBroadcastActivity's view fields and click
 * handlers to its inflated layout. bind looks up each id in the source with findRequiredView,
 * casts the view to the field's declared type and stores it on the target. Three of the views also
 * get debounced click listeners that call grabOrder, finishBack and comeBack. unbind clears the
 * stored field references. bind must run after the layout is in place, because every lookup is
 * required.
 */
package com.lordator.truck.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.truck.driver.R;

/**
 * T is bounded by OlderBroadcastActivity so the binder can write that class's package-private
 * fields and call its package-private click methods directly.
 */
public class OlderBroadcastActivity$$ViewBinder<T extends OlderBroadcastActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is missing from the
    // source. A layout that drops any of these ids therefore breaks binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    // castView converts the found View to the field's declared type. The description string only
    // shows up in the error raised when that cast does not fit.
    target.itemMoney3Tv = finder.castView(view, R.id.item_money3_tv, "field 'itemMoney3Tv'");
    // The layout id is shoufuo_info while the field is shouhuoInfo. Renaming either side must keep
    // this pairing in step with the @Bind annotation on the field.
    view = finder.findRequiredView(source, R.id.shoufuo_info, "field 'shouhuoInfo'");
    target.shouhuoInfo = finder.castView(view, R.id.shoufuo_info, "field 'shouhuoInfo'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    target.itemMoney2Tv = finder.castView(view, R.id.item_money2_tv, "field 'itemMoney2Tv'");
    view = finder.findRequiredView(source, R.id.shoufuo_title, "field 'shouhuoTitle'");
    target.shouhuoTitle = finder.castView(view, R.id.shoufuo_title, "field 'shouhuoTitle'");
    view = finder.findRequiredView(source, R.id.grab_countdown_tv, "field 'countdownTv'");
    target.countdownTv = finder.castView(view, R.id.grab_countdown_tv, "field 'countdownTv'");
    view = finder.findRequiredView(source, R.id.item_plus1, "field 'itemPlus1'");
    target.itemPlus1 = finder.castView(view, R.id.item_plus1, "field 'itemPlus1'");
    view = finder.findRequiredView(source, R.id.item_distance_tv, "field 'itemDistanceTv'");
    target.itemDistanceTv = finder.castView(view, R.id.item_distance_tv, "field 'itemDistanceTv'");
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.item_countdown_ll, "field 'itemCountdownLL' and method 'grabOrder'");
    target.itemCountdownLL = finder.castView(view, R.id.item_countdown_ll, "field 'itemCountdownLL'");
    // The debouncing listener keeps a rapid double tap from calling grabOrder twice, which would
    // otherwise send two grab requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.grabOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    target.itemMoney1Tv = finder.castView(view, R.id.item_money1_tv, "field 'itemMoney1Tv'");
    // The right title text doubles as the "skip this order" button wired to finishBack.
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'finishBack'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fahuo_title, "field 'fahuoTitle'");
    target.fahuoTitle = finder.castView(view, R.id.fahuo_title, "field 'fahuoTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'");
    target.itemTimeTv = finder.castView(view, R.id.item_time_tv, "field 'itemTimeTv'");
    view = finder.findRequiredView(source, R.id.item_plus2, "field 'itemPlus2'");
    target.itemPlus2 = finder.castView(view, R.id.item_plus2, "field 'itemPlus2'");
    view = finder.findRequiredView(source, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    target.itemMoney3CountTv = finder.castView(view, R.id.item_money3_count_tv, "field 'itemMoney3CountTv'");
    view = finder.findRequiredView(source, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    target.itemMoney2CountTv = finder.castView(view, R.id.item_money2_count_tv, "field 'itemMoney2CountTv'");
    view = finder.findRequiredView(source, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    target.itemMoney1CountTv = finder.castView(view, R.id.item_money1_count_tv, "field 'itemMoney1CountTv'");
    view = finder.findRequiredView(source, R.id.fahuo_info, "field 'fahuoInfo'");
    target.fahuoInfo = finder.castView(view, R.id.fahuo_info, "field 'fahuoInfo'");
    // The back view gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'comeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comeBack();
      }
    });
  }

  /**
   * unbind only nulls the field references. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.itemMoney3Tv = null;
    target.shouhuoInfo = null;
    target.price = null;
    target.itemMoney2Tv = null;
    target.shouhuoTitle = null;
    target.countdownTv = null;
    target.itemPlus1 = null;
    target.itemDistanceTv = null;
    target.itemCountdownLL = null;
    target.itemMoney1Tv = null;
    target.titleRight = null;
    target.fahuoTitle = null;
    target.title = null;
    target.imgIcon = null;
    target.itemTimeTv = null;
    target.itemPlus2 = null;
    target.itemMoney3CountTv = null;
    target.itemMoney2CountTv = null;
    target.itemMoney1CountTv = null;
    target.fahuoInfo = null;
  }
}
