/*
 * Login results arrive through YDLoginCallBack, while logout and account switch events go to
 * whichever YDLogoutCallBack was registered.
 */
package com.pelrovia.supersdk.face;

import android.app.Activity;

import com.pelrovia.supersdk.callback.YDLoginCallBack;
import com.pelrovia.supersdk.callback.YDLogoutCallBack;

/**
 * 渠道插件：登录与注销
 */
public interface ILogin {
    void Login(Activity activity, YDLoginCallBack callBack);

    boolean isLogin();

    void logoutAccount();

    void registerLogoutCallBack(YDLogoutCallBack callBack);
}
