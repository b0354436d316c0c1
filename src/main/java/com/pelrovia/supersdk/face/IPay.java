/*
 * The channel takes a filled PayParams and reports the outcome through YDPayCallBack.
 */
package com.pelrovia.supersdk.face;

import android.app.Activity;

import com.pelrovia.supersdk.callback.YDPayCallBack;
import com.pelrovia.supersdk.model.params.PayParams;

/**
 * 渠道插件：支付
 */
public interface IPay {
    void Pay(Activity activity, PayParams payParams, YDPayCallBack callBack);
}
