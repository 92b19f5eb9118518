// Stand-in for the Umeng push SDK 2.x (not served): message statistics, which go nowhere here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    /** There is no statistics server, so the click is not recorded. */
    public void trackMsgClick(UMessage message) {
    }
}
