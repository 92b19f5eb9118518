/*
 * List adapter that shows each WayPointData of a route as a row with a position label, its titles
 * and a dial icon. getView reuses recycled rows through their ViewHolder tag and colors each row
 * by the point's state. It also stores the point on the icon, so the holder's click handler can
 * dial that point's contact phone.
 */
package com.lordator.truck.driver.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.ui.BaseListAdapter;

public class TerminiAdapter extends BaseListAdapter<WayPointData> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is treated like no view and inflated again, so the
        // cast below always finds a tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_already_arr, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WayPointData wayPoint = mDatas.get(position);
        // Holders are reused, so the icon carries its own row's point and the click handler reads
        // the tag instead of a position.
        holder.bohao.setTag(wayPoint);
        // With a single item, position 0 is also the last position; the first branch wins, so that
        // row gets the start label.
        if (position == 0) {
            holder.nTermini.setText("起始地 :");
        } else if (position == mDatas.size() - 1) {
            holder.nTermini.setText("目的地 :");
        } else {
            holder.nTermini.setText("途径地 :");
        }

        //设置字体颜色
        if (mDatas.get(position).getState() == 0) {
            // Only state 0 is dark grey; every other state takes the orange branch below.
            holder.mTermini.setTextColor(mContext.getResources().getColor(R.color.text_color_drakgrey));
            holder.nTermini.setTextColor(mContext.getResources().getColor(R.color.text_color_drakgrey));
        } else {
            holder.mTermini.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.nTermini.setTextColor(mContext.getResources().getColor(R.color.orange));
        }

        holder.mTermini.setText(wayPoint.getTitleBackup() + " " + wayPoint.getTitle());
        if (position == 0) {
            // Only the first row shows the dial icon. INVISIBLE rather than GONE keeps the icon's
            // space in the other rows.
            holder.bohao.setVisibility(View.VISIBLE);
        } else {
            holder.bohao.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.item_termini)
        TextView mTermini;
        @Bind(R.id.item_already_tv)
        TextView nTermini;
        @Bind(R.id.arrive_iv1)
        ImageView bohao;

        @OnClick(R.id.arrive_iv1)
        void bohao(View view) {
            // ACTION_DIAL opens the dialer with the number filled in instead of calling. NEW_TASK
            // lets the start work from a context that is not an activity.
            WayPointData temp = (WayPointData) view.getTag();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + temp.getContactPhone()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
