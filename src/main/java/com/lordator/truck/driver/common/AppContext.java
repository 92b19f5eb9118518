/*
 * Process-wide Application that holds shared state and startup wiring for the app. onCreate stores
 * system services and display metrics in fields and statics. It then starts a background handler
 * thread, a one-second countdown timer over timerMap, database creation or upgrade, a 10-minute
 * heartbeat, the location service and push registration. Other code reaches this state through
 * getInstance() and the static getters, which return it once onCreate has run. Countdowns enter
 * through putMap, the timer task updates them, and they are read back through getMapValue or
 * getMap, with timehandler messaged on each update.
 */
package com.lordator.truck.driver.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;

import com.lordator.truck.driver.common.db.DatabaseHelper;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.common.utils.LogUtil;
import com.lordator.truck.driver.model.InputPersonData;
import com.lordator.truck.driver.model.LocationData;
import com.lordator.truck.driver.model.TimerData;
import com.lordator.truck.driver.model.UserCenetrData;
import com.lordator.truck.driver.model.WorkingData;
import com.lordator.truck.driver.service.LocationService;
import com.lordator.truck.driver.service.UmengPushIntentService;
import com.lordator.truck.driver.ui.activity.PushDialogActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class AppContext extends Application implements RequestManager.RequestListener {

	/**
	 * Set in onCreate; null before the Application has been created.
	 */
	private static AppContext mInstance;
	private Context mContext;
	/**
	 * Bound in onCreate to the looper of the background HandlerThread, so anything passed to
	 * postRunnable runs off the main thread.
	 */
	private static Handler handler = null;
	private ConnectivityManager mConnectManager;
	private LayoutInflater mLayoutInflater;
	private SharedPreferences mSharePref;
	public static boolean sMainCreate = false;
	public static int sEmojiNormal;
	public static int sEmojiMonkey;

	public static int sWidthPix;
	public static int sHeightPix;
	public static float sScale;
	public static int sWidthDp;
	private HandlerThread handlerThread = null;
	private static WorkingData information;
	private Intent locationServiceIntent;
	private static UserCenetrData userData;
	public Handler timehandler = null;
	/**
	 * Local clock minus server clock, computed once from the first timer entry seen and then
	 * reused; 0 means not yet computed.
	 */
	private long diffTime = 0;
	/**
	 * Daemon timer, so it does not keep the process alive; it drives MyTask.
	 */
	private Timer timerHeartbeat = new Timer(true);// 会员心跳

	public static boolean driverState = false;

	/**
	 * Lazily creates an empty WorkingData, so this getter never returns null.
	 */
	public static WorkingData getInformation() {
		if (information == null) {
			information = new WorkingData();
		}
		return information;
	}

	public static void setInformation(WorkingData information) {
		AppContext.information = information;
	}

	public static UserCenetrData getUserData() {
		return userData;
	}

	public static void setUserData(UserCenetrData userData) {
		AppContext.userData = userData;
	}

	public LocationData getLocationData() {
		return locationData;
	}

	public void setLocationData(LocationData locationData) {
		this.locationData = locationData;
	}

	private LocationData locationData;

	/**
	 * Same lazy creation as getInformation, so this getter never returns null.
	 */
	public static InputPersonData getUserInfo() {
		if (userInfo == null) {
			userInfo = new InputPersonData();
		}
		return userInfo;
	}

	public static void setUserInfo(InputPersonData userInfo) {
		AppContext.userInfo = userInfo;
	}

	private static InputPersonData userInfo;
	public static SoundPool soundPool;
	public static Map<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	/** 推送需要的参数 **/
	public static PushAgent mPushAgent;
	public static String UMtoken;

	/**
	 * Created while the Application is constructed on the main thread, so runnables posted here
	 * run on the main looper.
	 */
	private Handler handlerUM = new Handler();

	private static PushDialogActivity pushActivity;

	public static void setPushActivity(PushDialogActivity instance) {
		pushActivity = instance;
	}

	public static PushDialogActivity getPushActivity() {
		return pushActivity;
	}

	/**
	 * Countdown entries keyed by id. A concurrent map lets the timer thread update and remove
	 * entries while putMap and getMapValue iterate from other threads.
	 */
	private static Map<String, TimerData> timerMap = new ConcurrentHashMap<String, TimerData>();

	// 计时处理

	public void processChronometer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Runs every second on the timer's thread. For each entry the adjusted time is now
				// minus diffTime. While that is below addTime + 900 the remaining count is stored;
				// otherwise cdTime becomes -1 and the entry is removed.
				Iterator<Map.Entry<String, TimerData>> it = timerMap.entrySet()
						.iterator();
				while (it.hasNext()) {

					Map.Entry<String, TimerData> entry = it.next();
					String key = entry.getKey();
					TimerData mtimerData = entry.getValue();
					long addTime = CommUtils.getMilliseconds(entry.getValue()
							.getAddTime());
					long serverTime = CommUtils.getMilliseconds(entry.getValue()
							.getServerTime());
					if (diffTime == 0) {
						diffTime = CommUtils.getCurrentTimeMillisSeconds()
								- serverTime;
					}
					// Example: addTime 1000, now 2500 and diffTime 1000 give an adjusted time of
					// 1500, which is below 1900, so cdTime = 1 + (1900 - 1500) = 401.
					if (CommUtils.getCurrentTimeMillisSeconds() - diffTime < 900 + addTime) {

						TimerData timerData = mtimerData;
						timerData
								.setCdTime((int) (1 + (900 + addTime - (CommUtils
										.getCurrentTimeMillisSeconds() - diffTime))));
						timerMap.put(key, timerData);
					} else {
						TimerData timerData = mtimerData;
						timerData.setCdTime(-1);
						timerMap.put(key, timerData);
						// The put just before stores -1 on the shared TimerData object, so callers
						// already holding that object still see -1 after the removal.
						timerMap.remove(key);
					}
					// Sends what = 1 to timehandler once per entry on every tick.
					Message message = new Message();
					message.what = 1;
					timehandler.sendMessage(message);
				}
			}

		};

		Timer timer = new Timer(true);
		// Starts at once and repeats every 1000 ms on a daemon timer.
		timer.schedule(task, 0, 1000);
	}

	private void initDb() {
		// Creates the schema on first run, otherwise passes the stored version and the app version
		// to onUpgrade. Both branches do nothing unless external storage is mounted.
		File f = new File(DatabaseHelper.DATABASE_PATH);

		if (!(f.exists())) {
			LogUtil.e("db", " !f.exists()");
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// create database
				LogUtil.e("db", "Environment.MEDIA_MOUNTED == true");
				File f1 = new File(Environment.getExternalStorageDirectory()
						+ "/51truck/database");
				// The database lives on external storage, so its directory has to exist before
				// openOrCreateDatabase.
				f1.mkdirs();
				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
						DatabaseHelper.DATABASE_PATH, null);
				DatabaseHelper orm = new DatabaseHelper(AppContext.this);
				orm.onCreate(db);
				db.close();

			}
		} else {
			LogUtil.e("db", "  f.exists()");
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				LogUtil.e("db", "Environment.MEDIA_MOUNTED == true");

				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
						DatabaseHelper.DATABASE_PATH, null);

				try {
					DatabaseHelper orm = new DatabaseHelper(AppContext.this);
					// Passes the schema version stored in the file as the old version and the
					// app's versionCode as the new version.
					orm.onUpgrade(
							db,
							db.getVersion(),
							getPackageManager().getPackageInfo(
									getPackageName(), 0).versionCode);
					db.close();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adds an entry only when id is not yet present, so repeated calls never reset a running
	 * countdown. addTime is stored after conversion by CommUtils.getMilliseconds, serverTime as
	 * given.
	 */
	public void putMap(String id, String addTime, String serverTime) {
		boolean isKey = false;
		Iterator<Map.Entry<String, TimerData>> it = timerMap.entrySet().iterator();
		while (it.hasNext()) {

			Map.Entry<String, TimerData> entry = it.next();
			String key = entry.getKey();
			if (key.equals(id)) {
				isKey = true;
			}
		}
		if (!isKey) {
			TimerData timerData = new TimerData();
			timerData.setAddTime(CommUtils.getMilliseconds(addTime) + "");
			timerData.setServerTime(serverTime);
			timerData.setId(id);
			timerMap.put(id, timerData);
		}
	}

	public Map getMap() {
		return timerMap;
	}

	public static int getMiss() {
		return miss;
	}

	public static void setMiss(int miss) {
		AppContext.miss = miss;
	}

	private static int miss = 0;

	/**
	 * Returns the latest cdTime for id, or -1 when id is absent, including after its countdown
	 * ended and the entry was removed.
	 */
	public int getMapValue(String id) {
		Iterator<Map.Entry<String, TimerData>> it = timerMap.entrySet().iterator();
		int value = -1;
		while (it.hasNext()) {

			Map.Entry<String, TimerData> entry = it.next();
			String key = entry.getKey();
			Integer mvalue = entry.getValue().getCdTime();
			if (key.equals(id)) {
				value = mvalue;
			}
		}
		return value;

	}

	public static AppContext getInstance() {
		return mInstance;
	}

	public Context getContext() {
		return mContext;
	}

	public SharedPreferences getSharePref() {
		return mSharePref;
	}

	public LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}

	public ConnectivityManager getConnectManager() {
		return mConnectManager;
	}

	public static boolean getMainActivityState() {
		return sMainCreate;
	}

	public static void setMainActivityState(boolean create) {
		sMainCreate = create;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// Private preferences file, returned by getSharePref.
		mSharePref = getSharedPreferences("51truck_sharepref", MODE_PRIVATE);
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mConnectManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		mInstance = this;

		RequestManager.getInstance().init(this);
		handlerThread = new HandlerThread("morefun");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		sScale = getResources().getDisplayMetrics().density;
		sWidthPix = getResources().getDisplayMetrics().widthPixels;
		sHeightPix = getResources().getDisplayMetrics().heightPixels;
		// Width in dp: for example, 1080 px at density 3.0 gives 360.
		sWidthDp = (int) (sWidthPix / sScale);
		processChronometer();
		initDb();
		/** 初始化计时器，每10分钟进行会员心跳 **/
		timerHeartbeat.schedule(new MyTask(), 0, 600000);

		locationServiceIntent = new Intent(this, LocationService.class);
		startService(locationServiceIntent);

		setPushInfo();

	}

	/**
	 * Runs r on the background handler thread after delayMillis.
	 */
	public void postRunnable(Runnable r, long delayMillis) {
		handler.postDelayed(r, delayMillis);
	}

	/**
	 * Finds the running-process entry whose pid matches this process and returns its name, or an
	 * empty string when none matches.
	 */
	static private String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager actMgr = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = actMgr.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : appList) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return "";
	}

	/**
	 * Runs the getprop shell command and returns the first line of its output, or null when
	 * starting or reading it throws IOException.
	 */
	private static String getSystemProperty(String key) {
		String line;
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop " + key);
			input = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Log.e("", "Unable to read sysprop " + key, ex);
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					Log.e("", "Exception while closing InputStream", e);
				}
			}
		}
		return line;
	}

	@Override
	public void destroy() {
		// Stops the location service started in onCreate.
		stopService(locationServiceIntent);
		this.handler.removeCallbacks(handlerThread);
	}

	/**
	 * Listener callbacks for requests sent with this Application as listener, such as the
	 * heartbeat; their results are ignored.
	 */
	@Override
	public void onRequest() {

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
	}

	@Override
	public void onFailure(String errorMsg, String url, int actionId) {

	}

	public static boolean updateApk = true;

	/**
	 * Heartbeat every 600000 ms, sent only while a user is set and driverState is true.
	 */
	class MyTask extends TimerTask {
		@Override
		public void run() {
			if (userData != null && driverState) {
				RequestParams orderParams = new RequestParams();
				// Posts empty params to api/DHeart/ followed by the user's ID, with action id 1,
				// reporting to this Application's empty listener callbacks.
				RequestManager.getInstance().postObject(
						"api/DHeart/" + userData.getID(), orderParams,
						AppContext.this, 1);
			}
		}
	}

	public void setPushInfo() {
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable(new IUmengRegisterCallback() {

			@Override
			public void onRegistered(String registrationId) {
				// Posting to handlerUM runs the token update on the main looper.
				handlerUM.post(new Runnable() {
					@Override
					public void run() {
						UMtoken = mPushAgent.getRegistrationId();
						Log.e("pushdev", "toekn1 = "
								+ mPushAgent.getRegistrationId());

					}
				});
			}

		});
		// Reads whatever id is available now; the callback above overwrites UMtoken when
		// registration completes.
		UMtoken = mPushAgent.getRegistrationId();
		Log.e("pushdev", "toekn" + mPushAgent.getRegistrationId());
		// Pushed messages are delivered to UmengPushIntentService.
		mPushAgent.setPushIntentServiceClass(UmengPushIntentService.class);
	}

}
