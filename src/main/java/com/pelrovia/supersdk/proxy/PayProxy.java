/*
 * Checks payment requests and forwards them to an IPay component from ComponentFactory. Pay drops
 * the call when init has not run or the activity is null. It refuses a second order within 2000 ms
 * of the last accepted one, and it rejects parameters for which PayParamsChecker returns a
 * message; both refusals answer the caller with onPayCancel. Before handing off, it marks
 * "pay_interface_status" in StatusHelper, and only the "pelrovia" next channel ever reaches the
 * component.
 */
package com.pelrovia.supersdk.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.callback.YDPayCallBack;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.face.IPay;
import com.pelrovia.supersdk.manager.ComponentFactory;
import com.pelrovia.supersdk.model.params.PayParams;
import com.pelrovia.supersdk.util.PayParamsChecker;
import com.pelrovia.supersdk.util.StatusHelper;
import com.pelrovia.supersdk.util.ToastUtils;

public class PayProxy {

    private static PayProxy payProxy = null;

    /**
     * Time in milliseconds of the last order that passed the throttle, or -1 when none is pending.
     * It is static, so every caller shares it.
     */
    private static long lastPayTime = -1;

    private IPay payService;

    public PayProxy() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static PayProxy getInstance() {
        if (payProxy == null) {
            payProxy = new PayProxy();
        }
        return payProxy;
    }

    public void init() {
        this.payService = ((IPay) ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_PAY));
    }

    public void Pay(final Activity activity, PayParams payParams, final YDPayCallBack callBack) {
        if ((this.payService == null) || (activity == null)) {
            return;
        }
        // Example: an order accepted at 10000 ms followed by another at 11500 ms gives 1500 <
        // 2000, so the second one is cancelled. Any outcome callback resets the value to -1, which
        // lets the next order through at once.
        if ((lastPayTime != -1) && (System.currentTimeMillis() - lastPayTime < 2000)) {
            ToastUtils.showToast("2秒内只能产生一笔订单!", activity);
            if (callBack != null) {
                callBack.onPayCancel();
            }
            return;
        }
        // This is set before the parameter check, so an order rejected for bad parameters still
        // blocks another attempt for 2 seconds.
        lastPayTime = System.currentTimeMillis();

        // 检查支付参数
        String result = PayParamsChecker.check(payParams);
        // An empty result means the parameters passed; any text is shown to the user as the reason
        // for cancelling.
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.showToast(result, activity);
            if (callBack != null) {
                callBack.onPayCancel();
            }
            return;
        }
        // 标记支付接口调用中
        StatusHelper.getInstance(activity).putBoolean("pay_interface_status", true);

        // Every outcome clears the status flag and resets the throttle before telling the caller.
        // The flag therefore stays true only while the component is still working on the order.
        YDPayCallBack localPayCallBack = new YDPayCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPaySuccess() {
                StatusHelper.getInstance(activity).putBoolean("pay_interface_status", false);
                lastPayTime = -1L;
                if (callBack != null) {
                    callBack.onPaySuccess();
                }
            }

            @Override
            public void onPayFailed() {
                StatusHelper.getInstance(activity).putBoolean("pay_interface_status", false);
                lastPayTime = -1L;
                if (callBack != null) {
                    callBack.onPayFailed();
                }
            }

            @Override
            public void onPayCancel() {
                StatusHelper.getInstance(activity).putBoolean("pay_interface_status", false);
                lastPayTime = -1L;
                if (callBack != null) {
                    callBack.onPayCancel();
                }
            }

            @Override
            public void onPayChecking() {
                StatusHelper.getInstance(activity).putBoolean("pay_interface_status", false);
                lastPayTime = -1L;
                if (callBack != null) {
                    callBack.onPayChecking();
                }
            }
        };
        // On other channels the wrapper's own onPayCancel runs, so the flag and the timestamp are
        // reset before the caller hears cancel.
        if (YDMergeSDK.getNextChannel().equals("pelrovia")) {
            this.payService.Pay(activity, payParams, localPayCallBack);
        } else {
            //其他渠道默认告知支付取消,用户则无法支付
            localPayCallBack.onPayCancel();
        }
    }
}
