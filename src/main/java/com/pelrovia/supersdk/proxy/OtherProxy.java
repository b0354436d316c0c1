/*
 * Exposes exit handling and several string lookups from an IOther component that ComponentFactory
 * builds: game id, SDK version, fix SDK version, user name and token. init must run first. Before
 * that, the string getters return null and exit does nothing, so the callback passed to exit is
 * never invoked.
 */
package com.pelrovia.supersdk.proxy;

import android.content.Context;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.callback.YDExitCallBack;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.face.IOther;
import com.pelrovia.supersdk.manager.ComponentFactory;

public class OtherProxy {
    private static OtherProxy otherProxy = null;
    private IOther otherService;

    public OtherProxy() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static OtherProxy getInstance() {
        if (otherProxy == null) {
            otherProxy = new OtherProxy();
        }
        return otherProxy;
    }

    public void init() {
        this.otherService = ((IOther) ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_OTHER));
    }

    public void exit(Context context, YDExitCallBack callBack) {
        if (this.otherService == null) {
            return;
        }
        this.otherService.exit(context, callBack);
    }

    /**
     * Callers must handle null. It comes back both before init and whenever the component itself
     * returns null.
     */
    public String getGameId() {
        if (this.otherService == null) {
            return null;
        }
        return otherService.getGameId();
    }

    //获取SDK版本号
    public String getSDKVersion() {
        if (this.otherService == null) {
            return null;
        }
        return otherService.getSDKVersion();
    }

    /**
     * Kept separate from getSDKVersion; UpdateTask sends both values to the hot update check.
     */
    public String getFixSDKVersion() {

        if (this.otherService == null) {
            return null;
        }
        return otherService.getFixSDKVersion();
    }

    public String getUserName() {
        if (this.otherService == null) {
            return null;
        }
        return otherService.getUserName();
    }

    public String getToken() {
        if (this.otherService == null) {
            return null;
        }
        return otherService.getToken();
    }

}
