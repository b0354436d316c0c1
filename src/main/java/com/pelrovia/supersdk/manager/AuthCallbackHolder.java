/*
 * Keeps one process-wide holder, created on the first getInstance call, for a single
 * YDAuthCallBack; setCallback replaces any earlier callback.
 */
package com.pelrovia.supersdk.manager;

import com.pelrovia.supersdk.callback.YDAuthCallBack;

public class AuthCallbackHolder {

    private static AuthCallbackHolder instance;
    private YDAuthCallBack callback;

    public static AuthCallbackHolder getInstance() {
        if(instance == null){
            instance = new AuthCallbackHolder();
        }
        return instance;
    }

    private AuthCallbackHolder(){

    }

    public YDAuthCallBack getCallback() {
        return callback;
    }

    public void setCallback(YDAuthCallBack callback) {
        this.callback = callback;
    }

    /**
     * Drops the stored callback, so getCallback returns null until setCallback runs again.
     */
    public void reset(){
        callback = null;
    }
}
