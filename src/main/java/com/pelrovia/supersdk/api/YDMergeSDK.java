/*
 * Static entry point the game calls for authorization, login, payment, role reporting, account
 * logout, exit, activity and application lifecycle forwarding, and reading SDK and hot-fix
 * settings. Nearly every public method logs only when DEBUG is set, then hands the call to a proxy
 * singleton, SDKManager or a stored-value helper. DEBUG is the one piece of state kept here;
 * initDebugStatus sets it from the game config, and only appAttachBaseContext calls that. The
 * expected order is appAttachBaseContext, which initializes the component factory and proxies and
 * may install a hot-fix patch, then appOnCreate, then auth before login and pay. pay goes ahead
 * only when its username matches the one OtherProxy reports.
 */
package com.pelrovia.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ylwl.fixcore.DroidFix;
import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.callback.YDAuthCallBack;
import com.pelrovia.supersdk.callback.YDExitCallBack;
import com.pelrovia.supersdk.callback.YDLoginCallBack;
import com.pelrovia.supersdk.callback.YDLogoutCallBack;
import com.pelrovia.supersdk.callback.YDPayCallBack;
import com.pelrovia.supersdk.constants.YDFixVersionConstants;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.constants.YDVersionConstants;
import com.pelrovia.supersdk.manager.ComponentFactory;
import com.pelrovia.supersdk.manager.LoadingFloatManager;
import com.pelrovia.supersdk.manager.SDKManager;
import com.pelrovia.supersdk.init.SdkInitializer;
import com.pelrovia.supersdk.model.SDKConfigData;
import com.pelrovia.supersdk.model.params.PayParams;
import com.pelrovia.supersdk.proxy.AppLifeProxy;
import com.pelrovia.supersdk.proxy.AuthProxy;
import com.pelrovia.supersdk.proxy.GetInfoProxy;
import com.pelrovia.supersdk.proxy.LoginProxy;
import com.pelrovia.supersdk.proxy.OtherProxy;
import com.pelrovia.supersdk.proxy.PayProxy;
import com.pelrovia.supersdk.util.DataReporter;
import com.pelrovia.supersdk.util.FixInfoStore;
import com.pelrovia.supersdk.util.StatusHelper;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * 聚合SDK API入口
 */
public class YDMergeSDK {

    /**
     * Tag shared by every log line in this class.
     */
    private static final String TAG = "YDMergeSDK";

