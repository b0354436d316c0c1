/*
 * Wraps a YDRequestCallBack in an AsyncTask: the work runs off the main thread, and the outcome
 * becomes status code 1 or 0 delivered on the main thread.
 */
package com.pelrovia.supersdk.async;

import android.content.Context;
import android.os.AsyncTask;

import com.pelrovia.supersdk.api.YDMergeException;
import com.pelrovia.supersdk.callback.YDRequestCallBack;

/**
 * 在后台线程执行 YDRequestCallBack.doInBackground，成功时回调 onResponse(1, null, result)，
 * 失败时回调 onResponse(0, message, null)
 */
public class AsyncRequestTask extends AsyncTask<Void, Void, Object> {

    private final YDRequestCallBack callBack;

    /**
     * Written by doInBackground on the worker thread and read in onPostExecute; a non-null value
     * selects the failure response.
     */
    private String errorMessage;

    public AsyncRequestTask(Context context, YDRequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        callBack.onPreExecute();
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return callBack.doInBackground();
        } catch (YDMergeException e) {
            errorMessage = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (errorMessage != null) {
            callBack.onResponse(0, errorMessage, null);
        } else {
            callBack.onResponse(1, null, result);
        }
    }

    public void onCancel() {
        // Cancels with interruption allowed. Once cancelled, AsyncTask skips onPostExecute, so the
        // callback gets no onResponse.
        cancel(true);
    }
}
