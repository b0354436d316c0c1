/*
 * Base for tasks; it keeps the Context passed at construction in mContext for subclasses.
 */
package com.pelrovia.supersdk.task;

import android.content.Context;

import com.ylwl.fixpatch.AntilazyLoad;

public abstract class BaseTask {
    protected Context mContext;

    public BaseTask(Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        mContext = context;
    }
}
