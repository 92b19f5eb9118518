/*
 * Shows a list of WayPointData entries. Each row shows the combined address text, the contact name
 * and the contact phone, with update and delete buttons. getView reuses the holder stored in a
 * recycled row's tag, fills it from mDatas, and tags both buttons with the row's WayPointData. A
 * button click reads that tag back and posts it on the default EventBus under update_place or
 * delet_place, so the edit or removal is done by whichever code subscribes.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class AddAddressAdapter extends BaseListAdapter<WayPointData> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		AddAddressAdapter.ViewHolder holder;
		// Only a null convertView inflates a new row; the tag of a recycled row is cast straight
		// to ViewHolder.
		if (convertView == null) {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.item_update_tmn, null);
			holder = new AddAddressAdapter.ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		WayPointData auction = mDatas.get(position);
		// Joins getTitleBackup and getTitle with one space, so "A" and "B" give "A B"; a null part
		// shows as the text null.
		holder.mAddress.setText(auction.getTitleBackup()+" "+auction.getTitle());
		// A null or empty name is written as empty text on purpose, so a recycled row does not
		// keep the previous item's name.
		if(auction.getContactName() != null && !"".equals(auction.getContactName())){
			holder.mName.setText(auction.getContactName().toString());
		}else
			holder.mName.setText("");
		if(auction.getContactPhone() != null && !"".equals(auction.getContactPhone())){
			holder.mPhone.setText(auction.getContactPhone().toString());
		}else
			holder.mPhone.setText("");
		// The holder keeps no reference to the data, so tagging both buttons is how update and
		// delete find the item.
		holder.delete.setTag(auction);
		holder.updateAddress.setTag(auction);
		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.update_address)
		Button updateAddress;
		@Bind(R.id.add_phone)
		TextView mPhone;
		@Bind(R.id.delect)
		Button delete;
		@Bind(R.id.add_address)
		TextView mAddress;
		@Bind(R.id.add_name)
		TextView mName;
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.update_address)
		void update (View v) {
			WayPointData temp = (WayPointData) v.getTag();
			EventBus.getDefault().post(temp,"update_place");
		}

		@OnClick(R.id.delect)
		void delete (View v) {
			WayPointData temp = (WayPointData) v.getTag();
			EventBus.getDefault().post(temp,"delet_place");
		}

	}
}
