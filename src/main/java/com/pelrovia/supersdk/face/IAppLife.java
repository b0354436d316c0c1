/*
 * Lets a channel plugin receive lifecycle events. Activity events carry the Activity, and
 * onBackPressed carries nothing. The three application events carry the Application, plus the base
 * context for attachBaseContext and the new Configuration for configuration changes.
 */
package com.pelrovia.supersdk.face;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道插件：Application 与 Activity 生命周期
 */
public interface IAppLife {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy(Activity activity);

    void onBackPressed();

    void appOnCreate(Application application);

    void appAttachBaseContext(Application application, Context base);

    void onConfigurationChanged(Application application, Configuration configuration);
}
