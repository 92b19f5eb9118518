/*
 * Sits between the byte-level LoadListener callbacks and a RequestManager.RequestListener,
 * forwarding start, success and failure; every callback is dropped when no listener was given.
 */
package com.lordator.truck.driver.common.net;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 把字节形式的回调转换成 RequestManager.RequestListener 的字符串回调（按 UTF-8 解码）。
 */
class RequestListenerHolder implements LoadListener {

	private final RequestManager.RequestListener mRequestListener;

	public RequestListenerHolder(RequestManager.RequestListener requestListener) {
		this.mRequestListener = requestListener;
	}

	@Override
	public void onStart() {
		if (mRequestListener != null) {
			mRequestListener.onRequest();
		}
	}

	@Override
	public void onSuccess(byte[] byteResponse, Map<String, String> headers, String url, int actionId) {
		if (mRequestListener == null) {
			return;
		}
		// A null body is forwarded as a null string, not as an empty one.
		String response = null;
		if (byteResponse != null) {
			try {
				response = new String(byteResponse, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// The platform default charset is used only if UTF-8 were reported unavailable.
				response = new String(byteResponse);
			}
		}
		mRequestListener.onSuccess(response, headers, url, actionId);
	}

	@Override
	public void onFailure(String error, String url, int actionId) {
		if (mRequestListener != null) {
			mRequestListener.onFailure(error, url, actionId);
		}
	}
}
