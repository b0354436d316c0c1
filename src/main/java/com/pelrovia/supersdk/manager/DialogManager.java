/*
 * Keeps at most one HotUpdateTask and one UpdateTask reachable. Each start call cancels the
 * previous task of the same kind, then creates a new one with the caller's Context and starts it
 * with the given versions and channel.
 */
package com.pelrovia.supersdk.manager;

import android.content.Context;

import com.pelrovia.supersdk.task.HotUpdateTask;
import com.pelrovia.supersdk.task.UpdateTask;

public class DialogManager {

    private static DialogManager instance;

    private UpdateTask updateTask;
    private HotUpdateTask hotUpdateTask;

    public static DialogManager getInstance() {
        if(instance == null){
            instance = new DialogManager();
        }
        return instance;
    }

    private DialogManager(){

    }

    public void startHotUpdate(Context context,String superVersion, String sdkVersion,String uSuperVersion,String uSdkVersion,String deepChannel) {
        if(hotUpdateTask != null){
            hotUpdateTask.cancelTask();
        }
        // The field is replaced before the task starts, so a later call cancels this newest task
        // and not an older one.
        hotUpdateTask = new HotUpdateTask(context);
        hotUpdateTask.startHotUpdate( superVersion,  sdkVersion, uSuperVersion, uSdkVersion, deepChannel);
    }

    /**
     * Same replace rule as startHotUpdate: the previous task is cancelled first.
     */
    public void checkUpdate(Context context,String version, String channel) {
        if(updateTask != null){
            updateTask.cancelTask();
        }
        updateTask = new UpdateTask(context);
        updateTask.checkUpdate( version,  channel);
    }

}
