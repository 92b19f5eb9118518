package com.lordator.truck.driver.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.TTSController;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.ArriveData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.TerminiData;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.MapNaviActivity;
import com.lordator.truck.driver.ui.adapter.TerminiAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen for an order already under way. It lists the stops, reports arrival at the next open stop
 * and starts driving navigation through the rest. It is its own navigation listener, registered in
 * initView and removed in onDestroy.
 */
public class DepartActivity extends BaseActivity implements AMapNaviListener{
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.depart_listview)
	ListView mListView;
	@Bind(R.id.demo_bt_arrive)
	Button mArrive;
	@Bind(R.id.demo_bt_navigation)
	Button mNavigation;
	@Bind(R.id.back)
	Button back;
	@Bind(R.id.depart_tv)
	TextView tv1;
	
	private String orderID;
	private TerminiAdapter mAdapter;
	private List<WayPointData> mList = new ArrayList<WayPointData>();
	private TerminiData aData;
	private WayPointData wayPointData;
	private ResultData<WorkingData> mData;
	
	private NaviLatLng mNaviStart;// 起点位置
	private NaviLatLng mNaviEnd;// 终点位置
	
	private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> mAmongPoints = new ArrayList<NaviLatLng>();
	
	/**
	 * Builds the start, end and via points, then asks for a route; onCalculateRouteSuccess opens
	 * the navigation screen. The point lists are emptied first, so each tap routes afresh; without
	 * a location fix or an open stop no route is asked for.
	 */
	@OnClick(R.id.demo_bt_navigation)
	void navigation(){
		mStartPoints.clear();
		mEndPoints.clear();
		mAmongPoints.clear();
		initWayPoint();
		if (mNaviStart == null || mNaviEnd == null) {
			return;
		}
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints,
				mEndPoints, mAmongPoints, AMapNavi.DrivingDefault);
	}
	
	/**
	 * Start is the current location. Stops whose state is not 0 are removed from mList (the
	 * adapter shows its own copy). Of the stops left, the last becomes the end and
	 * the others become via points in list order, e.g. three open stops give two via points and
	 * one end. With no location fix or no open stops, mNaviEnd is null. Until the 113 response
	 * sets it, mList is empty.
	 */
	private void initWayPoint() {
		mNaviEnd = null;
		if(AppContext.getInstance().getLocationData() != null){
			mNaviStart = new NaviLatLng(AppContext.getInstance().getLocationData().getLatitude(), 
					AppContext.getInstance().getLocationData().getLongitude());
			// Stops are collected first and removed after the loop, because removing inside a
			// for-each loop would throw ConcurrentModificationException.
			List<WayPointData> delList = new ArrayList<WayPointData>();
			for (WayPointData data : mList) {
				if (data.getState() != 0) {
					delList.add(data);
				}
			}
			mList.removeAll(delList);
			for (int i = 0; i < mList.size(); i++) {
				if (i == mList.size() - 1) {
					mNaviEnd = new NaviLatLng(mList.get(i).getLat(), mList.get(i)
							.getLng());
				} else {
					NaviLatLng mAmongLatLng = new NaviLatLng(mList.get(i).getLat(),
							mList.get(i).getLng());
					mAmongPoints.add(mAmongLatLng);
				}
			}
		}else{
			ViewUtils.showShortToast("定位初始化失败，请重启程序！");
		}
	}
	
	@OnClick(R.id.demo_bt_arrive)
	void putData(){
		putState();
	}
	
	/**
	 * Goes to HomeActivity with the extra TabNum "2" instead of only finishing.
	 */
	@OnClick(R.id.back)
	void back(){
		Intent intent =new Intent(mContext,HomeActivity.class);
		intent.putExtra("TabNum", "2");
		startActivity(intent);
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		// Same hand-off to HomeActivity as back().
		super.onBackPressed();
		Intent intent =new Intent(mContext,HomeActivity.class);
		intent.putExtra("TabNum", "2");
		startActivity(intent);
		this.finish();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_depart;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("已出发");
		// The order ID comes in the "data" extra and becomes part of the request path in loadData.
		orderID =getIntent().getStringExtra("data");
		loadData();
		// Speech is prepared here because several navigation callbacks below speak through
		// TTSController.
		TTSController.getInstance(this).init();
		TTSController.getInstance(this).startSpeaking();
		AMapNavi.getInstance(this).setAMapNaviListener(this);
	}
	
	/**
	 * 上报已到达当前途经点
	 */
	protected void putState() {
		// Uses the stop picked by the 113 response. No stop picked (no response yet, or no open
		// stop) or a null or empty ID shows a toast and sends nothing. State "1" is what is sent.
		RequestParams orderParams = new RequestParams();
		if(wayPointData != null && wayPointData.getID() != null && !wayPointData.getID().isEmpty()){
			orderParams.put("ID", wayPointData.getID());
			orderParams.put("State", "1");
		}else{
			ViewUtils.showShortToast("订单状态异常，请退出重试！");
			return;
		}
		
		// Action id 106 routes the reply to the 106 case in onSuccess.
		RequestManager.getInstance().putObject("api/darrivedestination",
				orderParams, this, 106);
	}
	
	/**
	 * 加载进行中的订单
	 */
	protected void loadData() {
		// The request carries the order ID in the path and no parameters. Action id 113 selects
		// the matching case in onSuccess.
		RequestParams orderParams = new RequestParams();
		RequestManager.getInstance().getObject("api/dworking/"+orderID,
				orderParams, this, 113);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
			case 106:
				ResultData<ArriveData> mResult = JsonUtils.fromJsonGeneric(response,new TypeReference<ResultData<ArriveData>>() {});
				// Only a result of "1" moves on to AlreadyArriveActivity. Any other result does
				// nothing, and this screen stays open.
				if("1".equals(mResult.getResult())){
					Intent intent =new Intent(this,AlreadyArriveActivity.class);
					intent.putExtra("data",orderID);
					startActivity(intent);
				}
				break;
			case 113:
				mData = JsonUtils.fromJsonGeneric(response,new TypeReference<ResultData<WorkingData>>() {});
				if("1".equals(mData.getResult())){
					mAdapter = new TerminiAdapter();
					// The adapter gets its own copy, so trimming mList in initWayPoint leaves the shown
					// stops alone.
					mList=mData.getData().getWayPointList();
					mAdapter.setData(new ArrayList<WayPointData>(mList));
					mListView.setAdapter(mAdapter);
					tv1.setText(mData.getData().getContents());
					// Null or empty contents hide the text view instead of leaving it blank.
					if(mData.getData().getContents() != null && !mData.getData().getContents().isEmpty()){
						tv1.setText(mData.getData().getContents());
					}else{
						tv1.setVisibility(View.GONE);
					}
					// Picks the first stop with state 0; the null check keeps later matches from
					// replacing it. If no stop has state 0, wayPointData stays null.
					for (int j = 0; j < mList.size(); j++) {
						if (mList.get(j).getState()==0&&wayPointData ==null) {
							wayPointData=mList.get(j);
						}
					}
					// The label depends on whether the picked stop's index is the last position in
					// the list, e.g. index 2 in a 3-stop list reads as the destination, as does no
					// open stop at all.
					if(wayPointData != null && wayPointData.getIndex()+1!=mList.size()){
						mArrive.setText("已到达途径地");
					}else{
						mArrive.setText("已到达目的地");
					}
					break;
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with setAMapNaviListener in initView, so the shared AMapNavi instance stops
		// calling back into this activity.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
	}

	@Override
	public void onInitNaviFailure() {
		
	}

	@Override
	public void onInitNaviSuccess() {
		
	}

	@Override
	public void onStartNavi(int type) {
		
	}

	@Override
	public void onTrafficStatusUpdate() {
		
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		TTSController.getInstance(this).playText(text);
	}

	@Override
	public void onEndEmulatorNavi() {
		TTSController.getInstance(this).playText("导航结束");
	}

	@Override
	public void onArriveDestination() {
		TTSController.getInstance(this).playText("到达目的地");
	}

	@Override
	public void onCalculateRouteSuccess() {
		String calculateResult = "路径计算就绪";
		TTSController.getInstance(this).playText(calculateResult);
		Intent intent = new Intent(this, MapNaviActivity.class);
		// REORDER_TO_FRONT brings an existing MapNaviActivity forward instead of stacking a new
		// one each time a route is calculated.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		
	}

	@Override
	public void onReCalculateRouteForYaw() {
		TTSController.getInstance(this).playText("您已偏航");
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		TTSController.getInstance(this).playText("前方路线拥堵，路线重新规划");
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
		
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
		
	}

	@Override
	public void hideCross() {
		
	}

	@Override
	public void hideLaneInfo() {
		
	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
		
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
		
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
		
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] infos, byte[] bs, byte[] bs1) {
		
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo arg0) {
		
	}
	
}
