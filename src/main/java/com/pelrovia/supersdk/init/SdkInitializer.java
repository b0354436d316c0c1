/*
 * A lazily created singleton whose init passes the Context to DataReporter, after which SDK log
 * lines are also written to a file.
 */
package com.pelrovia.supersdk.init;

import android.content.Context;

import com.pelrovia.supersdk.util.DataReporter;

/**
 * Application.onCreate 时拿到 Application Context，交给需要它的 SDK 组件
 */
public class SdkInitializer {

    private static SdkInitializer instance;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    private SdkInitializer() {

    }

    public void init(Context context) {
        DataReporter.init(context);
    }
}
