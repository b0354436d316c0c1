/*
 * A read-only result with no setters; both fields stay null when the response leaves them out.
 */
package com.pelrovia.supersdk.model.bean;

/**
 * 强更新检测接口的返回：updataStatus 为 "1" 时需要更新，downloadUrl 为新版本地址
 */
public class UpdataResponse extends ResultWrapper {

    private String updataStatus;

    private String downloadUrl;

    public String getUpdataStatus() {
        return updataStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
