/*
 * Shows why grabbing an order failed, using the "code" and "msg" extras that initView reads from
 * the starting intent; either button just closes the screen.
 */
package com.lordator.truck.driver.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.service.PlayAccService;
import com.lordator.truck.driver.ui.BaseActivity;

public class GrabFailedActivity extends BaseActivity {
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.back)
	Button back;
	@Bind(R.id.failed_btn)
	Button failedBtn;
	@Bind(R.id.msg_tv)
	TextView msgTv;
	@Bind(R.id.title_right)
	TextView mRight;

	@OnClick(R.id.back)
	void back(){
		this.finish();
	}

	@OnClick(R.id.failed_btn)
	void checkInfo(){
		this.finish();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_grab_failed;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("抢单失败");
		String code = getIntent().getStringExtra("code");
		String msg = getIntent().getStringExtra("msg");
		// Codes 102, 104 and 108 get fixed messages, and only 102 also starts PlayAccService with
		// a raw sound and the service action. Any other code, null included, shows the "msg" extra
		// as given.
		if("102".equals(code)){
			msgTv.setText("师傅，手慢了呦！");
			Intent sIntent = new Intent(this,PlayAccService.class);
			sIntent.putExtra("resid", R.raw.acc_falied);
			sIntent.setAction("com.lordator.truck.driver.service.PLAY_SERVICE");
			startService(sIntent);
		}else if("104".equals(code)){
			msgTv.setText("司机未审核或账号被冻结!");
		}else if("108".equals(code)){
			msgTv.setText("司机有正在进行中的订单与此单出发时间相近!");
		}else{
			// A null msg leaves the text view empty, since TextView treats null text as an empty
			// string.
			msgTv.setText(msg);
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}
}
