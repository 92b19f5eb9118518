/*
 * Adapts one Volley request's callbacks to a LoadListener, tagging each callback with the action
 * id given at construction and the origin URL from the AbsLoadControler base.
 */
package com.lordator.truck.driver.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley 回调与 LoadListener 之间的桥：成功时交出原始字节和响应头，失败时交出错误描述，
 * 两者都带上请求的原始 url 和 actionId。
 */
class ByteArrayLoadControler extends AbsLoadControler implements
		Response.Listener<NetworkResponse>, Response.ErrorListener {

	private final LoadListener mOnLoadListener;

	private final int mAction;

	public ByteArrayLoadControler(LoadListener requestListener, int actionId) {
		this.mOnLoadListener = requestListener;
		this.mAction = actionId;
	}

	@Override
	public void onResponse(NetworkResponse response) {
		// Raw body bytes and headers are passed on unchanged; decoding is left to the listener,
		// for example RequestListenerHolder.
		mOnLoadListener.onSuccess(response.data, response.headers, getOriginUrl(), mAction);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The text stays null only when error itself is null; otherwise a missing message falls
		// back to the error's toString().
		String errorMsg = null;
		if (error != null) {
			errorMsg = error.getMessage();
			if (errorMsg == null) {
				errorMsg = error.toString();
			}
		}
		mOnLoadListener.onFailure(errorMsg, getOriginUrl(), mAction);
	}
}
