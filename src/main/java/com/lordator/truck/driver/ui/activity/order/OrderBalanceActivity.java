/*
 * Shows the settlement breakdown for one order and lets the driver add extra fees and request
 * payment. initView or onNewIntent reads the order id from the "data" extra and calls loadData.
 * Its reply (action 113) fills the price views, the four editable fee fields and the contact
 * phone. payment opens a confirmation dialog whose confirm button calls sendData, and that reply
 * (action 122) opens the finish screen for the same order. Both requests share the orderID field,
 * and onSuccess tells them apart only by their action id.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.JsonUtils;
import com.lordator.truck.driver.common.utils.ViewUtils;
import com.lordator.truck.driver.model.OtherPriceData;
import com.lordator.truck.driver.model.ResultData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.HomeActivity;
import com.lordator.truck.driver.ui.dialog.OrderfiniDialog;

import java.util.Map;

/**
 * 订单结算页
 */
public class OrderBalanceActivity extends BaseActivity {

	@Bind(R.id.back) Button back;
	@Bind(R.id.title) TextView title;
	@Bind(R.id.jiaotou_imgv) ImageView jianTou;
	@Bind(R.id.input_price) LinearLayout inputPrice;
	@Bind(R.id.the_qita)TextView theOther;//其他
	@Bind(R.id.the_wuliu)TextView comeCarry;//物流信息
	@Bind(R.id.the_gaosu)TextView mCarry;//高速通行费
	@Bind(R.id.the_cost) TextView gRoad;//过路过桥费
	@Bind(R.id.the_price) EditText roadPrice;//填写价格
	@Bind(R.id.the_gaosu_price)	EditText byPrice;//高速填写价格
	@Bind(R.id.the_wuliu_price)	EditText comePrice;//物流填写价格
	@Bind(R.id.qita_price)EditText otherPrice;//其他输入价格
	@Bind(R.id.the_tv1) TextView qbPrice;//起步价
	@Bind(R.id.the_tv02) TextView tv1;//一般费用合计
	@Bind(R.id.the_tv05) TextView tv2;//费用合计
	@Bind(R.id.ptbt)TextView ptbtPrice;//平台补贴
	@Bind(R.id.shichang)TextView theTime;//时长单位
	@Bind(R.id.shichang1)TextView timePrice;//时长价格
	@Bind(R.id.licheng)TextView mileage;//里城单位
	@Bind(R.id.licheng01)TextView mileagePrice;//里程价格
	@Bind(R.id.yhxf)TextView yhxfPrice;//优惠消费
	@Bind(R.id.yjfw)TextView yjPrice;//夜间服务费
	/**
	 * Built anew each time the other-fee field gains focus, until the driver confirms once.
	 */
	OrderfiniDialog otherDialog;
	/**
	 * Null until the order load succeeds, so dialing before then shows the empty-number toast.
	 */
	private String mPhone;//获取的电话号码
	private String orderID;
	/**
	 * Becomes true only when the driver confirms the other-fee dialog and is never reset. It stays
	 * true even after onNewIntent loads another order.
	 */
	private Boolean mDialog =false;//是否弹出dialog
	
