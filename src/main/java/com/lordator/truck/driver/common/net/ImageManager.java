/*
 * Lazily builds one Volley ImageLoader on top of RequestManager's queue, backed by an LRU bitmap
 * cache sized in bytes, and loadImage hands each URL and view to it.
 */
package com.lordator.truck.driver.common.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * 网络图片加载，走 RequestManager 的 Volley 队列，解码后的图片放在内存缓存中。
 */
public class ImageManager {

	/** 内存缓存上限：可用内存的 1/8 */
	private static final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8);

	/**
	 * Stays null until RequestManager has a queue; guarded by the class lock in getImageLoader.
	 */
	private static ImageLoader mImageLoader;

	private ImageManager() {
	}

	private static synchronized ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			RequestQueue queue = RequestManager.getRequestQueue();
			// Nothing is stored when the queue is missing, so a later call tries again.
			if (queue == null) {
				return null;
			}
			mImageLoader = new ImageLoader(queue, new BitmapCache());
		}
		return mImageLoader;
	}

	/**
	 * Loads url into view. A null or empty url, or a failed load, leaves the view unchanged.
	 */
	public static void loadImage(String url, ImageView view) {
		if (TextUtils.isEmpty(url) || view == null) {
			return;
		}
		ImageLoader loader = getImageLoader();
		if (loader == null) {
			return;
		}
		// Placeholder and error resource ids of 0 mean no image is set while loading or on
		// failure.
		loader.get(url, ImageLoader.getImageListener(view, 0, 0));
	}

	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache() {
			super(CACHE_SIZE);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Counts bytes to match CACHE_SIZE; for example a 100×100 ARGB_8888 bitmap has
			// 400-byte rows and weighs 40,000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
