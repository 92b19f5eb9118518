/*
 * Groups stateless helpers used across the app: network check, mobile-number validation, number
 * and percent formatting, time conversion around the "yyyy-MM-dd HH:mm:ss" pattern, reading
 * assets, and saving and compressing images for upload. The date helpers share DATE_PATTERN, and
 * saveBitmapFile delegates the actual write to ImageChooseUtils.saveJPEG.
 */
package com.lordator.truck.driver.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lordator.truck.driver.common.AppContant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具方法。
 */
public class CommUtils {

	/**
	 * Shared by getCurrTime and getMilliseconds; its length of 19 also caps how much of an input
	 * string getMilliseconds parses.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 手机号：1 开头，第二位 3-9，共 11 位 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 压缩后图片的最长边（像素） */
	private static final int MAX_IMAGE_SIDE = 1280;

	/** 压缩后图片的大小上限（字节） */
	private static final int MAX_IMAGE_BYTES = 200 * 1024;

	/** 保存上传文件时的 JPEG 质量 */
	private static final int SAVE_QUALITY = 80;

	private CommUtils() {
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 校验手机号码（11 位，1[3-9] 开头）
	 */
	public static boolean checkMobile(String mobile) {
		// Surrounding spaces are trimmed before matching, but inner spaces or a country prefix
		// make the check fail.
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/**
	 * 金额保留两位小数，例如 "100" → "100.00"。不是数字时原样返回。
	 */
	public static String decimalFormat(String number) {
		if (number == null) {
			return "";
		}
		try {
			// DecimalFormat rounds half-even, so "0.125" gives "0.12"; exponent input such as
			// "1e3" parses and gives "1000.00".
			return new DecimalFormat("0.00").format(Double.parseDouble(number.trim()));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/**
	 * 进度百分比，例如 (50, 200) → "25%"。total 不大于 0 时为 "0%"。
	 */
	public static String getPercent(int current, int total) {
		// A non-positive current also gives "0%"; results above 100 are capped, so (300, 200)
		// gives "100%".
		if (total <= 0 || current <= 0) {
			return "0%";
		}
		// The long multiply keeps 100 * current from overflowing int, and integer division
		// truncates: (1, 3) gives "33%".
		long percent = 100L * current / total;
		if (percent > 100) {
			percent = 100;
		}
		return percent + "%";
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrTime() {
		// A new SimpleDateFormat per call keeps concurrent callers from sharing one, which that
		// class does not support.
		return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
	}

	/**
	 * Epoch seconds of a time string. A "yyyy-MM-dd HH:mm:ss" date (a 'T' separator and trailing
	 * fractions are accepted) is parsed in the device time zone; a plain number, such as an
	 * earlier result of this method, is returned as is. Anything else gives 0.
	 */
	public static long getMilliseconds(String time) {
		if (time == null) {
			return 0;
		}
		String value = time.trim();
		if (value.length() == 0) {
			return 0;
		}
		try {
			// A numeric string is taken as seconds already, so "1500000000" returns 1500000000.
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			// not a number, parse it as a date below
		}
		// An ISO-style value shaped like yyyy-MM-ddTHH:mm:ss.SSS loses its T and then its
		// fraction, leaving the 19 characters DATE_PATTERN expects.
		value = value.replace('T', ' ');
		if (value.length() > DATE_PATTERN.length()) {
			value = value.substring(0, DATE_PATTERN.length());
		}
		try {
			// The parse is lenient by default, so out-of-range fields roll over into the next unit
			// instead of failing.
			Date date = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(value);
			// Returns seconds: the parsed milliseconds divided by 1000, as
			// getCurrentTimeMillisSeconds does for the current time.
			return date.getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 当前时间（秒）
	 */
	public static long getCurrentTimeMillisSeconds() {
		// Same value as getCurrSysTimeSeconds: epoch milliseconds truncated to whole seconds.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 当前系统时间（秒）
	 */
	public static long getCurrSysTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 读取 assets 下的文本文件（UTF-8），失败返回 null
	 */
	public static String readAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding happens only after the whole file is buffered, so multi-byte characters
			// split across chunks stay intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.e("CommUtils", "readAssets " + fileName + ": " + e.getMessage());
			return null;
		} finally {
			// The stream is closed whether reading succeeded or not; a close failure is ignored
			// because the result is already decided.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * 把图片以 JPEG（质量 80）保存到外部存储的缓存目录（APP_NAME/cache/fileName），用于上传。
	 * 
	 * @return 保存的文件，bitmap 为空或写入失败时返回 null
	 */
	public static File saveBitmapFile(Bitmap bitmap, String fileName) {
		if (bitmap == null || fileName == null) {
			return null;
		}
		// saveJPEG creates missing parent directories under external storage and overwrites any
		// existing file with the same name.
		File file = new File(Environment.getExternalStorageDirectory(), AppContant.APP_NAME + "/cache/" + fileName);
		return ImageChooseUtils.saveJPEG(bitmap, SAVE_QUALITY, file.getPath()) ? file : null;
	}

	/**
	 * 读取并压缩图片：先按采样率缩小到最长边不超过 1280 像素，再降低 JPEG 质量直到不超过 200KB。
	 * 
	 * @return 压缩后的图片，文件无法解码时返回 null
	 */
	public static Bitmap compressImage(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only decode: fills outWidth and outHeight without allocating pixel memory.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		int longSide = Math.max(options.outWidth, options.outHeight);
		// Doubles the power-of-two sample size until the long side fits: a 4000-pixel side gives
		// 4000, 2000, then 1000, so sampleSize ends at 4.
		while (longSide / sampleSize > MAX_IMAGE_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Lowers quality by 10 while the JPEG exceeds 200 KB, stopping at 10 even if still too
		// large; the buffer is reset before each new attempt.
		while (out.size() > MAX_IMAGE_BYTES && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// If the first JPEG at quality 100 already fit, the decoded bitmap is returned without a
		// re-decode.
		if (quality == 100) {
			return bitmap;
		}
		byte[] bytes = out.toByteArray();
		// Re-decodes the final JPEG bytes so the returned bitmap carries that quality's loss; its
		// pixel size is unchanged.
		Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (compressed == null) {
			return bitmap;
		}
		// The original is recycled only after the re-decode succeeded; on failure the uncompressed
		// bitmap above is returned instead.
		bitmap.recycle();
		return compressed;
	}
}
