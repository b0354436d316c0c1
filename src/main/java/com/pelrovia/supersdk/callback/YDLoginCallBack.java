/*
 * Login callback: success hands over a UserInfo, while failure and user cancellation arrive as
 * separate argument-free events.
 */
package com.pelrovia.supersdk.callback;

import com.pelrovia.supersdk.model.params.UserInfo;

/**
 *
 * 登录接口的回调
 *
 */
public interface YDLoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
