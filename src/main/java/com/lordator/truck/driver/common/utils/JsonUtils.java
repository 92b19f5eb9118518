package com.lordator.truck.driver.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON 解析（fastjson）。
 */
public class JsonUtils {

	private JsonUtils() {
	}

	/**
	 * Parses json into the generic type named by typeReference, for example
	 * new TypeReference&lt;ResultData&lt;List&lt;CityData&gt;&gt;&gt;() {}. Returns null for null, blank or
	 * malformed input instead of throwing.
	 */
	public static <T> T fromJsonGeneric(String json, TypeReference<T> typeReference) {
		if (json == null || json.trim().length() == 0 || typeReference == null) {
			return null;
		}
		try {
			return JSON.parseObject(json, typeReference);
		} catch (Exception e) {
			LogUtil.e("JsonUtils", "parse failed: " + e.getMessage());
			return null;
		}
	}
}
