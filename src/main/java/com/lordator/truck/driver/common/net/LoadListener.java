package com.lordator.truck.driver.common.net;

import java.util.Map;

/**
 * onStart fires synchronously in sendRequest just before queueing. actionId echoes the id given
 * with the request, so one listener can tell calls apart.
 */
public interface LoadListener {

    /**
     * request start respond
     */
    void onStart();

    /**
     * request success
     *
     * @param byteResponse
     * @param headers
     * @param url
     * @param actionId
     */
    public void onSuccess(byte[] byteResponse, Map<String, String> headers, String url, int actionId);

    /**
     * request fail
     *
     * @param error
     * @param msg
     * @param actionId
     */
    public void onFailure(String error, String msg, int actionId);

}
