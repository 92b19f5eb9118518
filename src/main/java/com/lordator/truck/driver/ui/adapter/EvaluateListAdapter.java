/*
 * Displays ListEvaluate entries; each row shows the time, the message text and the integral value
 * as a star rating. getView reuses a tagged row or inflates item_evaluate. The rows only display
 * data and handle no clicks.
 */
package com.lordator.truck.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.model.ListEvaluate;
import com.lordator.truck.driver.ui.BaseListAdapter;

public class EvaluateListAdapter extends BaseListAdapter<ListEvaluate> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.item_evaluate, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		}
		ListEvaluate userEvaluate = mDatas.get(position);
		holder.AddTime.setText(userEvaluate.getAddTime());
		// An empty message shows the fixed placeholder text instead; getMessage must not return
		// null here, because isEmpty is called on it directly.
		if(userEvaluate.getMessage().isEmpty()){
			holder.Messages.setText("暂无评价");
		}else{
			holder.Messages.setText(userEvaluate.getMessage());
		}
		// The integral value goes straight to setRating, so for example 4 shows four filled stars
		// if the bar allows that many.
		holder.mRatingBar.setRating(userEvaluate.getIntegral());
		return convertView;
	}

	static class ViewHolder {

		@Bind(R.id.evaluate_time)
		TextView AddTime;
		@Bind(R.id.evaluate_user)
		TextView Messages;
		@Bind(R.id.customratingbar)
		RatingBar mRatingBar;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
