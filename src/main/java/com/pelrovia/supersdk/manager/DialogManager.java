package com.pelrovia.supersdk.manager;

import android.content.Context;

import com.pelrovia.supersdk.task.HotUpdateTask;
import com.pelrovia.supersdk.task.UpdateTask;

public class DialogManager {

    private static DialogManager instance;

    private UpdateTask noticeDialog;
    private HotUpdateTask accountDialog;

    public static DialogManager getInstance() {
        if(instance == null){
            instance = new DialogManager();
        }
        return instance;
    }

    private DialogManager(){

    }

    /**
     * Cancels any running task of the same kind before starting a new one, so at most one task per
     * kind is held.
     */
    public void showAccountDialog(Context context,String appkey, String os,String sdkVer,String channel,String appLast) {
        if(accountDialog != null){
            accountDialog.cancelTask();
        }
        accountDialog = new HotUpdateTask(context);
        accountDialog.startHotUpdate( appkey,  os, sdkVer, channel, appLast);
    }

    /**
     * Same replace rule as showAccountDialog: the previous task is cancelled first.
     */
    public void showNoticeDialog(Context context,String appkey, String os) {
        if(noticeDialog != null){
            noticeDialog.cancelTask();
        }
        noticeDialog = new UpdateTask(context);
        noticeDialog.checkUpdate( appkey,  os);
    }

}
