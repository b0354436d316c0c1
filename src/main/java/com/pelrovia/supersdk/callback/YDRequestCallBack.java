/*
 * Three-step request contract: onPreExecute runs before the work, and doInBackground does the
 * blocking call that returns a result or throws YDMergeException. onResponse then receives a TYPE_
 * value from YDSuperConstants, an error message and the result.
 */
package com.pelrovia.supersdk.callback;

import com.pelrovia.supersdk.api.YDMergeException;

public interface YDRequestCallBack {
    /**
     * 执行请求
     */
    Object doInBackground() throws YDMergeException;

    /**
     * 请求前调用
     */
    void onPreExecute();

    /**
     * 请求回来后调用
     *
     * @param messageType 请求类型，YDSuperConstants.TYPE_AUTH,
     *                    YDSuperConstants.TYPE_LOGIN,
     *                    YDSuperConstants.TYPE_PAY
     * @param result      请求回来的结果
     * @see com.pelrovia.supersdk.constants.YDSuperConstants
     */
    void onResponse(int messageType, String errorMessage, Object result);

}
