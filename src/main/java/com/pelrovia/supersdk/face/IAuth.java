/*
 * Auth reports its result through YDAuthCallBack, and isAuthed lets callers query the state later.
 */
package com.pelrovia.supersdk.face;

import android.content.Context;

import com.pelrovia.supersdk.callback.YDAuthCallBack;

/**
 * 渠道插件：授权
 */
public interface IAuth {
    void auth(Context context, YDAuthCallBack callBack);

    boolean isAuthed();
}
