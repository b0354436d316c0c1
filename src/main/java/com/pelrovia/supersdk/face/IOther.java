/*
 * Exit results go through YDExitCallBack; the other methods return channel values as strings: the
 * game id, SDK versions, user name and token.
 */
package com.pelrovia.supersdk.face;

import android.content.Context;

import com.pelrovia.supersdk.callback.YDExitCallBack;

/**
 * 渠道插件：退出与渠道信息
 */
public interface IOther {
    void exit(Context context, YDExitCallBack callBack);

    String getGameId();

    String getSDKVersion();

    String getFixSDKVersion();

    String getUserName();

    String getToken();
}
