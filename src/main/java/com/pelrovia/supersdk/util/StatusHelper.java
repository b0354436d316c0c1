/*
 * Stores SDK interface-call status flags as booleans in the private "yd_status" preferences file,
 * through one lazily created shared instance.
 */
package com.pelrovia.supersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 接口调用状态的本地存储（如 pay_interface_status）
 */
public class StatusHelper {

    private static StatusHelper instance;

    private final SharedPreferences preferences;

    /**
     * Only the first call's context opens the file; every later call returns that instance and
     * ignores its argument.
     */
    public static StatusHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StatusHelper(context);
        }
        return instance;
    }

    private StatusHelper(Context context) {
        preferences = context.getSharedPreferences("yd_status", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
