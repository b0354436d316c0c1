/*
 * Forwards Android activity and application lifecycle events to an IAppLife component that
 * ComponentFactory builds for TYPE_APPLIFE. getInstance hands out one shared instance, and init
 * must run on it before any event is forwarded. Until then, or if the factory yields null, every
 * forwarding method returns without doing anything. Each method passes its arguments through
 * unchanged, so the order and thread of the calls are whatever the caller uses.
 */
package com.pelrovia.supersdk.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.face.IAppLife;
import com.pelrovia.supersdk.manager.ComponentFactory;

public class AppLifeProxy {

    /**
     * Created lazily by getInstance and then kept for as long as the class stays loaded.
     */
    private static AppLifeProxy appLifeProxy = null;

    /**
     * Null until init runs, and still null if the factory returns null. Every forwarder checks it
     * first, so events that arrive before init are dropped, not queued.
     */
    private IAppLife appLife;

    public AppLifeProxy() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Creates the instance only on the first call and returns the same object afterwards, so the
     * component set by init is shared by all callers.
     */
    public static AppLifeProxy getInstance() {
        if (appLifeProxy == null) {
            appLifeProxy = new AppLifeProxy();
        }
        return appLifeProxy;
    }

    public void init() {
        // A second init replaces the component with a new one from the factory. The cast throws
        // ClassCastException if the factory returns anything that is not an IAppLife.
        this.appLife = ((IAppLife) ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_APPLIFE));
    }

    public void onCreate(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onCreate(activity);
    }

    public void onResume(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onStop(activity);
    }

    public void onRestart(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onRestart(activity);
    }

    public void onStart(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onStart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onDestroy(activity);
    }

    /**
     * Unlike the other activity events, this one carries no Activity argument.
     */
    public void onBackPressed() {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onBackPressed();
    }

    public void appOnCreate(Application context) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.appOnCreate(context);
    }

    /**
     * These application-level hooks take the Application rather than an Activity.
     * appAttachBaseContext reaches the component only if init has already run by that point;
     * otherwise it does nothing.
     */
    public void appAttachBaseContext(Application application, Context base) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.appAttachBaseContext(application, base);
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
        if (this.appLife == null) {
            return;
        }
        this.appLife.onConfigurationChanged(application, configuration);
    }
}
