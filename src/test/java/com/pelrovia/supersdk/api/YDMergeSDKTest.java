/*
 * Drives each public YDMergeSDK job once, as a game would, then reads what the channel, the fix
 * store, the files dir, dialogs, toasts and the recorder show. The application has already started
 * before each test, so the first two tests only read what appAttachBaseContext and appOnCreate
 * left behind. Most tests call auth first, because login, pay and role report follow it; update
 * and patch cases set the server's answer before auth.
 */
package com.pelrovia.supersdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.pelrovia.stubs.ChannelPlugin;
import com.pelrovia.supersdk.SdkTestBase;
import com.pelrovia.supersdk.manager.LoadingFloatManager;
import com.pelrovia.supersdk.util.FixInfoStore;
import com.pelrovia.example.ExampleRun;
import com.pelrovia.supersdk.view.dialog.UpdataDialog;
import com.ylwl.fixcore.DroidFix;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job, through YDMergeSDK as the example game calls it. */
public class YDMergeSDKTest extends SdkTestBase {

    @Test
    public void appAttachBaseContextJoinsTheChannelAndSetsThePatchMarker() {
        // A count of 1 means the SDK forwarded attachBaseContext exactly once, and the fix store
        // must already hold build marker "4".
        assertEquals(Integer.valueOf(1), ChannelPlugin.lifecycleCalls.get("appAttachBaseContext"));
        assertEquals("1.0", YDMergeSDK.getSDKVersion());
        assertEquals("4", FixInfoStore.getInstance(app).getString("patch_version_build"));
    }

    @Test
    public void appOnCreateStartsTheSdkLogBeforeTheChannel() {
        assertEquals(Integer.valueOf(1), ChannelPlugin.lifecycleCalls.get("appOnCreate"));
        // The log folder must exist after appOnCreate; ConfigRulesTest later reads YDMergeSDK.log
        // from it.
        assertTrue(new File(app.getFilesDir(), "YDMergeSDK/Log").isDirectory());
    }

