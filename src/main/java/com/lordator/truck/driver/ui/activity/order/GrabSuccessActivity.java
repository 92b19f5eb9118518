/*
 * Shows the details of a GrabOrderData passed in the launching Intent and then lets the user move
 * on to OrderInfoCheckActivity. initView reads mData once and fills price, route, distance,
 * message, state badge and extra-service views from it, so it needs the @Bind fields already
 * filled. initData starts PlayAccService with a raw resource, and the first window focus change
 * shows a popup that a Handler dismisses two seconds later. gifPop and handler carry that popup
 * and its pending dismiss from startAnim into onDestroy. The check button hands only the order id
 * onward and finishes this screen.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.FlowLayout;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.service.PlayAccService;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.popup.PopupUtils;

public class GrabSuccessActivity extends BaseActivity {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.item_state_tv)
	TextView itemStateTv;
	@Bind(R.id.item_server_tv)
	TextView itemServerTv;
	@Bind(R.id.item_time_tv)
	TextView itemTimeTv;
	@Bind(R.id.item_money1_count_tv)
	TextView itemMoney1CountTv;
	@Bind(R.id.item_money1_tv)
	TextView itemMoney1Tv;
	@Bind(R.id.item_money2_count_tv)
	TextView itemMoney2CountTv;
	@Bind(R.id.item_money2_tv)
	TextView itemMoney2Tv;
	@Bind(R.id.item_money3_count_tv)
	TextView itemMoney3CountTv;
	@Bind(R.id.item_money3_tv)
	TextView itemMoney3Tv;
	@Bind(R.id.item_info_fahuodi_tv)
	TextView fahuodi;
	@Bind(R.id.item_info_shouhuodi_tv)
	TextView shouhuodi;
	@Bind(R.id.item_info_tujingdi_tv)
	TextView tujingdi;
	@Bind(R.id.item_info_tujingdi1_tv)
	TextView tujingdi1;
	@Bind(R.id.item_info_gonglishu_tv)
	TextView gonglishu;
	@Bind(R.id.item_info_liuyan_tv)
	TextView liuyan;
	@Bind(R.id.item_info_shouhuodi_ll)
	LinearLayout shouhuodiLL;
	@Bind(R.id.item_info_fahuodi_ll)
	LinearLayout fahuodiLL;
	@Bind(R.id.item_info_tujingdi_ll)
	LinearLayout tujingdiLL;
	@Bind(R.id.item_info_gonglishu_ll)
	LinearLayout gonglishuLL;
	@Bind(R.id.item_info_liuyan_ll)
	LinearLayout liuyanLL;
	@Bind(R.id.item_info_ll)
	LinearLayout itemInfoLL;
	@Bind(R.id.item_info_tujingdi1_ll)
	LinearLayout tujingdi1LL;
	@Bind(R.id.root_layout)
	LinearLayout root_layout;// 根布局
	@Bind(R.id.item_extra_ll)
	FlowLayout itemExtraLL;// 其他费用
	@Bind(R.id.right_arrow)
	TextView rightarrow;// 右箭头
	@Bind(R.id.succ_check_btn)
	Button checkBtn;
	@Bind(R.id.item_plus1)
	TextView itemPlus1;
	@Bind(R.id.item_plus2)
	TextView itemPlus2;
	@Bind(R.id.item_info_tujingdi_more_tv)
	TextView tujingdiMore;
	@Bind(R.id.title_right)
	TextView mRight;
	@Bind(R.id.succ_gif)
	ImageView succView;
	@Bind(R.id.back)
	Button back;
	
	/**
	 * Set in initView from the Intent extra and not reassigned; checkInfo later reads its order
	 * id.
	 */
	private GrabOrderData mData;

	/**
	 * Null until the first startAnim; it stays non-null after the popup is dismissed, which keeps
	 * later focus changes from showing it again.
	 */
	PopupWindow gifPop = null;
	/**
	 * Created in the same block as gifPop, so it is non-null whenever gifPop is; onDestroy relies
	 * on that.
	 */
	Handler handler;

	@Override
	protected int initLayout() {
		return R.layout.activity_grab_success;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		super.initView(savedInstanceState);

		title.setText("抢单成功");

		rightarrow.setVisibility(View.GONE);
		
		// Expects a GrabOrderData under the key data; every later line in initView dereferences
		// mData.
		mData = (GrabOrderData) getIntent().getSerializableExtra("data");

		// A zero amount hides the whole pair. For example originPrice 0, allowancePrice 12 and
		// tipPrice 0 leave only the money2 pair and itemPlus1 visible.
		if (mData.getOriginPrice() == 0) {
			itemMoney1CountTv.setVisibility(View.GONE);
			itemMoney1Tv.setVisibility(View.GONE);
		} else {
			itemMoney1CountTv.setVisibility(View.VISIBLE);
			itemMoney1Tv.setVisibility(View.VISIBLE);
			itemMoney1CountTv.setText(CommUtils.decimalFormat(mData
					.getOriginPrice() + ""));
		}

		if (mData.getAllowancePrice() == 0) {
			itemMoney2CountTv.setVisibility(View.GONE);
			itemMoney2Tv.setVisibility(View.GONE);
			// itemPlus1 follows the money2 pair and itemPlus2 the money3 pair, so each separator
			// appears only with the amount after it.
			itemPlus1.setVisibility(View.GONE);
		} else {
			itemMoney2CountTv.setVisibility(View.VISIBLE);
			itemMoney2Tv.setVisibility(View.VISIBLE);
			itemPlus1.setVisibility(View.VISIBLE);
			itemMoney2CountTv.setText(CommUtils.decimalFormat(mData
					.getAllowancePrice() + ""));
		}

		if (mData.getTipPrice() == 0) {
			itemMoney3CountTv.setVisibility(View.GONE);
			itemMoney3Tv.setVisibility(View.GONE);
			itemPlus2.setVisibility(View.GONE);
		} else {
			itemMoney3CountTv.setVisibility(View.VISIBLE);
			itemMoney3Tv.setVisibility(View.VISIBLE);
			itemPlus2.setVisibility(View.VISIBLE);
			itemMoney3CountTv.setText(CommUtils.decimalFormat(mData
					.getTipPrice() + ""));
		}

		// The first waypoint fills fahuodi and the last fills shouhuodi; with a single waypoint
		// both show the same title.
		fahuodi.setText(mData.getWayPointList().get(0).getTitle());
		shouhuodi.setText(mData.getWayPointList()
				.get(mData.getWayPointList().size() - 1).getTitle());

		tujingdiMore.setVisibility(View.GONE);

		// Middle waypoints fill the extra rows: size 3 shows index 1 in tujingdi; size 4 or more
		// also shows index 2 in tujingdi1, and any further middle indexes are not displayed.
		if (mData.getWayPointList().size() > 2) {
			tujingdiLL.setVisibility(View.VISIBLE);
			tujingdi.setText(mData.getWayPointList().get(1).getTitle());

			if (mData.getWayPointList().size() > 3) {

				tujingdi1LL.setVisibility(View.VISIBLE);
				tujingdi1.setText(mData.getWayPointList().get(2).getTitle());

			}
		} else {
			tujingdiLL.setVisibility(View.GONE);
		}

		gonglishu.setText(mData.getKilometers() + "");
		itemStateTv.setBackground(mContext.getResources().getDrawable(
				R.drawable.shape_red_circle));
		itemTimeTv.setVisibility(View.GONE);

		if (mData.getMessages() == null || "".equals(mData.getMessages())) {
			liuyanLL.setVisibility(View.GONE);

		} else {
			liuyanLL.setVisibility(View.VISIBLE);
			liuyan.setText(mData.getMessages());
		}

		// The time text is filled either way; only the false branch of getIsRightNow below makes
		// it visible.
		itemTimeTv.setText(formatTime(mData.getDepartureTime()));

		if (mData.getIsRightNow()) {// 是否是实时订单
			itemStateTv.setText("实时");
			itemStateTv.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_red_circle));
			itemTimeTv.setVisibility(View.GONE);
		} else {// 预约
			itemStateTv.setText("预约");
			itemStateTv.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_green_circle));
			itemTimeTv.setVisibility(View.VISIBLE);
		}
		// Runs after the branch above, so a designated order replaces only the badge text and
		// keeps that branch's background and time visibility.
		if (mData.getIsDesignateOrder()) {
			itemStateTv.setText("指派");
		}

		// Null and empty lists both skip this block, leaving the flow layout's existing children
		// untouched.
		if (mData.getAdditionalServices() != null
				&& mData.getAdditionalServices().size() > 0) {

			itemExtraLL.removeAllViews();
			for (int i = 0; i < mData.getAdditionalServices().size(); i++) {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER_VERTICAL;

				params.topMargin = (int) mContext.getResources().getDimension(
						R.dimen.dimens_7);
				params.bottomMargin = (int) mContext.getResources()
						.getDimension(R.dimen.dimens_7);
				params.leftMargin = (int) mContext.getResources().getDimension(
						R.dimen.dimens_5);
				params.rightMargin = (int) mContext.getResources()
						.getDimension(R.dimen.dimens_5);
				// Inflated with a null parent, so the params passed to addView alone decide the
				// chip's size and margins.
				TextView tv = (TextView) getLayoutInflater().inflate(
						R.layout.item_add_view, null);
				tv.setText(mData.getAdditionalServices().get(i).getTitle());

				tv.setPadding(
						(int) mContext.getResources().getDimension(
								R.dimen.dimens_3), 0,
						(int) mContext.getResources().getDimension(
								R.dimen.dimens_3), 0);
				itemExtraLL.addView(tv, params);
			}

		}
	}

	/**
	 * Called on every focus gain and loss; the null check in startAnim limits the popup to the
	 * first call, when the window can already anchor it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		startAnim();
	}

	/**
	 * 开启抢单成功标动画
	 */
	private void startAnim() {
		if (gifPop == null) {
			gifPop = PopupUtils.getGifWindow(this);
			gifPop.setAnimationStyle(R.style.PopupAnimation);
			gifPop.showAtLocation(root_layout, Gravity.CENTER, 0, 0);

			handler = new Handler();
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					gifPop.dismiss();
					System.gc();
				}
			};
			// Dismisses the popup 2000 ms after it is shown, unless onDestroy removes this
			// callback first.
			handler.postDelayed(runnable, 2000);// 两秒后关闭动画
		}
	}

	/**
	 * Leaving within the two seconds closes the popup here, with its pending dismiss.
	 */
	@Override
	protected void onDestroy() {
		if (gifPop != null) {
			// A null token removes every pending callback on this handler, which here is just the
			// dismiss runnable.
			handler.removeCallbacksAndMessages(null);
			gifPop.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void initData() {
		super.initData();
		// Starts the service with the raw resource id in the resid extra and an action string;
		// what it does with them is up to the service.
		Intent serviceIntent = new Intent(this, PlayAccService.class);
		serviceIntent.putExtra("resid", R.raw.acc_grab);
		serviceIntent.setAction("com.lordator.truck.driver.service.PLAY_SERVICE");
		startService(serviceIntent);
	}

	@OnClick(R.id.back)
	void back() {
		finish();
	}

	@OnClick(R.id.succ_check_btn)
	void checkInfo() {
		Intent intent2 = new Intent(GrabSuccessActivity.this,
				OrderInfoCheckActivity.class);

		// A null or empty order id shows a toast and keeps this screen open instead of starting
		// the next one.
		if(mData.getOrderID() == null || "".equals(mData.getOrderID())) {
			ViewUtils.showShortToast("订单状态异常，请退出重试！");
			return;
		}
		
		// The next screen receives just the order id string under data, not the GrabOrderData this
		// screen got under the same key.
		intent2.putExtra("data", mData.getOrderID());
		startActivity(intent2);
		finish();
	}
	
	/**
	 * Keeps characters 5 to 15, month through minutes: an input shaped yyyy-MM-ddTHH:mm:ss yields
	 * MM-ddTHH:mm, then T becomes a space and each dash becomes 月, giving MM月dd HH:mm; the input
	 * needs at least 16 characters.
	 */
	private String formatTime(String time) {
		// 时间格式如 yyyy-MM-ddTHH:mm:ss
		return time.substring(5, 16).replace('T', ' ').replace('-', '月');
	}
}