    public YDMergeSDK() {
        // 引用补丁类，防止类被预校验（热修复所需）
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Stays false until appAttachBaseContext reads the "Debug" config value. Calls made before
     * that, or when the value is absent, produce no debug logs and no main-thread warnings.
     */
    private static boolean DEBUG = false;

    /**
     * Prints the SDK and channel versions plus the main config values, but only when authorization
     * has succeeded and DEBUG is on. auth calls it right after AuthProxy.auth returns, so nothing
     * prints unless that call has already marked authorization by then.
     */
    private static void printSDKInfo() {

        // isAuth is checked first. When DEBUG is on, it logs its own line before the banner.
        if (!YDMergeSDK.isAuth()) {
            return;
        }
        if (!DEBUG) {
            return;
        }

        Log.i(TAG, "========================SDK 版信息===========================");
        Log.i(TAG, "                当前聚合接入版本:" + YDMergeSDK.getSuperSDKVersion());
        Log.i(TAG, "                当前聚合fix版本:" + YDMergeSDK.getUSuperSDKVersion());
        Log.i(TAG, "                当前渠道接入版本:" + YDMergeSDK.getSDKVersion());
        Log.i(TAG, "                当前渠道fix版本:" + YDMergeSDK.getUSDKVersion());
        Log.i(TAG, "                当前渠道:" + YDMergeSDK.getDeepChannel());

        Log.i(TAG, "                当前聚合值:" + YDMergeSDK.getNextChannel());

        Log.i(TAG, "                当前pid:" + YDMergeSDK.getPId());
        Log.i(TAG, "                当前pkey:" + YDMergeSDK.getPKey());
        Log.i(TAG, "                当前游戏版本:" + YDMergeSDK.getAppVersion());
        Log.i(TAG, "                当前是否全屏:" + YDMergeSDK.getFullScreen());
        Log.i(TAG, "                当前是否支持切换账号:" + YDMergeSDK.getAccountSwitch());
        Log.i(TAG, "============================================================");
    }

    /**
     * Loads the game config through ComponentFactory and reads its "Debug" key. A missing config
     * or a missing key logs an error and leaves DEBUG at its current value, which is false on a
     * fresh start.
     */
    private static void initDebugStatus(Context context) {
        SDKConfigData sdkConfigData = ComponentFactory.getInstance().loadGameConfig(context);
        if (sdkConfigData == null || !sdkConfigData.contains("Debug")) {
            Log.e(TAG, "-------------警告：Debug状态无法设置, Debug状态关闭.请检查assets目录下yd_game_config.json文件是否存在 和 文件内容格式是否为标准json -------------");
            return;
        }
        String debugStatus = sdkConfigData.getString("Debug");
        // A value made up only of spaces counts as empty, so DEBUG is not touched.
        if (TextUtils.isEmpty(debugStatus.trim())) {
            Log.e(TAG, "-------------警告：yd_game_config.json文件中Debug值为空，Debug状态设置不成功, Debug状态关闭 -------------");
            return;
        }
        // parseBoolean ignores case, so "TRUE" or "true" turns DEBUG on, while "1", "yes" or any
        // other text turns it off.
        DEBUG = Boolean.parseBoolean(debugStatus);
        Log.i(TAG, "-------------Debug状态设置成功, Debug状态为: " + DEBUG + " -------------");
    }


    /**
     * 授权
     *
     * @param activity
     * @param configData
     */
    public static void auth(Activity activity, HashMap<String, String> configData, final YDAuthCallBack authCallBack) {

        // Debug-only sanity checks. They log warnings but never stop the call, so auth still goes
        // ahead from a background thread or with a missing plugin config.
        if (DEBUG) {
            Log.i(TAG, "-------------auth-------------star---------");
            Log.i(TAG, "-------------auth-------------activity:" + activity);
            Log.i(TAG, "-------------auth-------------configData:" + configData);
            Log.i(TAG, "-------------auth-------------YDAuthCallBack:" + authCallBack);

            // A null lifecycle component is taken to mean the plugin config could not be loaded,
            // as the warning says.
            if (ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_APPLIFE) == null) {
                Log.e(TAG, "警告：-------------auth-------------assets/yd_plugin_config.json 文件不存在或格式非json， 请检查后重试");
            }

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------auth-------------请在主线程中调用YDMergeSDK.auth接口");
            }
        }

        // Clears the stored pay interface flag before authorizing. login clears it the same way,
        // so each new session starts with the flag false.
        StatusHelper.getInstance(activity).putBoolean("pay_interface_status", false);

        // The caller's config must reach SDKManager before AuthProxy.auth runs. The getters below,
        // such as getPId and getPKey, read from SDKManager.
        SDKManager.getInstance().initConfig(activity, configData);

