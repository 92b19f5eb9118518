/*
 * Collects text fields and files in two insertion-ordered maps; getEntity chooses the body format
 * by whether any file was added, and toString encodes only the text fields as a query string.
 * Putting an existing key again replaces its earlier value.
 */
package com.lordator.truck.driver.common.net;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数。只有文本字段时生成 UTF-8 表单实体，带文件时生成 multipart 实体；
 * toString() 给出 GET 请求追加在 url 后的查询串（不含文件）。
 * A null key or value is ignored.
 */
public class RequestParams {

	private static final String ENCODING = "UTF-8";

	/**
	 * LinkedHashMap keeps fields in the order they were put, which is the order they are encoded
	 * in both the body and the query string.
	 */
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public RequestParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, File file) {
		if (key != null && file != null) {
			fileParams.put(key, file);
		}
	}

	public HttpEntity getEntity() {
		// Without files the body is form-encoded, for example fields a=1 and b=x give the body
		// a=1&b=x.
		if (fileParams.isEmpty()) {
			try {
				return new UrlEncodedFormEntity(getParamsList(), ENCODING);
			} catch (java.io.UnsupportedEncodingException e) {
				// UTF-8 is always supported
				throw new IllegalStateException(e);
			}
		}
		Charset utf8 = Charset.forName(ENCODING);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(utf8);
		// Text parts are declared text/plain in UTF-8 so non-ASCII values keep their characters
		// inside the multipart body.
		ContentType text = ContentType.create("text/plain", utf8);
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue(), text);
		}
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			File file = entry.getValue();
			// Each file part uses the file's own name as its filename and a content type chosen
			// from the extension.
			builder.addBinaryBody(entry.getKey(), file, contentTypeOf(file), file.getName());
		}
		return builder.build();
	}

	private static ContentType contentTypeOf(File file) {
		// Lower-casing makes the check case-insensitive, so "A.JPG" maps to image/jpeg; other
		// extensions such as .gif get application/octet-stream.
		String name = file.getName().toLowerCase();
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			return ContentType.create("image/jpeg");
		} else if (name.endsWith(".png")) {
			return ContentType.create("image/png");
		}
		return ContentType.APPLICATION_OCTET_STREAM;
	}

	private List<NameValuePair> getParamsList() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}

	/**
	 * URL 编码的查询串，例如 "a=1&b=x"；没有文本字段时为 ""。
	 */
	@Override
	public String toString() {
		// Files are left out; values are percent-encoded as UTF-8 form data, so a space becomes
		// '+'.
		return URLEncodedUtils.format(getParamsList(), ENCODING);
	}
}
