/*
 * Logout callback with success and failure events, plus a separate onSwitch event that is neither
 * of the two.
 */
package com.pelrovia.supersdk.callback;

/**
 *
 * 注销接口的回调
 *
 */
public interface YDLogoutCallBack {
    void onLogoutSuccess();

    void onLogoutFail();

    void onSwitch();
}
