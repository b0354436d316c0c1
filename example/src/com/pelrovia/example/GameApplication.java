/*
 * Forwards the Application's early start-up and configuration changes to YDMergeSDK, so the SDK
 * sees the process start before any Activity does.
 */
package com.pelrovia.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.pelrovia.supersdk.api.YDMergeSDK;

/**
 * The example game's Application: hands its start and configuration changes to the SDK.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super comes first, so the base context is attached before the SDK receives it.
        super.attachBaseContext(base);
        YDMergeSDK.appAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YDMergeSDK.appOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YDMergeSDK.onConfigurationChanged(this, newConfig);
    }
}
