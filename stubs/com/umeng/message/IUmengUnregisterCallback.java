// Stand-in for the Umeng push SDK 2.x (not served): called once push has been switched off.
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
