/*
 * Singleton front end for sending server-relative Volley requests. The get, post, put and delete
 * overloads fill in defaults for headers, caching, timeout and retries. They all end in request,
 * which adds SERVER_HOST in front of the path and, for GET, appends the parameters to the URL.
 * request then calls sendRequest, which wraps the listener, builds a ByteArrayRequest and queues
 * it. init must be called with a Context before any request, or sendRequest throws. Each request
 * returns a LoadControler that can cancel it.
 */
package com.lordator.truck.driver.common.net;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.lordator.truck.driver.common.AppContant;
import com.lordator.truck.driver.model.Data;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 请求管理类
 */
public class RequestManager {

	/**
	 * Shared by every caller and stays null until init runs.
	 */
	private static RequestQueue mRequestQueue = null;
	/**
	 * 连接服务器超时的时间
	 */
	private static final int TIMEOUT_COUNT = 10 * 1000;
	/**
	 * 当发生网络错误等情况时的retry次数
	 */
	private static final int RETRY_TIMES = 1;

	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built instance.
	 */
	private volatile static RequestManager mInstance = null;

	private RequestManager() {

	}

	/**
	 * Each call creates and replaces the queue. Requests already queued stay on the old one.
	 */
	public void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestManager getInstance() {
		if (mInstance == null) {
			synchronized (RequestManager.class) {
				if (mInstance == null) {
					mInstance = new RequestManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Returns null before init.
	 */
	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/**
	 * Goes through the headers overload, so caching is off and the default timeout and retry count
	 * apply.
	 */
	public void getData(String url, Data data,
			RequestListener requestListener, int actionID) {
		get(url, data, null, requestListener, actionID);
	}

	/**
	 * data must be RequestParams or null; any other type throws ClassCastException at this cast.
	 * The same holds for the other Object variants below.
	 */
	public void getObject(String url, Object data,
			RequestListener requestListener, int actionID) {
		get(url, (RequestParams) data, null, requestListener, actionID);
	}

	public void postData(String url, Data data,
			RequestListener requestListener, int actionID) {
		post(url, data, null, requestListener, actionID);
	}

	public void postObject(String url, Object data,
			RequestListener requestListener, int actionID) {
		post(url, (RequestParams) data, null, requestListener, actionID);
	}

	public void putData(String url, Data data,
			RequestListener requestListener, int actionID) {
		put(url, data, null, requestListener, actionID);
	}

	public void putObject(String url, Object data,
			RequestListener requestListener, int actionID) {
		put(url, (RequestParams) data, null, requestListener, actionID);
	}

	public void deleteData(String url, Data data,
			RequestListener requestListener, int actionID) {
		delete(url, data, null, requestListener, actionID);
	}

	public void deleteObject(String url, Object data,
			RequestListener requestListener, int actionID) {
		delete(url, (RequestParams) data, null, requestListener, actionID);
	}

	public LoadControler get(String url, Object data,
			RequestListener requestListener, int actionID) {
		// This is the only short overload that turns caching on. GET through the headers
		// overloads, and getData, does not cache.
		return get(url, data, requestListener, true, actionID);
	}

	public LoadControler get(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			int actionID) {
		return get(url, data, headers, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler get(String url, Object data,
			RequestListener requestListener, boolean shouldCache, int actionID) {
		return request(Request.Method.GET, url, data, null, requestListener,
				shouldCache, TIMEOUT_COUNT, RETRY_TIMES, actionID);
	}

	public LoadControler get(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			boolean isCache, int timeOutCount, int retryTimes, int actionID) {
		return request(Request.Method.GET, url, data, headers, requestListener,
				isCache, timeOutCount, retryTimes, actionID);
	}

	public LoadControler post(String url, Object data,
			RequestListener requestListener, int actionID) {
		// POST defaults to no caching, 10 s timeout and one retry.
		return post(url, data, null, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler post(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			int actionID) {
		return post(url, data, headers, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler post(String url, Object data,
			RequestListener requestListener, boolean shouldCache, int actionID) {
		return request(Request.Method.POST, url, data, null, requestListener,
				shouldCache, TIMEOUT_COUNT, RETRY_TIMES, actionID);
	}

	public LoadControler post(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			boolean isCache, int timeOutCount, int retryTimes, int actionID) {
		return request(Request.Method.POST, url, data, headers,
				requestListener, isCache, timeOutCount, retryTimes, actionID);
	}

	public LoadControler put(String url, Object data,
			RequestListener requestListener, int actionID) {
		return put(url, data, null, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler put(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			int actionID) {
		return put(url, data, headers, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler put(String url, Object data,
			RequestListener requestListener, boolean shouldCache, int actionID) {
		return request(Request.Method.PUT, url, data, null, requestListener,
				shouldCache, TIMEOUT_COUNT, RETRY_TIMES, actionID);
	}

	public LoadControler put(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			boolean isCache, int timeOutCount, int retryTimes, int actionID) {
		return request(Request.Method.PUT, url, data, headers, requestListener,
				isCache, timeOutCount, retryTimes, actionID);
	}

	public LoadControler delete(String url, Object data,
			RequestListener requestListener, int actionID) {
		return delete(url, data, null, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler delete(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			int actionID) {
		return delete(url, data, headers, requestListener, false, TIMEOUT_COUNT,
				RETRY_TIMES, actionID);
	}

	public LoadControler delete(String url, Object data,
			RequestListener requestListener, boolean shouldCache, int actionID) {
		return request(Request.Method.DELETE, url, data, null, requestListener,
				shouldCache, TIMEOUT_COUNT, RETRY_TIMES, actionID);
	}

	public LoadControler delete(String url, Object data,
			Map<String, String> headers, RequestListener requestListener,
			boolean isCache, int timeOutCount, int retryTimes, int actionID) {
		return request(Request.Method.DELETE, url, data, headers,
				requestListener, isCache, timeOutCount, retryTimes, actionID);
	}

	public LoadControler request(int requestType, String url, Object object,
			Map<String, String> headers, RequestListener requestListener,
			boolean isCache, int timeOutCount, int retryTimes, int actionID) {
		// url is plain-concatenated, so it must be a path relative to SERVER_HOST.
		String stringUrl = AppContant.SERVER_HOST + url;
		/* 如果是get请求，需要把参数解析出来追加在url 后面 */
		if (requestType == Request.Method.GET && object != null) {
			if (object instanceof RequestParams) {
				RequestParams params = (RequestParams) object;
				// An empty parameter string appends nothing, not even '?'. Otherwise the params'
				// toString is used as the query string.
				if (params.toString().length() > 0) {
					stringUrl += "?" + params;
				}
			} else if (object instanceof Data) {
				// Data is printed to JSON and flattened into key=value pairs joined by '&'. For
				// example, {"a":1,"b":"x"} becomes ?a=1&b=x. Values are URL-encoded, and an empty
				// object still appends a lone '?'.
				JSONObject jsonObject = JSON.parseObject(object.toString());
				StringBuilder sb = new StringBuilder();
				Set<Entry<String, Object>> keys = jsonObject.entrySet();
				for (Entry<String, Object> entry : keys) {
					if (sb.length() > 0) {
						sb.append("&");
					}
					sb.append(entry.getKey());
					sb.append("=");
					sb.append(Uri.encode(String.valueOf(entry.getValue())));
				}
				stringUrl += "?" + sb;
			}

		}
		// The caller's RequestListener is adapted into the LoadListener type that sendRequest
		// takes.
		return sendRequest(requestType, stringUrl, object, headers,
				new RequestListenerHolder(requestListener), isCache,
				timeOutCount, retryTimes, actionID);
	}

	public LoadControler sendRequest(int requestType, String url, Object object,
			Map<String, String> headers, LoadListener requestListener,
			boolean isCache, int timeOutCount, int retryTimes, int actionID) {
		// A null listener is rejected before any request object is built.
		if (requestListener == null) {
			throw new NullPointerException();
		}
		// The same object is both the success and the error listener of the request and is also
		// the controller returned to the caller.
		ByteArrayLoadControler ll = new ByteArrayLoadControler(requestListener,
				actionID);
		ByteArrayRequest request = new ByteArrayRequest(requestType, url,
				object, ll, ll);

		request.setShouldCache(isCache);
		if (headers != null && !headers.isEmpty()) {
			request.setHeaders(headers);
		}
		// With the defaults (10000 ms, 1 retry, backoff multiplier 1) a request makes at most two
		// attempts. The retry's timeout doubles to 20000 ms.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(timeOutCount,
				retryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		request.setRetryPolicy(retryPolicy);
		// Bound before queueing, so cancel on the returned controller works as soon as this method
		// returns.
		ll.bindRequest(request);
		if (mRequestQueue != null) {
			// onStart fires just before queueing. If init was never called, the
			// NullPointerException below is thrown instead and onStart never runs.
			requestListener.onStart();
			mRequestQueue.add(request);
		} else {
			throw new NullPointerException();
		}

		return ll;
	}

	/**
	 * 请求回调接口
	 */
	public interface RequestListener {

		/**
		 * 请求开始
		 */
		public void onRequest();

		/**
		 * 请求成功
		 * @param response
		 * @param headers
		 * @param url
		 * @param actionId
		 */
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId);

		/**
		 * 请求失败
		 * @param error
		 * @param msg
		 * @param actionId
		 */
		public void onFailure(String error, String msg, int actionId);

	}

}
