/*
 * Callback a caller implements to learn whether authorization succeeded or failed; neither method
 * receives any data.
 */
package com.pelrovia.supersdk.callback;

/**
 *
 * 授权成功与失败的回调
 *
 */
public interface YDAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