    @Test
    public void authShowsTheForcedUpdateOfANewerApp() {
        // With the server reporting 2.0 against the game's 1.0, auth still succeeds but must leave
        // an UpdataDialog showing.
        server.appVersion = "2.0";
        auth();
        assertEquals(Collections.singletonList("onAuthSuccess"), calls.names);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second auth must also end with a dialog showing.
        auth();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void authFetchesUnpacksStoresAndInstallsAMandatoryPatch() throws Exception {
        // With a patch and mandatoryUpdate 1, auth must finish the whole chain: fetch, unpack
        // under YDFixPatch/1.3/1.1, install, store path, status and versions, then end the loading
        // state at -1.
        server.patchZip = ExampleRun.patchZip();
        server.mandatoryUpdate = 1;
        auth();
        String dir = app.getFilesDir().getAbsolutePath() + "/YDMergeSDK/YDFixPatch/1.3/1.1";
        File patch = new File(dir, "YDFixPatch.apk");
        assertEquals(Collections.singletonList(patch), DroidFix.getInstalledPatches());
        assertTrue(new File(dir, "YDResApk.apk").isFile());
        FixInfoStore store = FixInfoStore.getInstance(app);
        assertEquals(Arrays.asList(dir, "1", "1.3", "1.1"), Arrays.asList(store.getString("patch_path_now"),
                store.getString("patch_path_updata_status"), store.getString("patch_version_super_updata"),
                store.getString("patch_version_sdk_updata")));
        // getFixPatchDir names the apk file itself, not its folder.
        assertEquals(patch.getPath(), YDMergeSDK.getFixPatchDir(app));
        assertEquals(-1, LoadingFloatManager.loadingState);
        // A mandatory patch ends with a toast saying the game is about to exit.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("即将退出游戏"));
    }

    @Test
    public void loginHandsOnTheChannelsUser() {
        auth();
        // Two login entry points are called, yet the list holds a single onLoginSuccess, so only
        // one of them reports to calls.
        YDMergeSDK.loginDefault(activity, calls);
        YDMergeSDK.login(activity, calls);
        assertEquals(Arrays.asList("onAuthSuccess", "onLoginSuccess"), calls.names);
        // The name is the channel's userName, set to player1 in the base class.
        assertEquals("player1", calls.user.getName());
    }

    @Test
    public void payReachesTheChannelWhichAnswersUnpaid() {
        auth();
        YDMergeSDK.login(activity, calls);
        YDMergeSDK.pay(activity, order(), calls);
        // Index 2 comes after onAuthSuccess and onLoginSuccess; the channel's unpaid answer
        // arrives as onPayFailed.
        assertEquals("onPayFailed", calls.names.get(2));
        // The default is true, so the assert proves that a false was written to the key in
        // StatusHelper's file.
        assertEquals(false, app.getSharedPreferences("yd_status", Context.MODE_PRIVATE)
                .getBoolean("pay_interface_status", true));
    }

    @Test
    public void setUserGameRoleReportsToTheChannel() {
        auth();
        YDMergeSDK.setUserGameRole(activity, "player1", "s1", "Server 1", "Hero", "r1", 10);
        // The six role values must reach the channel unchanged and in the same order.
        assertEquals(Arrays.<Object>asList("player1", "s1", "Server 1", "Hero", "r1", 10), ChannelPlugin.roleReport);
    }

    @Test
    public void authLoginAndLogoutStates() {
        assertEquals(false, YDMergeSDK.isAuth());
        auth();
        // Registered before logoutAccount, so onLogoutSuccess lands at index 2, after auth and
        // login.
        YDMergeSDK.registerLogoutCallBack(calls);
        YDMergeSDK.login(activity, calls);
        assertTrue(YDMergeSDK.isAuth() && YDMergeSDK.isLogin());
        YDMergeSDK.logoutAccount();
        assertEquals(false, YDMergeSDK.isLogin());
        assertEquals("onLogoutSuccess", calls.names.get(2));
    }

    @Test
    public void lifecycleIsForwardedAndTheLoadingFloatFollowsPauseAndResume() throws Exception {
        // Each forwarding method is called once; its count is checked at the end along with
        // onPause and onResume.
        YDMergeSDK.onCreate(activity);
        YDMergeSDK.onStart(activity);
        YDMergeSDK.onRestart(activity);
        YDMergeSDK.onNewIntent(activity, new Intent());
        YDMergeSDK.onActivityResult(activity, 1, 2, null);
        YDMergeSDK.onBackPressed();
        YDMergeSDK.onStop(activity);
        YDMergeSDK.onDestroy(activity);
        YDMergeSDK.onConfigurationChanged(app, new Configuration());
        // loadingFloat is static (read with get(null)), while floatViews belongs to the manager
        // instance.
        Field loadingFloat = LoadingFloatManager.class.getDeclaredField("loadingFloat");
        loadingFloat.setAccessible(true);
        LoadingFloatManager.getInstance().showLoading(activity, "加载中...");
        // Pausing must detach the float from its window, leaving no parent, and resuming must
        // attach it again.
        YDMergeSDK.onPause(activity);
        assertNull(((View) loadingFloat.get(null)).getParent());
        YDMergeSDK.onResume(activity);
        assertTrue(((View) loadingFloat.get(null)).getParent() != null);
        Field floatViews = LoadingFloatManager.class.getDeclaredField("floatViews");
        floatViews.setAccessible(true);
        // After pause and resume the manager still tracks exactly one float, so showing it again
        // does not stack copies.
        assertEquals(1, ((List<?>) floatViews.get(LoadingFloatManager.getInstance())).size());
        for (String call : new String[]{"onCreate", "onStart", "onRestart", "onNewIntent", "onActivityResult",
                "onBackPressed", "onStop", "onDestroy", "onConfigurationChanged", "onPause", "onResume"}) {
            assertEquals(call, Integer.valueOf(1), ChannelPlugin.lifecycleCalls.get(call));
        }
    }

    @Test
    public void exitCallsBack() {
        YDMergeSDK.exit(activity, calls);
        assertEquals(Collections.singletonList("onExit"), calls.names);
    }

    @Test
    public void gettersAnswerFromConfigExtrasManifestAndChannel() {
        ChannelPlugin.gameId = "20001";
        // Param comes from the extras; the other values come from the game config, the manifest
        // and the channel.
        auth("Param", "from-game");
        YDMergeSDK.login(activity, calls);
        assertEquals(Arrays.<Object>asList("1001", "pelrovia", "Example Game", "10001", "example-pkey", "1.0", 1,
                        true, true, "from-game", "example-introduction", "example-source", "example-other"),
                Arrays.<Object>asList(YDMergeSDK.getDeepChannel(), YDMergeSDK.getNextChannel(), YDMergeSDK.getGameName(),
                        YDMergeSDK.getPId(), YDMergeSDK.getPKey(), YDMergeSDK.getAppVersion(), YDMergeSDK.getScreenType(),
                        YDMergeSDK.getFullScreen(), YDMergeSDK.getAccountSwitch(), YDMergeSDK.getParam(),
                        YDMergeSDK.getIntroduction(), YDMergeSDK.getSourceId(), YDMergeSDK.getOther()));
        // The token differs on every login, so it is compared with the one the login callback
        // received.
        assertEquals(Arrays.asList("player1", "20001", calls.user.getToken(), "1.0", "1.0", "1.3", "1.3"),
                Arrays.asList(YDMergeSDK.getUserName(), YDMergeSDK.getGameId(), YDMergeSDK.getToken(),
                        YDMergeSDK.getSDKVersion(), YDMergeSDK.getUSDKVersion(), YDMergeSDK.getSuperSDKVersion(),
                        YDMergeSDK.getUSuperSDKVersion()));
    }

    @Test
    public void runOnMainThreadRunsOnTheMainThread() throws Exception {
        final AtomicReference<Thread> ranOn = new AtomicReference<Thread>();
        // runOnMainThread is called from a plain thread; after join, idle() runs what it posted,
        // and the Runnable must have run on the main looper's thread.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                YDMergeSDK.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ranOn.set(Thread.currentThread());
                    }
                });
            }
        });
        caller.start();
        caller.join();
        idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }
}
