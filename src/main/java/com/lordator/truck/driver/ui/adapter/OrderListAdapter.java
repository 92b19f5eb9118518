/*
 * Fills each list row from a GrabOrderData. getView inflates a row only when it cannot reuse one,
 * binds its views into a ViewHolder kept as the view's tag, and then resets each view from the
 * order at that position. It covers prices, the first, middle and last way points, kilometers,
 * straight-line distance from the current location, message, time, order type label, service tags
 * and countdown. The order object is also set as the tag of the two clickable views. This lets the
 * holder's click handlers post the order on the default EventBus under "grab_order" or
 * "info_order" without knowing its position.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.widget.FlowLayout;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OrderListAdapter extends BaseListAdapter<GrabOrderData> {

    /**
     * Most branches below set a view both visible and gone, or overwrite its text, because
     * convertView may still show a different order. Dropping an else branch would carry the
     * previous row's values into this one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convertView without a tag is treated like null, and a fresh row is inflated and tagged
        // with a new holder.
        if (null == convertView || null == convertView.getTag()) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // tujingdi1LL is hidden on every bind and never shown again below, so that row stays
        // hidden for every order.
        holder.tujingdi1LL.setVisibility(View.GONE);
        mListData = mDatas;
        // position indexes straight into the list, so it must be below the list's size or get
        // throws.
        GrabOrderData temp = mListData.get(position);
        // Both clickable views carry the order itself, so grabOrder and gotoGrabOrder read it back
        // from the clicked view. On reuse this tag is overwritten with the new order.
        holder.itemCountdownLL.setTag(temp);
        holder.itemId.setTag(temp);
        holder.itemRootCountdownLL.setVisibility(View.VISIBLE);
        // An amount of exactly 0 hides both its value and its label. Any other amount is converted
        // to a string and passed to CommUtils.decimalFormat for display.
        if (temp.getOriginPrice() == 0) {
            holder.itemMoney1CountTv.setVisibility(View.GONE);
            holder.itemMoney1Tv.setVisibility(View.GONE);
        } else {
            holder.itemMoney1CountTv.setVisibility(View.VISIBLE);
            holder.itemMoney1Tv.setVisibility(View.VISIBLE);
            holder.itemMoney1CountTv.setText(CommUtils.decimalFormat(temp.getOriginPrice() + ""));
        }

        // The allowance follows the same rule, and itemPlus1 is shown or hidden together with it.
        if (temp.getAllowancePrice() == 0) {
            holder.itemMoney2CountTv.setVisibility(View.GONE);
            holder.itemMoney2Tv.setVisibility(View.GONE);
            holder.itemPlus1.setVisibility(View.GONE);
        } else {
            holder.itemMoney2CountTv.setVisibility(View.VISIBLE);
            holder.itemMoney2Tv.setVisibility(View.VISIBLE);
            holder.itemPlus1.setVisibility(View.VISIBLE);
            holder.itemMoney2CountTv.setText(CommUtils.decimalFormat(temp.getAllowancePrice() + ""));
        }

        // The tip follows the same rule, toggling itemPlus2 instead of itemPlus1.
        if (temp.getTipPrice() == 0) {
            holder.itemMoney3CountTv.setVisibility(View.GONE);
            holder.itemMoney3Tv.setVisibility(View.GONE);
            holder.itemPlus2.setVisibility(View.GONE);
        } else {
            holder.itemMoney3CountTv.setVisibility(View.VISIBLE);
            holder.itemMoney3Tv.setVisibility(View.VISIBLE);
            holder.itemPlus2.setVisibility(View.VISIBLE);
            holder.itemMoney3CountTv.setText(CommUtils.decimalFormat(temp.getTipPrice() + ""));
        }

        // The way point list needs at least one entry, or this throws. With one entry, fahuodi and
        // shouhuodi show the same title.
        holder.fahuodi.setText(temp.getWayPointList().get(0).getTitle());
        holder.shouhuodi.setText(temp.getWayPointList().get(temp.getWayPointList().size() - 1).getTitle());

        // This reset is needed so that a reused row from an order with many stops does not keep
        // the indicator for an order with three.
        holder.tujingdiMore.setVisibility(View.GONE);
        // Only the second way point is shown, and only when there are at least three points; four
        // or more also show tujingdiMore. For example, five points show point 1 plus the
        // indicator, three show point 1 alone, and two hide the row.
        if (temp.getWayPointList().size() > 2) {
            holder.tujingdiLL.setVisibility(View.VISIBLE);
            holder.tujingdi.setText(temp.getWayPointList().get(1).getTitle());
            if (temp.getWayPointList().size() > 3) {
                holder.tujingdiMore.setVisibility(View.VISIBLE);
            }

        } else {
            holder.tujingdiLL.setVisibility(View.GONE);
        }
        // This value comes from the order's kilometers, not from the distance computed below.
        holder.gonglishu.setText(temp.getKilometers() + "");
        // Without a current location this step is skipped, and itemDistanceTv keeps whatever text
        // it already had.
        if (AppContext.getInstance().getLocationData() != null) {
            // Straight-line distance from the current location to the first way point, in km
            LatLng startLatlng = new LatLng(temp.getWayPointList().get(0).getLat(), temp.getWayPointList().get(0).getLng());
            LatLng endLatlng = new LatLng(AppContext.getInstance().getLocationData().getLatitude(), AppContext.getInstance().getLocationData().getLongitude());
            // calculateLineDistance returns metres. For example, 12345.6 m becomes 12.3456 km,
            // which df prints as 12.3.
            double l = AMapUtils.calculateLineDistance(startLatlng, endLatlng);

            holder.itemDistanceTv.setText(df.format(l / 1000) + "");
        }

        // Null and empty messages both hide the message row, while whitespace-only text still
        // shows it.
        if ((temp.getMessages() != null) && (!"".equals(temp.getMessages()))) {
            holder.liuyanLL.setVisibility(View.VISIBLE);
            holder.liuyan.setText(temp.getMessages());
        } else {
            holder.liuyanLL.setVisibility(View.GONE);
        }
        // formatTime runs before the type checks, so the departure time must be long enough even
        // when the time view ends up hidden.
        holder.itemTimeTv.setText(formatTime(temp.getDepartureTime()));

        // Orders marked right-now and the others differ in label text, in the drawable used for
        // both the label and the countdown area, and in whether the time shows.
        if (temp.getIsRightNow()) {
            holder.itemStateTv.setText("实时");
            holder.itemStateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_circle));
            holder.itemCountdownLL.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_circle));
            holder.itemTimeTv.setVisibility(View.GONE);
        } else {
            holder.itemStateTv.setText("预约");
            holder.itemStateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_circle));
            holder.itemCountdownLL.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_circle));
            holder.itemTimeTv.setVisibility(View.VISIBLE);
        }
        // This check runs after the branch above, so for a designated order it overrides the label
        // text and drawable and always hides the time. The countdown area keeps the drawable
        // chosen above.
        if (temp.getIsDesignateOrder()) {
            holder.itemStateTv.setText("指派");
            holder.itemStateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_circle));
            holder.itemTimeTv.setVisibility(View.GONE);
        }
        // Removes the service tags left over from a previous order; without this a reused row
        // would pile them up.
        holder.itemExtraLL.removeAllViews();
        if (null != temp.getAdditionalServices() && temp.getAdditionalServices().size() > 0) {
            // Each service becomes a new TextView inflated from item_add_view. Its margins and
            // horizontal padding come from dimension resources, truncated to whole pixels.
            for (int i = 0; i < temp.getAdditionalServices().size(); i++) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.gravity = Gravity.CENTER_VERTICAL;
                param.topMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                param.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                param.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                param.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                TextView extraTv = (TextView) getLayoutInflater(mContext).inflate(R.layout.item_add_view, null);
                extraTv.setText(temp.getAdditionalServices().get(i).getTitle());
                extraTv.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3), 0, (int) mContext.getResources().getDimension(R.dimen.dimens_3), 0);
                holder.itemExtraLL.addView(extraTv, param);
            }
        }
        holder.itemRootCountdownLL.setVisibility(View.VISIBLE);
        // Subtraction runs before string concatenation, so an integer 30 shows as 25S.
        holder.itemCountdownTv.setText(temp.getCdTime() - 5 + "S");
        return convertView;
    }

    /**
     * Being static, this field is shared by all adapter instances. getView reassigns it from
     * mDatas on every call, so it holds the list bound most recently.
     */
    static List<GrabOrderData> mListData;

    /**
     * time needs at least 16 characters, or substring throws. It keeps indexes 5 to 15 and
     * replaces the T separator with a space and each dash with a fixed character. For an ISO-style
     * value this leaves month, day, hour and minute.
     */
    private String formatTime(String time) {
        return time.substring(5, 16).replace('T', ' ').replace('-', '月');
    }

    AppContext app = AppContext.getInstance();

    /**
     * The pattern gives at least one integer digit and exactly one fraction digit, and it is used
     * only for the distance text.
     */
    public DecimalFormat df = new DecimalFormat("######0.0");


    static class ViewHolder {
        @Bind(R.id.item_info_gonglishu_ll)
        LinearLayout gonglishuLL;
        @Bind(R.id.item_info_ll)
        LinearLayout itemInfoLL;
        @Bind(R.id.framelayout_arrow)
        FrameLayout frameLayoutArrow;
        @Bind(R.id.item_money2_tv)
        TextView itemMoney2Tv;
        @Bind(R.id.item_server_tv)
        TextView itemServerTv;
        @Bind(R.id.item_money1_count_tv)
        TextView itemMoney1CountTv;
        @Bind(R.id.item_info_shouhuodi_ll)
        LinearLayout shouhuodiLL;
        @Bind(R.id.item_time_tv)
        TextView itemTimeTv;
        @Bind(R.id.item_info_tujingdi1_ll)
        LinearLayout tujingdi1LL;
        @Bind(R.id.item_info_gonglishu_tv)
        TextView gonglishu;
        @Bind(R.id.item_info_tujingdi_more_tv)
        TextView tujingdiMore;
        @Bind(R.id.item_info_tujingdi1_tv)
        TextView tujingdi1;
        @Bind(R.id.item_money1_tv)
        TextView itemMoney1Tv;
        @Bind(R.id.item_money3_tv)
        TextView itemMoney3Tv;
        @Bind(R.id.item_countdown_ll)
        LinearLayout itemCountdownLL;
        @Bind(R.id.item_info_liuyan_ll)
        LinearLayout liuyanLL;
        @Bind(R.id.item_root_countdown_ll)
        LinearLayout itemRootCountdownLL;
        @Bind(R.id.item_distance_tv)
        TextView itemDistanceTv;
        @Bind(R.id.item_extra_ll)
        FlowLayout itemExtraLL;
        @Bind(R.id.item_countdown_tv)
        TextView itemCountdownTv;
        @Bind(R.id.item_info_fahuodi_ll)
        LinearLayout fahuodiLL;
        @Bind(R.id.item_info_tujingdi_ll)
        LinearLayout tujingdiLL;

        @Bind(R.id.item_id)
        LinearLayout itemId;

        @Bind(R.id.item_plus2)
        TextView itemPlus2;
        @Bind(R.id.item_money3_count_tv)
        TextView itemMoney3CountTv;
        @Bind(R.id.item_info_liuyan_tv)
        TextView liuyan;
        @Bind(R.id.item_info_shouhuodi_tv)
        TextView shouhuodi;
        @Bind(R.id.item_plus1)
        TextView itemPlus1;
        @Bind(R.id.item_state_tv)
        TextView itemStateTv;
        @Bind(R.id.item_money2_count_tv)
        TextView itemMoney2CountTv;
        @Bind(R.id.item_info_tujingdi_tv)
        TextView tujingdi;
        @Bind(R.id.item_info_fahuodi_tv)
        TextView fahuodi;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Reads the order that getView set as this view's tag and posts it on the default EventBus
         * under the grab_order tag.
         */
        @OnClick(R.id.item_countdown_ll)
        void grabOrder(View v) {
            GrabOrderData temp = (GrabOrderData) v.getTag();
            EventBus.getDefault().post(temp, "grab_order");
        }

        /**
         * Works like grabOrder, but handles taps on the itemId view and posts under info_order.
         */
        @OnClick(R.id.item_id)
        void gotoGrabOrder(View v) {
            GrabOrderData temp = (GrabOrderData) v.getTag();
            EventBus.getDefault().post(temp, "info_order");
        }
    }
}
