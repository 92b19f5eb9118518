// Stand-in for the Umeng push SDK 2.x (not served): called once the device has a registration id.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
