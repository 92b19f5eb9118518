/*
 * Fills each row of an order history list. getView builds or reuses a row and its ViewHolder,
 * writes the first, second and last position titles, adds one label per added service, and tags
 * the countdown block with the row's data. A click on that block goes through
 * ViewHolder.grabOrder, which posts the tagged entry to the default EventBus under the tag
 * grab_order. The entries come from mDatas of BaseListAdapter and are copied into the static
 * mListData on each getView call.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.widget.FlowLayout;
import com.lordator.truck.driver.model.OrderHistoryListData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class OrderListHistoryAdapter extends BaseListAdapter<OrderHistoryListData> {
    /**
     * Because this is static, every instance of this adapter shares it, and it holds whichever
     * list the most recent getView call copied in.
     */
    static List<OrderHistoryListData> mListData;
    AppContext app = AppContext.getInstance();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated when there is nothing to recycle or the recycled view has no
        // holder tag; otherwise its stored holder is reused. Every view written below is therefore
        // written on each call, so it overwrites what the previous row left.
        if (null == convertView || null == convertView.getTag()) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_order_list, null);

            // The ViewHolder constructor binds all fields through ButterKnife, so the holder has
            // to exist before any of its fields is read.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These views are hidden on every call, and nothing later in this method shows them again,
        // so rows from this adapter never display any of them.
        holder.itemStateTv.setVisibility(View.GONE);
        holder.itemMoney1Tv.setVisibility(View.GONE);
        holder.itemPlus1.setVisibility(View.GONE);//加号1
        holder.itemMoney2CountTv.setVisibility(View.GONE);
        holder.itemMoney2Tv.setVisibility(View.GONE);//议价
        holder.itemPlus2.setVisibility(View.GONE);//+号2
        holder.itemMoney3CountTv.setVisibility(View.GONE);//智能价格
        holder.itemMoney3Tv.setVisibility(View.GONE);
        holder.gonglishuLL.setVisibility(View.GONE);//公里数
        holder.right_arrow.setVisibility(View.GONE);

        mListData = mDatas;
        final OrderHistoryListData temp = mListData.get(position);
        // The row's data travels on the countdown view's tag, and grabOrder reads it back from
        // there. Setting it on every call keeps a recycled row from posting an earlier row's
        // entry.
        holder.itemCountdownLL.setTag(temp);
        //发布时间
        holder.itemTimeTv.setText(temp.getAddTime() + "");

        // fahuodi takes the first position and shouhuodi the last. A list with one position shows
        // the same title in both, and an empty list throws on get(0).
        holder.fahuodi.setText(temp.getOrderPosition().get(0).getTitle());//发货地
        holder.shouhuodi.setText(temp.getOrderPosition().get(temp.getOrderPosition().size() - 1).getTitle());//收货地

        // tujingdiMore is hidden first so a recycled row that showed it does not keep it.
        holder.tujingdiMore.setVisibility(View.GONE);
        //途径地
        if (temp.getOrderPosition().size() > 2) {
            holder.tujingdiLL.setVisibility(View.VISIBLE);
            holder.tujingdi.setText(temp.getOrderPosition().get(1).getTitle());
            if (temp.getOrderPosition().size() > 3) {
                holder.tujingdiMore.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tujingdiLL.setVisibility(View.GONE);
        }

        holder.gonglishu.setVisibility(View.GONE);//公里数

        //增值服务
        holder.itemExtraLL.removeAllViews();
        // A null or empty service list leaves the container empty.
        if (null != temp.getAddServer() && temp.getAddServer().size() > 0) {
            for (int i = 0; i < temp.getAddServer().size(); i++) {
                // A new LayoutParams is made for each label because addView keeps the params
                // object with its child. The margins are dimens_7 above and below and dimens_5 on
                // each side, and these space the labels inside the FlowLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                // The cast requires the root of item_add_view to be a TextView. Inflating with a
                // null parent drops the layout's own root params, and the params built above are
                // used instead.
                TextView extraTv = (TextView) getLayoutInflater(mContext).inflate(R.layout.item_add_view, null);
                extraTv.setText(temp.getAddServer().get(i).getTitle());
                extraTv.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3), 0, (int) mContext.getResources().getDimension(R.dimen.dimens_3), 0);
                holder.itemExtraLL.addView(extraTv, params);
            }
        }


        return convertView;

    }


    /**
     * The fields are package-private so the ViewBinder class in this package can assign them
     * directly.
     */
    static class ViewHolder {
        //时间
        @Bind(R.id.item_time_tv)
        TextView itemTimeTv;
        //倒计时
        @Bind(R.id.item_countdown_tv)
        TextView itemCountdownTv;
        //倒计时布局
        @Bind(R.id.item_countdown_ll)
        LinearLayout itemCountdownLL;
        //定价
        @Bind(R.id.item_money1_tv)
        TextView itemMoney1Tv;
        //定价加号
        @Bind(R.id.item_plus1)
        TextView itemPlus1;
        //定价价格
        @Bind(R.id.item_money1_count_tv)
        TextView itemMoney1CountTv;
        //议价
        @Bind(R.id.item_money2_tv)
        TextView itemMoney2Tv;
        //议价加号
        @Bind(R.id.item_plus2)
        TextView itemPlus2;
        //议价模式
        @Bind(R.id.item_money2_count_tv)
        TextView itemMoney2CountTv;
        //智能报价
        @Bind(R.id.item_money3_tv)
        TextView itemMoney3Tv;
        //智能报价金额
        @Bind(R.id.item_money3_count_tv)
        TextView itemMoney3CountTv;
        //公里数
        @Bind(R.id.item_info_gonglishu_ll)
        LinearLayout gonglishuLL;
        //公里数
        @Bind(R.id.item_info_gonglishu_tv)
        TextView gonglishu;
        //留言
        @Bind(R.id.item_info_liuyan_ll)
        LinearLayout liuyanLL;
        @Bind(R.id.item_info_liuyan_tv)
        TextView liuyan;
        //起点
        @Bind(R.id.item_info_fahuodi_ll)
        LinearLayout fahuodiLL;
        @Bind(R.id.item_info_fahuodi_tv)
        TextView fahuodi;
        //途径点
        @Bind(R.id.item_info_tujingdi_ll)
        LinearLayout tujingdiLL;
        @Bind(R.id.item_info_tujingdi_tv)
        TextView tujingdi;
        @Bind(R.id.item_info_tujingdi1_ll)
        LinearLayout tujingdi1LL;
        @Bind(R.id.item_info_tujingdi1_tv)
        TextView tujingdi1;
        @Bind(R.id.item_info_tujingdi_more_tv)
        TextView tujingdiMore;//途径点 more
        //终点
        @Bind(R.id.item_info_shouhuodi_ll)
        LinearLayout shouhuodiLL;
        @Bind(R.id.item_info_shouhuodi_tv)
        TextView shouhuodi;
        //信息内容
        @Bind(R.id.item_info_ll)
        LinearLayout itemInfoLL;
        //服务扩充
        @Bind(R.id.item_extra_ll)
        FlowLayout itemExtraLL;

        @Bind(R.id.item_distance_tv)
        TextView itemDistanceTv;

        //服务
        @Bind(R.id.item_server_tv)
        TextView itemServerTv;


        @Bind(R.id.item_state_tv)//订单状态显示
        TextView itemStateTv;


        //占位
        @Bind(R.id.item_root_countdown_ll)
        LinearLayout itemRootCountdownLL;

        @Bind(R.id.right_arrow)
        TextView right_arrow;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The cast accepts a null tag but fails if the tag holds another type. Subscribers
         * registered on the default EventBus for grab_order receive the entry.
         */
        @OnClick(R.id.item_countdown_ll)
        void grabOrder(View v) {
            OrderHistoryListData temp = (OrderHistoryListData) v.getTag();
            EventBus.getDefault().post(temp, "grab_order");
        }

    }
}
