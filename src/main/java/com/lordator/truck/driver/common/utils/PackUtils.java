package com.lordator.truck.driver.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.AppManager;

import java.util.Timer;
import java.util.TimerTask;

public class PackUtils {
	/**
	 * Becomes true on the first press. Staying true until the timer fires is what makes the next
	 * press an exit.
	 */
	private volatile Boolean mIsExit = false;// 是否可以退出
	/**
	 * Stops a second timer from being scheduled while one is already pending.
	 */
	private volatile Boolean mHasTask = false;// 是否有定时任务
	private Activity mContext;

	public PackUtils(Activity context) {
		mContext = context;
	}

	/**
	 * 双击退出
	 * 
	 * @param tip
	 *            提示语资源ID
	 * @param waitTime
	 *            触发时间
	 * 
	 * @return 是否捕获了该事件
	 */
	public boolean dClickExit(int tip, int waitTime) {
		if (!mIsExit) {
			mIsExit = true;
			Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
			if (!mHasTask) {
				mHasTask = true;
				// The reset runs on the Timer's own thread after waitTime milliseconds.
				new Timer().schedule(new TimerTask() {
					public void run() {
						mIsExit = false;
						mHasTask = false;
					}
				}, waitTime);
			}
		} else {
			AppManager.getInstance().exitApp();
		}
		// Always true, so the caller treats the back press as handled whether or not the app
		// exits.
		return true;
	}

	/**
	 * 双击退出(使用默认提示语{@link R.string#exit_tip})
	 */
	public boolean doubleClickExit() {
		// The second press must come within 2000 ms of the first, while the tip shows.
		return dClickExit(R.string.exit_tip, 2000);
	}

}
