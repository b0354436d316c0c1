/*
 * storedPatchDir builds the 1.3/1.1 folder with empty files and records it as patch_path_now, as
 * if an earlier update had finished. Tests then set the fix store's markers or the server's answer
 * and call the SDK, checking installs, stored values and files. The download test runs
 * PatchDownloadTask directly and reads only the message codes it posts.
 */
package com.pelrovia.supersdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrovia.example.ExampleRun;
import com.pelrovia.supersdk.SdkTestBase;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.async.PatchDownloadTask;
import com.pelrovia.supersdk.model.bean.BundleInfo;
import com.pelrovia.supersdk.util.FixInfoStore;
import com.ylwl.fixcore.DroidFix;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The stored patch at start, the download's checks, the patch path check and getFixResDir. */
public class HotFixRulesTest extends SdkTestBase {

    private File storedPatchDir(String... files) throws Exception {
        File dir = new File(app.getFilesDir(), "YDMergeSDK/YDFixPatch/1.3/1.1");
        dir.mkdirs();
        for (String name : files) {
            // createNewFile returns false when the file already exists, so this catches files left
            // by an earlier test.
            assertTrue(new File(dir, name).createNewFile());
        }
        FixInfoStore.getInstance(app).putString("patch_path_now", dir.getPath());
        return dir;
    }

    @Test
    public void anOldMarkerDropsTheStoredPatchAndTheNextStartInstallsIt() throws Exception {
        File dir = storedPatchDir("YDFixPatch.apk");
        FixInfoStore store = FixInfoStore.getInstance(app);
        // Marker "3" differs from the "4" that start-up writes, so appAttachBaseContext clears the
        // stored path and status instead of installing, and then writes "4".
        store.putString("patch_version_build", "3");
        store.putString("patch_path_updata_status", "1");
        YDMergeSDK.appAttachBaseContext(app, app);
        assertEquals(Arrays.asList("4", "", ""), Arrays.asList(store.getString("patch_version_build"),
                store.getString("patch_path_now"), store.getString("patch_path_updata_status")));
        assertTrue(DroidFix.getInstalledPatches().isEmpty());

        // With the marker now current, restoring the path makes the next start install the apk
        // from it.
        store.putString("patch_path_now", dir.getPath());
        YDMergeSDK.appAttachBaseContext(app, app);
        assertEquals(Collections.singletonList(new File(dir, "YDFixPatch.apk")), DroidFix.getInstalledPatches());
    }

    @Test
    public void patchDownloadReportsAWrongMd5AndAFailedDownload() throws Exception {
        final List<Integer> messages = new ArrayList<Integer>();
        // Collects each message's what on the main looper, in arrival order.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        server.patchZip = ExampleRun.patchZip();
        // Each task runs inline on execute and sends its result to the main looper; idle() then
        // delivers 5 for the existing archive, then 4 for the missing one.
        for (String url : new String[]{server.url("patch.zip"), server.url("missing.zip")}) {
            BundleInfo info = new BundleInfo();
            info.setPath(new File(app.getFilesDir(), "patch").getPath());
            info.setDownLoadUrl(url);
            info.setMd5("00000000000000000000000000000000");
            new PatchDownloadTask(app, info, handler).execute();
        }
        idle();
        assertEquals(Arrays.asList(5, 4), messages);
        // The refused download must leave no unpacked patch apk behind.
        assertFalse(new File(app.getFilesDir(), "patch/YDFixPatch.apk").exists());
    }

    @Test
    public void aPatchPathOutsideTheFixDirIsNotFetched() throws Exception {
        server.patchZip = ExampleRun.patchZip();
        // YDFixPatch/../../../1.1 resolves to the parent of the files dir plus 1.1, the folder the
        // last assert checks. Nothing may be installed, stored or created there.
        server.patchSuperver = "../../..";
        auth();
        assertTrue(DroidFix.getInstalledPatches().isEmpty());
        assertEquals("", FixInfoStore.getInstance(app).getString("patch_path_now"));
        assertFalse(new File(app.getFilesDir(), "../1.1").exists());
    }

    @Test
    public void getFixResDirNamesTheResourceApkOfAStateThreeUpdateOnly() throws Exception {
        File dir = storedPatchDir("YDResApk.apk");
        // With status "1" the resource apk is ignored and null returned; only status "3" gives
        // YDResApk.apk inside patch_path_now.
        FixInfoStore.getInstance(app).putString("patch_path_updata_status", "1");
        assertNull(YDMergeSDK.getFixResDir(app));
        FixInfoStore.getInstance(app).putString("patch_path_updata_status", "3");
        assertEquals(new File(dir, "YDResApk.apk").getPath(), YDMergeSDK.getFixResDir(app));
    }
}
