/*
 * Payment callback with four distinct outcomes: success, failure, cancellation, and onPayChecking,
 * which is neither success nor failure.
 */
package com.pelrovia.supersdk.callback;

/**
 *
 * 支付接口的回调
 *
 */
public interface YDPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
