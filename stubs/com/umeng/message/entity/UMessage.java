// Stand-in for the Umeng push SDK 2.x (not served): a pushed message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the message layout {"msg_id": "...", "body": {"title": "...", "text": "..."}}. Missing
 * fields are empty strings; a missing "body" object throws.
 */
public class UMessage {

    public String msg_id;
    public String title;
    public String text;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        msg_id = json.optString("msg_id");
        title = body.optString("title");
        text = body.optString("text");
    }
}
