/*
 * Shows one order's fare breakdown and status to the driver, and lets the driver confirm payment.
 * initView and onNewIntent store the order id from the "data" extra in value, and loadData fetches
 * it with action id 104. onSuccess then fills the text fields, shows only the fee rows with a
 * non-zero amount, and picks the button that matches the order state. ok() sends a confirm-payment
 * request with action id 129; when it succeeds, the order is loaded again so the buttons reflect
 * the new state. The on-screen back button and the system back key both return to HomeActivity
 * with TabNum "2".
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.OrderFinishDate;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;

import java.util.Map;

public class OrderFinishActivity extends BaseActivity {

	@Bind(R.id.back)
	Button back;

	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.time01)
	TextView dTime;

	@Bind(R.id.time02)
	TextView dTime2;

	@Bind(R.id.the_time)
	TextView theTime;

	@Bind(R.id.start_place)
	TextView sPlace;

	@Bind(R.id.get_place)
	TextView gPlace;

	@Bind(R.id.order_tv01)
	TextView zPrice;
	@Bind(R.id.hui_btn)
	Button huibtn;
	@Bind(R.id.order_tv02)
	TextView sPrice;

	@Bind(R.id.price01)
	TextView qbPrice;

	@Bind(R.id.linearLayout1)
	LinearLayout linearLayout1;

	@Bind(R.id.price02)
	TextView lcPrice;

	@Bind(R.id.mileage)
	TextView mileage;

	@Bind(R.id.linearLayout2)
	LinearLayout linearLayout2;

	@Bind(R.id.price03)
	TextView scPrice;

	@Bind(R.id.linearLayout3)
	LinearLayout linearLayout3;

	@Bind(R.id.price04)
	TextView yjPrice;

	@Bind(R.id.linearLayout4)
	LinearLayout linearLayout4;

	@Bind(R.id.price05)
	TextView yhPrice;

	@Bind(R.id.linearLayout5)
	LinearLayout linearLayout5;

	@Bind(R.id.price06)
	TextView ptPrice;

	@Bind(R.id.linearLayout6)
	LinearLayout linearLayout6;
	@Bind(R.id.price07)
	TextView gsPrice;
	@Bind(R.id.linearLayout7)
	LinearLayout linearLayout7;
	@Bind(R.id.price08)
	TextView byPrice;
	@Bind(R.id.linearLayout8)
	LinearLayout linearLayout8;
	@Bind(R.id.price09)
	TextView wlPrice;
	@Bind(R.id.linearLayout9)
	LinearLayout linearLayout9;
	@Bind(R.id.price10)
	TextView qtPrice;
	@Bind(R.id.linearLayout10)
	LinearLayout linearLayout10;
	@Bind(R.id.ok_btn)
	Button okbtn;
	/**
	 * Order id taken from the "data" extra. It is appended to both the fetch and the
	 * confirm-payment URL, so it must be set before loadData() or ok() runs.
	 */
	private String value;

	/**
	 * Goes to HomeActivity with TabNum "2" and then finishes, rather than simply returning to the
	 * screen that opened this one.
	 */
	@OnClick(R.id.back)
	void back() {
		Intent intent = new Intent(mContext, HomeActivity.class);
		intent.putExtra("TabNum", "2");
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; the same HomeActivity intent as back() is then
		// started.
		super.onBackPressed();
		Intent intent = new Intent(mContext, HomeActivity.class);
		intent.putExtra("TabNum", "2");
		startActivity(intent);
		finish();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_orderfinish;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("订单详情");
		// Read before loadData(), because the request URL is built from it.
		value = getIntent().getStringExtra("data");
		loadData();
	}

	protected void loadData() {
		RequestParams orderParams = new RequestParams();
		// The empty params and action id 104 make the response arrive in onSuccess under case 104.
		RequestManager.getInstance().getObject(
				"api/dmyorder/" + value, orderParams, this,
				104);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Lets an existing instance switch to another order. setIntent is not called, so
		// getIntent() still returns the first intent.
		value = intent.getStringExtra("data");
		loadData();
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		// actionId tells the order fetch (104) apart from the payment confirmation (129).
		switch (actionId) {
		case 104:

			// The anonymous TypeReference keeps the generic argument, so the data is parsed as
			// OrderFinishDate.
			ResultData<OrderFinishDate> mData = JsonUtils.fromJsonGeneric(
					response, new TypeReference<ResultData<OrderFinishDate>>() {
					});
			// A result of "1" means success; any other value shows a toast and closes the screen.
			if ("1".equals(mData.getResult())) {

				formatTime(mData.getData().getStartTime());
				// Splits the start time at fixed positions: for "YYYY-MM-DDThh:mm:ss", characters
				// 0–9 give the date, index 10 is skipped, and everything from 11 on is the time. A
				// string shorter than 11 characters makes substring throw.
				String data = String
						.valueOf(mData.getData().getStartTime()).substring(0,
								10);
				String time = String.valueOf(mData.getData().getStartTime())
						.substring(11);
				dTime.setText(data);

				dTime2.setText(time);
				sPlace.setText(mData.getData().getFrom().toString());
				gPlace.setText(mData.getData().getTo().toString());
				// The headline total and the summary figure both show the driver's price.
				zPrice.setText(String.valueOf(mData.getData().getDriverGetPrice()));
				sPrice.setText(String.valueOf(mData.getData().getDriverGetPrice()));
				qbPrice.setText(String.valueOf(mData.getData().getStartPrice()));
				lcPrice.setText(String.valueOf(mData.getData()
						.getMileagePrice()));
				// Wraps the distance in the label, e.g. 35.0 gives "里程（35.0公里）".
				mileage.setText("里程（" + String.valueOf(mData.getData().getMileage()) + "公里）");
				// Optional fee rows are only shown when their amount is non-zero. All are hidden
				// first, so a reload for another order keeps no row of the earlier one.
				for (View row : new View[] { linearLayout3, linearLayout4, linearLayout5,
						linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout10 }) {
					row.setVisibility(View.GONE);
				}
				// For a double amount, String.valueOf gives "0.0" when it is zero, so the row
				// stays hidden; 12.5 gives "12.5" and the row is shown. The StringBuilder wrapping
				// leaves the string unchanged.
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getDurationPrice())).toString())) {
					linearLayout3.setVisibility(View.VISIBLE);
					scPrice.setText(String.valueOf(mData.getData()
							.getDurationPrice()));
					// The duration label sits in the same row as the duration fee, so it is shown
					// only with that fee.
					theTime.setText("时长（"+String.valueOf(mData.getData().getDuration())+"小时）");
				}
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getNightPrice())).toString())) {
					linearLayout4.setVisibility(View.VISIBLE);
					yjPrice.setText(String.valueOf(mData.getData()
							.getNightPrice()));
				}
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getTipPrice())).toString())) {
					linearLayout5.setVisibility(View.VISIBLE);
					yhPrice.setText(String.valueOf(mData.getData().getTipPrice()));
				}
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getAllowancePrice())).toString())) {
					linearLayout6.setVisibility(View.VISIBLE);
					ptPrice.setText(String.valueOf(mData.getData()
							.getAllowancePrice()));
				}
				// The remaining four fee rows (7 to 10) follow the same non-zero rule, each
				// writing the same string it tested.
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getGSGLF())).toString())) {
					linearLayout7.setVisibility(View.VISIBLE);
					gsPrice.setText(new StringBuilder(String.valueOf(mData
							.getData().getGSGLF())).toString());
				}
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getBYF())).toString())) {
					linearLayout8.setVisibility(View.VISIBLE);
					byPrice.setText(new StringBuilder(String.valueOf(mData
							.getData().getBYF())).toString());
				}
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getWLJCF())).toString())) {
					linearLayout9.setVisibility(View.VISIBLE);
					wlPrice.setText(new StringBuilder(String.valueOf(mData
							.getData().getWLJCF())).toString());
				}
				if (!"0.0".equals(new StringBuilder(String.valueOf(mData
						.getData().getQT())).toString())) {
					linearLayout10.setVisibility(View.VISIBLE);
					qtPrice.setText(new StringBuilder(String.valueOf(mData
							.getData().getQT())).toString());
				}
				// Both buttons are hidden first, so a reload after confirming payment does not
				// leave the previous state's button on screen.
				huibtn.setVisibility(View.GONE);
				okbtn.setVisibility(View.GONE);
				// States -1 and -2 show a disabled "cancelled" label. State 3 shows a disabled
				// "awaiting payment confirmation" label. State 4 shows the clickable
				// confirm-payment button. Any other state shows neither button.
				if ((mData.getData().getOrderState()) == -1 || (mData.getData().getOrderState()) == -2) {
					huibtn.setVisibility(View.VISIBLE);
					huibtn.setEnabled(false);
					huibtn.setText("订单已取消");
				}
				if((mData.getData().getOrderState()) == 3){
					huibtn.setVisibility(View.VISIBLE);
					huibtn.setEnabled(false);
					huibtn.setText("等待确认付款");
				}
				if((mData.getData().getOrderState()) == 4){
					okbtn.setVisibility(View.VISIBLE);
					okbtn.setText("确认付款");
				}
			} else {
				ViewUtils.showShortToast("订单获取失败");
				finish();
			}
			break;
		case 129:
			// Payment confirmation reply. On success the order is fetched again so the button
			// reflects the new state. On failure the server's msg is shown. A null parse result
			// shows nothing.
			ResultData<Object> nData = JsonUtils.fromJsonGeneric(response,
					new TypeReference<ResultData<Object>>() {
					});
			if (nData!=null&&"1".equals(nData.getResult())) {
				loadData();
				ViewUtils.showShortToast("确认付款成功！");
			} else if (nData != null) {
				ViewUtils.showShortToast(nData.getMsg());
			}
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.ok_btn)
	void ok() {
		//修改订单状态
		RequestParams orderParams = new RequestParams();
		// PUT with empty params; action id 129 sends the reply to onSuccess under case 129.
		RequestManager.getInstance().putObject(
				"api/DConfirmPay/" + value, orderParams, this,
				129);
	}

	// 日期时间处理
	private String formatTime(String time) {
		// Keeps the first 19 characters and turns the 'T' separator into a space, e.g.
		// "YYYY-MM-DDThh:mm:ss.fff" becomes "YYYY-MM-DD hh:mm:ss". Input shorter than 19
		// characters throws.
		time = time.substring(0, 19).replace('T', ' ');
		return time;
	}
}
