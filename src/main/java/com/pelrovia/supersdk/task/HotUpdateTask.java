/*
 * Asks the server, through SdkRequests.checkHotFix, whether a patch exists for the given versions
 * and deep channel, and if so downloads it and installs it with DroidFix. startHotUpdate stores
 * the version strings and starts an AsyncRequestTask, which calls back into doInBackground and
 * onResponse. A non-zero update state fills bundleInfo, clears any old directory for that version
 * pair and starts a PatchDownloadTask, which reports back through mHandler. On that handler,
 * message 3 records the patch details and installs it, messages 4 and 5 report failure, and
 * message 6 ends the process. For mandatory updates a loading overlay stays up until the result
 * arrives, and the process is then killed 3 seconds later whether the update worked or not.
 */
package com.pelrovia.supersdk.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ylwl.fixcore.DroidFix;
import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeException;
import com.pelrovia.supersdk.async.AsyncRequestTask;
import com.pelrovia.supersdk.async.PatchDownloadTask;
import com.pelrovia.supersdk.callback.YDRequestCallBack;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.http.SdkRequests;
import com.pelrovia.supersdk.manager.LoadingFloatManager;
import com.pelrovia.supersdk.model.bean.BundleInfo;
import com.pelrovia.supersdk.model.bean.HotUpdataResponse;
import com.pelrovia.supersdk.util.ChannelReader;
import com.pelrovia.supersdk.util.FixInfoStore;
import com.pelrovia.supersdk.util.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 用于检测服务端热更新补丁并自动下载安装
 */
public class HotUpdateTask extends BaseTask implements YDRequestCallBack {

    private AsyncRequestTask task;
    private String superVersion;
    private String sdkVersion;
    private String uSuperVersion;
    private String uSdkVersion;
    private String deepChannel;
    /**
     * Filled by onResponse and read by the handler after the download. It is recreated on each
     * startHotUpdate, so it describes only the latest request.
     */
    private BundleInfo bundleInfo;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this task.
     * Messages 3 to 6 are handled on that thread, and construction must happen on a thread that
     * has a Looper.
     */
    private Handler mHandler;
    /**
     * True only when the latest response asked for a mandatory update; showResult acts only in
     * that case.
     */
    private boolean mandatory;

    public HotUpdateTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        mHandler = new Handler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3:
                        //下载完成，保存补丁信息
                        FixInfoStore.getInstance(mContext).putString("patch_path_updata_status", bundleInfo.getUpdataState());
                        // The update state, patch directory and both versions are written to
                        // FixInfoStore under these keys before the patch is installed.
                        FixInfoStore.getInstance(mContext).putString("patch_path_now", bundleInfo.getPath());
                        FixInfoStore.getInstance(mContext).putString("patch_version_super_updata", bundleInfo.getSuperVersion());
                        FixInfoStore.getInstance(mContext).putString("patch_version_sdk_updata", bundleInfo.getSdkVersion());

                        //开始加载补丁
                        File file = new File(bundleInfo.getPath() + File.separator + YDSuperConstants.YD_FIX_NAME);

