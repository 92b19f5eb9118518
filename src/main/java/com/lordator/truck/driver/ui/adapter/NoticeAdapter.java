/*
 * Lists NoticeData notices, each row showing a title and an add time. It uses the same item_notice
 * layout as MsgAdapter but never changes the is_look view. getView reuses tagged rows or inflates
 * new ones and tags the row layout with its NoticeData; a tap posts that object on the default
 * EventBus under details_noice.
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
import com.lordator.truck.driver.model.NoticeData;
import com.lordator.truck.driver.ui.BaseListAdapter;

import org.simple.eventbus.EventBus;

public class NoticeAdapter extends BaseListAdapter<NoticeData> {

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
		NoticeData stock = mDatas.get(position);
		// Both text views are set on every call, so a recycled row never keeps the previous
		// notice's title or time.
		holder.tvTitle.setText(stock.getTitle());
		holder.tvTime.setText(stock.getAddTime());
		holder.lilItem.setTag(stock);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_time)
		TextView tvTime;
		@Bind(R.id.item)
		LinearLayout lilItem;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.item)
		void SetNoiceDetails(View v) {
			// Posts the NoticeData tag that getView set, sent under details_noice.
			EventBus.getDefault().post(v.getTag(), "details_noice");
		}
	}

}
