/*
 * Shows short toasts, or a long toast that a main-thread handler cancels after a given delay.
 */
package com.pelrovia.supersdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示 millis 毫秒后取消
     */
    public static void showToast(Context context, String msg, int millis) {
        // LENGTH_LONG is the longest the toast can stay; the delayed cancel ends it sooner, so
        // millis 1000 shows it for about one second.
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, millis);
    }
}
