/*
 * Shows one order's details for the driver to confirm and lets them report arrival at the loading
 * point, call the shipper or navigate there. initView starts speech, registers the activity with
 * AMapNavi, reads the order id from the intent and requests the order with action id 113;
 * onSuccess fills the views from that reply and keeps the waypoint list. The arrival button sends
 * the first waypoint's ID with state 1 as action 106, and a successful reply opens
 * ArriveStartActivity. The navigation button calculates a drive route from the current location to
 * the first waypoint, and a successful calculation opens MapNaviActivity while other navigation
 * callbacks speak through TTSController.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.TTSController;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.common.widget.FlowLayout;
import com.lordator.truck.driver.model.ArriveData;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.WayPointData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.activity.MapNaviActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 写订单   确认上下货信息
 */
public class OrderInfoCheckActivity extends BaseActivity  implements AMapNaviListener{

    /**
     * Hidden in initView, so this screen shows no arrow in its title bar.
     */
    @Bind(R.id.right_arrow)
    TextView rightArrow;
    @Bind(R.id.info_shipper_tv)
    TextView shipperTv;
    @Bind(R.id.info_tel_tv)
    TextView telTv;
    /**
     * Tapping it opens the dialer with the contact phone from the loaded order.
     */
    @Bind(R.id.info_tel_iv)
    ImageView telBtn;
    FragmentTabHost mTabHost;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    private GrabOrderData mData;
    /**
     * Stays null until the action 113 reply arrives; callShipper checks it before reading the
     * phone number.
     */
    private ResultData<GrabOrderData> result;
    /**
     * Read from the "data" intent extra, used in the order request path and passed on to
     * ArriveStartActivity under the same key.
     */
    private String orderId;
    @Bind(R.id.item_info_gonglishu_tv)
    TextView gonglishu;
    @Bind(R.id.item_info_tujingdi1_tv)
    TextView tujingdi1;
    @Bind(R.id.item_info_tujingdi_tv)
    TextView tujingdi;
    @Bind(R.id.item_info_fahuodi_tv)
    TextView fahuodi;
    @Bind(R.id.item_info_shouhuodi_tv)
    TextView shouhuodi;
    @Bind(R.id.item_money1_count_tv)
    TextView itemMoney1CountTv;
    @Bind(R.id.item_money2_count_tv)
    TextView itemMoney2CountTv;
    @Bind(R.id.item_money1_tv)
    TextView itemMoney1Tv;
    @Bind(R.id.item_money2_tv)
    TextView itemMoney2Tv;
    @Bind(R.id.item_plus1)
    TextView itemPlus1;
    @Bind(R.id.item_plus2)
    TextView itemPlus2;
    @Bind(R.id.item_money3_tv)
    TextView itemMoney3Tv;
    @Bind(R.id.item_money3_count_tv)
    TextView itemMoney3CountTv;

    @Bind(R.id.item_info_tujingdi1_ll)
    LinearLayout tujingdi1LL;
    @Bind(R.id.item_info_gonglishu_ll)
    LinearLayout gonglishuLL;
    /**
     * Rebuilt on each successful load with one inflated TextView per additional service.
     */
    @Bind(R.id.item_extra_ll)
    FlowLayout itemExtraLL;
    @Bind(R.id.item_info_fahuodi_ll)
    LinearLayout fahuodiLL;
    @Bind(R.id.item_info_shouhuodi_ll)
    LinearLayout shouhuodiLL;
    @Bind(R.id.item_time_tv)
    TextView itemTimeTv;
    @Bind(R.id.item_state_tv)
    TextView itemStateTv;
    @Bind(R.id.item_server_tv)
    TextView itemServerTv;

