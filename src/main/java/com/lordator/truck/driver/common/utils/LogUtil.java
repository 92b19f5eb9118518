/*
 * Thin static wrappers over android.util.Log that swap a null tag or message for an empty string
 * and otherwise return whatever Log returns. All of them read the shared isOpen flag first, and
 * when it is false they return 0 without logging.
 */
package com.lordator.truck.driver.common.utils;

import android.util.Log;

public class LogUtil {

	public static final int VERBOSE = 0;

	public static final int DEBUG = 1;

	public static final int INFO = 2;

	public static final int WARN = 3;

	public static final int ERROR = 4;

	public static final int ASSERT = 5;
	
	/**
	 * Shared by every method below. Setting it to false turns all logging off at once, and each
	 * call then returns 0.
	 */
	protected static boolean isOpen = true;

	private LogUtil() {

	}

	public static int v(String tag, String msg) {
		if(!isOpen) {
			return 0;
		}
		// A null tag or message becomes "" before it reaches Log, so callers may pass null freely.
		return Log.v(
				tag == null ? "" : tag, 
				msg == null ? "" : msg);
	}

	public static int v(String tag, String msg, Throwable tr) {
		if(!isOpen) {
			return 0;
		}
		return Log.v(
				tag == null ? "" : tag, 
				msg == null ? "" : msg, 
				tr);
	}

	public static int d(String tag, String msg) {
		if(!isOpen) {
			return 0;
		}
		return Log.d(
				tag == null ? "" : tag, 
				msg == null ? "" : msg);
	}

	public static int d(String tag, String msg, Throwable tr) {
		if(!isOpen) {
			return 0;
		}
		return Log.d(
				tag == null ? "" : tag, 
				msg == null ? "" : msg, 
				tr);
	}

	public static int i(String tag, String msg) {
		if(!isOpen) {
			return 0;
		}
		return Log.i(
				tag == null ? "" : tag, 
				msg == null ? "" : msg);
	}

	public static int i(String tag, String msg, Throwable tr) {
		if(!isOpen) {
			return 0;
		}
		return Log.i(
				tag == null ? "" : tag, 
				msg == null ? "" : msg, 
				tr);
	}

	public static int w(String tag, String msg) {
		if(!isOpen) {
			return 0;
		}
		return Log.w(
				tag == null ? "" : tag, 
				msg == null ? "" : msg);
	}

	public static int w(String tag, String msg, Throwable tr) {
		if(!isOpen) {
			return 0;
		}
		return Log.w(
				tag == null ? "" : tag, 
				msg == null ? "" : msg, 
				tr);
	}

	public static int w(String tag, Throwable tr) {
		if(!isOpen) {
			return 0;
		}
		// This overload has no message, so only the throwable's details are logged.
		return Log.w(
				tag == null ? "" : tag, 
				tr);
	}

	public static int e(String tag, String msg) {
		if(!isOpen) {
			return 0;
		}
		return Log.e(
				tag == null ? "" : tag, 
				msg == null ? "" : msg);
	}

	public static int e(String tag, String msg, Throwable tr) {
		if(!isOpen) {
			return 0;
		}
		return Log.e(
				tag == null ? "" : tag, 
				msg == null ? "" : msg, 
				tr);
	}
	
	/**
	 * Prints the stack trace to standard error, then logs the exception's toString() under an
	 * empty tag. A null exception logs nothing and returns 0.
	 */
	public static int e(Exception e) {
		if(!isOpen) {
			return 0;
		}
		int rlt = 0;
		if (e != null) {
			e.printStackTrace();
			rlt = Log.e("", "" + e);
		}
		return rlt;
	}
}
