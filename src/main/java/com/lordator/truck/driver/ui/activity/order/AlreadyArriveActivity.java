/*
 * Screen for a truck that has reached a way point or the order's final destination. initView reads
 * the order id from the "data" extra and requests the working data (action 113). onSuccess fills
 * the way point list and seeds the stay timer. From the way point states it wires the bottom
 * button either to leave a way point (action 106, then DepartActivity) or to finish unloading
 * (action 127, then OrderBalanceActivity). The chronometer tick only raises miss and redraws it,
 * so the timer shows the server's stay time plus the seconds spent on this screen.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ArriveData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.adapter.OrderListAdapter;
import com.lordator.truck.driver.ui.adapter.TerminiAdapter;

import java.util.List;
import java.util.Map;

/**
 * 已到目的地界面
 */
public class AlreadyArriveActivity extends BaseActivity implements Chronometer.OnChronometerTickListener {
	private String orderID;
	private OrderListAdapter mOrderListAdapter;
	private ResultData<WorkingData> workData;
	private TerminiAdapter mAdapter;
	@Bind(R.id.layout_scroll)
	ScrollView mScroll;
	@Bind(R.id.back)
	Button back;

	/**
	 * Goes to HomeActivity with TabNum "2" and closes this screen instead of returning to the
	 * screen that started it; onBackPressed does the same.
	 */
	@OnClick(R.id.back)
	void back() {
		{
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("TabNum", "2");
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// HomeActivity is started after the default back handling, so the back key also lands on
		// tab "2", like the back button.
		super.onBackPressed();
		{
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("TabNum", "2");
			startActivity(intent);
			finish();
		}
	}

	@Bind(R.id.arrive_delet)
	Button mButton;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.already_listview)
	ListView mListView;
	@Bind(R.id.arrive_chronometer)
	Chronometer mchronometer;
	/**
	 * Seconds shown on the chronometer; set from the stay time in the 113 reply and raised by one
	 * on each tick.
	 */
	int miss;
	private String phoneNum;
	private WayPointData wayPointData;

	@Override
	protected int initLayout() {
		return R.layout.activity_already_arrive;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		orderID = getIntent().getStringExtra("data");
		loadData();
		mchronometer.setOnChronometerTickListener(this);
		// Calling the listener once by hand shows a value right away instead of waiting for the
		// first tick; miss is overwritten when the order data arrives.
		onChronometerTick(mchronometer);

	}

	protected void loadData() {
		RequestParams orderParams = new RequestParams();
		RequestManager.getInstance().getObject("api/dworking/" + orderID, orderParams, this, 113);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);

		ResultData<ArriveData> arriveData;
		// Each request on this screen has its own action id: 113 loads the order, 106 confirms
		// leaving a way point, 127 confirms that unloading is finished.
		switch (actionId) {
			case 113:
				workData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WorkingData>>() {
				});
				// Only result "1" fills the screen; any other result leaves the list empty and
				// sets no button handler here.
				if ("1".equals(workData.getResult())) {
					mAdapter = new TerminiAdapter();
					List<WayPointData> mList = workData.getData().getWayPointList();
					mAdapter.setData(mList);
					mListView.setAdapter(mAdapter);
					phoneNum = workData.getData().getContactPhone();
					// miss counts seconds, so TStayTime is multiplied by 60; a stay time of 5
					// starts the display at 300 seconds, and the ticks then add one per second.
					miss = workData.getData().getTStayTime() * 60;
					mchronometer.start();
					// The loop stops at the first way point after the start with state 0, so i ends
					// as 0 or 1. wayPointData is set to the entry just before that point.
					int i = 0;
					for (int j = 1; j < mList.size(); j++) {
						if (mList.get(j).getState() == 0) {
							i++;
							if (mList.get(j).getState() == 0) {
								wayPointData = mList.get(j - 1);
								break;
							}
						}
					}
					// i > 0 means a later way point is still at state 0, so the driver is at an
					// intermediate stop and the button leaves the point before it. For example,
					// states [2,2,0,0] stop the loop at j=2, so the button uses entry 1. Otherwise
					// the last entry is used.
					if (i > 0) {
						title.setText("已到达途径地");
						mButton.setText("出  发");
						mButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								RequestParams orderParams = new RequestParams();
								orderParams.put("ID", wayPointData.getID());
								orderParams.put("State", "2");
								// Sends State 2 for the stop being left; the 106 reply opens
								// DepartActivity.
								RequestManager.getInstance().putObject("api/darrivedestination", orderParams, AlreadyArriveActivity.this, 106);
							}
						});
					} else {

						// With no later state-0 point the loop leaves wayPointData unset, so the
						// final entry is taken here; a one-entry list also ends up here because
						// the loop never runs.
						wayPointData = mList.get(mList.size() - 1);
						title.setText("已到达目的地");
						mButton.setText("卸货完毕");
						mButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								RequestParams orderParams = new RequestParams();
								// The 127 request goes out only when the destination entry has a
								// non-empty ID; otherwise a toast asks the driver to leave and
								// retry.
								if (wayPointData.getID() != null && !"".equals(wayPointData.getID())) {
									orderParams.put("ID", wayPointData.getID());
									orderParams.put("State", "2");
									RequestManager.getInstance().putObject("api/darrivedestination", orderParams, AlreadyArriveActivity.this, 127);
								} else {
									ViewUtils.showShortToast("订单状态异常，请退出重试！");
								}
							}
						});
					}
				}
				break;
			case 106:
				arriveData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<ArriveData>>() {
				});
				// Only result "1" opens DepartActivity for the same order; any other result is
				// ignored without a message.
				if ("1".equals(arriveData.getResult())) {
					Intent intent = new Intent(this, DepartActivity.class);
					intent.putExtra("data", orderID);
					startActivity(intent);
				}
				break;
			//卸货完毕
			case 127:
				arriveData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<ArriveData>>() {
				});
				// Same pattern for unloading: only result "1" moves on, here to
				// OrderBalanceActivity with the order id.
				if ("1".equals(arriveData.getResult())) {
					Intent intent = new Intent(this, OrderBalanceActivity.class);
					intent.putExtra("data", orderID);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// The chronometer calls this about once a second after start(), in addition to the single
		// manual call in initView.
		miss++;
		chronometer.setText(ViewUtils.FormatMiss(miss));
	}
}
