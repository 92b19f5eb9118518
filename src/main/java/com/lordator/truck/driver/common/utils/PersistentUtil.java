/*
 * Stores the login state in one private SharedPreferences file under four keys: the account as the
 * string from AccountData.toString(), read back through JsonUtils, plus driver id, token and phone
 * number as plain strings. Each write commits synchronously, and loginOut removes all four keys in
 * a single commit.
 */
package com.lordator.truck.driver.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.TypeReference;
import com.lordator.truck.driver.model.AccountData;

/**
 * 本地持久化（SharedPreferences，与 AppContext 使用同一个文件）：登录账号、司机 ID、token、手机号。
 */
public class PersistentUtil {

	private static final String PREF_NAME = "51truck_sharepref";

	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_DRIVER_ID = "driver_id";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_TEL = "tel";

	private PersistentUtil() {
	}

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存登录账号（JSON），null 时清除
	 */
	public static void saveAccount(Context context, AccountData account) {
		SharedPreferences.Editor editor = getPref(context).edit();
		if (account == null) {
			editor.remove(KEY_ACCOUNT);
		} else {
			// loadAccount parses this string with fastjson, so AccountData.toString() must produce
			// JSON that parses back into AccountData.
			editor.putString(KEY_ACCOUNT, account.toString());
		}
		editor.commit();
	}

	/**
	 * 读取登录账号，没有保存过（或已退出登录）时返回 null
	 */
	public static AccountData loadAccount(Context context) {
		String json = getPref(context).getString(KEY_ACCOUNT, null);
		// Missing, blank or unparsable stored text all give null.
		return JsonUtils.fromJsonGeneric(json, new TypeReference<AccountData>() {
		});
	}

	public static void saveDriverId(Context context, String driverId) {
		// A null driver id removes the key, since SharedPreferences treats a null string as
		// removal, and loadDriverId then returns null.
		getPref(context).edit().putString(KEY_DRIVER_ID, driverId).commit();
	}

	/**
	 * 司机 ID，未登录时返回 null
	 */
	public static String loadDriverId(Context context) {
		return getPref(context).getString(KEY_DRIVER_ID, null);
	}

	public static void saveToken(Context context, String token) {
		getPref(context).edit().putString(KEY_TOKEN, token).commit();
	}

	public static void saveTel(Context context, String tel) {
		getPref(context).edit().putString(KEY_TEL, tel).commit();
	}

	/**
	 * 退出登录：清除账号、司机 ID、token 和手机号
	 */
	public static void loginOut(Context context) {
		// One editor and one commit, so the four removals are written together.
		getPref(context).edit()
				.remove(KEY_ACCOUNT)
				.remove(KEY_DRIVER_ID)
				.remove(KEY_TOKEN)
				.remove(KEY_TEL)
				.commit();
	}
}
