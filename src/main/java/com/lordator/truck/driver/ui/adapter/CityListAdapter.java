/*
 * Lists CityData entries as text rows showing their titles. getView reuses rows that already carry
 * a holder tag and inflates item_select_city otherwise. Each title view carries its CityData as a
 * tag, and tapping it posts that object on the default EventBus under city_data.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.CityData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class CityListAdapter extends BaseListAdapter<CityData> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.item_select_city, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		}
		CityData stock = mDatas.get(position);
		holder.city_name_tv.setText(stock.getTitle());
		// The tag is set again on every call because recycled rows move the text view between
		// positions.
		holder.city_name_tv.setTag(stock);
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.city_name_tv)
		TextView city_name_tv;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.city_name_tv)
		void SetNoiceDetails(View v) {
			// The tag is posted unchanged, so a city_data subscriber receives the CityData that
			// getView set.
			EventBus.getDefault().post(v.getTag(), "city_data");
		}
	}

}
