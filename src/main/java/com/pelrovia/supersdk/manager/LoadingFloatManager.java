/*
 * Shows a full-screen loading overlay through the WindowManager and tracks whether it is up.
 * showLoading replaces any current overlay with a new one carrying the message, and hideLoading
 * removes it. loadingState records whether the overlay is showing so that restoreLoading can bring
 * it back. The overlay and the state are static fields.
 */
package com.pelrovia.supersdk.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelrovia.supersdk.widget.FloatView;
import com.pelrovia.supersdk.view.floatview.UploadLoadingFloat;

import java.util.ArrayList;
import java.util.List;

public class LoadingFloatManager {

    private static LoadingFloatManager instance;

    private static UploadLoadingFloat loadingFloat;

    private List<FloatView> floatViews;

    /**
     * Set to 1 by showLoading and to -1 by a hideLoading call that found an overlay;
     * restoreLoading acts only on 1.
     */
    public static int loadingState = -1;

    /**
     * Set only by showLoading when it builds a new overlay; removeFloat depends on it being set.
     */
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    public static LoadingFloatManager getInstance() {
        if(instance == null){
            instance = new LoadingFloatManager();
        }
        return instance;
    }

    private LoadingFloatManager(){
        floatViews = new ArrayList<FloatView>();
    }

    /**
     * Builds a new params object on every call and keeps the latest one in the field. TYPE_PHONE
     * places the overlay above app windows, and FLAG_NOT_FOCUSABLE keeps it from taking key focus.
     */
    private WindowManager.LayoutParams createLayoutParams(){
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);

        layoutParams.gravity = Gravity.CENTER;

        return layoutParams;
    }




    public void removeFloat(FloatView floatView) {
        if(floatView.getParent() != null){
            windowManager.removeView(floatView);
        }
    }

    /**
     * The original message is not kept, so a restored overlay always shows the fixed loading text.
     */
    public void restoreLoading(Context context){
        switch(loadingState){
            case 1:
                showLoading(context,"加载中...");
                break;
        }
    }

    public void removeAllFloats() {
        // hideLoading takes the float out of floatViews; removeFloat skips floats already detached.
        for(FloatView floatView : floatViews){
            if(floatView != null){
                removeFloat(floatView);
            }
        }
    }

    public void showLoading(Context context,String msg) {
        // Removing the overlay first means the null check below normally passes, so each call
        // builds a fresh overlay from the given Context.
        hideLoading();
        if(loadingFloat == null){
            loadingFloat = new UploadLoadingFloat(context);
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        loadingFloat.setMsg(msg);
        if(loadingFloat.getParent() == null){
            loadingFloat.setParams(createLayoutParams());
            windowManager.addView(loadingFloat,createLayoutParams());
            floatViews.add(loadingFloat);
        }
        loadingState = 1;

    }

    public void hideLoading() {
        try{
            if (loadingFloat==null) return;
            removeFloat(loadingFloat);
            floatViews.remove(loadingFloat);
            loadingFloat = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        loadingState = -1;
    }
}