	@Override
	protected int initLayout() {
		return R.layout.activity_order_balance;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		title.setText("订单结算");
		//获取订单xq中传过来的orderId
		orderID = getIntent().getStringExtra("data");
		//填写其他费用前先确认已与货主协商
		otherPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The dialog reappears on every focus until mDialog is set. Cancelling clears
				// focus, so the dialog does not reopen while the field still has focus.
				if (hasFocus && !mDialog) {
					otherPriceDialog();
				}
			}
		});
		loadData();
	}
	@Override
	public void onNewIntent(Intent intent) {
		//实时获取这个订单的id
		orderID = intent.getStringExtra("data");
		loadData();
	}
	
	String orderId;
	
	protected void loadData(){
		RequestParams orderParams = new RequestParams();
		// The params are empty and the id goes in the path. 113 is the action id onSuccess uses to
		// route the reply to the order-data branch.
		RequestManager.getInstance().getObject("api/dworking/"+orderID,orderParams, this,113);
	}
	
	void goBack() {
		// Same navigation as comeBack: opens HomeActivity on tab "2" and closes this screen.
		Intent intent = new Intent(mContext,HomeActivity.class);
		intent.putExtra("TabNum","2");
		startActivity(intent);
		finish();
	}
	
	//拨打电话
	@OnClick(R.id.balance_iv05) void toJump(){
		if(TextUtils.isEmpty(mPhone)){
			Toast.makeText(this, "电话号码为空", Toast.LENGTH_SHORT).show();
		}else{
			// ACTION_DIAL only opens the dialer with the number filled in, and the user still
			// places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + mPhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	//箭头图片的点击事件
	@OnClick(R.id.folder) void toggleInputPrice(){
		// Any visibility other than GONE, including INVISIBLE, falls to the hide branch, so the
		// arrow image and the panel always end up in matching states.
		if(inputPrice.getVisibility() ==View.GONE){
			jianTou.setImageResource(R.drawable.jiantoutop);
			inputPrice.setVisibility(View.VISIBLE);
		}else{
			jianTou.setImageResource(R.drawable.jiantouright);
			inputPrice.setVisibility(View.GONE);
		}
	}
	
	private void otherPriceDialog(){
		otherDialog =new OrderfiniDialog(this);
		otherDialog.setTitleText("填写此费用需要与货主协商，同意后方可填写其他费用 ");
		// The positive button is labelled cancel and the negative one confirm, and the listener
		// below follows that mapping.
		otherDialog.setPositiveText("取 消");
		otherDialog.setNegativeText("确 认");
		otherDialog.setCancelable(true);
		otherDialog.setOnDialogListener(new OrderfiniDialog.OnDialogListener() {
			@Override
			public void onPositiveButton(Dialog dialog) {
				// On cancel the field loses focus and is reset to "0". sendData then skips it
				// because it is not above zero.
				dialog.dismiss();
				otherPrice.clearFocus();
				otherPrice.setText("0");
			}
			@Override
			public void onNegativeButton(Dialog dialog) {
				dialog.dismiss();
				// Confirming only sets mDialog and leaves the field as it is, so the driver can
				// now type into it without the prompt.
				mDialog =true;
			}
		});
		otherDialog.show();
	}

	//结算费用
	@OnClick(R.id.payment) void payment(){
		orderDialog();
	}
	//确认，取消的dilog
	private void orderDialog(){
		OrderfiniDialog customDialog = new OrderfiniDialog(this);
		customDialog.setTitleText("您需要向客户收取的费用和本单总收入很可能不一致");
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
				// Only the confirm button, the negative one, sends the settlement request.
				dialog.dismiss();
				sendData();
			}
		});
		
		customDialog.show();
	}
	//返回按钮的监听
	@OnClick(R.id.back) void comeBack(){
		Intent i = new Intent(mContext,HomeActivity.class);
		i.putExtra("TabNum","2");
		startActivity(i);
		finish();
		
	}
	
	@Override
	public void onBackPressed() {
		// By default super.onBackPressed finishes this activity. The lines after it still run,
		// opening HomeActivity on tab "2" and calling finish again.
		super.onBackPressed();
		Intent intent = new Intent(mContext,HomeActivity.class);
		intent.putExtra("TabNum","2");
		startActivity(intent);
		finish();
	}
	
	String additional = "";
	/**
	 * 订单完结
	 */
	protected void sendData(){
		RequestParams orderParams = new RequestParams();
		// Builds Additional as comma-separated CODE_value pairs in the fixed order GSGLF, BYF,
		// WLJCF, QT, keeping only fields that hold a digit and are above zero, so a lone "." counts
		// as empty. For example, road 20 and other 5 give "GSGLF_20,QT_5". Values are sent as
		// typed, so "20.50" stays "20.50".
		String additional ="";
		if(roadPrice.getText().toString().matches(".*\\d.*")){
			if(0<Float.parseFloat(roadPrice.getText().toString())){
				additional +="GSGLF"+"_"+roadPrice.getText().toString()+",";
			}
		}
		if(byPrice.getText().toString().matches(".*\\d.*")){
			if(0<Float.parseFloat(byPrice.getText().toString())){
				additional +="BYF"+"_"+byPrice.getText().toString()+",";
			}
		}
			if(comePrice.getText().toString().matches(".*\\d.*")){
				if(0<Float.parseFloat(comePrice.getText().toString())){
					additional +="WLJCF"+"_"+comePrice.getText().toString()+",";
				}
			}
			if(otherPrice.getText().toString().matches(".*\\d.*")){
				if(0<Float.parseFloat(otherPrice.getText().toString())){
					additional +="QT"+"_"+otherPrice.getText().toString()+",";
				}
			}
		// With no fee above zero the string stays empty, and the request carries Additional with
		// no value.
		if(additional.endsWith(",")){
			additional = additional.substring(0, additional.length()-1);
		}
		// The order id and fee list travel in the query string while orderParams stays empty. 122
		// routes the reply in onSuccess.
		String url ="api/dinitiatepay"+"?orderID="+orderID+"&Additional="+additional;
		RequestManager.getInstance().getObject(url,orderParams, this,122);
	}
	
	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		// super runs first, then the action id picks the branch. In both branches, a null parse or
		// a result other than "1" shows the server message when there is one and returns without
		// changing anything.
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
			case 113:
				ResultData<WorkingData>  theData = JsonUtils
				.fromJsonGeneric(response,new TypeReference<ResultData<WorkingData>>(){});
				if (theData == null || !"1".equals(theData.getResult())) {
					if (theData != null) {
						ViewUtils.showShortToast(theData.getMsg());
					}
					return;
				}else{

					// The same driver income value fills both the subtotal and the total views.
					tv1.setText(String.valueOf(theData.getData().getDriverGetPrice()));
					tv2.setText(String.valueOf(theData.getData().getDriverGetPrice()));
					qbPrice.setText(String.valueOf(theData.getData().getStartPrice()));//起步价
					mileage.setText("里程（"+theData.getData().getKilometers()+"）公里");//里城
					mileagePrice.setText(String.valueOf(theData.getData().getAddPrice()));//里城价格
					theTime.setText("时长（"+theData.getData().getStayTime()+"）小时");//服务时长
					timePrice.setText(String.valueOf(theData.getData().getStayPrice()));
					yjPrice.setText(String.valueOf(theData.getData().getNightPrice()));
					ptbtPrice.setText(String.valueOf(theData.getData().getAllowancePrice()));
					yhxfPrice.setText(String.valueOf(theData.getData().getTipPrice()));
					// A zero from the server leaves the field untouched, so any amount the driver
					// already typed stays in place.
					if(theData.getData().getGSGLF()!=0){
						roadPrice.setText(String.valueOf(theData.getData().getGSGLF()));
					}
					if(theData.getData().getBYF()!=0){
						byPrice.setText(String.valueOf(theData.getData().getBYF()));
					}
					if(theData.getData().getWLJCF()!=0){
						comePrice.setText(String.valueOf(theData.getData().getWLJCF()));
					}
					if(theData.getData().getQT()!=0){
						otherPrice.setText(String.valueOf(theData.getData().getQT()));
					}
					// Set only here, and toJump reads it.
					mPhone = theData.getData().getContactPhone();
				}
				break;
			case 122:
				ResultData<OtherPriceData> data = JsonUtils
				.fromJsonGeneric(response,new TypeReference<ResultData<OtherPriceData>>(){});
				if (data == null || !"1".equals(data.getResult())) {
					if (data != null) {
						ViewUtils.showShortToast(data.getMsg());
					}
					return;
				}
				// Only the result code of this reply is used. The finish screen gets the order id
				// under the same "data" key this screen reads, and this screen then closes.
				Intent i = new Intent(this, OrderFinishActivity.class);
				i.putExtra("data",orderID);
				startActivity(i);
				finish();
				break;
			}
	
		}
}
