/*
 * Records each call in static fields instead of reaching any channel service, so a caller sets
 * userName and paid before a flow and reads authed, loggedIn, roleReport and lifecycleCalls
 * afterwards.
 */
package com.pelrovia.stubs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelrovia.supersdk.callback.YDAuthCallBack;
import com.pelrovia.supersdk.callback.YDExitCallBack;
import com.pelrovia.supersdk.callback.YDLoginCallBack;
import com.pelrovia.supersdk.callback.YDLogoutCallBack;
import com.pelrovia.supersdk.callback.YDPayCallBack;
import com.pelrovia.supersdk.face.IAppLife;
import com.pelrovia.supersdk.face.IAuth;
import com.pelrovia.supersdk.face.IGetInfo;
import com.pelrovia.supersdk.face.ILogin;
import com.pelrovia.supersdk.face.IOther;
import com.pelrovia.supersdk.face.IPay;
import com.pelrovia.supersdk.model.params.PayParams;
import com.pelrovia.supersdk.model.params.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the "pelrovia" channel plugin, whose sign-in and billing services are not rebuilt.
 * ComponentFactory creates one object per type id, so the state is static. Auth always succeeds;
 * login signs in the user named in {@link #userName}; pay answers unpaid unless {@link #paid} was
 * set by the caller.
 */
public class ChannelPlugin implements IAuth, ILogin, IPay, IGetInfo, IAppLife, IOther {

    /** The user that login signs in; null makes login fail. */
    public static String userName;
    public static String gameId;
    public static String sdkVersion = "1.0";
    public static String fixSdkVersion = "1.0";
    /** Billing answers paid only when the caller set this. */
    public static boolean paid;

    public static boolean authed;
    public static UserInfo loggedIn;
    public static YDLogoutCallBack logoutCallBack;
    public static List<Object> roleReport;
    public static final Map<String, Integer> lifecycleCalls = new HashMap<String, Integer>();

    /**
     * Counts calls per name, starting at 1 the first time a name is seen; after onResume, onPause
     * and onResume, the entry for onResume holds 2.
     */
    private static void count(String call) {
        Integer n = lifecycleCalls.get(call);
        lifecycleCalls.put(call, n == null ? 1 : n + 1);
    }

    @Override
    public void auth(Context context, YDAuthCallBack callBack) {
        authed = true;
        callBack.onAuthSuccess();
    }

    @Override
    public boolean isAuthed() {
        return authed;
    }

    @Override
    public void Login(Activity activity, YDLoginCallBack callBack) {
        if (userName == null) {
            callBack.onLoginFailed();
            return;
        }
        // Each login issues a fresh random token, so two logins of the same user give different
        // getToken results.
        loggedIn = new UserInfo(userName, userName, UUID.randomUUID().toString());
        callBack.onLoginSuccess(loggedIn);
    }

    @Override
    public boolean isLogin() {
        return loggedIn != null;
    }

    @Override
    public void logoutAccount() {
        loggedIn = null;
        if (logoutCallBack != null) {
            logoutCallBack.onLogoutSuccess();
        }
    }

    @Override
    public void registerLogoutCallBack(YDLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    @Override
    public void Pay(Activity activity, PayParams payParams, YDPayCallBack callBack) {
        if (paid) {
            callBack.onPaySuccess();
        } else {
            callBack.onPayFailed();
        }
    }

    @Override
    public void setUserGameRole(Context context, String username, String serviceid, String serviceName,
                                String rolename, String roleid, int rolelevel) {
        roleReport = Arrays.<Object>asList(username, serviceid, serviceName, rolename, roleid, rolelevel);
    }

    @Override
    public void exit(Context context, YDExitCallBack callBack) {
        callBack.onExit();
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getSDKVersion() {
        return sdkVersion;
    }

    @Override
    public String getFixSDKVersion() {
        return fixSdkVersion;
    }

    @Override
    public String getUserName() {
        return loggedIn == null ? null : loggedIn.getName();
    }

    @Override
    public String getToken() {
        return loggedIn == null ? null : loggedIn.getToken();
    }

    @Override
    public void onCreate(Activity activity) {
        count("onCreate");
    }

    @Override
    public void onResume(Activity activity) {
        count("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        count("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        count("onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        count("onRestart");
    }

    @Override
    public void onStart(Activity activity) {
        count("onStart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        count("onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        count("onActivityResult");
    }

    @Override
    public void onDestroy(Activity activity) {
        count("onDestroy");
    }

    @Override
    public void onBackPressed() {
        count("onBackPressed");
    }

    @Override
    public void appOnCreate(Application application) {
        count("appOnCreate");
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
        count("appAttachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {
        count("onConfigurationChanged");
    }
}
