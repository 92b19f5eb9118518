/*
 * Lists MsgData messages in the item_notice layout, each row showing a title, a time and a marker
 * that is visible while the message is unread. getView reuses tagged rows, fills them from mDatas
 * and tags the row layout with its MsgData. Tapping a row posts that object on the default
 * EventBus under details_massege.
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
import com.lordator.truck.driver.model.MsgData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class MsgAdapter extends BaseListAdapter<MsgData> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.item_notice, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		}
		MsgData stock = mDatas.get(position);
		// Appending "" makes each value a String, so a null title or time shows as the text null.
		holder.tvTitle.setText(stock.getTitle() + "");
		holder.tvTime.setText(stock.getTime() + "");
		// Only 0 and 1 are handled: 0 shows the marker and 1 hides it. Any other value leaves the
		// visibility the recycled row already had.
		if(stock.getIsRead()==0){
			holder.tvLook.setVisibility(View.VISIBLE);
		}else if(stock.getIsRead()==1){
			holder.tvLook.setVisibility(View.GONE);
		}
		// The data goes on the row layout because that layout is the click target bound to
		// SetMassege.
		holder.lilItem.setTag(stock);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_time)
		TextView tvTime;
		@Bind(R.id.is_look)
		TextView tvLook;
		@Bind(R.id.item)
		LinearLayout lilItem;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.item)
		void SetMassege(View v) {
			EventBus.getDefault().post(v.getTag(), "details_massege");
		}
	}

}