        // The outcome is delivered through authCallBack by AuthProxy. printSDKInfo then checks the
        // authorization state as it stands right after this call returns.
        AuthProxy.getInstance().auth(activity, authCallBack);
        printSDKInfo();
    }

    /**
     * 登录
     *
     * @param activity
     * @param loginCallBack
     */
    public static void login(Activity activity,
                             final YDLoginCallBack loginCallBack) {

        if (DEBUG) {
            Log.i(TAG, "-------------login-------------star");
            Log.i(TAG, "-------------login-------------activity:" + activity);
            Log.i(TAG, "-------------login-------------loginCallBack:" + loginCallBack);

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------login-------------请在主线程中调用YDMergeSDK.login接口");
            }
        }

        // Same flag reset as in auth, done before the login proxy is called.
        StatusHelper.getInstance(activity).putBoolean("pay_interface_status", false);

        // Login is done by LoginProxy, and the result comes back through loginCallBack.
        LoginProxy.getInstance().Login(activity, loginCallBack);
    }


    /**
     * Kept only for compatibility. It logs when DEBUG is on but performs no login and never calls
     * loginCallBack.
     */
    @Deprecated
    public static void loginDefault(Activity activity,
                                    final YDLoginCallBack loginCallBack) {

        if (DEBUG) {
            Log.i(TAG, "-------------loginDefault-------------");
        }
    }

    /**
     * 支付
     *
     * @param activity
     * @param payParams
     * @param payCallBack
     */
    public static void pay(Activity activity, PayParams payParams, final YDPayCallBack payCallBack) {

        if (DEBUG) {
            Log.i(TAG, "-------------pay-------------star");

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------pay-------------请在主线程中调用YDMergeSDK.pay接口");
            }
        }

        // With no parameters the user sees a toast and the method returns. PayProxy and
        // payCallBack are never reached, so the game gets no callback for this case.
        if (payParams == null) {
            if (DEBUG && payParams != null) {
                Log.e(TAG, "警告：-------------pay-------------payParams:null " + "支付参数对象 null");
            }
            Toast.makeText(activity, "YD-支付参数不得为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (DEBUG) {
            Log.i(TAG, "-------------pay-------------Extra:" + payParams.getExtra());
            Log.i(TAG, "-------------pay-------------Gamename:" + payParams.getGamename());
            Log.i(TAG, "-------------pay-------------GameServerId:" + payParams.getGameServerId());
            Log.i(TAG, "-------------pay-------------GameServerName:" + payParams.getGameServerName());
            Log.i(TAG, "-------------pay-------------Orderid:" + payParams.getOrderid());
            Log.i(TAG, "-------------pay-------------OrderTime:" + payParams.getOrderTime());
            Log.i(TAG, "-------------pay-------------ProductDesc:" + payParams.getProductDesc());
            Log.i(TAG, "-------------pay-------------Productname:" + payParams.getProductname());
            Log.i(TAG, "-------------pay-------------Rolename:" + payParams.getRolename());
            Log.i(TAG, "-------------pay-------------Rolenid:" + payParams.getRolenid());
            Log.i(TAG, "-------------pay-------------Userid:" + payParams.getUserid());
            Log.i(TAG, "-------------pay-------------Username:" + payParams.getUsername());
            Log.i(TAG, "-------------pay-------------Amount:" + payParams.getAmount());
        }


        // The order's username must equal the current login name from OtherProxy. For example, if
        // the current user is "u1" and payParams carries "u2", a toast is shown and the method
        // returns before PayProxy. The comparison is case-sensitive, so "U1" is also rejected.
        if (!payParams.getUsername().equals(YDMergeSDK.getUserName())) {
            if (DEBUG) {
                Log.e(TAG, "警告：-------------pay-------------UserNameError " + "用户名错误，请检查 YDLogoutCallBack 的" + " onSwitch、onLogoutSuccess、onLogoutFail回调 是否正确接入");
            }
            Toast.makeText(activity, "YD-支付用户名错误，请联系客服", Toast.LENGTH_LONG).show();
            return;
        }

        // Only reached with non-null parameters whose username matches the logged-in user.
        PayProxy.getInstance().Pay(activity, payParams, payCallBack);
    }



    /**
     * 大区信息上报
     *
     * @param context
     * @param username
     * @param serviceid
     * @param serviceName
     * @param rolename
     * @param roleid
     * @param rolelevel
     */
    public static void setUserGameRole(Context context, String username, String serviceid, String serviceName, String rolename, String roleid, int rolelevel) {

        if (DEBUG) {
            Log.i(TAG, "-------------setUserGameRole-------------star");
            Log.i(TAG, "-------------setUserGameRole-------------context:" + context);
            Log.i(TAG, "-------------setUserGameRole-------------userName:" + username);
            Log.i(TAG, "-------------setUserGameRole-------------serviceid:" + serviceid);
            Log.i(TAG, "-------------setUserGameRole-------------serviceName:" + serviceName);
            Log.i(TAG, "-------------setUserGameRole-------------rolename:" + rolename);
            Log.i(TAG, "-------------setUserGameRole-------------roleId:" + roleid);
            Log.i(TAG, "-------------setUserGameRole-------------roleLevel:" + rolelevel);
        }

        // All role fields are passed through unchanged. rolelevel is a plain int, so no string
        // parsing happens here.
        GetInfoProxy.getInstance().setUserGameRole(context, username, serviceid, serviceName, rolename, roleid, rolelevel);
    }


    /**
     * 判断是否登录
     *
     * @return 是否登录成功
     */
    public static boolean isLogin() {

        if (DEBUG) {
            Log.i(TAG, "-------------isLogin-------------");
        }

        // Login state is owned by LoginProxy; this class keeps no copy of it.
        return LoginProxy.getInstance().isLogin();
    }

    /**
     * 判断是否授权成功
     *
     * @return 是否授权成功
     */
    public static boolean isAuth() {

        if (DEBUG) {
            Log.i(TAG, "-------------isAuth-------------");
        }

        // Reads AuthProxy's state. printSDKInfo also uses this as its gate.
        return AuthProxy.getInstance().isAuthed();
    }


    /**
     * 注销帐号
     */
    public static void logoutAccount() {

        if (DEBUG) {
            Log.i(TAG, "-------------logoutAccount-------------");

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------logoutAccount-------------请在主线程中调用YDMergeSDK.logoutAccount接口");
            }
        }

        // Logout results reach the game through the callback registered with
        // registerLogoutCallBack, which LoginProxy holds.
        LoginProxy.getInstance().logoutAccount();
    }

    /**
     * 注册注销回调
     *
     * @param logoutCallBack 注销回调
     */
    public static void registerLogoutCallBack(YDLogoutCallBack logoutCallBack) {

        if (DEBUG) {
            Log.i(TAG, "-------------registerLogoutCallBack-------------logoutCallBack:" + logoutCallBack);
        }

        // LoginProxy stores this callback. pay's username check depends on the game handling its
        // switch and logout events, as pay's warning text notes.
        LoginProxy.getInstance().registerLogoutCallBack(logoutCallBack);
    }


    public static void onCreate(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onCreate-------------mActivity:" + mActivity);
        }

        // Each activity lifecycle method below is forwarded to AppLifeProxy with the same
        // arguments.
        AppLifeProxy.getInstance().onCreate(mActivity);
    }

    public static void onResume(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onResume-------------mActivity:" + mActivity);
        }
        // Loading floats are restored before the proxy sees onResume. They pair with onPause,
        // which removes them all before the proxy sees onPause.
        LoadingFloatManager.getInstance().restoreLoading(mActivity);
        AppLifeProxy.getInstance().onResume(mActivity);
    }

    public static void onPause(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onPause-------------mActivity:" + mActivity);
        }
        // Removes every loading float so none stays attached while the activity is paused;
        // onResume restores them.
        LoadingFloatManager.getInstance().removeAllFloats();
        AppLifeProxy.getInstance().onPause(mActivity);
    }

    public static void onStop(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onStop-------------mActivity:" + mActivity);
        }

        AppLifeProxy.getInstance().onStop(mActivity);
    }

    public static void onRestart(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onRestart-------------mActivity:" + mActivity);
        }

        AppLifeProxy.getInstance().onRestart(mActivity);
    }

    public static void onStart(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onStart-------------mActivity:" + mActivity);
        }

        AppLifeProxy.getInstance().onStart(mActivity);
    }

    public static void onNewIntent(Activity mActivity, Intent intent) {

        if (DEBUG) {
            Log.i(TAG, "-------------onNewIntent-------------mActivity:" + mActivity + "intent:" + intent);
        }

        AppLifeProxy.getInstance().onNewIntent(mActivity, intent);
    }

    public static void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {

        if (DEBUG) {
            Log.i(TAG, "-------------onActivityResult-------------mActivity:" + mActivity);
        }

        // Request and result codes pass through untouched, so the proxy's components can match
        // their own request codes.
        AppLifeProxy.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public static void onDestroy(Activity mActivity) {

        if (DEBUG) {
            Log.i(TAG, "-------------onDestroy-------------mActivity:" + mActivity);
        }

        AppLifeProxy.getInstance().onDestroy(mActivity);
    }

    public static void onBackPressed() {

        if (DEBUG) {
            Log.i(TAG, "-------------onBackPressed -------------");
        }

        // Takes no activity, so AppLifeProxy must act on whatever activity it already holds.
        AppLifeProxy.getInstance().onBackPressed();
    }


    public static void exit(Context mContext, YDExitCallBack mYDExitCallBack) {

        if (DEBUG) {
            Log.i(TAG, "-------------exit -------------mContext:" + mContext + "------------mYDExitCallBack:" + mYDExitCallBack);

            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Log.e(TAG, "警告：-------------exit-------------请在主线程中调用YDMergeSDK.exit接口");
            }
        }
        // OtherProxy decides how exit is shown and reports the outcome through mYDExitCallBack.
        OtherProxy.getInstance().exit(mContext, mYDExitCallBack);
    }


    public static String getUserName() {

        if (DEBUG) {
            Log.i(TAG, "-------------getUserName -------------");
        }

        // Also used by pay to check that an order belongs to the logged-in user.
        return OtherProxy.getInstance().getUserName();
    }

    public static String getGameId() {

        if (DEBUG) {
            Log.i(TAG, "-------------getGameId -------------");
        }

        return OtherProxy.getInstance().getGameId();
    }

    public static String getToken() {

        if (DEBUG) {
            Log.i(TAG, "-------------getToken -------------");
        }

        return OtherProxy.getInstance().getToken();
    }

    public static String getDeepChannel() {

        if (DEBUG) {
            Log.i(TAG, "-------------getDeepChannel -------------");
        }

        // This getter and the ones after it up to getParam read SDKManager's shared state and add
        // nothing but the debug log.
        return SDKManager.getInstance().getDeepChannel();
    }

    public static String getNextChannel() {

        if (DEBUG) {
            Log.i(TAG, "-------------getNextChannel -------------");
        }

        return SDKManager.getInstance().getNextChannel();
    }

    public static String getGameName() {

        if (DEBUG) {
            Log.i(TAG, "-------------getGameName -------------");
        }

        return SDKManager.getInstance().getGameName();
    }

    public static String getPId() {

        if (DEBUG) {
            Log.i(TAG, "-------------getPId -------------");
        }

        return SDKManager.getInstance().getPid();
    }

    public static String getPKey() {

        if (DEBUG) {
            Log.i(TAG, "-------------getPKey -------------");
        }

        return SDKManager.getInstance().getPKey();
    }

    public static String getAppVersion() {

        if (DEBUG) {
            Log.i(TAG, "-------------getAppVersion -------------");
        }

        return SDKManager.getInstance().getAppVersion();
    }

    public static int getScreenType() {

        if (DEBUG) {
            Log.i(TAG, "-------------getScreenType -------------");
        }

        return SDKManager.getInstance().getScreenType();
    }

    public static boolean getFullScreen() {

        if (DEBUG) {
            Log.i(TAG, "-------------getFullScreen -------------");
        }

        return SDKManager.getInstance().getFullScreen();
    }

    public static boolean getAccountSwitch() {

        if (DEBUG) {
            Log.i(TAG, "-------------getAccountSwitch -------------");
        }

        return SDKManager.getInstance().getAccountSwitch();
    }

    public static String getIntroduction() {

        if (DEBUG) {
            Log.i(TAG, "-------------getIntroduction -------------");
        }

        return SDKManager.getInstance().getIntroduction();
    }

    public static String getSourceId() {

        if (DEBUG) {
            Log.i(TAG, "-------------getSourceId -------------");
        }

        return SDKManager.getInstance().getSourceId();
    }

    public static String getOther() {

        if (DEBUG) {
            Log.i(TAG, "-------------getOther -------------");
        }

        return SDKManager.getInstance().getOther();
    }

    public static String getParam() {

        if (DEBUG) {
            Log.i(TAG, "-------------getParam -------------");
        }

        return SDKManager.getInstance().getParam();
    }

    public static String getUSuperSDKVersion() {

        if (DEBUG) {
            Log.i(TAG, "-------------getUSuperSDKVersion -------------");
        }

        // This aggregate fix version is a constant built into the code, while getUSDKVersion asks
        // OtherProxy for the channel's fix version. printSDKInfo logs both.
        return YDFixVersionConstants.SDK_VERSION;
    }

    public static String getUSDKVersion() {

        if (DEBUG) {
            Log.i(TAG, "-------------getUSDKVersion -------------");
        }

        return OtherProxy.getInstance().getFixSDKVersion();
    }

    public static String getSuperSDKVersion() {

        if (DEBUG) {
            Log.i(TAG, "-------------getSuperSDKVersion -------------");
        }

        // Constant aggregate version, paired with getSDKVersion, which asks OtherProxy for the
        // channel version.
        return YDVersionConstants.SDK_VERSION;
    }

    public static String getSDKVersion() {

        if (DEBUG) {
            Log.i(TAG, "-------------getSDKVersion -------------");
        }

        return OtherProxy.getInstance().getSDKVersion();
    }

    public static void runOnMainThread(Runnable mRunnable) {
        if (DEBUG) {
            Log.i(TAG, "-------------runOnMainThread -------------");
        }
        // Only delegates; SDKManager does the thread switch.
        SDKManager.getInstance().runOnMainThread(mRunnable);
    }


    /**
     * Must be the first SDK call, from Application.attachBaseContext. It sets DEBUG, initializes
     * ComponentFactory before every proxy, optionally installs a hot-fix patch, and only then
     * forwards to AppLifeProxy.
     */
    public static void appAttachBaseContext(Application mApplication, Context mContext) {

        // Reading the Debug flag first lets the log below and every later call follow the config.
        // The Application itself serves as the context for loading it.
        initDebugStatus(mApplication);

        if (DEBUG) {
            Log.i(TAG, "-------------appAttachBaseContext -------------application:" + mApplication + "-----------context:" + mContext);
        }

        // The factory gets the context before the proxies' init calls, which run right after it.
        ComponentFactory.getInstance().init(mContext);
        AuthProxy.getInstance().init();
        LoginProxy.getInstance().init();
        PayProxy.getInstance().init();
        GetInfoProxy.getInstance().init();
        AppLifeProxy.getInstance().init();
        OtherProxy.getInstance().init();

        // Hot fix is on by default. It is turned off only when the asset file loads and its
        // "HotFix" entry parses as false.
        boolean isHotFix = true;

        try {
            Properties properties = new Properties();
            try (InputStream in = mContext.getResources().getAssets().open("YLBackDoor.ini")) {
                properties.load(in);
            }
            // If the key is absent, get returns null and toString throws. That exception is caught
            // below, so isHotFix stays true. "HotFix=false" gives false, and "HotFix=on" also
            // gives false because parseBoolean accepts only "true".
            isHotFix = Boolean.parseBoolean(properties.get("HotFix").toString());
        } catch (Exception e) {
            // A missing asset or a read failure is only reported; startup goes on with the
            // default.
            DataReporter.logErrorData(e.getMessage());
        }


        if (isHotFix) {

            // The library is initialized before any patch is installed.
            DroidFix.init(mContext);
            // When the stored build marker is not "4", the marker is written as "4" and the four
            // stored patch keys are removed, so no patch is installed on this launch. When it is
            // already "4", the patch at the stored path is installed if its file exists.
            if (!FixInfoStore.getInstance(mContext).getString("patch_version_build").equals("4")) {
                FixInfoStore.getInstance(mContext.getApplicationContext()).putString("patch_version_build", "4");
                FixInfoStore.getInstance(mContext).remove("patch_path_now");
                FixInfoStore.getInstance(mContext).remove("patch_path_updata_status");
                FixInfoStore.getInstance(mContext).remove("patch_version_super_updata");
                FixInfoStore.getInstance(mContext).remove("patch_version_sdk_updata");
            } else {
                // Writes back the same value, so the marker remains "4".
                FixInfoStore.getInstance(mContext.getApplicationContext()).putString("patch_version_build", "4");
                // Path to the patch file, made from the stored patch directory and YD_FIX_NAME.
                String stringdir = FixInfoStore.getInstance(mContext).getString("patch_path_now") + File.separator + YDSuperConstants.YD_FIX_NAME;
                File filedir = new File(stringdir);
                if (!TextUtils.isEmpty(stringdir) && filedir.exists()) {
                    // Runs inside attachBaseContext, before AppLifeProxy is called below and
                    // before appOnCreate.
                    DroidFix.installPatch(mContext, filedir);
                }
            }
        }

        // Forwarded last, after any patch has been installed.
        AppLifeProxy.getInstance().appAttachBaseContext(mApplication, mContext);
    }

    public static void appOnCreate(Application mApplication) {

        if (DEBUG) {
            Log.i(TAG, "-------------appOnCreate -------------mApplication:" + mApplication);
        }

        // SdkInitializer gets the application context, not the Application passed in, before the
        // proxy sees appOnCreate.
        SdkInitializer.getInstance().init(mApplication.getApplicationContext());
        AppLifeProxy.getInstance().appOnCreate(mApplication);
    }

    public static void onConfigurationChanged(Application mApplication, Configuration mConfiguration) {

        if (DEBUG) {
            Log.i(TAG, "-------------onConfigurationChanged -------------mApplication:" + mApplication + "----------mConfiguration:" + mConfiguration);
        }

        AppLifeProxy.getInstance().onConfigurationChanged(mApplication, mConfiguration);
    }


    public static String getFixPatchDir(Context mContext) {

        if (DEBUG) {
            Log.i(TAG, "-------------getFixPatchDir -------------");
        }

        // Returns null when no patch directory is stored. Otherwise it returns the directory
        // joined with YD_FIX_NAME, such as "<dir>" + separator + YD_FIX_NAME, without checking
        // that the file exists.
        String fixdir = FixInfoStore.getInstance(mContext).getString("patch_path_now");
        if (TextUtils.isEmpty(fixdir)) {
            return null;
        }
        return fixdir + File.separator + YDSuperConstants.YD_FIX_NAME;
    }

    public static String getFixResDir(Context mContext) {

        if (DEBUG) {
            Log.i(TAG, "-------------getFixResDir -------------");
        }

        // Three conditions must all hold: a stored directory, an existing resource entry under it,
        // and a stored update status of "3". If any one fails, the result is null.
        String stringdir = FixInfoStore.getInstance(mContext).getString("patch_path_now");
        String status = FixInfoStore.getInstance(mContext).getString("patch_path_updata_status");
        // The File is built before the emptiness check. With an empty stored path it points to
        // separator + YD_RES_NAME, but the isEmpty test rejects that case anyway.
        File filedir = new File(stringdir + File.separator + YDSuperConstants.YD_RES_NAME);
        if (!TextUtils.isEmpty(stringdir) && filedir.exists() && status.equals("3")) {
            return stringdir + File.separator + YDSuperConstants.YD_RES_NAME;
        } else {
            return null;
        }
    }
}
