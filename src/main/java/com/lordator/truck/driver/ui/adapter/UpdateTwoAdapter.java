/*
 * Lists PoiItem search results with their title and snippet. It publishes the tapped item on the
 * default EventBus under the tag "addressData", for any subscriber listening on that tag.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class UpdateTwoAdapter extends BaseListAdapter<PoiItem> {

    private boolean isRefresh = false;
    private String nowPlace;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Unlike TerminiAdapter, any non-null recycled view is assumed to carry a ViewHolder tag.
        if (convertView == null) {

            convertView = getLayoutInflater(mContext).inflate(R.layout.item_update_tertwo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        PoiItem poi=mDatas.get(position);
        // The row container holds its PoiItem, so the click handler posts the item of the row that
        // was actually tapped, even after the view is reused.
        holder.place_root.setTag(poi);
        holder.onePlace.setText(poi.getTitle());
        holder.threePlace.setText(poi.getSnippet());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.place_root)
        LinearLayout place_root;
        @Bind(R.id.one_place)
        TextView onePlace;
        @Bind(R.id.three_place)
        TextView threePlace;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.place_root)
        void click(View view) {
            PoiItem temp = (PoiItem) view.getTag();
            // The post only publishes the item; nothing here closes the list or changes it.
            EventBus.getDefault().post(temp, "addressData");
        }
    }

}
