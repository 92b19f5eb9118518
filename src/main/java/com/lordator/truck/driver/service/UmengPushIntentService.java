/*
 * Receives push messages delivered through the Umeng message SDK and turns each one into an
 * on-screen action for a logged-in driver. onMessage parses the "body" extra into a UMessage,
 * reports it to UTrack, closes any push activity AppContext still holds, then decodes the message
 * text as PushData. It branches first on whether the keyguard is up and then on the type string.
 * With the screen unlocked it starts an activity directly; while locked it posts a system
 * notification from the shared mBuilder, which onCreate prepares and so must exist before any
 * message arrives. Sounds go through playAcc, which hands a raw resource id to PlayAccService.
 */
package com.lordator.truck.driver.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.PersistentUtil;
import com.lordator.truck.driver.model.AccountData;
import com.lordator.truck.driver.model.PushData;
import com.lordator.truck.driver.ui.activity.OlderBroadcastActivity;
import com.lordator.truck.driver.ui.activity.PushDialogActivity;
import com.lordator.truck.driver.ui.activity.order.OrderBalanceActivity;
import com.lordator.truck.driver.ui.activity.order.OrderFinishActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UmengPushIntentService extends UmengBaseIntentService {

    private static final String TAG = UmengPushIntentService.class.getName();
    /**
     * Built once in InitNotification with shared defaults; each locked-screen branch overwrites
     * only title, ticker and content intent, so those three always come from the latest push.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        InitNotification();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);

        try {
            // "body" carries the whole push as JSON; its text field is itself JSON and is decoded
            // into PushData below.
            String message = intent.getStringExtra("body");

            UMessage msg = new UMessage(new JSONObject(message));
            // The message is reported as clicked as soon as it is received, before any login
            // check.
            UTrack.getInstance(context).trackMsgClick(msg);
            Log.d("liuym", "message=" + message);      //消息体
            Log.d("liuym", "text=" + msg.text);      //消息体

            //关闭推送消息
            if (AppContext.getPushActivity() != null) {
                // Finishing the activity AppContext holds keeps a dialog from an earlier push from
                // staying open under the new one.
                AppContext.getPushActivity().finish();
            }

            // With no stored account the push is logged and dropped; nothing is shown or played.
            AccountData accountData = PersistentUtil.loadAccount(this);
            if (accountData == null) {
                Log.d("liuym", "没有登录");
            } else {

                PushData pushData = JsonUtils.fromJsonGeneric(msg.text, new TypeReference<PushData>() {
                });
                String title = pushData.getTitle();


                Intent pushActivity = new Intent();
                KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // True while the keyguard is showing; in that case notifications replace direct
                // activity launches.
                boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode(); //判断是否锁屏

                if (flag == false) { //非锁屏状态

                    if ("1".equals(pushData.getType())) { //刷新订单列表

                        Log.d("liuym", "刷新订单");
                        // Posts "1" under the tag "update_order_list" to subscribers of the
                        // default simple EventBus, such as fragments registered in
                        // BaseFragment.onCreateView.
                        EventBus.getDefault().post("1", "update_order_list");
                        if (pushData.getIsRightNow()) {
                            playAcc(R.raw.acc_immediate_order);
                        } else {
                            playAcc(R.raw.acc_appointment_order);
                        }
                        // A service context has no task of its own, so starting an activity from
                        // it needs FLAG_ACTIVITY_NEW_TASK.
                        pushActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pushActivity.setClass(context, OlderBroadcastActivity.class);
                        pushActivity.putExtra("data", pushData.getOrderid());
                        context.startActivity(pushActivity);
                    } else { //弹框
                        // Every type other than "1" lands here, including unknown ones; only "2"
                        // adds a sound, and the dialog receives the type as activityType together
                        // with the title and order id.
                        if ("2".equals(pushData.getType())) {
                            playAcc(R.raw.acc_cancel_order);
                        }
                        pushActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pushActivity.setClass(context, PushDialogActivity.class);
                        pushActivity.putExtra("activityType", pushData.getType());
                        pushActivity.putExtra("msg", title);
                        pushActivity.putExtra("Orderid", pushData.getOrderid());
                        context.startActivity(pushActivity);
                    }

                } else {

                    if ("1".equals(pushData.getType())) { //刷新订单列表
                        //推送orderid到OlderBroadcastActivity
                        if (pushData.getOrderid() != null) {
                            Intent i = new Intent(context, OlderBroadcastActivity.class);
                            i.putExtra("data", pushData.getOrderid());
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per
                            // target activity and replaces its extras with the newest order id;
                            // FLAG_ONE_SHOT lets it fire only once.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                            mBuilder.setContentTitle(title).
                                    setTicker(title).
                                    setContentIntent(pendingIntent);

                            Notification notification = mBuilder.build();
                            // Assigning rather than OR-ing leaves FLAG_AUTO_CANCEL as the only
                            // flag, so tapping the notification removes it.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            // Every branch notifies with id 1, so a new push replaces the visible
                            // notification instead of adding another.
                            mNotificationManager.notify(1, notification);

                            if (pushData.getIsRightNow()) {
                                playAcc(R.raw.acc_immediate_order);
                            } else {
                                playAcc(R.raw.acc_appointment_order);
                            }
                        }

                    } else if ("2".equals(pushData.getType())) { //取消提示

                        // Types "2" and "3" both open OrderFinishActivity with the order id; only
                        // "2" plays a sound.
                        Intent i = new Intent(context, OrderFinishActivity.class);
                        i.putExtra("data", pushData.getOrderid());
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                        mBuilder.setContentTitle(title).
                                setTicker(title).
                                setContentIntent(pendingIntent);

                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(1, notification);

                        playAcc(R.raw.acc_cancel_order);

                    } else if ("3".equals(pushData.getType())) { //完成订单提示

                        Intent i = new Intent(context, OrderFinishActivity.class);
                        i.putExtra("data", pushData.getOrderid());
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                        mBuilder.setContentTitle(title).
                                setTicker(title).
                                setContentIntent(pendingIntent);

                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(1, notification);

                    }  else if ("4".equals(pushData.getType())) { //订单费用结算

                        // Type "4" opens OrderBalanceActivity without a sound; types outside "1"
                        // to "4" do nothing while locked.
                        Intent i = new Intent(context, OrderBalanceActivity.class);
                        i.putExtra("data", pushData.getOrderid());
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                        mBuilder.setContentTitle(title).
                                setTicker(title).
                                setContentIntent(pendingIntent);

                        Notification notification = mBuilder.build();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(1, notification);

                    }

                }

            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON in body or text, ends handling here after
            // logging its message.
            Log.e("liuym", e.getMessage());

        }
    }

    private void InitNotification() {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // setWhen takes the time once when the service is created, and the reused builder keeps
        // that timestamp for later notifications.
        mBuilder.setWhen(System.currentTimeMillis()).
                setPriority(Notification.PRIORITY_DEFAULT).
                setOngoing(false).
                setDefaults(Notification.DEFAULT_ALL).
                setSmallIcon(R.drawable.icon);
    }

    /**
     * Starts PlayAccService with the raw resource id under "resid" and an explicit action; each
     * call delivers a separate start intent to that service.
     */
    private void playAcc(int resid) {
        Intent startPlayServiceIntent = new Intent(this, PlayAccService.class);
        startPlayServiceIntent.putExtra("resid", resid);
        startPlayServiceIntent.setAction("com.lordator.truck.driver.service.PLAY_SERVICE");
        startService(startPlayServiceIntent);
    }
}
