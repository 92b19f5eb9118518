/*
 * Downloads an APK through the system DownloadManager and reports progress, completion and failure
 * to one ProgressListener. downLoadApk stores the handler, the listener, the manager and the
 * enqueued id in static fields. It then registers a ContentObserver on the downloads provider and
 * a receiver for the completion broadcast. The observer re-reads the bytes done and the total
 * size, and posts onProgress to the handler. The receiver reads the status and calls
 * downloadFinish or downloadFailure. Because all of this state is static, a second downLoadApk
 * call replaces the id and listener that both callbacks use.
 */
package com.lordator.truck.driver.common.net;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lordator.truck.driver.common.AppContant;
import com.lordator.truck.driver.common.AppContext;

/**
 * 下载apk 类
 */
public class DownloadsManager {

	/**
	 * Must be set by downLoadApk before any progress query runs, because queryDownloadProgress
	 * posts to it whenever a listener is set.
	 */
	private static Handler handler;
	private static DownloadManager mDownloadManager;
	private DownloadStatusObserver mStatusObserver;
	/**
	 * Every query and removeDownload filters on this id, so only the most recently enqueued
	 * download is tracked.
	 */
	private static long mLastDownloadId;

	public static final Uri CONTENT_URI = Uri
			.parse("content://downloads/my_downloads");
	private static volatile DownloadsManager mInstance = null;

	/**
	 * Double-checked lazy creation. The volatile field makes the fully built instance visible to
	 * other threads.
	 */
	public static DownloadsManager getInstance() {
		if (mInstance == null) {
			synchronized (RequestManager.class) {
				if (mInstance == null) {
					mInstance = new DownloadsManager();
				}
			}
		}
		return mInstance;
	}

	/* 下载进度监听 */
	private static ProgressListener progressListener;

	public void downLoadApk(Handler handler, String url, String fileName,
			ProgressListener listener) {
		DownloadsManager.handler = handler;
		progressListener = listener;
		Context context = AppContext.getInstance().getContext();
		mDownloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The file is saved under the public external folder named by AppContant.APP_NAME.
		request.setDestinationInExternalPublicDir(AppContant.APP_NAME, fileName);
		request.setTitle("51\u8d27\u6ef4");
		request.setDescription("新版本下载中...");
		// Keeps the notification visible while running and after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setMimeType("application/vnd.android.package-archive");
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// 设置在下载列表里可见
		request.setVisibleInDownloadsUi(true);
		mLastDownloadId = mDownloadManager.enqueue(request);
		// With a null handler, onChange runs on a binder thread. That is why progress is passed to
		// the UI through the stored handler.
		mStatusObserver = new DownloadStatusObserver(null);
		// Passing true also reports changes to child URIs, so any row change under my_downloads
		// triggers a progress query.
		context.getContentResolver().registerContentObserver(CONTENT_URI, true,
				mStatusObserver);
		// The same static receiver object is registered again on each call. Registered without a
		// scheduler, its onReceive runs on the main thread.
		context.registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private static BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the broadcast's id is logged. The status query below still uses
			// mLastDownloadId.
			Log.v("sohot", "" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			queryDownloadStatus();
		}
	};

	/**
	 * 查询下载进度
	 */
	private static void queryDownloadProgress() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(mLastDownloadId);
		Cursor cursor = mDownloadManager.query(query);
		int columnTotal = cursor
				.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
		int columnDown = cursor
				.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
		int fileSize;
		int bytesDL;
		if (cursor != null && cursor.moveToFirst()) {
			fileSize = cursor.getInt(columnTotal);
			bytesDL = cursor.getInt(columnDown);
			if (progressListener != null) {
				// bytesDL and fileSize are assigned once, so the Runnable can capture them. The
				// int values widen to long in onProgress.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressListener.onProgress(bytesDL, fileSize);
					}
				});

			}
		}
		cursor.close();
	}

	/**
	 * 下载的几个状态:
	 * STATUS_FAILED/STATUS_PAUSED/STATUS_PENDING/STATUS_RUNNING/
	 * STATUS_SUCCESSFUL
	 */
	private static void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(mLastDownloadId);
		Cursor cursor = mDownloadManager.query(query);
		if (cursor != null && cursor.moveToFirst()) {
			int columnStatus = cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int columnReason = cursor
					.getColumnIndex(DownloadManager.COLUMN_REASON);
			int fileUriIdx = cursor
					.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
			String fileUri = cursor.getString(fileUriIdx);
			int status = cursor.getInt(columnStatus);
			cursor.getInt(columnReason);
			// The cursor is closed before the switch, since the status and the local file name
			// have already been copied out.
			cursor.close();
			switch (status) {
			// PAUSED falls through into PENDING. Both only log and return, so neither reports to
			// the listener.
			case DownloadManager.STATUS_PAUSED:
				Log.v("sohot", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("sohot", "STATUS_PENDING");
				return;
			case DownloadManager.STATUS_SUCCESSFUL:
				break;

			case DownloadManager.STATUS_FAILED:
				if (progressListener != null) {
					progressListener.downloadFailure();
				}
				// 移除下载匣中的下载
				mDownloadManager.remove(mLastDownloadId);
				return;
			// RUNNING and any other status return without a callback. Only SUCCESSFUL goes on to
			// downloadFinish below.
			default:
				return;
			}
			if (progressListener != null) {
				// The value passed is the local file name column, a path on the device.
				progressListener.downloadFinish(fileUri);
			}
		} else if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 移除下载任务, 同时删除已经下载的文件
	 */
	public void removeDownload() {
		if (mDownloadManager != null) {
			// Does nothing before the first downLoadApk call, because the manager field is still
			// null.
			mDownloadManager.remove(mLastDownloadId);
		}
	}

	public interface ProgressListener {
		/**
		 * curSize is the number of bytes downloaded so far, and totalSize is the size the manager
		 * reports.
		 */
		public void onProgress(long curSize, long totalSize); // 进度

		public void downloadFinish(String fileName); // 完成

		public void downloadFailure(); // 失败
	}

	static class DownloadStatusObserver extends ContentObserver {

		public DownloadStatusObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			queryDownloadProgress();
		}
	}
}
