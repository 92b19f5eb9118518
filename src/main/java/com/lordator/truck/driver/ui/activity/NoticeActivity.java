/*
 * Shows one announcement. initView shows a progress bar, and loadData requests the announcement
 * whose id came in the intent extra "id", under action id 103. onSuccess parses the reply and, on
 * result "1", fills the title, date, time and content views, loads the poster image and hides the
 * progress bar. Pressing back sets RESULT_OK before the screen closes.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.ImageManager;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.model.GetNoticeDetail;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.NoticeAdapter;
import com.lordator.truck.driver.ui.fragment.NoticeFragment;

import java.util.Map;

public class NoticeActivity extends BaseActivity {

	private NoticeAdapter mAdapter;

	@Bind(R.id.date_tv)
	TextView dateTV;
	@Bind(R.id.time_tv)
	TextView timeTV;
	@Bind(R.id.poster)
	ImageView poster;
	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.title_tv)
	TextView titleTV;
	@Bind(R.id.content_tv)
	TextView contentTV;

	@OnClick(R.id.back)
	void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, NoticeFragment.class);
		// setResult has to come before super.onBackPressed, which finishes the activity; a result
		// set afterwards would not reach the caller.
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_notice;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// hideProgressBar is called only from the successful branch of onSuccess.
		showProgressBar("加载中...", true, false);
		title.setText("公告");
		loadData();
	}

	protected void loadData() {
		// The id is appended to the path as it is; a missing extra makes the path end in "null".
		String data = getIntent().getStringExtra("id");
		RequestParams orderParams = new RequestParams();
		RequestManager.getInstance().getObject("api/dannouncementv2/" + data, orderParams,
				this, 103);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		// The base handler runs first, and the reply for action 103 is then parsed here.
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		// 公告
		case 103:
			ResultData<GetNoticeDetail> NoticeData = JsonUtils.fromJsonGeneric(response,
					new TypeReference<ResultData<GetNoticeDetail>>() {
					});
			// A null parse result or any result other than "1" leaves every view and the progress
			// bar untouched.
			if (NoticeData != null && "1".equals(NoticeData.getResult())) {
				titleTV.setText(NoticeData.getData().getTitle() + "");
				// AddTime's text is split by position: characters 0 to 9 become the date and 11 to
				// 18 the time, skipping the separator at index 10. Text shorter than 19 characters
				// makes substring throw.
				String date = NoticeData.getData().getAddTime().toString().substring(0, 10);
				String time = NoticeData.getData().getAddTime().toString().substring(11, 19);
				dateTV.setText(date);
				timeTV.setText(time);
				contentTV.setText(NoticeData.getData().getContents() + "");
				ImageManager.loadImage(NoticeData.getData().getImageSrc(), poster);
				hideProgressBar();
			}
			break;
		default:
			break;
		}
	}

}
