/*
 * Volley request that hands the raw NetworkResponse to its listener and builds its body from one
 * of several post-body kinds. The constructor turns a RequestParams body into that object's
 * entity, and a Data body into a UTF-8 form entity. getBody sends a String body as UTF-8 first,
 * then the entity's bytes, and otherwise uses Volley's default body. That default is built from
 * getParams, which returns a Map body only when no entity exists. Headers pile up in one map
 * through setHeaders and setCookie.
 */
package com.lordator.truck.driver.common.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lordator.truck.driver.model.Data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class ByteArrayRequest extends Request<NetworkResponse> {

    private Map<String, String> mHeaders;

    private final Response.Listener<NetworkResponse> mListener;

    private Object mPostBody = null;

    private HttpEntity httpEntity = null;

    public ByteArrayRequest(int method, String url, Object postBody, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // getHeaders returns this same map, so headers added later through setHeaders or setCookie
        // are seen when Volley reads the headers.
        mHeaders = new HashMap<String, String>(1);
        this.mPostBody = postBody;
        mListener = listener;
        if (mPostBody != null) {
            if (mPostBody instanceof RequestParams) {
                httpEntity = ((RequestParams) mPostBody).getEntity();
            } else if (mPostBody instanceof Data) {
                // The Data object's toString must print JSON. Each top-level key becomes a form
                // field holding its value's toString, so {"a":1,"b":"x"} becomes a=1&b=x.
                JSONObject jsonObject = JSON.parseObject(mPostBody.toString());
                List<BasicNameValuePair> lparams = new ArrayList<BasicNameValuePair>();
                Set<Map.Entry<String, Object>> keys = jsonObject.entrySet();
                for (Map.Entry<String, Object> entry : keys) {
                    lparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
                }
                try {
                    // If this throws, httpEntity stays null and getBody falls back to
                    // super.getBody, which sends nothing for a Data body because getParams returns
                    // null for it.
                    httpEntity = new UrlEncodedFormEntity(lparams, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The cast is unchecked, so a Map body must hold String keys and values.
        if (httpEntity == null && mPostBody != null && (mPostBody instanceof Map<?, ?>)) {
            return (Map<String, String>) mPostBody;
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        // For Data bodies this is the form entity's content type, for Map bodies Volley's form
        // content type. It is null for other bodies without an entity.
        return httpEntity != null ? httpEntity.getContentType().getValue()
                : mPostBody instanceof Map<?, ?> ? super.getBodyContentType() : null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] bytes = null;
        if (mPostBody != null && (mPostBody instanceof String)) {
            String postString = (String) mPostBody;
            // An empty String body gives a null body, not an empty array.
            if (postString.length() == 0) {
                return bytes;
            }
            try {
                // If encoding fails, control falls through to the entity check. With no entity,
                // super.getBody finds no Map params and returns null.
                return postString.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (httpEntity != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // A write failure yields a null body rather than a partial one.
                httpEntity.writeTo(baos);
            } catch (IOException e) {
                e.printStackTrace();
                return bytes;
            }
            bytes = baos.toByteArray();
        } else {
            bytes = super.getBody();
        }
        return bytes;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Every response that reaches parsing counts as success. Cache metadata comes from the
        // response headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on its delivery thread, which is the main thread by default.
        mListener.onResponse(response);
    }

    /**
     * 添加 HTTP 头信息
     * 
     * @param header
     */
    protected void setHeaders(Map<String, String> header) {
        mHeaders.putAll(header);
    }

    protected void setCookie(String cookie) {
        // Replaces any Cookie header put earlier, including one passed in through setHeaders.
        mHeaders.put("Cookie", cookie);
    }
}
