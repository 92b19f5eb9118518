/*
 * Fills each row of an order management list from OrderManageData. getView reuses or inflates a
 * row, picks a status text from the order's state code, writes the two place names, the price and
 * the start time, and tags the row layout with the data. Clicking that layout posts the tagged
 * data to the default EventBus under the tag OrderManage.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.OrderManageData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class OrderManageAdapter extends BaseListAdapter<OrderManageData> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the holder tag, so every view written below is rewritten on
        // each call to replace the previous row's values.
        if (null == convertView || null == convertView.getTag()) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_order_manage, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderManageData stock = mDatas.get(position);

        // Codes 1 to 5 put their own text in orderState and hide orderok, while -1 and -2 do the
        // reverse and share one text. Every branch sets the visibility of both views, so a
        // recycled row never shows both at once. For example, code 3 hides orderok and shows
        // orderState with its text.
        if (stock.getOrderState() == 1) {
            holder.orderok.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText("已接单");
        } else if (stock.getOrderState() == -1) {
            holder.orderState.setVisibility(View.GONE);
            holder.orderok.setVisibility(View.VISIBLE);
            holder.orderok.setText("已取消");
        } else if (stock.getOrderState() == -2) {
            holder.orderState.setVisibility(View.GONE);
            holder.orderok.setVisibility(View.VISIBLE);
            holder.orderok.setText("已取消");
        } else if (stock.getOrderState() == 2) {
            holder.orderok.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText("已出发");
        } else if (stock.getOrderState() == 3) {
            holder.orderok.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText("待支付");
        } else if (stock.getOrderState() == 4) {
            holder.orderok.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText("确认支付");
        } else if (stock.getOrderState() == 5) {
            holder.orderok.setVisibility(View.GONE);
            holder.orderState.setVisibility(View.VISIBLE);
            holder.orderState.setText("已付款");
        } else {
            // An unknown code shows orderok empty, so a recycled row does not keep its previous
            // text, for example "cancelled".
            holder.orderState.setVisibility(View.GONE);
            holder.orderok.setVisibility(View.VISIBLE);
            holder.orderok.setText("");
        }
        // Concatenating with an empty string turns each value into text, whatever its type.
        holder.From.setText(stock.getFrom() + "");
        holder.To.setText(stock.getTo() + "");
        // The price is shown exactly as returned, after the currency sign, with no formatting or
        // rounding.
        holder.orderPrice.setText("￥" + stock.getDriverGetPrice());
        holder.date.setText(stock.getStartTime());
        stock.getStartTime();

        // The tag carries this row's data to toJump. It is replaced on every call, so a recycled
        // row posts its new order.
        holder.theLayout.setTag(stock);
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.order_price)
        TextView orderPrice;
        @Bind(R.id.orderok)
        TextView orderok;

        @Bind(R.id.the_order_01)
        LinearLayout theLayout;//接单列表
        @Bind(R.id.from)
        TextView From;//发货地
        @Bind(R.id.to)
        TextView To;//收货地
        @Bind(R.id.order_state)
        TextView orderState;//运输状态
        @Bind(R.id.date)
        TextView date;//开始时间
        @Bind(R.id.time)
        TextView time;//运输时间


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.the_order_01)
        void toJump(View v) {
            // The tag is posted with no type check, so subscribers on OrderManage receive whatever
            // getView stored there.
            EventBus.getDefault().post(v.getTag(), "OrderManage");
        }
    }
}
