/*
 * Shows the driver's orders in a pull-to-refresh list and opens the screen that matches each
 * order's progress. Each load asks the server for one page of ten orders. onSuccess then either
 * replaces or extends mDataList, depending on mPage, and hands it to the adapter, switching to an
 * empty view when there is nothing to show. onResume, pull-down and pull-up all call loadData and
 * differ only in how they set mPage first. Order taps arrive as event bus posts tagged
 * "OrderManage" and are routed by order and waypoint state.
 */
package com.lordator.truck.driver.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.widget.xlistview.XListView;
import com.lordator.truck.driver.model.OrderManageData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseFragment;
import com.lordator.truck.driver.ui.activity.order.AlreadyArriveActivity;
import com.lordator.truck.driver.ui.activity.order.ArriveStartActivity;
import com.lordator.truck.driver.ui.activity.order.DepartActivity;
import com.lordator.truck.driver.ui.activity.order.OrderBalanceActivity;
import com.lordator.truck.driver.ui.activity.order.OrderFinishActivity;
import com.lordator.truck.driver.ui.activity.order.OrderInfoCheckActivity;
import com.lordator.truck.driver.ui.adapter.OrderManageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class OrderManageFragment extends BaseFragment implements XListView.IXListViewListener {

	@Bind(R.id.list) XListView mList;

	@Bind(R.id.no_data) LinearLayout nodata;

	@Bind(R.id.back) Button tvBack;

	@Bind(R.id.title) TextView tvTitle;

	private OrderManageAdapter mAdapter;

	private List<OrderManageData> mDataList = new ArrayList<OrderManageData>();// 订单管理的数据源

	/**
	 * One-based page number, which loadData turns into a ten-wide index window.
	 */
	private int mPage = 1;// 分页

	@Override
	protected int initLayout() {
		return R.layout.fragment_order_manage;
	}

	@Override
	protected void initView(View view) {

		bindDoubleClickExit();

		tvTitle.setText("订单管理");
		tvBack.setVisibility(View.GONE);

		mAdapter = new OrderManageAdapter();
		mList.setXListViewListener(this);
		mList.setPullLoadEnable(true);
		mList.setPullRefreshEnable(true);

		mAdapter = new OrderManageAdapter();
		mList.setAdapter(mAdapter);
		showProgressBar("", true, false);
	}

	@Override
	public void onResume() {
		// Resetting to page 1 on every resume means the first page is fetched again and replaces
		// the list each time the fragment returns to the foreground.
		mPage = 1;
		loadData();
		super.onResume();
	}

	/** event bus 操作 */
	@Subscriber(tag = "OrderManage")
	void toJump(OrderManageData nData) {
		// State 1 opens the check screen, state 2 goes into waypoint routing, and any other value
		// opens the finish screen; each target gets the order id under "data".
		if (nData.getOrderState() == 1) {
			// 准备去货
			Intent i1 = new Intent(mContext, OrderInfoCheckActivity.class);
			i1.putExtra("data", nData.getID());
			startActivity(i1);
		} else if (nData.getOrderState() == 2) {
			// For state 2, a first waypoint in state 1 takes priority, then a last waypoint in
			// state 2.
			if (nData.getWayPointList().get(0).getState() == 1) {
				// 去第一目的地
				Intent i2 = new Intent(mContext, ArriveStartActivity.class);
				i2.putExtra("data", nData.getID());
				startActivity(i2);
			} else if (nData.getWayPointList().get(nData.getWayPointList().size() - 1).getState() == 2) {
				// 卸货回单
				Intent i3 = new Intent(mContext, OrderBalanceActivity.class);
				i3.putExtra("data", nData.getID());
				startActivity(i3);
			} else {
				// This loop runs only when the last waypoint is not 2, so it always stops on some
				// waypoint. It skips waypoints in state 2, then opens the arrived screen if the
				// first other waypoint is 1, or the depart screen for any other value. Example:
				// states [2,1,0] open the arrived screen, and [2,0,0] open the depart screen.
				for (int i = 0; i < nData.getWayPointList().size(); i++) {
					if (nData.getWayPointList().get(i).getState() == 2) {
						continue;
					} else if (nData.getWayPointList().get(i).getState() == 1) {
						// 已到达
						Intent i5 = new Intent(mContext, AlreadyArriveActivity.class);
						i5.putExtra("data", nData.getID());
						startActivity(i5);
						break;
					} else {
						// 前往目的地
						Intent i4 = new Intent(mContext, DepartActivity.class);
						i4.putExtra("data", nData.getID());
						startActivity(i4);
						break;
					}
				}

			}
		} else {
			// 去结算
			Intent i6 = new Intent(mContext, OrderFinishActivity.class);
			i6.putExtra("data", nData.getID());
			startActivity(i6);
		}
	}

	/** 订单管理请求接口 */
	protected void loadData() {
		RequestParams orderParams = new RequestParams();
		orderParams.put("DriverID", PersistentUtil.loadDriverId(getActivity()));
		// Page 1 gives StartIndex 0 and EndIndex 10; page 3 gives 20 and 30.
		orderParams.put("StartIndex", (mPage * 10 - 10) + "");
		orderParams.put("EndIndex", mPage * 10 + "");
		// 109 tags this request so that onSuccess can pick out its reply.
		RequestManager.getInstance().getObject("api/dmyorder", orderParams, this, 109);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		hideProgressBar();
		switch (actionId) {
			case 109: {
				// Both are stopped because the reply does not record whether a refresh or a
				// load-more started it.
				mList.stopRefresh();
				mList.stopLoadMore();

				ResultData<List<OrderManageData>> mOrderManageData = JsonUtils.fromJsonGeneric(response,
						new TypeReference<ResultData<List<OrderManageData>>>() {
						});

				if (mOrderManageData != null) {
					if ("1".equals(mOrderManageData.getResult())) {

						// The first page replaces the list object outright; later pages are
						// appended to it.
						if (mPage == 1) {
							mDataList = mOrderManageData.getData();
						} else {
							mDataList.addAll(mOrderManageData.getData());
						}

						if (mDataList.size() != 0) {
							nodata.setVisibility(View.GONE);
							mList.setVisibility(View.VISIBLE);
						} else {
							nodata.setVisibility(View.VISIBLE);
							mList.setVisibility(View.GONE);
						}
						mAdapter.setData(mDataList);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// mPage is raised before the request, so the next reply is appended rather than replacing
		// the list.
		mPage++;
		loadData();
	}
}
