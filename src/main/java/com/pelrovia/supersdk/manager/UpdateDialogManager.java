/*
 * Keeps at most one update dialog on screen. Showing a new dialog dismisses and forgets the
 * previous one, and a dismiss listener clears the shared reference when the tracked dialog closes.
 */
package com.pelrovia.supersdk.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.pelrovia.supersdk.model.bean.UpdataResponse;
import com.pelrovia.supersdk.view.dialog.UpdataDialog;

public class UpdateDialogManager {

    private static UpdateDialogManager instance;

    private static UpdataDialog updateDialog;

    public static UpdateDialogManager getInstance() {
        if(instance == null){
            instance = new UpdateDialogManager();
        }
        return instance;
    }

    private UpdateDialogManager(){

    }

    public void showUpdateDialog(Context context, UpdataResponse data) {
        // The previous dialog is dismissed and the field then points to the new dialog, so the old
        // dialog's listener compares against the new one and does nothing more.
        if(updateDialog != null) dismissUpdateDialog();
        updateDialog = new UpdataDialog(context,data);
        updateDialog.show();
        // However the dialog gets dismissed, the listener clears the tracked reference while it
        // still names this dialog.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == updateDialog) dismissUpdateDialog();
            }
        });
    }

    public void dismissUpdateDialog(){
        // With nothing shown, the call only sets the field to null again.
        if(updateDialog != null) updateDialog.dismiss();
        updateDialog = null;
    }
}
