/*
 * Shows a two-button prompt raised from a push message, with the layout chosen by the intent's
 * activityType extra. Types "2" and "3" offer to open OrderFinishActivity and type "4"
 * OrderBalanceActivity, passing the intent's "Orderid" extra on as "data"; any other type closes
 * at once. While open, the activity registers itself through AppContext.setPushActivity, and
 * finish and onStop clear that registration.
 */
package com.lordator.truck.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppContext;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.order.OrderBalanceActivity;
import com.lordator.truck.driver.ui.activity.order.OrderFinishActivity;

public class PushDialogActivity extends BaseActivity {
	private TextView text;
	private Button button;

	private Button button_left;
	private Button button_right;
	private String activityType;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before anything else so AppContext can reach the dialog. Every exit path
		// below sets the registration back to null.
		AppContext.setPushActivity(this);
		// This must come before setContentView, which the type branches call next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent = getIntent();
		// With no intent, activityType stays null, so the type checks below also fall into the
		// final else and call finish again.
		if (intent == null) {
			finish();
			AppContext.setPushActivity(null);
		} else
			activityType = intent.getStringExtra("activityType");
		if ("2".equals(activityType)) {
			setContentView(R.layout.dialog_two_button_no_title);
			initFinishViews();
		} else if ("3".equals(activityType)) {
			setContentView(R.layout.dialog_two_button_no_title);
			initFinishViews();
		} else if ("4".equals(activityType)) {
			setContentView(R.layout.dialog_two_button_no_title);
			initBalanceViews();
		} else {
			// An unknown or missing type closes the dialog without setting any layout.
			finish();
			AppContext.setPushActivity(null);
		}
	}

	private void initFinishViews() {
		text = (TextView) findViewById(R.id.text);
		text.setText(intent.getStringExtra("msg"));
		// The right button only dismisses the dialog. The left one opens the finish screen for the
		// order.
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				AppContext.setPushActivity(null);
			}
		});

		button_left = (Button) findViewById(R.id.button_left);
		button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转
				Intent intent1 = new Intent(PushDialogActivity.this,
						OrderFinishActivity.class);
				// The order id is read under the key "Orderid" but passed on under the key "data".
				intent1.putExtra("data", intent.getStringExtra("Orderid"));
				startActivity(intent1);
				finish();
				AppContext.setPushActivity(null);
			}
		});

		operatingAnim = AnimationUtils
				.loadAnimation(PushDialogActivity.this, R.anim.xuanz);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	private void initBalanceViews() {
		// Same set-up as initFinishViews; the only difference is the screen the left button opens.
		text = (TextView) findViewById(R.id.text);
		text.setText(intent.getStringExtra("msg"));
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				AppContext.setPushActivity(null);
			}
		});

		button_left = (Button) findViewById(R.id.button_left);
		button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转
				Intent intent1 = new Intent(PushDialogActivity.this,
						OrderBalanceActivity.class);
				intent1.putExtra("data", intent.getStringExtra("Orderid"));
				startActivity(intent1);
				finish();
				AppContext.setPushActivity(null);
			}
		});

		operatingAnim = AnimationUtils
				.loadAnimation(PushDialogActivity.this, R.anim.xuanz);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	private Animation operatingAnim;

	@Override
	public void finish() {
		super.finish();
		AppContext.setPushActivity(null);
		// anim_nothing is used for both the entering and the leaving transition, replacing the
		// default exit animation.
		overridePendingTransition(R.anim.anim_nothing, R.anim.anim_nothing);
	}

	/**
	 * Moving out of the foreground also drops the registration, even when the dialog has not
	 * finished.
	 */
	public void onStop() {
		super.onStop();
		AppContext.setPushActivity(null);
	}
}
