/*
 * Shows a driver's list of open orders and lets the driver switch between working and off duty,
 * grab an order, open its details or view history. Every server call goes through RequestManager
 * with an action id (107 orders, 108 grab, 117 state switch, 125 history), and onSuccess routes
 * each reply by that id. The working flag lives in AppContext.driverState and changes only after a
 * 117 reply succeeds; setDriverState then redraws the screen from it. Order countdowns are kept in
 * an AppContext map that updateList fills, and message 1 on the handler copies them back into the
 * list. The chronometer counts online seconds in miss, which is saved to AppContext on pause and
 * read back on resume.
 */
package com.lordator.truck.driver.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.LogUtil;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.model.LocationData;
import com.lordator.truck.driver.model.OrderHistoryData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.service.PlayAccService;
import com.lordator.truck.driver.ui.BaseFragment;
import com.lordator.truck.driver.ui.activity.order.GrabFailedActivity;
import com.lordator.truck.driver.ui.activity.order.GrabOrderActivity;
import com.lordator.truck.driver.ui.activity.order.GrabSuccessActivity;
import com.lordator.truck.driver.ui.activity.order.OrderListHistoryActivity;
import com.lordator.truck.driver.ui.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 类描述:抢单界面类
 */

public class OrderListFragment extends BaseFragment implements
        Chronometer.OnChronometerTickListener {


    /**
     * Set by ButterKnife from the layout ids; package-private so the binder can assign them.
     */
    @Bind(R.id.order_work_state_tv)
    TextView orderWorkState;
    @Bind(R.id.order_refresh_tv)
    TextView orderRefresh;
    @Bind(R.id.order_chronmeter_ct)
    Chronometer orderChronometer;
    @Bind(R.id.order_work_state_change_tv)
    Button orderWorkStateChange;
    @Bind(R.id.order_refresh_time_tv)
    TextView orderRefreshTime;
    @Bind(R.id.order_count_tv)
    TextView orderCount;
    @Bind(R.id.order_listview)
    ListView orderListView;
    @Bind(R.id.order_order_history_tv)
    TextView orderHistory;
    @Bind(R.id.order_income_tv)
    TextView orderIncome;
    @Bind(R.id.order_place_tv)
    TextView orderPlace;
    /**
     * True once the location receiver has written an address; later broadcasts are ignored until
     * refresh or onActivityResult sets it back to false.
     */
    private boolean isRefresh = false;
    private LocationReceiver mLocationReceiver;
    private OrderListAdapter mOrderListAdapter;
    // 历史订单
    private OrderHistoryData orderHistoryData = new OrderHistoryData();
    /**
     * Backing list for the adapter; replaced whole by each accepted 107 reply and pruned by
     * message 1.
     */
    private List<GrabOrderData> mlistData = new ArrayList<GrabOrderData>();

    /**
     * Today's online time in seconds: seeded from the history reply, reloaded from AppContext in
     * onResume, raised by one on each chronometer tick and written back in onPause.
     */
    private int miss = 0;

    /**
     * Order last passed to grabOrder or infoOrder; the 108 success branch opens the success screen
     * with this object.
     */
    private GrabOrderData orderData;

    /**
     * Assigned in updateList and read by message 1 on the handler; the variable declared in
     * initData is a separate local.
     */
    AppContext app;
    /**
     * Stored in app.timehandler so messages can be posted to it from outside this fragment; only
     * what == 1 has an effect.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    /**
                     * 刷新列表时间
                     */
                    List<GrabOrderData> mOrderData = new ArrayList<GrabOrderData>();
                    // An order whose id has a cached value gets that value as its countdown and is
                    // shown only when it is above 5, so 6 is shown and 5 is hidden. An id the map
                    // answers with -1 is removed from mlistData, and i-- keeps the loop from
                    // skipping the element that shifts into slot i.
                    for (int i = 0; i < mlistData.size(); i++) {
                        // 判断map缓存中是否存在
                        if (app.getMapValue(mlistData.get(i).getOrderID()) != -1) {
                            int s = app.getMapValue(mlistData.get(i)
                                    .getOrderID());
                            mlistData.get(i).setCdTime(s);
                            if (s - 5 > 0) {
                                mOrderData.add(mlistData.get(i));
                            }
                        } else {
                            mlistData.remove(mlistData.get(i));
                            i--;
                        }

                    }
                    // The adapter gets the filtered copy, while mlistData keeps orders whose value
                    // is 5 or less so they can be checked on later messages.
                    mOrderListAdapter.setData(mOrderData);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The screen does not change here; it changes only when the 117 reply succeeds.
     */
    @OnClick(R.id.order_work_state_change_tv)
    void temp() {
        putDriverState();
    }
    @OnClick(R.id.order_refresh_tv)
    void refresh() {
        // Works only while on duty: clearing the map drops stale countdowns before the new order
        // list refills it, and resetting isRefresh lets the next location broadcast update the
        // address.
        if (AppContext.driverState && app != null && app.getMap() != null) {
            app.getMap().clear();
            getOrderList();
            isRefresh = false;
        }
    }
    @OnClick(R.id.order_order_history_tv)
    void checkHistory() {
        // Passes the last history reply; until action 125 succeeds this is the empty object
        // created with the field.
        Intent intent = new Intent(getActivity(), OrderListHistoryActivity.class);
        intent.putExtra("orderHistoryData", orderHistoryData);
        startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(View mView) {
        bindDoubleClickExit();
        // The adapter starts on mlistData, which is empty until the first 107 reply arrives.
        mOrderListAdapter = new OrderListAdapter();
        orderListView.setAdapter(mOrderListAdapter);
        mOrderListAdapter.setData(mlistData);
        orderChronometer.setOnChronometerTickListener(this);

        // 初始化状态
        if (AppContext.driverState) {
            orderWorkState.setText("工作中");
            orderWorkStateChange.setText("停止接单");
            orderPlace.setText("当前位置："
                    + AppContext.getUserInfo().getAddRess());
            orderRefreshTime.setText("更新时间：" + AppContext.getUserInfo().getRefreshTime());
            orderChronometer.start();
            orderWorkStateChange.setBackground(getResources().getDrawable(R.drawable.shape_btn_rect_gray));
            getOrderList();
        }

    }

    @Override
    protected void initData() {

        // Hands the handler to the application object and loads history, which fills today's
        // count, income and online time.
        AppContext app = (AppContext) getActivity().getApplicationContext();
        app.timehandler = handler;
        getOrderHistoryList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the online seconds saved in onPause so the chronometer carries on from where it
        // stopped.
        miss = AppContext.getMiss();
        if (AppContext.driverState) {
            orderWorkState.setText("工作中");
            orderWorkStateChange.setText("停止接单");
            orderPlace.setText("当前位置："
                    + AppContext.getUserInfo().getAddRess());
            orderRefreshTime.setText("更新时间：" + AppContext.getUserInfo().getRefreshTime());
            orderChronometer.start();
            orderWorkStateChange.setBackground(getResources().getDrawable(R.drawable.shape_btn_rect_gray));

            // Requests the order list with action 107, the same as getOrderList but without
            // showing the progress bar.
            RequestParams orderParams = new RequestParams();
            RequestManager
                    .getInstance()
                    .getObject("api/dcallingorder/" + PersistentUtil.loadDriverId(getActivity()),
                            orderParams, this, 107);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the running seconds so onResume and the next fragment instance can continue the
        // count.
        AppContext.setMiss(miss);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 注册位置变化广播接受者
        mLocationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent_location_action");
        mContext.registerReceiver(mLocationReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocationReceiver != null) {
            mContext.unregisterReceiver(mLocationReceiver);
        }
    }


    /**
     * 修改司机上下班状态
     */
    private void putDriverState() {
        RequestParams orderParams = new RequestParams();
        orderParams.put("DriverID", PersistentUtil.loadDriverId(getActivity()));
        // Sends the opposite of the current state: "0" while working, "1" while off duty.
        // AppContext.driverState is flipped only after the server confirms, in action 117.
        orderParams.put("State", AppContext.driverState ? "0" : "1");
        RequestManager.getInstance().putObject("api/DriverSwitchO", orderParams, this, 117);
    }

    /**
     * 设置上下班状态
     */
    private void setDriverState() {
        // Reads the flag after the 117 reply has already flipped it. Turning on starts the work
        // sound and loads orders; turning off empties the list, stops the chronometer and plays
        // the rest sound.
        if (AppContext.driverState) {
            orderWorkState.setText("工作中");
            orderWorkStateChange.setText("停止接单");
            orderPlace.setText("当前位置："
                    + AppContext.getUserInfo().getAddRess());
            orderRefreshTime.setText("更新时间："
                    + AppContext.getUserInfo().getRefreshTime());
            orderChronometer.start();
            orderWorkStateChange.setBackground(getResources().getDrawable(R.drawable.shape_btn_rect_gray));

            // PlayAccService receives the raw sound to play through the resid extra.
            Intent startPlayServiceIntent = new Intent(getActivity(), PlayAccService.class);
            startPlayServiceIntent.putExtra("resid", R.raw.acc_work);
            startPlayServiceIntent.setAction("com.lordator.truck.driver.service.PLAY_SERVICE");
            getActivity().startService(startPlayServiceIntent);
            getOrderList();
            orderListView.setVisibility(View.VISIBLE);
        } else {
            orderWorkState.setText("已停止接单");
            orderWorkStateChange.setText("开始接单");
            orderPlace.setText("当前位置：");
            orderRefreshTime.setText("更新时间：");
            orderWorkStateChange.setBackground(getResources().getDrawable(R.drawable.shape_btn_oragnge));
            // Clearing mlistData before handing it to the adapter empties the visible list.
            mlistData.clear();
            mOrderListAdapter.setData(mlistData);
            mOrderListAdapter.notifyDataSetChanged();
            orderChronometer.stop();

            Intent startPlayServiceIntent = new Intent(getActivity(), PlayAccService.class);
            startPlayServiceIntent.putExtra("resid", R.raw.acc_rest);
            startPlayServiceIntent.setAction("com.lordator.truck.driver.service.PLAY_SERVICE");
            getActivity().startService(startPlayServiceIntent);
            orderListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // The progress bar shown here is hidden at the top of onSuccess once any reply arrives.
        showProgressBar("", true, false);
        RequestParams orderParams = new RequestParams();
        RequestManager
                .getInstance()
                .getObject("api/dcallingorder/" + PersistentUtil.loadDriverId(getActivity()),
                        orderParams, this, 107);
    }

    /**
     * 获取订单历史
     */
    private void getOrderHistoryList() {
        RequestParams orderParams = new RequestParams();
        RequestManager
                .getInstance()
                .getObject("api/DGrabOrderRecord/" + PersistentUtil.loadDriverId(getActivity()),
                        orderParams, this, 125);

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The progress bar is hidden before dispatching; an action id not matched below is
        // ignored.
        super.onSuccess(response, headers, url, actionId);
        hideProgressBar();
        switch (actionId) {
            case 125:
                LogUtil.d("LogUtil", "response = " + response);
                ResultData<OrderHistoryData> historyResult = JsonUtils
                        .fromJsonGeneric(
                                response,
                                new TypeReference<ResultData<OrderHistoryData>>() {
                                });
                if (historyResult != null) {
                    if ("1".equals(historyResult.getResult())) {
                        orderHistoryData = historyResult.getData();
                        // Today's online time arrives as text and is parsed as whole seconds; text
                        // that is not a number makes parseInt throw NumberFormatException.
                        AppContext.setMiss(Integer.parseInt(orderHistoryData
                                .getTodayOnlineTime()));
                        miss = AppContext.getMiss();
                        // Off duty the chronometer is not ticking, so the stored seconds are
                        // written once to show the total.
                        if (!AppContext.driverState) {
                            orderChronometer.setText(FormatMiss(miss));
                        }
                        orderCount.setText(orderHistoryData.getTodayOrderCount() + "");
                        orderIncome.setText(orderHistoryData.getTodayIocme() + "");
                    } else {
                        ViewUtils.showShortToast(R.string.server_error);
                    }

                } else {
                    ViewUtils.showShortToast(R.string.server_error);
                }
                break;
            case 107:
                ResultData<List<GrabOrderData>> result = JsonUtils
                        .fromJsonGeneric(
                                response,
                                new TypeReference<ResultData<List<GrabOrderData>>>() {
                                });
                if (result != null) {
                    if ("1".equals(result.getResult())) {

                        // The list is replaced only while on duty, so a reply that comes back
                        // after the driver stopped does not refill the screen.
                        if (result != null && result.getResult() != null
                                && AppContext.driverState) {
                            mlistData = result.getData();
                            // 更新数据
                            updateList();
                        }

                    } else {
                        ViewUtils.showShortToast(R.string.server_error);
                    }

                } else {
                    ViewUtils.showShortToast(R.string.server_error);
                }
                break;
            case 117:
                //修改司机数据
                LogUtil.d("devuser", "response = " + response);
                ResultData<Object> stateResult = JsonUtils
                        .fromJsonGeneric(
                                response,
                                new TypeReference<ResultData<Object>>() {
                                });
                if (stateResult != null && "1".equals(stateResult.getResult())) {
                    // The flag is flipped only after the server accepts the switch, then
                    // setDriverState redraws the screen from the new value.
                    AppContext.driverState = !AppContext.driverState;
                    // 启动后台服务
                    setDriverState();
                } else {
                    ViewUtils.showShortToast(R.string.server_error);
                }
                break;
            case 108:
                hideProgressBar();
                Intent intent = new Intent();
                ResultData<GrabOrderData> graborder = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<GrabOrderData>>() {
                });
                // Any result other than "1" opens the failure screen with the server's code and
                // message; a reply that cannot be read shows the server error. The success screen
                // shows the order saved by grabOrder.
                if (graborder == null) {
                    ViewUtils.showShortToast(R.string.server_error);
                } else if ("1".equals(graborder.getResult())) {
                    if (graborder != null && graborder.getResult() != null) {
                        intent.setClass(getActivity(), GrabSuccessActivity.class);
                        intent.putExtra("data", orderData);
                        startActivity(intent);
                    }
                } else {
                    intent.setClass(getActivity(), GrabFailedActivity.class);
                    intent.putExtra("code", graborder.getResult());
                    intent.putExtra("msg", graborder.getMsg());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 更新列表数据
     */
    private void updateList() {
        // Sets the app field that message 1 on the handler relies on, then shows the new list at
        // once.
        app = (AppContext) getActivity().getApplicationContext();
        mOrderListAdapter.setData(mlistData);
        mOrderListAdapter.notifyDataSetChanged();

        app.timehandler = handler;
        for (int i = 0; i < mlistData.size(); i++) {
            // Each order is stored in the AppContext map by id with its add time and server time,
            // both trimmed by formatTime; message 1 later reads its countdown back by the same id.
            app.putMap(
                    mlistData.get(i).getOrderID(),
                    formatTime(mlistData.get(i).getAddTime()),
                    formatTime(mlistData.get(i).getServerTime()));
        }
        // 设置更新时间
        orderRefreshTime.setText("更新时间："+ CommUtils.getCurrTime());
        // The refresh time is kept on the user info so initView and onResume can show it again.
        AppContext.getUserInfo().setRefreshTime(CommUtils.getCurrTime());
    }

    private String formatTime(String time) {
        // Keeps the first 19 characters, which for an ISO-style date-time end at the seconds, and
        // swaps 'T' for a space; text shorter than 19 characters throws
        // StringIndexOutOfBoundsException.
        return time.substring(0, 19).replace('T', ' ');
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The chronometer ticks once a second, so miss counts seconds while it runs, and its own
        // text is replaced with the FormatMiss value.
        miss++;
        chronometer.setText(FormatMiss(miss));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another screen lets the next location broadcast update the address again.
        isRefresh = false;
    }

    // 时间格式化
    public static String FormatMiss(int miss) {
        // Splits seconds into hours, minutes and seconds, padding each below 10 with a zero: 3725
        // gives 1, 125/60 = 2 and 125%60 = 5, so "01:02:05". Hours are not capped, so 360000 gives
        // "100:00:00".
        String hh = "", mm = "", ss = "";
        hh = miss / 3600 > 9 ? (miss / 3600) + "" : "0" + (miss / 3600);
        mm = (miss % 3600) / 60 > 9 ? ((miss % 3600) / 60) + ""
                : "0" + ((miss % 3600) / 60);
        ss = (miss % 3600) % 60 > 9 ? ((miss % 3600) % 60) + "" : "0"
                + ((miss % 3600) % 60);
        return hh + ":" + mm + ":" + ss;

    }

    @Subscriber(tag = "grab_order")
    void grabOrder(GrabOrderData object) {
        // Without a stored driver id no grab request is sent and only a toast is shown.
        if (PersistentUtil.loadDriverId(getActivity()) == null || "".equals(PersistentUtil.loadDriverId(getActivity()))) {
            ViewUtils.showShortToast("程序异常，请退出重试！");
        } else {
            orderData = object;
            // Keeps the chosen order so the 108 success branch can show it; the progress bar is
            // hidden when the reply arrives.
            showProgressBar("", false, false);
            RequestParams orderParams = new RequestParams();
            orderParams.put("DriverID", PersistentUtil.loadDriverId(getActivity()));
            orderParams.put("OrderID", object.getOrderID());

            RequestManager.getInstance().postObject("api/dcallingorder", orderParams, this, 108);
        }
    }

    @Subscriber(tag = "info_order")
    void infoOrder(GrabOrderData object) {
        // Opens the order detail screen with the tapped order and also keeps it as the current
        // order.
        orderData = object;
        Intent intent = new Intent(getActivity(), GrabOrderActivity.class);
        intent.putExtra("data", orderData);
        startActivity(intent);
    }

    @Subscriber(tag = "update_order_list")
    void UpdateOrder(String s) {
        // The string payload is not used; the list is refetched only while on duty.
        if (AppContext.driverState) {
            getOrderList();
        }
    }


    /**
     * 类描述: 实现接口，接收位置变化
     */
    public class LocationReceiver extends BroadcastReceiver {
        // 在main线程执行
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the location action that was registered in onStart.
            if (intent != null
                    && "intent_location_action".equals(intent
                    .getAction())) {

                LocationData locationData = (LocationData) intent
                        .getSerializableExtra("intent_location_extra_data");
                if (locationData != null) {

                    // Only the first fix after a refresh, and only while on duty, updates the
                    // stored and shown address; isRefresh then blocks further updates.
                    if (!isRefresh && AppContext.driverState) {
                        Log.v("sohot", "刷新定位地址");
                        AppContext.getUserInfo().setAddRess(locationData.getPoiAddress());
                        orderPlace.setText("当前位置：" + locationData.getPoiAddress());
                        isRefresh = true;
                    }
                }

            }
        }
    }
}
