/*
 * Shows an order a driver may grab, with its prices, stops, distance, note, timing label and extra
 * services, and draws its driving route on an AMap map. initView reads the order from the intent,
 * fills the views and starts a one-second timer whose task posts to handler, which copies a
 * countdown held in AppContext into countdownTv. initData turns the order's way points into a
 * drive query that RouteSearch answers asynchronously in onDriveRouteSearched. Tapping the
 * countdown layout posts the grab request, and onSuccess opens the success or failure screen and
 * closes this one.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.MyDrivingRouteOverlay;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.FlowLayout;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在单量抢单界面
 */
public class GrabOrderActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener,
		AMap.OnMarkerClickListener, // 添加marker点击事件监听器
		AMap.OnMapClickListener, // 添加地图点击事件监听器
		AMap.OnInfoWindowClickListener, // 添加信息窗口点击事件监听器
		AMap.InfoWindowAdapter// 添加信息窗口适配器
{
	@Bind(R.id.item_money1_count_tv)
	TextView itemMoney1CountTv;

	@Bind(R.id.item_money2_count_tv)
	TextView itemMoney2CountTv;

	@Bind(R.id.item_money3_count_tv)
	TextView itemMoney3CountTv;
	
	@Bind(R.id.item_info_ll)
	LinearLayout itemInfoLL;
	@Bind(R.id.item_info_liuyan_ll)
	LinearLayout liuyanLL;
	@Bind(R.id.item_info_gonglishu_ll)
	LinearLayout gonglishuLL;
	@Bind(R.id.item_info_fahuodi_ll)
	LinearLayout fahuodiLL;
	@Bind(R.id.item_info_tujingdi_ll)
	LinearLayout tujingdiLL;
	@Bind(R.id.item_info_tujingdi1_ll)
	LinearLayout tujingdi1LL;
	@Bind(R.id.item_info_shouhuodi_ll)
	LinearLayout shouhuodiLL;
	
	@Bind(R.id.item_info_tujingdi_more_tv)
	TextView tujingdiMore;
	
	@Bind(R.id.item_money1_tv)
	TextView itemMoney1Tv;
	@Bind(R.id.item_money2_tv)
	TextView itemMoney2Tv;
	@Bind(R.id.item_money3_tv)
	TextView itemMoney3Tv;

	@Bind(R.id.item_plus1)
	TextView itemPlus1;
	@Bind(R.id.item_plus2)
	TextView itemPlus2;
	
	@Bind(R.id.item_info_liuyan_tv)
	TextView liuyan;
	
	@Bind(R.id.item_extra_ll)
	FlowLayout itemExtraLL;
	
	@Bind(R.id.item_info_gonglishu_tv)
	TextView gonglishu;
	@Bind(R.id.item_time_tv)
	TextView itemTimeTv;
	@Bind(R.id.item_state_tv)
	TextView itemStateTv;
	
	@Bind(R.id.item_info_fahuodi_tv)
	TextView fahuodi;
	@Bind(R.id.item_info_shouhuodi_tv)
	TextView shouhuodi;

	@Bind(R.id.item_info_tujingdi_tv)
	TextView tujingdi;
	@Bind(R.id.item_info_tujingdi1_tv)
	TextView tujingdi1;
	@Bind(R.id.item_server_tv)
	TextView itemServerTv;
	
	@Bind(R.id.back)
	Button back;
	
	@Bind(R.id.grab_countdown_tv)
	TextView countdownTv;

	@Bind(R.id.grab_countdown_ll)
	LinearLayout grabLayout;
	
	@Bind(R.id.navi_mapview)
	MapView mapView;

	/**
	 * Taken from mapView once in initView. registerMapListener and the route callback both rely on
	 * it being set by then.
	 */
	private AMap aMap;
	
	private UiSettings mUiSettings;// 定义一个UiSettings对象
	
	/**
	 * Passed as the mode of each drive query; nothing in this class changes it from 0.
	 */
	private int drivingMode = 0;// 驾车路径规划模式
	
	private RouteSearch routeSearch;
	/**
	 * Keeps the last route result that had at least one path. It is set and read only inside
	 * onDriveRouteSearched.
	 */
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	
	/**
	 * The order passed in the intent extra named data. View filling, the route query, the
	 * countdown lookup and the grab request all read it, so it must be present once initView has
	 * read it.
	 */
	private GrabOrderData mData;
	
	@OnClick(R.id.back)
	void back(){
		finish();
	}
	
	/**
	 * Bound to the countdown layout, so a tap on the countdown is what sends the grab request.
	 */
	@OnClick(R.id.grab_countdown_ll)
	void grabState(){
		grabOrder();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_grab_order;
	}

	Timer timer;
	/**
	 * Each tick only posts a message, because the TimerTask runs on the timer's own thread and
	 * must not touch views.
	 */
	public void processChronometer() {
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// A daemon timer does not keep the process alive. It is cancelled in onStop and started
		// again in onRestart.
		timer = new Timer(true);
		// A delay of 0 fires the first tick at once, then one every 1000 ms. A new Timer is built
		// on each call because a cancelled Timer cannot schedule tasks again.
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Created without a Looper argument, the Handler binds to the thread that constructs the
	 * activity, the main thread, so handleMessage may update countdownTv.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // 定义一个Handler，用于处理计时线程与UI间通讯
			switch (msg.what) {
			case 1:
				AppContext app = (AppContext) getApplicationContext();
				// The remaining value is looked up in AppContext by order id rather than counted
				// here; a value of 25 shows as 25S. When the lookup returns -1, the text keeps
				// what it had. The null check covers ticks that arrive after countdownTv has been
				// cleared.
				if(app.getMapValue(mData.getOrderID())!=-1&&countdownTv!=null)
				countdownTv.setText(app.getMapValue(mData.getOrderID()) + "S");
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// A different Serializable under the key data makes this cast fail, and a missing one
		// leaves mData null.
		mData = (GrabOrderData) getIntent().getSerializableExtra("data");
		
        /**
         * 设置地图
         */
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		mUiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
		mUiSettings.setScaleControlsEnabled(false);// 控制比例尺控件是否显示
		mUiSettings.setZoomControlsEnabled(false);// 控制缩放按钮是否显示
		mUiSettings.setCompassEnabled(false);// 控制指南针是否显示
		mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
		registerMapListener();
		
        // routeSearch is created here and used by initData through searchRouteResult. Its answers
        // come back to onDriveRouteSearched on this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        processChronometer();
        
        // Each of the three amounts hides its value and label when it is exactly 0; otherwise it
        // shows the amount formatted by CommUtils.decimalFormat. itemPlus1 follows the allowance
        // and itemPlus2 the tip. So an original price of 50, allowance 0 and tip 10 shows the
        // original price, itemPlus2 and the tip.
        if(mData.getOriginPrice()==0){
        	itemMoney1CountTv.setVisibility(View.GONE);
        	itemMoney1Tv.setVisibility(View.GONE);
        }else{
        	itemMoney1CountTv.setVisibility(View.VISIBLE);
        	itemMoney1Tv.setVisibility(View.VISIBLE);
        	itemMoney1CountTv.setText(CommUtils.decimalFormat(mData.getOriginPrice()+""));
		}
        if(mData.getAllowancePrice()==0){
        	itemMoney2CountTv.setVisibility(View.GONE);
        	itemMoney2Tv.setVisibility(View.GONE);
        	itemPlus1.setVisibility(View.GONE);
        }else{
        	itemMoney2CountTv.setVisibility(View.VISIBLE);
        	itemMoney2Tv.setVisibility(View.VISIBLE);
        	itemPlus1.setVisibility(View.VISIBLE);
        	itemMoney2CountTv.setText(CommUtils.decimalFormat(mData.getAllowancePrice()+""));
		}
        if(mData.getTipPrice()==0){
        	itemMoney3CountTv.setVisibility(View.GONE);
        	itemMoney3Tv.setVisibility(View.GONE);
        	itemPlus2.setVisibility(View.GONE);
        }else{
        	itemMoney3CountTv.setVisibility(View.VISIBLE);
        	itemMoney3Tv.setVisibility(View.VISIBLE);
        	itemPlus2.setVisibility(View.VISIBLE);
        	itemMoney3CountTv.setText(CommUtils.decimalFormat(mData.getTipPrice()+""));
		}
        
		// The way point list must hold at least one entry. The first entry is the start and the
		// last is the end, so a one-entry list shows the same title in both.
		fahuodi.setText(mData.getWayPointList().get(0).getTitle());
		shouhuodi.setText(mData.getWayPointList().get(mData.getWayPointList().size()-1).getTitle());
		
		// Only the first two middle stops get text. With five way points, indices 1 and 2 are
		// shown while index 3 is not, though it still goes into the route query. tujingdiMore
		// stays hidden in every case.
		tujingdiMore.setVisibility(View.GONE);
		if (mData.getWayPointList().size() > 2) {
			tujingdiLL.setVisibility(View.VISIBLE);
			tujingdi.setText(mData.getWayPointList().get(1).getTitle());
			if (mData.getWayPointList().size() > 3) {
				tujingdi1LL.setVisibility(View.VISIBLE);
				tujingdi1.setText(mData.getWayPointList().get(2).getTitle());
			}
		}else{
			tujingdiLL.setVisibility(View.GONE);
		}
		gonglishu.setText(mData.getKilometers()+""); 
		if(mData.getMessages()==null||"".equals(mData.getMessages())){
			liuyanLL.setVisibility(View.GONE);
		}else{
			liuyanLL.setVisibility(View.VISIBLE);
			liuyan.setText(mData.getMessages());
		}
		// formatTime runs before the timing label is chosen, so the departure time must be long
		// enough to format even when the time row ends up hidden.
		itemTimeTv.setText(formatTime(mData.getDepartureTime()));
		if (mData.getIsRightNow()) {
			itemStateTv.setText("实时");
			itemStateTv.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_red_circle));
			itemTimeTv.setVisibility(View.GONE);
		} else {
			itemStateTv.setText("预约");
			itemStateTv.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_green_circle));
			itemTimeTv.setVisibility(View.VISIBLE);
		}
		// This is tested after the right-now branch, so a designated order always gets this label
		// and a hidden time row, whatever getIsRightNow returned.
		if (mData.getIsDesignateOrder()) {
			itemStateTv.setText("指派");
			itemStateTv.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_red_circle));
			itemTimeTv.setVisibility(View.GONE);
		}
		if (mData.getAdditionalServices() != null
				&& mData.getAdditionalServices().size() > 0) {
			// Clearing first keeps the service tags from doubling if the view is filled again.
			itemExtraLL.removeAllViews();
			for (int i = 0; i < mData.getAdditionalServices().size(); i++) {
				LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				itemparams.gravity = Gravity.CENTER_VERTICAL;
				itemparams.topMargin = (int) mContext.getResources()
						.getDimension(R.dimen.dimens_7);
				itemparams.bottomMargin = (int) mContext.getResources()
						.getDimension(R.dimen.dimens_7);
				itemparams.leftMargin = (int) mContext.getResources()
						.getDimension(R.dimen.dimens_5);
				itemparams.rightMargin = (int) mContext.getResources()
						.getDimension(R.dimen.dimens_5);

				// Inflated with no parent, so the size, gravity and margins come only from the
				// itemparams passed to addView.
				TextView tv = (TextView) getLayoutInflater().inflate(
						R.layout.item_add_view, null);
				tv.setText(mData.getAdditionalServices().get(i).getTitle());
				tv.setPadding(
						(int) mContext.getResources().getDimension(
								R.dimen.dimens_3),
						0,
						(int) mContext.getResources().getDimension(
								R.dimen.dimens_3), 0);
				itemExtraLL.addView(tv, itemparams);
			}
		}
	}
	/**
	 * Start and end come from the first and last way points, and each point in between becomes an
	 * ordered pass-through point of the query. Four way points therefore give two middle points.
	 */
	@Override
	protected void initData() {
		super.initData();

		LatLonPoint start = new LatLonPoint(mData
				.getWayPointList().get(0).getLat(), mData
				.getWayPointList().get(0).getLng());

		LatLonPoint end = new LatLonPoint(
				mData
						.getWayPointList()
						.get(mData
								.getWayPointList()
								.size() - 1)
						.getLat(),
				mData
						.getWayPointList()
						.get(mData
								.getWayPointList()
								.size() - 1)
						.getLng());

		List<LatLonPoint> listPoint = new ArrayList<LatLonPoint>();
		if (mData.getWayPointList().size() > 2) {
			for (int i = 1; i < mData
					.getWayPointList().size() - 1; i++) {
				LatLonPoint point = new LatLonPoint(
						mData
								.getWayPointList()
								.get(i).getLat(),
						mData
								.getWayPointList()
								.get(i).getLng());
				listPoint.add(point);
			}
		}
		
		searchRouteResult(start, end, listPoint);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView has to receive these lifecycle calls from the activity to create, resume,
		// pause, save and free its map.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
	}

	/**
	 * 注册监听
	 */
	private void registerMapListener() {
		aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
		aMap.setOnMarkerClickListener(this);// 对amap添加点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 对amap添加单击infowindow事件监听器
		aMap.setInfoWindowAdapter(this);// 对amap添加显示infowindow事件监听器
	}
	
	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint, List<LatLonPoint> listPoint){
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 构造 DriveRouteQuery 对象，设置驾车模式
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, drivingMode, listPoint, null, "");
        // The query is sent asynchronously, so this returns at once and the route is drawn later
        // by onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);
	}
	
	/**
	 * 立即抢单按钮
	 */
	private void grabOrder() {
		// The driver id comes from PersistentUtil and the order id from mData. If either is null
		// or empty, the request is not sent and the same toast is shown in both cases.
		if(PersistentUtil.loadDriverId(this)==null||"".equals(PersistentUtil.loadDriverId(this))){
			ViewUtils.showShortToast("订单状态异常，请退出重试！");
			return;
		}
		if(mData.getOrderID()==null||"".equals(mData.getOrderID())){
			ViewUtils.showShortToast("订单状态异常，请退出重试！");
			return;
		}
		showProgressBar("", false, false);
		RequestParams params = new RequestParams();
		params.put("DriverID",PersistentUtil.loadDriverId(this));
		params.put("OrderID",mData.getOrderID());
		// Action id 108 tags this request so onSuccess can tell its reply from others. The
		// progress bar shown above is hidden there under that id.
		RequestManager.getInstance().postObject("api/dcallingorder", params,
				this, 108);
	}
	
	@Override
	public void onSuccess(String responseInfo, Map<String, String> requestHeaders, String transUrl, int actionId) {
		super.onSuccess(responseInfo, requestHeaders, transUrl, actionId);
		switch (actionId) {
		case 108:
			hideProgressBar();

			Intent intent = new Intent();
			// The TypeReference keeps the generic type, so the reply is parsed into a ResultData
			// of GrabOrderData.
			ResultData<GrabOrderData> result = JsonUtils
					.fromJsonGeneric(responseInfo,
							new TypeReference<ResultData<GrabOrderData>>() {
							});
			// Only the result code "1" counts as a successful grab, and it opens the success
			// screen with the order that was shown here. Any other code goes to the failure screen
			// together with the server's code and message. A reply that cannot be read shows the
			// server error.
			if (result == null) {
				ViewUtils.showShortToast(R.string.server_error);
			} else if("1".equals(result.getResult())){
				if (result!=null && result.getResult() != null) {
					intent.setClass(this, GrabSuccessActivity.class);
					intent.putExtra("data", mData);
					startActivity(intent);
				} 
			}else{
				intent.setClass(this, GrabFailedActivity.class);
				intent.putExtra("code", result.getResult());
				intent.putExtra("msg", result.getMsg());
				startActivity(intent);
			}
			// finish runs after every branch, so this screen closes even when only the error toast
			// was shown.
			finish();
			break;
		}
	}
	
	private String formatTime(String time) {
		// The input must be at least 16 characters long or substring throws. A value of the form
		// yyyy-MM-ddTHH:mm:ss becomes MM月dd HH:mm: characters 5 to 15 are kept, T turns into a
		// space and the dash into 月.
		return time.substring(5, 16).replace('T', ' ').replace('-', '月');
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		processChronometer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		timer.cancel();
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Only result code 0 draws a route. Code 27 shows the network-error toast, and any other
		// code shows nothing.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;

				// 添加途经点
				List<LatLonPoint> amongPoints = new ArrayList<LatLonPoint>();
				// The middle way points are rebuilt here in the same order as in initData and
				// handed to the overlay.
				for (int i = 1; i < mData.getWayPointList().size() - 1; i++) {
					LatLonPoint latLonPoint = new LatLonPoint(
							mData
									.getWayPointList().get(i)
									.getLat(),
							mData
									.getWayPointList().get(i)
									.getLng());
					amongPoints.add(latLonPoint);
				}

				// Only the first path of the result is drawn. aMap.clear runs first and removes
				// every overlay, so a repeated search does not leave an old route behind.
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				// 清理地图上的所有覆盖物
				aMap.clear();

				MyDrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos(),amongPoints);
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
				// 移除站点marker
				drivingRouteOverlay.removeStationMarkersFromMap();
			} else {
				ViewUtils.showShortToast(R.string.no_result);
			}
		} else if (rCode == 27) {
			ViewUtils.showShortToast(R.string.tip_network_error);
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		
	}

	@Override
	public void onMapClick(LatLng latLng) {
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the marker's info window on each tap.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}
	
	/**
	 * 获取离线地图缓存目录，无外部存储时返回空串
	 */
	public String getSdCacheDir(Context ctx) {
		// Builds amapsdk/offlineMap under the external storage root, creating each missing folder,
		// and returns its path with a trailing slash, such as root/amapsdk/offlineMap/ where root
		// is the storage directory.
		String path = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			File file1 = new File(file, "amapsdk");
			if (!file1.exists()) {
				file1.mkdir();
			}
			File file2 = new File(file1, "offlineMap");
			if (!file2.exists()) {
				file2.mkdir();
			}
			path = file2.toString() + "/";
		}
		return path;
	}
}
