/*
 * Lets a driver change the destinations of an order. Start-up reads the order id from the "data"
 * extra and loads the order (action 113), showing waypoint 0 as the start and the rest in a list.
 * A "delet_place" event asks for confirmation, plans a driving route without that point, and only
 * on a route result sends the delete with the new mileage (action 122), whose success reloads.
 * Adding and editing open UpdateTwoActivity, and any return from it reloads. WayPointDataList
 * (start included) and nData (point being deleted) are shared between the event, dialog and route
 * callbacks.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.adapter.AddAddressAdapter;
import com.lordator.truck.driver.ui.dialog.OrderfiniDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 订单信息修改：修改目的地
 */
public class UpdateOneActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

	/**
	 * The view fields are filled by the ViewBinder's bind and become null after its unbind.
	 */
	@Bind(R.id.back)
	Button back;
	@Bind(R.id.update_listview)
	ListView mListView;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.start_place)
	TextView startPlace;
	@Bind(R.id.the_run)
	TextView tvRun;
	@Bind(R.id.add_address_gone)
	RelativeLayout addAddressGone;
	@Bind(R.id.start_phone)
	TextView startPhone;
	private AddAddressAdapter mAdapter;
	private RouteSearch routeSearch;
	/**
	 * Holds every point of the order in server order, the start at index 0; setRoute reads it as
	 * start, middle waypoints and end.
	 */
	private List<WayPointData> WayPointDataList;
	private int drivingMode = RouteSearch.DrivingDefault;
	/**
	 * The point chosen for deletion; onDriveRouteSearched reads it later to build the delete
	 * request.
	 */
	private WayPointData nData;
	/**
	 * After onSuccess removes index 0, this holds only the destinations and backs the adapter.
	 */
	private List<WayPointData> theList;
	/**
	 * Kilometres of the newly planned route, sent with the delete request.
	 */
	private float mMileage;
	private OrderfiniDialog customDialog;

	@OnClick(R.id.back)
	void goBack(){
		finish();
	}

	/**
	 * 增加新的目的地
	 */
	@OnClick(R.id.add_termini)
	void addNew() {
		Intent intent = new Intent(mContext, UpdateTwoActivity.class);
		// orderID is null when the activity was started without a "data" extra.
		if (orderID != null && !orderID.isEmpty()) {
			// State 0 together with "id" asks for a new destination; updatePlace sends state 1
			// with a "place" id instead.
			intent.putExtra("state",0);
			intent.putExtra("id", orderID);
			startActivityForResult(intent, 5);
		} else {
			ViewUtils.showShortToast("订单状态异常，请退出重试！");
		}
	}

	String orderID;

	@Override
	protected int initLayout() {
		return R.layout.activity_update_termini;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("修改目的地");
		WayPointDataList = new ArrayList<WayPointData>();
		getIntent();
		orderID = getIntent().getStringExtra("data");
		loadData();
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any request code and result, including a cancelled return.
		loadData();
	}

	protected void loadData() {
		RequestParams orderParams = new RequestParams();
		// The response comes back through onSuccess with actionId 113.
		RequestManager.getInstance().getObject("api/dworking/" + orderID, orderParams, this,
				113);
	}

	ResultData<WorkingData> workData;

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);

		switch (actionId) {
		case 113: {
			workData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WorkingData>>() {
			});
			if ("1".equals(workData.getResult())) {
				WayPointDataList.clear();
				// The distance shown here is the server's figure, not the locally planned mileage.
				tvRun.setText(workData.getData().getKilometers() + " km");
				// addAll copies the references into the activity's own list, so removing the start
				// from theList below leaves WayPointDataList with the start still at index 0.
				WayPointDataList.addAll(workData.getData().getWayPointList());
				theList = workData.getData().getWayPointList();
				// Assumes the server list holds at least the start point.
				startPlace.setText(theList.get(0).getTitleBackup() + " " + theList.get(0).getTitle());
				startPhone.setText(theList.get(0).getContactPhone().toString());
				AppContext.getInformation().setContactPhone(theList.get(0).getContactPhone().toString());
				AppContext.getInformation().setContactName(theList.get(0).getContactName().toString());
				theList.remove(0);
				// A fresh adapter is built on every load, so a reload after a delete or edit
				// replaces the whole list.
				mAdapter = new AddAddressAdapter();
				mAdapter.setData(theList);
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				// With more than five destinations the add-destination row is hidden, with fewer it shows.
				if (theList.size() > 5)
					addAddressGone.setVisibility(View.GONE);
				else
					addAddressGone.setVisibility(View.VISIBLE);
			} else {
				ViewUtils.showShortToast(workData.getMsg());
			}
			break;
		}
		case 122: {
			 // Answer to the delete request sent from onDriveRouteSearched; on success the reload
			 // refreshes both the list and the shown kilometres.
			 ResultData<WayPointData> mData= JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WayPointData>>() {});
				if ("1".equals(mData.getResult())) {
					loadData();
				} else {
					ViewUtils.showShortToast(mData.getMsg());
				}
			break;
		}
		}
	}

	/**
	 * 删除目的地
	 */
	@Subscriber(tag = "delet_place")
	void deletePlace(WayPointData object) {
		// Stored in a field because the delete request is built later, in the asynchronous route
		// callback.
		nData = object;
		// This size still counts the start point, so the last destination is kept.
		if (WayPointDataList.size() > 2) {
			customDialog = new OrderfiniDialog(this);
			customDialog.setTitleText("您确定要删除该目的地吗？");
			// The labels are swapped against the callbacks: the positive button reads cancel and
			// only dismisses, while the negative button reads confirm and starts the deletion.
			customDialog.setPositiveText("取 消");
			customDialog.setNegativeText("确 认");
			customDialog.setCancelable(true);
			customDialog.setOnDialogListener(new OrderfiniDialog.OnDialogListener() {
				@Override
				public void onPositiveButton(Dialog dialog) {
					dialog.dismiss();
				}

				@Override
				public void onNegativeButton(Dialog dialog) {
					// Leaves the point out only while the route is planned. The delete request is
					// sent only after a route comes back, and its reload drops the point.
					int index = WayPointDataList.indexOf(nData);
					WayPointDataList.remove(nData);
					setRoute();
					// Reinserting at the old index keeps the list order unchanged until the reload
					// replaces it.
					WayPointDataList.add(index, nData);
				}
			});
			customDialog.show();
		} else {
			Toast.makeText(mContext, "您不能再删除了！", Toast.LENGTH_SHORT).show();
		}
	}

	String placeID;

	/**
	 * 修改目的地
	 */
	@Subscriber(tag = "update_place")
	void updatePlace(WayPointData object) {
		Intent intent = new Intent(mContext, UpdateTwoActivity.class);
		intent.putExtra("state",1);
		placeID = object.getID();
		// The edited point's id goes in "place" with state 1, which is how this request differs
		// from the one addNew sends.
		intent.putExtra("place", placeID);
		intent.putExtra("id", orderID);
		startActivityForResult(intent, 5);
	}

	private void setRoute() {
		// Example: for [S, A, B, C] the start is S, the end is C and A and B are waypoints; after
		// B is left out, [S, A, C] gives start S, end C and waypoint A.
		LatLonPoint startPoint = new LatLonPoint(WayPointDataList.get(0).getLat(), WayPointDataList.get(0).getLng());
		LatLonPoint endPoint = new LatLonPoint(WayPointDataList.get(WayPointDataList.size() - 1).getLat(),
				WayPointDataList.get(WayPointDataList.size() - 1).getLng());
		List<LatLonPoint> listPoint = new ArrayList<LatLonPoint>();
		// With only two points the waypoint list stays empty and the route runs directly from
		// start to end.
		if (WayPointDataList.size() > 2) {
			for (int i = 1; i < WayPointDataList.size() - 1; i++) {
				LatLonPoint point = new LatLonPoint(WayPointDataList.get(i).getLat(), WayPointDataList.get(i).getLng());
				listPoint.add(point);
			}
		}
		searchRouteResult(startPoint, endPoint, listPoint);
	}

	/**
	 * 进行路线搜索
	 * 
	 * @param startPoint
	 *            起点坐标
	 * @param endPoint
	 *            终点坐标
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint, List<LatLonPoint> wayPoint) {
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);/* 一般的路径规划 */
		// Uses the default driving mode and passes no avoid areas and an empty avoid-road name.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, wayPoint, null, "");
		routeSearch.calculateDriveRouteAsyn(query);// 路径规划
	}

	/**
	 * The bus and walk callbacks are empty because only driving queries are issued.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
	}

	/**
	 * 驾车结果回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					DrivePath drivePath = result.getPaths().get(0);
					// The route distance is in metres, so for example 12345 m becomes 12.345 km.
					mMileage = drivePath.getDistance() / 1000;
					// 访问删除接口
					RequestParams orderParams = new RequestParams();
					// Sends a DELETE carrying the point id, the order id and the new mileage in
					// the query string; the answer arrives as action 122.
					RequestManager.getInstance().deleteObject(
							"api/dwaypoint?id=" + nData.getID() + "&orderid=" + orderID + "&kilometers=" + mMileage,
							orderParams, this, 122);
					// The dialog is closed only after a route is found; when no route comes back
					// it stays open.
					if (customDialog!=null) {
						customDialog.dismiss();
					}
				} else {
					ViewUtils.showShortToast(R.string.no_result);
				}
			} else {
				ViewUtils.showShortToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			ViewUtils.showShortToast(R.string.tip_network_error);
		}
	}

	/**
	 * 步行结果回调
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

	}

}
