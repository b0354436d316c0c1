/*
 * Runs the whole example end to end in one JUnit test. It builds a patch zip in memory, points the
 * SDK's update URLs at a local server that serves it and fills the channel plugin's static user
 * fields. It then starts GameActivity, whose onCreate kicks off auth, login, the role report and
 * pay. The test pumps the main looper until DroidFix reports an installed patch or ten seconds
 * pass, stops the server, and prints the game's log lines, the SDK getters, the stored patch keys
 * and the patch directories. Static SDK and plugin fields are shared state, so the setup order
 * below matters.
 */
package com.pelrovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelrovia.stubs.ChannelPlugin;
import com.pelrovia.stubs.UpdateServer;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.util.FixInfoStore;
import com.ylwl.fixcore.DroidFix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game on Robolectric, the Android host here: the update server stand-in on
 * 127.0.0.1 with a patch, the channel stand-in with a signed-in user, then GameActivity, and prints
 * what the game and the SDK report. Run it with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /** A patch zip holding the patch and the resource apk. */
    public static byte[] patchZip() throws IOException {
        // The last entry's data and the zip's trailing directory are only written when the
        // ZipOutputStream closes, so toByteArray has to come after the try block.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Entry names come from the same constants PatchDownloadTask matches on, so both
            // entries get extracted; an entry with any other name would be skipped.
            zip.putNextEntry(new ZipEntry(YDSuperConstants.YD_FIX_NAME));
            zip.write("patch classes".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry(YDSuperConstants.YD_RES_NAME));
            zip.write("patch resources".getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /** The update server stand-in with the example's pid and pkey, offering a patch for sdk 1.1. */
    public static UpdateServer startServer() throws IOException {
        UpdateServer server = new UpdateServer("10001", "example-pkey");
        server.patchZip = patchZip();
        server.patchSdkver = "1.1";
        // These static URLs are overwritten before the activity is built, so the update checks
        // made during its start-up go to the local server.
        YDSuperConstants.ENFORCE_URL = server.url("api/checkUpdata");
        YDSuperConstants.HOT_FIX_URL = server.url("api/hotUpdata");
        return server;
    }

    /** Runs the main looper until the condition holds or ten seconds have passed. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time. A false return means the condition never
        // held; run() ignores it and prints whatever state was reached.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Running the main looper until idle executes posted work such as AsyncTask
            // onPostExecute and Handler messages; without it, callbacks queued by background
            // threads would never fire in the test.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The short sleep gives background threads, such as the patch download, time to
            // progress between polls.
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        UpdateServer server = startServer();
        // These are set before the activity is built, since its onCreate starts auth and login
        // right away.
        ChannelPlugin.userName = "player1";
        ChannelPlugin.gameId = "20001";
        // setup() drives the activity through create, start and resume, so the SDK lifecycle
        // forwards and the start of the auth chain all run here.
        Robolectric.buildActivity(GameActivity.class).setup();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until DroidFix lists at least one installed patch.
                return !DroidFix.getInstalledPatches().isEmpty();
            }
        });
        // The server is not needed once the patch is installed or the wait has timed out.
        server.stop();

        // ShadowLog keeps the game's Log.i calls, so each step of the auth, login and pay chain
        // appears here in the order it ran.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
            System.out.println("game: " + item.msg);
        }
        System.out.println("role report (channel): " + ChannelPlugin.roleReport);
        System.out.println("isAuth " + YDMergeSDK.isAuth() + ", isLogin " + YDMergeSDK.isLogin()
                + ", user " + YDMergeSDK.getUserName() + ", game id " + YDMergeSDK.getGameId()
                + ", token " + YDMergeSDK.getToken());
        System.out.println("versions: super " + YDMergeSDK.getSuperSDKVersion() + "/" + YDMergeSDK.getUSuperSDKVersion()
                + ", channel " + YDMergeSDK.getSDKVersion() + "/" + YDMergeSDK.getUSDKVersion());
        System.out.println("config: DeepChannel " + YDMergeSDK.getDeepChannel() + ", ChannelKey " + YDMergeSDK.getNextChannel()
                + ", GameName " + YDMergeSDK.getGameName() + ", Pid " + YDMergeSDK.getPId() + ", PKey " + YDMergeSDK.getPKey()
                + ", AppVersion " + YDMergeSDK.getAppVersion() + ", ScreenType " + YDMergeSDK.getScreenType()
                + ", FullScreen " + YDMergeSDK.getFullScreen() + ", Switch " + YDMergeSDK.getAccountSwitch()
                + ", Param " + YDMergeSDK.getParam());
        System.out.println("manifest: Introduction " + YDMergeSDK.getIntroduction() + ", SourceId " + YDMergeSDK.getSourceId()
                + ", Other " + YDMergeSDK.getOther());
        Context app = RuntimeEnvironment.getApplication();
        // getInstance returns the shared instance if the SDK already created one, so this reads
        // the same preferences the SDK wrote; a key that was never stored prints as an empty
        // string.
        FixInfoStore store = FixInfoStore.getInstance(app);
        for (String key : new String[]{"patch_path_now", "patch_path_updata_status",
                "patch_version_super_updata", "patch_version_sdk_updata", "patch_version_build"}) {
            System.out.println("stored " + key + " = " + store.getString(key));
        }
        System.out.println("getFixPatchDir: " + YDMergeSDK.getFixPatchDir(app));
        System.out.println("getFixResDir: " + YDMergeSDK.getFixResDir(app));
        System.out.println("DroidFix installed: " + DroidFix.getInstalledPatches());
    }
}