    @Bind(R.id.item_info_liuyan_tv)
    TextView liuyan;
    @Bind(R.id.item_info_liuyan_ll)
    LinearLayout liuyanLL;
    @Bind(R.id.item_info_tujingdi_more_tv)
    TextView tujingdiMore;
    @Bind(R.id.item_info_tujingdi_ll)
    LinearLayout tujingdiLL;
    @Bind(R.id.item_info_ll)
    LinearLayout itemInfoLL;
    /**
     * The first waypoint of the loaded order; its ID is what putData sends, and while it is null
     * the arrival button only shows a toast.
     */
    private WayPointData wayPointData;

    @Bind(R.id.arrive_start_btn)
    Button arriveStartBtn;
    @Bind(R.id.navigation_btn)
    Button navigationBtn;

    @Bind(R.id.title_right)
    TextView mRight;
    /**
     * Full waypoint list from the order; navigation routes to its element 0 and does nothing while
     * it is null.
     */
    private List<WayPointData> mList;
    /**
     * 点击返回按钮
     */
    @OnClick(R.id.back)
    void goBack() {
        //将当前活动移除，并跳转HomeActivity
        Intent intent = new Intent(mContext,HomeActivity.class);
        // HomeActivity receives the tab as the string "2", not an int.
        intent.putExtra("TabNum","2");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then HomeActivity is started and finish is called,
        // so back leads to HomeActivity.
        super.onBackPressed();
        Intent intent = new Intent(mContext,HomeActivity.class);
        intent.putExtra("TabNum","2");
        startActivity(intent);
        finish();
    }

    /**
     * 点击到达上货点，改变订单状态，发送信息跳转下一页面
     */
    @OnClick(R.id.arrive_start_btn)
    void arriveStart(){
        putData();
    }

    /**
     *  修改订单状态1到达目的地
     */
    private void  putData () {
        RequestParams childParams = new RequestParams();
        // The request needs a non-null, non-empty waypoint ID; before the order has loaded or with
        // a blank ID only an error toast appears.
        if(wayPointData != null && wayPointData.getID() != null && !"".equals(wayPointData.getID())) {
            childParams.put("ID", wayPointData.getID());
            childParams.put("State", "1");
            // The id 106 comes back with the reply and selects the matching branch in onSuccess.
            RequestManager.getInstance().putObject("api/darrivedestination",
                    childParams, OrderInfoCheckActivity.this, 106);
        }else{
            ViewUtils.showShortToast("订单状态异常，请退出重试！");
        }
    }

    /**
     * 打电话
     */
    @OnClick(R.id.info_tel_iv)
    void callShipper() {
        // Does nothing until the order response has arrived. An empty phone number still opens the
        // dialer with just "tel:".
        if (result == null || result.getData() == null) {
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL", Uri
                .parse("tel:" + result.getData().getContactPhone()));
        startActivity(phoneIntent);
    }

    @OnClick(R.id.back)
    void back(){
        // Bound to the same back view as goBack, so it runs right after goBack on each click.
        finish();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_order_info_check;
    }


