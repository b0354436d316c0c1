/*
 * A float view with a translucent black background and a centered column holding a spinning
 * progress bar above white message text; setMsg changes that text at any time after construction.
 */
package com.pelrovia.supersdk.view.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrovia.supersdk.widget.FloatView;

/**
 * 补丁加载中的悬浮窗：进度圈和提示文字
 */
public class UploadLoadingFloat extends FloatView {

    private final TextView msgView;

    public UploadLoadingFloat(Context context) {
        super(context);
        // ARGB: alpha 0x88, about half opaque, over black.
        setBackgroundColor(0x88000000);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        content.addView(msgView);
        // CENTER gravity in the FrameLayout params keeps the wrapped column centered however large
        // the float becomes.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }
}
