/*
 * Started service that plays one raw sound per start request: an intent with ACTION_ADD_TO_QUEUE
 * and an int extra resid plays that sound at once, cutting off any sound still playing. When a
 * sound ends, onCompletion takes the next id from mTrackQueue, or stops the service if it gets
 * none.
 */
package com.lordator.truck.driver.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.lordator.truck.driver.common.utils.LogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PlayAccService extends Service implements MediaPlayer.OnCompletionListener {

	/**
	 * 播放提示音
	 */
	public static final String ACTION_ADD_TO_QUEUE = "com.lordator.truck.driver.service.PLAY_SERVICE";

	public static final String TAG = "MyMusicPlayer";
	private MediaPlayer mMediaPlayer;
	/**
	 * 播放队列
	 */
	private ConcurrentLinkedQueue mTrackQueue;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i(TAG, "onCreate");
		mTrackQueue = new ConcurrentLinkedQueue();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or one without an action returns START_STICKY_COMPATIBILITY; any intent
		// with an action returns START_STICKY, even if the action is not ACTION_ADD_TO_QUEUE.
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			if (ACTION_ADD_TO_QUEUE.equals(action)) {
				int resid = intent.getIntExtra("resid", 0);
				LogUtil.i(TAG, resid + "");
				addTrackToQueue(resid);
			}
			return START_STICKY;
		}
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy");
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void addTrackToQueue(int resid) {
		if (null == mMediaPlayer) {
			try {
				Log.i("MyMusicPlayer", "addTrackQueue:" + resid);
				// If the resource can't be opened, e.g. resid 0 from a missing extra, this call or
				// the next one throws and the catch stops the service.
				mMediaPlayer = MediaPlayer.create(this, resid);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.start();
			} catch (Exception e) {
				stopSelf();
			}
		} else {
			// Only a player that is still playing is stopped and released before the new one is
			// created.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			try {
				Log.i("MyMusicPlayer", "addTrackQueue:" + resid);
				mMediaPlayer = MediaPlayer.create(this, resid);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.start();
			} catch (Exception e) {
				stopSelf();
			}
		}
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.reset();
		int track = 0;
		try {
			// poll returns null on an empty queue; unboxing it throws NullPointerException, which
			// is caught, so track stays 0 and the else branch stops the service.
			track = (Integer) mTrackQueue.poll();
		} catch (NullPointerException e) {
		}
		if (track != 0) {
			mMediaPlayer = MediaPlayer.create(this, track);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.start();
		} else {
			stopSelf();
		}
	}
}
