/*
 * Keeps one synchronized list of live activities so they can be finished together: activities
 * register through addActivity, leave through finishActivity, and exitApp finishes whatever is
 * still listed.
 */
package com.lordator.truck.driver.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，用于退出应用时统一关闭。
 */
public class AppManager {

	/**
	 * volatile lets the double-checked creation in getInstance hand a fully built instance to
	 * other threads.
	 */
	private static volatile AppManager mInstance;

	private final List<Activity> mActivities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (mInstance == null) {
			synchronized (AppManager.class) {
				if (mInstance == null) {
					mInstance = new AppManager();
				}
			}
		}
		return mInstance;
	}

	public synchronized void addActivity(Activity activity) {
		// Duplicates are skipped, so adding the same activity twice still leaves one entry.
		if (activity != null && !mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	/**
	 * Stops tracking the activity and finishes it unless it is already finishing, so it is safe
	 * to call from onDestroy.
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		mActivities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 关闭所有记录的 Activity（不杀进程）。
	 */
	public synchronized void exitApp() {
		// Iterates a copy and clears the list first, so removals that happen while activities are
		// finishing cannot disturb the loop.
		List<Activity> activities = new ArrayList<Activity>(mActivities);
		mActivities.clear();
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
