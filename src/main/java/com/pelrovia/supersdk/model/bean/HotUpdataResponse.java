/*
 * Has no setters, so the fields are filled reflectively from the response json; mandatoryUpdate is
 * an int and stays 0 when the field is absent.
 */
package com.pelrovia.supersdk.model.bean;

/**
 * 热修复检测接口的返回：updataState 为 "0" 时不更新
 */
public class HotUpdataResponse extends ResultWrapper {

    private String updataState;

    private String superver;

    private String sdkver;

    /**
     * downloadUrl and md5 are the two values a patch download needs to fetch and verify the
     * archive.
     */
    private String downloadUrl;

    private String md5;

    private int mandatoryUpdate;

    public String getUpdataState() {
        return updataState;
    }

    public String getSuperver() {
        return superver;
    }

    public String getSdkver() {
        return sdkver;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getMandatoryUpdate() {
        return mandatoryUpdate;
    }
}
