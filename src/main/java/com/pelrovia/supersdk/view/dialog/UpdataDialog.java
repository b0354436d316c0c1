/*
 * Builds an alert that back and outside taps cannot dismiss; its one button opens the response's
 * download URL in whatever activity views that URL.
 */
package com.pelrovia.supersdk.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelrovia.supersdk.model.bean.UpdataResponse;

/**
 * 强制更新弹窗：提示文字和打开新版本地址的更新按钮
 */
public class UpdataDialog extends AlertDialog {

    public UpdataDialog(final Context context, final UpdataResponse updataResponse) {
        super(context);
        setCancelable(false);
        setMessage("发现新版本，请更新后继续游戏");
        setButton(BUTTON_POSITIVE, "更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updataResponse.getDownloadUrl()));
                // NEW_TASK lets startActivity work when the context is not an Activity, such as
                // the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
