/*
 * Takes a place picked on UpdateTwoActivity from the intent, lets the driver add a contact name
 * and phone, then changes the order's stop list and sends the stop to the server. initView reads
 * the mode and place, and loadData fetches the order into mData. On submit, submitData edits
 * mData's waypoint list, setRoute asks the map service for a driving route through every stop, and
 * onDriveRouteSearched stores the route length and calls putData (replace, mode 1) or addPlace
 * (add, mode 0). onSuccess routes each reply by its action id and closes the screen when the
 * server reports success.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lordator.truck.driver.common.db.AddressDao;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateThreeActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
	@Bind(R.id.back)
    Button back;
	String orderID;
	String placeID;
	@Bind(R.id.title)
	TextView title;
	/**
	 * Mode from the "state" extra: 1 replaces the stop placeID in the order, 0 adds a new stop;
	 * with any other value a submit sends nothing.
	 */
	int difference;
	@Bind(R.id.add_name)
	EditText addName;
	@Bind(R.id.edit_uadate_ter02)
	EditText sousuoEdit;
	@Bind(R.id.add_phone)
	EditText addPhone;
	@Bind(R.id.update_three_button)
	Button okButton;
	String inputText;
	String nameText;
	private WorkingData mData;
	/**
	 * The new or replacement stop; its title, lat and lng come from the intent, and this same
	 * instance is put into mData's list, saved locally and read by the request builders.
	 */
	WayPointData addressData = new WayPointData();
	private RouteSearch routeSearch;
	// 行程距离
	private float mMileage;
	 /**
	  * The intent title with any leading bracketed tag removed; sent as Title and shown in the
	  * search field.
	  */
	 String theAddress;
	// 路径规划方式
	private int drivingMode = 0;
	@Override
	protected int initLayout() {
		return R.layout.activity_update_terthree;
	}
	@OnClick(R.id.back)
	void comeBack() {
		finish();
	}
	@OnClick(R.id.update_three_button)
	void submitData() {
		// Phone and name are read at tap time, because addPlace and putData run later from the
		// route callback and send these saved values.
		inputText = addPhone.getText().toString();
		nameText = addName.getText().toString();
		// An empty phone field passes; only a non-empty number that CommUtils.checkMobile rejects
		// stops the submit with a toast.
		if (addPhone.getText() != null && addPhone.getText().toString() != "" && addPhone.getText().length() != 0 && !CommUtils.checkMobile("" + addPhone.getText())) {
			ViewUtils.showShortToast("请输入正确的电话号码");

		} else {
			if (difference == 1) {
				// Replace mode also needs placeID; the add branch below checks the same fields
				// without it.
				if (addressData.getTitle() == null || addressData.getTitleBackup() == null || String.valueOf(addressData.getLat()) == null || String.valueOf(addressData.getLng()) == null || orderID == null || placeID == null || mData == null) {
					ViewUtils.showShortToast("提交失败！");
				} else {
					// The new place takes the replaced stop's own position. [A,B,C,D] with C replaced
					// gives [A,B,new,D]; a replaced destination stays last: [A,B,C,new]. A second tap
					// finds the stop already replaced and leaves the list as it is.
					if (!placeID.equals(mData.getWayPointList().get(mData.getWayPointList().size() - 1).getID())) {
						for (WayPointData data : mData.getWayPointList()) {
							if (placeID.equals(data.getID())) {
								mData.getWayPointList().set(mData.getWayPointList().indexOf(data), addressData);
								break;
							}
						}
					} else {
						mData.getWayPointList().remove(mData.getWayPointList().get(mData.getWayPointList().size() - 1));
						mData.getWayPointList().add(addressData);
					}
					setRoute();
				}
			} else if (difference == 0) {
				if (addressData.getTitle() == null || addressData.getTitleBackup() == null || String.valueOf(addressData.getLat()) == null || String.valueOf(addressData.getLng()) == null || orderID == null || mData == null) {
					ViewUtils.showShortToast("提交失败！");
				} else {
					// In add mode the new place always becomes the first stop after the start, once
					// however often submit is tapped.
					mData.getWayPointList().remove(addressData);
					mData.getWayPointList().add(1, addressData);
					setRoute();
				}
			}
			// Saving the place runs whenever the phone check passes, whichever branch ran above,
			// so it becomes a history entry that UpdateTwoActivity lists with a "[历史]" tag.
			AddressDao dao = new AddressDao(this);
			dao.add(addressData);
		}
	}
	// 新增地点
	private void addPlace() {
		// Posts the new stop under action id 124. Title uses theAddress, which holds the same text
		// as addressData's title after initView.
		RequestParams orderParams = new RequestParams();
		orderParams.put("Title", theAddress);
		orderParams.put("TitleBackup", addressData.getTitleBackup());
		orderParams.put("ContactName", nameText);
		orderParams.put("ContactPhone", inputText);
		orderParams.put("Lat", String.valueOf(addressData.getLat()));
		orderParams.put("Lng", String.valueOf(addressData.getLng()));
		orderParams.put("Kilometers", String.valueOf(mMileage));
		orderParams.put("OrderID", orderID);
		// 添加途径点
		RequestManager.getInstance().postObject("api/DWayPoint", orderParams, this, 124);
	}
	// 修改原来数据
	private void putData() {
		// Same fields as addPlace plus ID, sent as a PUT under action id 123 so that the server
		// updates the stop placeID.
		RequestParams orderParams = new RequestParams();
		orderParams.put("ID", placeID);
		orderParams.put("Title", theAddress);
		orderParams.put("TitleBackup", addressData.getTitleBackup());
		orderParams.put("ContactName", nameText);
		orderParams.put("ContactPhone", inputText);
		orderParams.put("Lat", String.valueOf(addressData.getLat()));
		orderParams.put("Lng", String.valueOf(addressData.getLng()));
		orderParams.put("Kilometers", String.valueOf(mMileage));
		orderParams.put("OrderID", orderID);
		// 修改途径点
		RequestManager.getInstance().putObject("api/DWayPoint", orderParams, this, 123);

	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// A missing "state" extra defaults to 0, which is add mode.
		difference = getIntent().getIntExtra("state", 0);
		if (difference == 1) {
			placeID = getIntent().getStringExtra("place");
			orderID = getIntent().getStringExtra("id");
		}
		if (difference == 0) {
			orderID = getIntent().getStringExtra("id");
		}
		addressData.setTitleBackup(getIntent().getStringExtra("titledecs"));
		addressData.setLat(getIntent().getDoubleExtra("lat", 0));
		addressData.setLng(getIntent().getDoubleExtra("lng", 0));
		// Titles from the picker carry a tag such as "[历史]" before the name; everything after the
		// first "]" is kept, so "[历史]Depot" becomes "Depot". Titles without "]" are used as they
		// are.
		if (getIntent().getStringExtra("title").contains("]")) {
			 theAddress = getIntent().getStringExtra("title").substring(getIntent().getStringExtra("title").indexOf("]" )+ 1,getIntent().getStringExtra("title").length());
			 addressData.setTitle(theAddress);
		}else{
			 theAddress =  getIntent().getStringExtra("title").toString();
			 addressData.setTitle(theAddress);
		}
		sousuoEdit.setText(theAddress);
		title.setText("修改地址信息（插入新目的地）");
		loadData();
		// routeSearch is used only by searchRouteResult, reached from a submit, so creating it
		// after loadData starts still leaves it ready before any tap needs it.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}
	/**
	 * Fetches the order. mData is set only when the result is "1", and setRoute reads its waypoint
	 * list; until then submit fails with a toast.
	 */
	protected void loadData() {
		RequestParams orderParams = new RequestParams();
		RequestManager.getInstance().getObject("api/dworking/" + orderID, orderParams, this, 113);
	}
	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		// Action ids match the requests: 124 from addPlace, 123 from putData, 113 from loadData.
		switch (actionId) {
			case 124://新增地点
				ResultData<WayPointData> mWayPointData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WayPointData>>() {
				});
				if ("1".equals(mWayPointData.getResult())) {
					ViewUtils.showShortToast("添加成功");
					// On success the screen closes; on failure the server's msg is shown and the
					// edited waypoint list stays in mData.
					finish();
				} else {
					ViewUtils.showShortToast(mWayPointData.getMsg());
				}
				break;
			case 123://修改地点接口
				ResultData<WayPointData> workData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WayPointData>>() {
				});
				if ("1".equals(workData.getResult())) {
					ViewUtils.showShortToast("修改成功");
					finish();
				} else {
					ViewUtils.showShortToast(workData.getMsg());
				}
				break;
			case 113://详情描述
				ResultData<WorkingData> mWorkingData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<WorkingData>>() {
				});
				if ("1".equals(mWorkingData.getResult())) {
					mData = mWorkingData.getData();
				}
				break;
			default:
				break;
		}
	}

	private void setRoute() {// 起始路线规划点
		// A progress dialog covers submit while the route is planned and the stop is sent;
		// BaseActivity hides it at the server's reply.
		showProgressBar("", false, false);
		// Needs at least one stop: the first stop is the route start and the last is its end. With
		// [A,new,B,C] the route goes from A to C via new and B; with two stops or fewer there are
		// no via points.
		LatLonPoint startPoint = new LatLonPoint(mData.getWayPointList().get(0).getLat(), mData.getWayPointList().get(0).getLng());
		LatLonPoint endPoint = new LatLonPoint(mData.getWayPointList().get(mData.getWayPointList().size() - 1).getLat(), mData.getWayPointList().get(mData.getWayPointList().size() - 1).getLng());
		// 中间途经点
		List<LatLonPoint> listPoint = new ArrayList<>();
		if (mData.getWayPointList().size() > 2) {
			for (int i = 1; i < mData.getWayPointList().size() - 1; i++) {
				LatLonPoint point = new LatLonPoint(mData.getWayPointList().get(i).getLat(), mData.getWayPointList().get(i).getLng());
				listPoint.add(point);
			}
		}
		searchRouteResult(startPoint, endPoint, listPoint);
	}
	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint, List<LatLonPoint> listPoint) {
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, listPoint, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		// The query is asynchronous; its answer comes back through onDriveRouteSearched,
		// registered in initView.
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}
	/**
	 * Only driving routes are requested, so the bus and walk callbacks do nothing.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

	}
	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
		// The dialog from setRoute is hidden first and shown again only when a path exists, so a
		// failed plan leaves the screen usable and sends nothing.
		hideProgressBar();
		if (i == 0) {
			if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				// Only the first path is used; its distance is divided by 1000 to give kilometres,
				// so 12345 gives 12.345.
				mMileage = drivePath.getDistance() / 1000.0F;
				showProgressBar("", false, false);
				if (difference == 1) {
					putData();
				} else if (difference == 0) {
					addPlace();
				}
			} else {
				ViewUtils.showShortToast(R.string.no_result);
			}
		} else if (i == 27) {
			ViewUtils.showShortToast(R.string.tip_network_error);

		}
	}
	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

	}
}
