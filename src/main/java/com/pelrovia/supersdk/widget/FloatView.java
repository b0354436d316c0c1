/*
 * A FrameLayout base for floats that keeps the WindowManager layout params its owner sets; nothing
 * here adds the view to a window.
 */
package com.pelrovia.supersdk.widget;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 通过 WindowManager 添加的悬浮窗基类，保存其 LayoutParams
 */
public class FloatView extends FrameLayout {

    private WindowManager.LayoutParams params;

    public FloatView(Context context) {
        super(context);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }
}
