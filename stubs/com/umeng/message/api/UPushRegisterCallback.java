/*
 * Stand-in for Umeng push (com.umeng.message): the served com.umeng.umsdk jars fail under
 * Robolectric (VerifyError). The answer of PushAgent.register.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
