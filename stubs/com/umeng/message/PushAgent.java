// Stand-in for the Umeng push SDK 2.x (not served): local registration and message hand-off.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Gives the device a registration id (a random UUID kept in SharedPreferences) and hands pushed
 * messages to the service class set with {@link #setPushIntentServiceClass}. There is no push
 * server: {@link #deliver} plays its part. Callbacks run on the main looper.
 */
public class PushAgent {

    private static final String PREFS = "umeng_push";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_ENABLED = "enabled";

    private static PushAgent instance;

    private final Context context;
    private Class<?> serviceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    /** Creates the registration id on first use; the id is readable as soon as this returns. */
    public void enable(final IUmengRegisterCallback callback) {
        String id = getRegistrationId();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
        }
        prefs().edit().putString(KEY_ID, id).putBoolean(KEY_ENABLED, true).apply();
        final String registered = id;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registered);
                }
            });
        }
    }

    /** Stops delivery; the registration id is kept for a later enable. */
    public void disable(final IUmengUnregisterCallback callback) {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
        final String id = getRegistrationId();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnregistered(id);
                }
            });
        }
    }

    /** Empty until enable has been called once. */
    public String getRegistrationId() {
        return prefs().getString(KEY_ID, "");
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * The push server's part: starts the registered service with the message JSON in the "body"
     * extra. Returns false, delivering nothing, while push is disabled or no service class is set.
     */
    public boolean deliver(String messageJson) {
        if (serviceClass == null || !prefs().getBoolean(KEY_ENABLED, false)) {
            return false;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("body", messageJson);
        context.startService(intent);
        return true;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
