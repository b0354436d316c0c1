/*
 * Checks with the server, through SdkRequests.checkEnforceUpdate, whether a full game update is
 * required for the given version and channel. checkUpdate cancels any earlier check and starts an
 * AsyncRequestTask, which calls doInBackground and then onResponse on this object. When the
 * response's update status is 1, the update dialog is shown and the flow stops there. In every
 * other case, a failed request included, the flow moves on to a hot update through DialogManager.
 */
package com.pelrovia.supersdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeException;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.async.AsyncRequestTask;
import com.pelrovia.supersdk.callback.YDRequestCallBack;
import com.pelrovia.supersdk.constants.YDFixVersionConstants;
import com.pelrovia.supersdk.constants.YDVersionConstants;
import com.pelrovia.supersdk.http.SdkRequests;
import com.pelrovia.supersdk.manager.DialogManager;
import com.pelrovia.supersdk.manager.UpdateDialogManager;
import com.pelrovia.supersdk.model.bean.UpdataResponse;
import com.pelrovia.supersdk.proxy.OtherProxy;
import com.pelrovia.supersdk.util.ChannelReader;

public class UpdateTask extends BaseTask implements YDRequestCallBack {
    private AsyncRequestTask updateTask;
    private String version;
    private String channel;
    private UpdataResponse mUpdataResponse;

    public UpdateTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void checkUpdate(String version, String channel) {
        this.version = version;
        this.channel = channel;
        cancelTask();
        // The executor choice follows the same platform check used for the hot update request.
        updateTask = new AsyncRequestTask(mContext, this);
        if (ChannelReader.isHoneycombOrLater()) {
            updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            updateTask.execute();
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground() throws YDMergeException {
        try {
            return SdkRequests.checkEnforceUpdate(UpdataResponse.class, version, channel);
        } catch (Exception e) {
            // Any failure is rethrown as YDMergeException with a fixed message, and the original
            // cause is dropped.
            throw new YDMergeException("升级检查失败，请重试！");
        }
    }

    @Override
    public void onResponse(int code, String msg, Object response) {
        // Only code 1 together with status 1 opens the dialog. Every other path falls through to
        // the hot update call below, which passes the built-in versions from YDVersionConstants
        // and YDFixVersionConstants along with the versions OtherProxy reports (null if OtherProxy
        // was not initialized).
        if (code == 1) {
            mUpdataResponse = (UpdataResponse) response;
            if (mUpdataResponse != null && mUpdataResponse.getUpdataStatus() != null) {
                // Integer.parseInt throws NumberFormatException if the status is not a decimal
                // integer; any status other than 1 falls through to the hot update.
                int updateStatus = Integer.parseInt(mUpdataResponse.getUpdataStatus());
                if (updateStatus == 1) {
                    UpdateDialogManager.getInstance().showUpdateDialog(mContext, mUpdataResponse);
                    return;
                }
            }
        }
        //遇到任何问题跳过更新游戏直接吊起弹窗
        DialogManager.getInstance().startHotUpdate(mContext,
                YDVersionConstants.SDK_VERSION, OtherProxy.getInstance().getSDKVersion(), YDFixVersionConstants.SDK_VERSION, OtherProxy.getInstance().getFixSDKVersion(), YDMergeSDK.getDeepChannel());
    }


    /**
     * onCancel is called only on a request that has not finished.
     */
    public void cancelTask() {
        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateTask.onCancel();
        }
    }
}
