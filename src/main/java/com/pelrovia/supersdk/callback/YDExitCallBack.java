/*
 * Single-method callback that signals the exit flow has finished; it carries no result.
 */
package com.pelrovia.supersdk.callback;

/**
 *
 * 退出接口的回调接口
 *
 */
public interface YDExitCallBack {
    void onExit();
}
