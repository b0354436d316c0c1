/*
 * Checks run in a fixed order, so an order missing both orderid and userid reports only the
 * orderid message.
 */
package com.pelrovia.supersdk.util;

import android.text.TextUtils;

import com.pelrovia.supersdk.model.params.PayParams;

/**
 * 检查支付参数，完整时返回 ""，否则返回第一个缺少的参数的提示
 */
public class PayParamsChecker {

    public static String check(PayParams payParams) {
        // TextUtils.isEmpty treats null and "" alike, so an unset field fails the same way as an
        // empty one.
        if (TextUtils.isEmpty(payParams.getOrderid())) {
            return "订单号不能为空";
        }
        if (TextUtils.isEmpty(payParams.getProductname())) {
            return "商品名称不能为空";
        }
        // Zero fails too, so amount must be at least 1.
        if (payParams.getAmount() <= 0) {
            return "支付金额必须大于0";
        }
        if (TextUtils.isEmpty(payParams.getUserid())) {
            return "用户id不能为空";
        }
        if (TextUtils.isEmpty(payParams.getUsername())) {
            return "用户名不能为空";
        }
        if (TextUtils.isEmpty(payParams.getGameServerId())) {
            return "服务器id不能为空";
        }
        if (TextUtils.isEmpty(payParams.getRolenid())) {
            return "角色id不能为空";
        }
        return "";
    }
}
