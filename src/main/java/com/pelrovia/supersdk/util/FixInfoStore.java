/*
 * A singleton wrapper over the private SharedPreferences file yd_fix_info, which holds patch path,
 * state and version strings by key.
 */
package com.pelrovia.supersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 热修复补丁信息（路径、状态、版本）的本地存储
 */
public class FixInfoStore {

    private static FixInfoStore instance;

    private final SharedPreferences preferences;

    public static FixInfoStore getInstance(Context context) {
        // The first Context passed wins; later calls return the same instance and ignore their
        // argument.
        if (instance == null) {
            instance = new FixInfoStore(context);
        }
        return instance;
    }

    private FixInfoStore(Context context) {
        preferences = context.getSharedPreferences("yd_fix_info", Context.MODE_PRIVATE);
    }

    /**
     * 不存在的键返回 ""
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk when putString returns; its boolean
        // result is ignored.
        preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