    /**
     * 获取订单
     */
    private void loadData() {
        // No query parameters are needed because the order id goes into the path.
        RequestParams childParams = new RequestParams();
        // The id 113 selects the order-display branch in onSuccess when the reply arrives.
        RequestManager.getInstance().getObject("api/dworking/" + orderId,
                childParams, this, 113);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The base class handles the reply first; the switch then acts only on ids 106 and 113 and
        // ignores others.
        super.onSuccess(response, headers, url, actionId);
        switch (actionId){
            //点击到达上货点后返回的数据
            case 106:
                //绑定实体类
                ResultData<ArriveData> otherData = JsonUtils
                        .fromJsonGeneric(response,
                                new TypeReference<ResultData<ArriveData>>() {
                                });
                //判断数据是否返回成功
                if ("1".equals(otherData.getResult())){
                    //绑定意图
                    Intent i = new Intent(OrderInfoCheckActivity.this,ArriveStartActivity.class);
                    // Passes the order id on under the same "data" key this activity read its own
                    // id from.
                    i.putExtra("data",orderId);
                    startActivity(i);
                }else{
                    //返回失败，显示错误信息
                    ViewUtils.showShortToast(otherData.getMsg());
                }
                break;
            case 113:
                //获取订单返回的数据
                result = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<GrabOrderData>>() {
                });
                // On any result other than "1" no view is filled and only a server error toast
                // appears.
                if ("1".equals(result.getResult())) {
                    // The waypoint list must hold at least one entry, since element 0 is taken as
                    // the loading point.
                    wayPointData = result.getData().getWayPointList().get(0);
                    mList = result.getData().getWayPointList();

                    /**
                     * 为各个view绑定数据
                     */
                    if (result != null && result.getResult() != null) {
                        /***
                         * 接口获取数据
                         */
                        if (result.getData().getContactName() != null && !"".equals(result.getData().getContactName())) {
                            /* 联系人 */
                            shipperTv.setText(result.getData().getContactName());
                        } else {
                            /* 联系人 */
                            shipperTv.setText("(用户未填写)");
                        }
                        // A null or empty phone shows the placeholder text, but callShipper still
                        // dials whatever the order holds.
                        if (result.getData().getContactPhone() != null && !"".equals(result.getData().getContactPhone())) {
                            telTv.setText(result.getData().getContactPhone());
                        } else {
                            telTv.setText("(用户未填写)");
                        }
                        // A zero amount hides both the figure and its label, and each price block
                        // below follows the same rule.
                        if (result.getData().getOriginPrice() == 0) {
                            /* 消费金额 */
                            itemMoney1CountTv.setVisibility(View.GONE);
                            itemMoney1Tv.setVisibility(View.GONE);
                        } else {
                            itemMoney1CountTv.setVisibility(View.VISIBLE);
                            itemMoney1Tv.setVisibility(View.VISIBLE);
                            itemMoney1CountTv.setText(CommUtils.decimalFormat(result.getData().getOriginPrice() + ""));
                        }
                        // The allowance block also hides itemPlus1, so the separator disappears
                        // together with the amount it introduces.
                        if (result.getData().getAllowancePrice() == 0) {
                            /* 运费补贴 */
                            itemMoney2CountTv.setVisibility(View.GONE);
                            itemMoney2Tv.setVisibility(View.GONE);
                            itemPlus1.setVisibility(View.GONE);
                        } else {
                            itemMoney2CountTv.setVisibility(View.VISIBLE);
                            itemMoney2Tv.setVisibility(View.VISIBLE);
                            itemPlus1.setVisibility(View.VISIBLE);
                            itemMoney2CountTv.setText(CommUtils.decimalFormat(result.getData().getAllowancePrice() + ""));
                        }
                        /*
                         * 留言
                         */
                        if (result.getData().getMessages() != null && !"".equals(result.getData().getMessages())) {
                            liuyanLL.setVisibility(View.VISIBLE);
                            liuyan.setText(result.getData().getMessages());
                        } else {
                            liuyanLL.setVisibility(View.GONE);
                        }
                        // Likewise itemPlus2 is hidden together with a zero tip.
                        if (result.getData().getTipPrice() == 0) {
                            /* 小费 */
                            itemMoney3CountTv.setVisibility(View.GONE);
                            itemMoney3Tv.setVisibility(View.GONE);
                            itemPlus2.setVisibility(View.GONE);
                        } else {
                            itemMoney3CountTv.setVisibility(View.VISIBLE);
                            itemMoney3Tv.setVisibility(View.VISIBLE);
                            itemPlus2.setVisibility(View.VISIBLE);
                            itemMoney3CountTv.setText(CommUtils.decimalFormat(result.getData().getTipPrice() + ""));
                        }

                        /* 出发时间 */
                        itemTimeTv.setText(formatTime(result.getData().getDepartureTime()));
                        // Both branches make the time visible; they differ only in the label text
                        // and the red or green badge.
                        if (result.getData().getIsRightNow()) {
                            itemStateTv.setText("实时");
                            itemStateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_circle));
                            itemTimeTv.setVisibility(View.VISIBLE);
                        } else {
                            itemStateTv.setText("预约");
                            itemStateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_circle));
                            itemTimeTv.setVisibility(View.VISIBLE);
                        }
                        // Runs after the block above, so a designated order overwrites the
                        // real-time or booked label with its own text and red badge.
                        if (result.getData().getIsDesignateOrder()) {
                            /* 是否指派 */
                            itemStateTv.setText("指派");
                            itemStateTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_circle));
                            itemTimeTv.setVisibility(View.VISIBLE);
                        }
                        /*
                         * 上货点
						 */
                        fahuodi.setText(result.getData().getWayPointList().get(0).getTitle());
                        /*
                         * 下货点
						 */
                        //判断是否有经过地址，显示额外的信息
                        //没有经过的时候将LL隐藏
                        shouhuodi.setText(result.getData().getWayPointList()
                                .get(result.getData().getWayPointList().size() - 1).getTitle());
                        tujingdiMore.setVisibility(View.GONE);
                        // Intermediate stops are indexes 1 to size-2. With 3 waypoints only index
                        // 1 shows; with 5, indexes 1 and 2 show and index 3 is not displayed.
                        if (result.getData().getWayPointList().size() > 2) {
                            //判断有几个点，一个经过显示两个，两个显示多个
                            tujingdiLL.setVisibility(View.VISIBLE);
                            tujingdi.setText(result.getData().getWayPointList().get(1).getTitle());
                            if (result.getData().getWayPointList().size() > 3) {
                                tujingdi1LL.setVisibility(View.VISIBLE);
                                tujingdi1.setText(result.getData().getWayPointList().get(2).getTitle());
                            }
                        /*
                         * 增费
						 */
                            if (result.getData().getAdditionalServices() != null && result.getData().getAdditionalServices().size() > 0) {
                                // Clearing first keeps a repeated load from adding a second set of
                                // service chips.
                                itemExtraLL.removeAllViews();
                                for (int i = 0; i < result.getData().getAdditionalServices().size(); i++) {
                                    //循环添加
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                    params.gravity = Gravity.CENTER_VERTICAL;
                                    // getDimension returns pixels as a float, and the cast drops
                                    // the fraction.
                                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                                    params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                                    params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                                    params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                                    // Inflated without a parent, so the LayoutParams given to
                                    // addView decide the chip's size and margins.
                                    TextView extraTv = (TextView) getLayoutInflater().inflate(R.layout.item_add_view, null);
                                    extraTv.setText(result.getData().getAdditionalServices().get(i).getTitle());
                                    extraTv.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3), 0, (int) mContext.getResources().getDimension(R.dimen.dimens_3), 0);
                                    itemExtraLL.addView(extraTv, params);
                                }
                            }
                        } else {
                            // With two or fewer waypoints there is no intermediate stop, so the
                            // row is hidden; the service chips are built the same way as in the
                            // other branch.
                            tujingdiLL.setVisibility(View.GONE);
                            if (result.getData().getAdditionalServices() != null && result.getData().getAdditionalServices().size() > 0) {
                                itemExtraLL.removeAllViews();
                                for (int i = 0; i < result.getData().getAdditionalServices().size(); i++) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                    params.gravity = Gravity.CENTER_VERTICAL;
                                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                                    params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_7);
                                    params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                                    params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dimens_5);
                                    TextView extraTv = (TextView) getLayoutInflater().inflate(R.layout.item_add_view, null);
                                    extraTv.setText(result.getData().getAdditionalServices().get(i).getTitle());
                                    extraTv.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3), 0, (int) mContext.getResources().getDimension(R.dimen.dimens_3), 0);
                                    itemExtraLL.addView(extraTv, params);
                                }
                            }
                        }
                        //总里程数
                        gonglishu.setText(result.getData().getKilometers() + "");
                    }
                } else {
                    ViewUtils.showShortToast(R.string.server_error);
                }
                break;
        }
    }

    /**
     * 初始化view
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Sets HomeActivity's static pageIndex to 1 while this screen opens.
        HomeActivity.pageIndex = 1;
        title.setText("订单信息确认");
        rightArrow.setVisibility(View.GONE);
        //初始化语音播报并注册导航监听
        TTSController.getInstance(this).init();
        TTSController.getInstance(this).startSpeaking();
        // AMapNavi.getInstance returns a shared instance, so this activity receives route and
        // guidance callbacks until onDestroy removes it.
        AMapNavi.getInstance(this).setAMapNaviListener(this);
        //获取到订单ID
        orderId = getIntent().getStringExtra("data");
        //发送请求获取数据
        loadData();
    }
    @OnClick(R.id.navigation_btn)
    void navigation(){
        // The start is the current device location and the end is the first waypoint (the loading
        // point). Both need the location and the order to be loaded first; until then a tap does
        // nothing. Each tap routes afresh from emptied lists.
        if (AppContext.getInstance().getLocationData() == null || mList == null) {
            // A tap before the location or the order is available returns without calculating.
            return;
        }
        mStartPoints.clear();
        mEndPoints.clear();
        initWayPoint();
        mStartPoints.add(mNaviStart);
        mEndPoints.add(mNaviEnd);
        /**
         * 按起点、终点、途经点和默认策略计算驾车路线
         */
        AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints,
                mEndPoints, mAmongPoints ,AMapNavi.DrivingDefault);
    }
    private NaviLatLng mNaviStart;
    private NaviLatLng mNaviEnd;
    /**
     * Reused across taps; navigation clears them before adding the new start and end.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mAmongPoints = new ArrayList<NaviLatLng>();
    /**
     * Both callers must have checked that location data and mList are present, and mList must be
     * non-empty because element 0 is read.
     */
    private  void initWayPoint(){
        //设置起点坐标
        mNaviStart = new NaviLatLng(
                AppContext.getInstance().getLocationData().getLatitude(), AppContext.getInstance().getLocationData().getLongitude());
        //设置终点坐标
        mNaviEnd = new NaviLatLng(mList.get(0).getLat(),mList.get(0).getLng());
    }

    /**
     * data 转时间 ，只取月日小时分
     * @param time
     * @return
     */
    private String formatTime(String time) {
        // Expects a timestamp shaped like YYYY-MM-DDTHH:MM…: characters 5 to 15 give MM-DDTHH:MM,
        // T becomes a space and - becomes 月, giving MM月DD HH:MM. A null string, or one shorter
        // than 16 characters, throws.
        return time.substring(5, 16).replace('T', ' ').replace('-', '月');
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared AMapNavi instance so it stops calling this finished
        // activity.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
    }

    /**
     * Empty callbacks exist only because AMapNaviListener requires them; this screen ignores these
     * events.
     */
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
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Speaks each guidance text the navigation SDK produces while this listener is registered.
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
    public void onCalculateRouteFailure(int arg0) {

    }

    @Override
    public void onCalculateRouteSuccess() {

        String calculateResult = "路径计算就绪";
        TTSController.getInstance(this).playText(calculateResult);

        // REORDER_TO_FRONT brings an existing MapNaviActivity forward instead of stacking a second
        // one.
        Intent intent = new Intent(this,MapNaviActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {
        // Spoken when the SDK recalculates because the vehicle left the route.
        TTSController.getInstance(this).playText("您已偏航");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        // Spoken when the SDK recalculates because of congestion ahead.
        TTSController.getInstance(this).playText("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] arg0) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showCross(AMapNaviCross arg0) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    /**
     * A second OnUpdateTrafficFacility overload taking the TBT TrafficFacilityInfo type; both are
     * left empty.
     */
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }
}
