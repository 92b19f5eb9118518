/*
 * Drives one Button through a countdown: start disables it and shows the total, the CountDownTimer
 * rewrites the text each interval, and restore puts back the text captured at construction when
 * the timer finishes or stop is called.
 */
package com.lordator.truck.driver.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时期间按钮不可点并显示剩余秒数，结束或停止后恢复原文字。
 */
public class CountDownUtil {

	private final Button mButton;
	/**
	 * Captured once in the constructor, so any text set on the button afterwards is overwritten by
	 * restore.
	 */
	private final CharSequence mOriginText;
	private final CountDownTimer mTimer;
	private final int mTotalSeconds;

	/**
	 * @param button
	 *            倒计时按钮
	 * @param totalSeconds
	 *            倒计时总秒数，例如 60
	 * @param intervalSeconds
	 *            刷新间隔秒数，例如 1
	 */
	public CountDownUtil(Button button, int totalSeconds, int intervalSeconds) {
		mButton = button;
		mOriginText = button.getText();
		mTotalSeconds = totalSeconds;
		// Seconds become long milliseconds before multiplying, e.g. 60 and 1 give 60000 and 1000.
		mTimer = new CountDownTimer(totalSeconds * 1000L, intervalSeconds * 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				// round up so a 60 s countdown starts at "60s"
				mButton.setText((millisUntilFinished + 999) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				restore();
			}
		};
	}

	public void start() {
		mButton.setEnabled(false);
		// Shows the full count at once, before the first tick arrives.
		mButton.setText(mTotalSeconds + "s");
		mTimer.start();
	}

	public void stop() {
		mTimer.cancel();
		restore();
	}

	private void restore() {
		mButton.setText(mOriginText);
		mButton.setEnabled(true);
	}
}
