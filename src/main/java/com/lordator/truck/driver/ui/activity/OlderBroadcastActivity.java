/*
 * Shows one broadcast order that a driver can grab, with a running countdown display, and sends
 * the grab request. initView reads the order id from the launching intent's "data" extra, starts a
 * one-second timer and sends the GET for the order under action 104; onNewIntent swaps in a new id
 * and reloads. The 104 reply fills the price, icon, distance and waypoint views and keeps the
 * parsed order in mData, which the 108 reply to grabOrder later passes to the success screen. The
 * timer thread changes seconds and posts to handler, which writes the value to countdownTv;
 * onDestroy cancels the timer.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.GrabOrderData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.order.GrabFailedActivity;
import com.lordator.truck.driver.ui.activity.order.GrabSuccessActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OlderBroadcastActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.item_money1_tv)
    TextView itemMoney1Tv;
    @Bind(R.id.item_money2_tv)
    TextView itemMoney2Tv;
    @Bind(R.id.item_money3_tv)
    TextView itemMoney3Tv;
    @Bind(R.id.item_money1_count_tv)
    TextView itemMoney1CountTv;
    @Bind(R.id.item_money3_count_tv)
    TextView itemMoney3CountTv;
    @Bind(R.id.item_plus2)
    TextView itemPlus2;
    @Bind(R.id.item_plus1)
    TextView itemPlus1;
    @Bind(R.id.item_money2_count_tv)
    TextView itemMoney2CountTv;
    @Bind(R.id.item_countdown_ll)
    LinearLayout itemCountdownLL;

    @Bind(R.id.fahuo_title)
    TextView fahuoTitle;
    @Bind(R.id.fahuo_info)
    TextView fahuoInfo;
    @Bind(R.id.shoufuo_title)
    TextView shouhuoTitle;
    @Bind(R.id.shoufuo_info)
    TextView shouhuoInfo;


    @Bind(R.id.item_distance_tv)
    TextView itemDistanceTv;
    @Bind(R.id.item_time_tv)
    TextView itemTimeTv;
    @Bind(R.id.grab_countdown_tv)
    TextView countdownTv;

    // 订单ID
    private String OrderId;
    /**
     * Holds the order parsed from the last successful 104 reply. It is what the success screen
     * receives after a grab, and it stays null until that reply arrives.
     */
    private GrabOrderData mData;
    /**
     * Value shown by the countdown, in seconds. The timer task lowers it and wraps it back to 60,
     * so the display cycles instead of stopping at zero.
     */
    private int seconds = 60;
    /**
     * The steps run in this order: titles, order id, timer, then the order request. The countdown
     * therefore starts before the order details arrive.
     */
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        title.setText("订单广播");
        titleRight.setText("不看本单");
        Intent intent = getIntent();

        OrderId = intent.getStringExtra("data");
        processChronometer();
        loadData();
    }

    @OnClick(R.id.back)
    void comeBack() {
        finish();
    }

    @OnClick(R.id.title_right)
    void finishBack() {
        // Opens the home screen before closing, where comeBack only finishes.
        Intent intent = new Intent(mContext,HomeActivity.class);
        startActivity(intent);
        finish();
    }
    @OnClick(R.id.item_countdown_ll)
    void grabOrder() {
        // A grab is sent only when the stored driver id is present and non-empty. loadDriverId is
        // read again to fill the request.
        if (PersistentUtil.loadDriverId(this) != null&&!"".equals(PersistentUtil.loadDriverId(this))) {
            // The progress bar stays up until the 108 branch of onSuccess hides it.
            showProgressBar("", false, false);
            RequestParams params = new RequestParams();
            params.put("DriverID", PersistentUtil.loadDriverId(this));
            params.put("OrderID", OrderId);
            // Same endpoint as loadData, but POSTed with DriverID and OrderID. Action id 108
            // routes the reply to the grab branch of onSuccess.
            RequestManager.getInstance().postObject("api/dcallingorder", params, this, 108);
        } else {
            ViewUtils.showShortToast("程序异常，请退出重试！");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_older_broadcast;
    }


    @Override
    public void onNewIntent(Intent intent) {
        // The new order id replaces the current one and is reloaded, but the timer keeps running
        // from its current seconds value.
        OrderId = intent.getStringExtra("data");
        loadData();
    }

    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("orderid", OrderId);
        // Action id 104 routes the reply to the order-display branch of onSuccess.
        RequestManager.getInstance().getObject("api/dcallingorder", params, this, 104);
    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The base class sees the reply first. The switch then dispatches on the action id that
        // was given when the request was sent.
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case 104:

                ResultData<GrabOrderData> mOrderData = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<GrabOrderData>>() {
                });
                // Only a reply that parses and has result "1" fills the screen. Anything else
                // shows a toast and closes the activity.
                if (mOrderData != null && "1".equals(mOrderData.getResult())) {
                    mData = mOrderData.getData();
                    // Immediate orders get the ic_shishi icon with orange and red backgrounds; all
                    // other orders get ic_yuyue with green ones.
                    if (mData.getIsRightNow()) {
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shishi));
                        itemDistanceTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_oragnge));
                        itemCountdownLL.setBackground(getResources().getDrawable(R.drawable.shape_red_circle));
                    } else {
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_yuyue));
                        itemDistanceTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_green));
                        itemCountdownLL.setBackground(getResources().getDrawable(R.drawable.shape_green_circle));
                    }
                    // A designated order replaces only the icon chosen above. The background
                    // shapes from the immediate check stay as they are.
                    if (mData.getIsDesignateOrder()) {
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_zhipai));
                    }
                    // Each price part is shown only when it is non-zero, together with its label.
                    // The second and third parts also hide or show the plus sign in front of them.
                    if (mData.getOriginPrice() == 0) {
                        itemMoney1CountTv.setVisibility(View.GONE);
                        itemMoney1Tv.setVisibility(View.GONE);
                    } else {
                        itemMoney1CountTv.setVisibility(View.VISIBLE);
                        itemMoney1Tv.setVisibility(View.VISIBLE);
                        itemMoney1CountTv.setText(CommUtils.decimalFormat(mData.getOriginPrice() + ""));
                    }
                    if (mData.getAllowancePrice() == 0) {
                        itemMoney2CountTv.setVisibility(View.GONE);
                        itemMoney2Tv.setVisibility(View.GONE);
                        itemPlus1.setVisibility(View.GONE);
                    } else {
                        itemMoney2CountTv.setVisibility(View.VISIBLE);
                        itemMoney2Tv.setVisibility(View.VISIBLE);
                        itemPlus1.setVisibility(View.VISIBLE);
                        itemMoney2CountTv.setText(CommUtils.decimalFormat(mData.getAllowancePrice() + ""));
                    }
                    if (mData.getTipPrice() == 0) {
                        itemMoney3CountTv.setVisibility(View.GONE);
                        itemMoney3Tv.setVisibility(View.GONE);
                        itemPlus2.setVisibility(View.GONE);
                    } else {
                        itemMoney3CountTv.setVisibility(View.VISIBLE);
                        itemMoney3Tv.setVisibility(View.VISIBLE);
                        itemPlus2.setVisibility(View.VISIBLE);
                        itemMoney3CountTv.setText(CommUtils.decimalFormat(mData.getTipPrice() + ""));
                    }
                    // The total is summed into a double, so 100 origin + 0 allowance + 20 tip
                    // shows "120.0". The individual parts instead go through
                    // CommUtils.decimalFormat.
                    double mPrice = mData.getOriginPrice() + mData.getTipPrice() + mData.getAllowancePrice();
                    price.setText(mPrice + "");

                    // Without a current location in AppContext, neither the distance nor the
                    // waypoint titles are written.
                    if (AppContext.getInstance().getLocationData() != null) {
                        LatLng startLatlng = new LatLng(mData.getWayPointList().get(0).getLat(), mData.getWayPointList().get(0).getLng());
                        LatLng endLatlng = new LatLng(AppContext.getInstance().getLocationData().getLatitude(), AppContext.getInstance().getLocationData().getLongitude());
                        // calculateLineDistance returns metres as a float. The int cast and
                        // integer division by 1000 truncate, so 2,500 m shows 2 km and anything
                        // under 1,000 m shows 0.
                        int l = (int) AMapUtils.calculateLineDistance(startLatlng, endLatlng);
                        itemDistanceTv.setText("距您" + (l) / 1000 + "公里");
                        // The first waypoint fills the fahuo views and the last fills the shouhuo
                        // views. With a single waypoint both show the same point, and an empty
                        // list throws IndexOutOfBoundsException at get(0).
                        fahuoTitle.setText(mData.getWayPointList().get(0).getTitle());
                        fahuoInfo.setText(mData.getWayPointList().get(0).getTitleBackup());
                        shouhuoTitle.setText(mData.getWayPointList().get(mData.getWayPointList().size() - 1).getTitle());
                        shouhuoInfo.setText(mData.getWayPointList().get(mData.getWayPointList().size() - 1).getTitleBackup());
                    }

                } else {
                    ViewUtils.showShortToast("订单获取失败");
                    finish();
                }
                break;
            case 108:
                // The progress bar shown by grabOrder is hidden first, whatever the reply
                // contains.
                hideProgressBar();
                Intent intent = new Intent();
                ResultData<GrabOrderData> result = JsonUtils.fromJsonGeneric(response, new TypeReference<ResultData<GrabOrderData>>() {
                });
                // mData comes from the earlier 104 reply and is handed to the success screen. A
                // reply that cannot be read shows the server error.
                if (result == null) {
                    ViewUtils.showShortToast(R.string.server_error);
                } else if ("1".equals(result.getResult())) {
                    if (result != null && result.getResult() != null) {
                        intent.setClass(this, GrabSuccessActivity.class);
                        intent.putExtra("data", mData);
                        startActivity(intent);
                    }
                } else {
                    // Any result other than "1" opens the failure screen with the server's code
                    // and message.
                    intent.setClass(this, GrabFailedActivity.class);
                    intent.putExtra("code", result.getResult());
                    intent.putExtra("msg", result.getMsg());
                    startActivity(intent);
                }
                // The activity closes after every grab reply, including one that could not be
                // read.
                finish();
                break;
        }
    }
    public void processChronometer() {
        // The task runs on the Timer's own thread, so it only changes seconds and posts a message.
        // The view update happens in handler.
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {                //需要做的事:发送消息
                // Starting from 60, the display goes 59, 58, … 0. The next tick takes seconds to
                // -1, which is reset to 60.
                seconds--;
                if (seconds < 0) {
                    seconds = 60;
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // Passing true makes the timer thread a daemon. The field keeps the timer so onDestroy can
        // cancel it.
        timer = new Timer(true);
        timer.schedule(mTask, 0, 1000);       //立即执行，每1000ms执行一次
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the task no longer posts to handler once the activity
        // is destroyed.
        timer.cancel();
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on that thread's looper.
     */
    final Handler handler = new Handler() {             //创建Handler

        public void handleMessage(Message msg) {        //接收Msg

            switch (msg.what) {
                case 1:
                    AppContext app = (AppContext) getApplicationContext();
                    // The null check skips the update when countdownTv has been cleared, for
                    // example after unbinding.
                    if (countdownTv != null) {
                        countdownTv.setText(seconds + "S");
                    }
                    break;
            }
            super.handleMessage(msg);

        }

    };
    private Timer timer;
}