                        // The patch file is expected at the directory chosen in onResponse, joined
                        // with YD_FIX_NAME.
                        DroidFix.installPatch(mContext, file);
                        showResult(1);
                        break;
                    case 4:
                        showResult(0);
                        break;
                    case 5:
                        showResult(0);
                        break;
                    case 6:
                        //最后KILL掉游戏进程
                        killApp();
                        break;
                }
            }
        };
    }

    public void startHotUpdate(String superVersion, String sdkVersion, String uSuperVersion, String uSdkVersion, String deepChannel) {
        this.superVersion = superVersion;
        this.sdkVersion = sdkVersion;
        this.uSuperVersion = uSuperVersion;
        this.uSdkVersion = uSdkVersion;
        this.deepChannel = deepChannel;
        bundleInfo = new BundleInfo();
        // Any earlier check that is still running is cancelled first, so only the newest request
        // reports to this object.
        cancelTask();
        task = new AsyncRequestTask(mContext, this);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the request run alongside other
        // AsyncTasks. Plain execute is used only when ChannelReader reports an older platform.
        if (ChannelReader.isHoneycombOrLater()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    @Override
    public Object doInBackground() throws YDMergeException {
        try {
            return SdkRequests.checkHotFix(HotUpdataResponse.class, superVersion, sdkVersion, uSuperVersion, uSdkVersion, deepChannel);
        } catch (Exception e) {
            // Any failure of the request is rethrown as YDMergeException with a fixed message, and
            // the original exception is dropped.
            throw new YDMergeException("绑定手机号失败，请稍后重试！");
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onResponse(int code, String msg, Object response) {
        // Codes other than 1 are ignored, so a failed check shows no result and never ends the
        // process.
        if (code == 1) {
            HotUpdataResponse resp = (HotUpdataResponse) response;
            if (resp == null) {
                return;
            }

            //防止服务器发回状态码为null出错
            if (resp.getUpdataState() == null) {
                return;
            }

            // Integer.parseInt throws NumberFormatException if the state is not a decimal integer.
            // 0 means no update; any other value, negative ones included, starts a download.
            if (Integer.parseInt(resp.getUpdataState()) == 0) {
                //0代表不更新
            } else {
                //需要更新,下载补丁
                bundleInfo.setUpdataState(resp.getUpdataState());
                bundleInfo.setSuperVersion(resp.getSuperver());
                bundleInfo.setSdkVersion(resp.getSdkver());
                bundleInfo.setDownLoadUrl(resp.getDownloadUrl());
                bundleInfo.setMd5(resp.getMd5());

                //下发后,提前拼好存储文件路径
                String fixDir = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + YDSuperConstants.YD_FIX_DIR;
                // Example: with superver "2" and sdkver "5", the path is the app's files
                // directory, then YD_FIX_DIR, then 2, then 5.
                String path = fixDir + File.separator + resp.getSuperver() + File.separator + resp.getSdkver();

                //下发补丁后如果本地有同名称目录,直接删除
                File file = new File(path);
                // If a version string contains ".." or separators that would put the path outside
                // the fix directory, the response is dropped. Nothing is downloaded and no result
                // is shown.
                if (!isInsideDir(new File(fixDir), file)) {
                    return;
                }
                // Only the entries directly inside the directory are deleted. File.delete does not
                // remove a non-empty subdirectory, so a nested folder leaves the directory in
                // place.
                if (file.exists() && file.isDirectory()) {
                    File[] oldFiles = file.listFiles();
                    for (int i = 0; oldFiles != null && i < oldFiles.length; i++) {
                        oldFiles[i].delete();
                    }
                    file.delete();
                }

                //存入路径
                bundleInfo.setPath(path);

                //强制更新时显示loading
                if (resp.getMandatoryUpdate() == 1) {
                    // For a mandatory update the overlay is shown here, and showResult hides it
                    // once the download ends.
                    mandatory = true;
                    LoadingFloatManager.getInstance().showLoading(mContext, "加载中...");
                } else {
                    mandatory = false;
                }

                //开始下载补丁
                PatchDownloadTask downloadTask = new PatchDownloadTask(mContext, bundleInfo, mHandler);
                // The download runs in the same way as the check, and it reports back only through
                // mHandler messages.
                if (ChannelReader.isHoneycombOrLater()) {
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    downloadTask.execute();
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "." and "..". Appending the separator stops a
     * sibling such as "fixdir2" from counting as inside "fixdir". Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String child = target.getCanonicalPath();
            return child.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * onCancel is called only on a task that has not finished; a finished or absent task is left
     * alone.
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    /**
     * A result of 1 means the patch was installed and 0 means it failed. A non-mandatory update
     * shows nothing here.
     */
    private void showResult(int result) {

        if (!mandatory) {

            //非阻塞
        } else {

            //阻塞
            LoadingFloatManager.getInstance().hideLoading();

            if (result == 1) {

                //自动更新成功，重启后生效
                ToastUtils.showToast(mContext, "(XY)系统资源更新完毕，重启后生效，即将退出游戏", 2500);

                // Message 6 comes 3000 ms after the 2500 ms toast starts, so the process ends
                // about half a second after the message has been shown.
                mHandler.sendEmptyMessageDelayed(6, 3000);
            } else if (result == 0) {

                //更新失败，退出游戏
                ToastUtils.showToast(mContext, "(XY)系统资源更新失败，重启后重新更新，即将退出游戏", 2500);

                mHandler.sendEmptyMessageDelayed(6, 3000);
            }
        }
    }

    /**
     * Asks ActivityManager to kill this package's background processes, then kills the current
     * process by its pid, with System.exit(0) after that.
     */
    private void killApp() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(mContext.getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
