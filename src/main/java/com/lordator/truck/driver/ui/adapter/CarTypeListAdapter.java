/*
 * Lists CarData entries as single text rows, each showing a title. getView reuses a row only when
 * it already carries a holder tag; otherwise it inflates item_select_car_type and tags the new
 * row. Each text view is tagged with its CarData, and a tap posts that object on the default
 * EventBus under car_data.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.CarData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class CarTypeListAdapter extends BaseListAdapter<CarData> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Checking the tag as well as convertView means a recycled view with no holder is inflated
        // again, so holder is never left null.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(mContext).inflate(
                    R.layout.item_select_car_type, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        CarData stock = mDatas.get(position);
        holder.select_car_type_tv.setText(stock.getTitle());
        // The tag is set again on every call because the same text view is reused for different
        // positions.
        holder.select_car_type_tv.setTag(stock);
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.select_car_type_tv)
        TextView select_car_type_tv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.select_car_type_tv)
        void SetNoiceDetails(View v) {
            // Posts whatever tag the view holds without casting it; this is null if no tag was
            // set.
            EventBus.getDefault().post(v.getTag(), "car_data");
        }
    }

}
