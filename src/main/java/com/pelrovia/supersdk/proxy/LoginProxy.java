/*
 * Starts login through an ILogin component from ComponentFactory. It wraps the caller's callback
 * so that a reported success is passed on only when YDMergeSDK's next channel equals "pelrovia";
 * on other channels that success becomes a failure. Logout, the logged-in check and
 * logout-callback registration go straight to the component. init must run first; before that, or
 * if the factory returns null, every method does nothing and isLogin returns false.
 */
package com.pelrovia.supersdk.proxy;

import android.app.Activity;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.callback.YDLoginCallBack;
import com.pelrovia.supersdk.callback.YDLogoutCallBack;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.face.ILogin;
import com.pelrovia.supersdk.manager.ComponentFactory;
import com.pelrovia.supersdk.model.params.UserInfo;

public class LoginProxy {

    private static LoginProxy loginProxy = null;

    private ILogin loginService;

    public LoginProxy() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static LoginProxy getInstance() {
        if (loginProxy == null) {
            loginProxy = new LoginProxy();
        }
        return loginProxy;
    }

    public void init() {
        this.loginService = ((ILogin) ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_LOGIN));
    }

    /**
     * callBack must not be null, because every branch of the wrapper calls it directly.
     */
    public void Login(Activity activity, final YDLoginCallBack callBack) {
        if (this.loginService == null) {
            return;
        }
        YDLoginCallBack localLoginCallBack = new YDLoginCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Unlike auth and pay, the component is always asked to log in, and the channel is
                // checked only when success comes back. On another channel the user can therefore
                // finish the component's login and still receive onLoginFailed.
                if (YDMergeSDK.getNextChannel().equals("pelrovia")) {
                    callBack.onLoginSuccess(userInfo);

                } else {
                    callBack.onLoginFailed();

                }
            }

            @Override
            public void onLoginFailed() {
                callBack.onLoginFailed();
            }

            @Override
            public void onLoginCanceled() {
                callBack.onLoginCanceled();
            }
        };
        this.loginService.Login(activity, localLoginCallBack);
    }

    public boolean isLogin() {
        if (this.loginService == null) {

            return false;
        }
        return loginService.isLogin();
    }

    public void logoutAccount() {
        if (this.loginService == null) {

            return;
        }
        this.loginService.logoutAccount();
    }

    public void registerLogoutCallBack(YDLogoutCallBack callBack) {
        if (this.loginService == null) {

            return;
        }
        this.loginService.registerLogoutCallBack(callBack);
    }
}
