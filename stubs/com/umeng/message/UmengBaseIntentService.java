// Stand-in for the Umeng push SDK 2.x (not served): base service that receives pushed messages.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Each start intent (see {@link PushAgent#deliver}) is handed to {@link #onMessage} on the main
 * thread; the service then stops itself for that start.
 */
public class UmengBaseIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The message JSON is in the "body" extra. */
    protected void onMessage(Context context, Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
