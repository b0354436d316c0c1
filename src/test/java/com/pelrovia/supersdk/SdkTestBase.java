/*
 * Gives each Robolectric test a fresh game: it starts the update server with no patch, sets the
 * channel's user name and builds a resumed Activity. After the test it stops the server and wipes
 * the static fields of the SDK and channel classes, so singletons are rebuilt. Subclasses drive
 * YDMergeSDK with activity and calls, flush posted work with idle(), and use order() for a valid
 * order. Calls keeps callback names in arrival order, so one assert can compare the whole
 * sequence.
 */
package com.pelrovia.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.pelrovia.example.ExampleRun;
import com.pelrovia.stubs.ChannelPlugin;
import com.pelrovia.stubs.UpdateServer;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.callback.YDAuthCallBack;
import com.pelrovia.supersdk.callback.YDExitCallBack;
import com.pelrovia.supersdk.callback.YDLoginCallBack;
import com.pelrovia.supersdk.callback.YDLogoutCallBack;
import com.pelrovia.supersdk.callback.YDPayCallBack;
import com.pelrovia.supersdk.init.SdkInitializer;
import com.pelrovia.supersdk.manager.AuthCallbackHolder;
import com.pelrovia.supersdk.manager.ComponentFactory;
import com.pelrovia.supersdk.manager.DialogManager;
import com.pelrovia.supersdk.manager.LoadingFloatManager;
import com.pelrovia.supersdk.manager.SDKManager;
import com.pelrovia.supersdk.manager.UpdateDialogManager;
import com.pelrovia.supersdk.model.params.PayParams;
import com.pelrovia.supersdk.model.params.UserInfo;
import com.pelrovia.supersdk.proxy.AppLifeProxy;
import com.pelrovia.supersdk.proxy.AuthProxy;
import com.pelrovia.supersdk.proxy.GetInfoProxy;
import com.pelrovia.supersdk.proxy.LoginProxy;
import com.pelrovia.supersdk.proxy.OtherProxy;
import com.pelrovia.supersdk.proxy.PayProxy;
import com.pelrovia.supersdk.util.DataReporter;
import com.pelrovia.supersdk.util.FixInfoStore;
import com.pelrovia.supersdk.util.StatusHelper;
import com.ylwl.fixcore.DroidFix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The example game's Application (from its manifest and assets), the channel stand-in and the
 * update server stand-in on 127.0.0.1, offering no patch unless a test gives it one. AsyncTasks run
 * inline, so idle() carries a request chain to its end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected UpdateServer server;
    protected Application app;
    protected Activity activity;
    /**
     * One recorder serves as every callback of a test, so names interleaves auth, login, pay and
     * logout results in delivery order.
     */
    protected final Calls calls = new Calls();

    @Before
    public void startGame() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = ExampleRun.startServer();
        // Cleared here so that a test offers a patch only by setting patchZip itself.
        server.patchZip = null;
        // Login signs in this name, and order() uses the same name for user id and user name.
        ChannelPlugin.userName = "player1";
        app = RuntimeEnvironment.getApplication();
        // setup() drives create, start and resume, so the activity is in front when the SDK shows
        // dialogs and floats.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Robolectric keeps static state between tests: drop the SDK's and the stand-ins' singletons. */
    @After
    public void resetStatics() throws Exception {
        server.stop();
        // Each listed class keeps singletons or flags in static fields; a new class with static
        // state must be added here, or its values leak into the next test.
        Class<?>[] classes = {ComponentFactory.class, SDKManager.class, AuthCallbackHolder.class,
                LoadingFloatManager.class, DialogManager.class, UpdateDialogManager.class, AuthProxy.class,
                LoginProxy.class, PayProxy.class, GetInfoProxy.class, AppLifeProxy.class, OtherProxy.class,
                FixInfoStore.class, StatusHelper.class, SdkInitializer.class, DataReporter.class, ChannelPlugin.class};
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Final statics cannot be set by reflection, so they are skipped and emptied by
                // hand below; instance fields are never touched.
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                f.setAccessible(true);
                // Primitives cannot take null, so booleans become false, and ints and longs become
                // -1 (Field.set widens the Integer for a long). A static of another primitive
                // type, such as short or double, would make set(null, null) throw.
                if (f.getType() == boolean.class) {
                    f.set(null, false);
                } else if (f.getType() == long.class || f.getType() == int.class) {
                    f.set(null, -1);
                } else {
                    f.set(null, null);
                }
            }
        }
        // The wipe nulls these initialized fields, so they are given back the values the stub
        // declares.
        ChannelPlugin.sdkVersion = "1.0";
        ChannelPlugin.fixSdkVersion = "1.0";
        // lifecycleCalls is final and survives the wipe, so it is emptied here; the
        // installed-patch list is cleared too, so each test sees only its own installs.
        ChannelPlugin.lifecycleCalls.clear();
        DroidFix.getInstalledPatches().clear();
    }

    protected void idle() {
        // Runs every due task on the paused main looper, so posted results, dialogs and toasts
        // exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes key, value pairs: auth("Pid", "777") puts Pid=777 into the extras. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key. Then idles so the whole auth chain ends.
     */
    protected void auth(String... extras) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        YDMergeSDK.auth(activity, map, calls);
        idle();
    }

    /** A complete order for the signed-in player1. */
    protected static PayParams order() {
        // Fills every field that PayParamsChecker tests, with user id and name matching player1,
        // so pay reaches the channel unless a test changes a value.
        PayParams order = new PayParams();
        order.setOrderid("o1");
        order.setProductname("gems");
        order.setAmount(6);
        order.setUserid("player1");
        order.setUsername("player1");
        order.setGameServerId("s1");
        order.setRolenid("r1");
        return order;
    }

    /** Records the name of each callback the SDK calls. */
    protected static class Calls implements YDAuthCallBack, YDLoginCallBack, YDPayCallBack,
            YDLogoutCallBack, YDExitCallBack {
        public final List<String> names = new ArrayList<String>();
        /**
         * The last user handed to onLoginSuccess; null until a login succeeds.
         */
        public UserInfo user;

        public void onAuthSuccess() { names.add("onAuthSuccess"); }
        public void onAuthFailed() { names.add("onAuthFailed"); }
        public void onLoginSuccess(UserInfo userInfo) { user = userInfo; names.add("onLoginSuccess"); }
        public void onLoginFailed() { names.add("onLoginFailed"); }
        public void onLoginCanceled() { names.add("onLoginCanceled"); }
        public void onPaySuccess() { names.add("onPaySuccess"); }
        public void onPayFailed() { names.add("onPayFailed"); }
        public void onPayCancel() { names.add("onPayCancel"); }
        public void onPayChecking() { names.add("onPayChecking"); }
        public void onLogoutSuccess() { names.add("onLogoutSuccess"); }
        public void onLogoutFail() { names.add("onLogoutFail"); }
        public void onSwitch() { names.add("onSwitch"); }
        public void onExit() { names.add("onExit"); }
    }
}
