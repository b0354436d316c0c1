/*
 * A plain holder for one patch download. PatchDownloadTask reads downLoadUrl to fetch the archive,
 * md5 to verify it, and path as the directory for the archive and the extracted files.
 */
package com.pelrovia.supersdk.model.bean;

/**
 * 正在下载的补丁信息，path 为补丁解压目录
 */
public class BundleInfo {

    /**
     * The update state and the two versions travel with the download, but PatchDownloadTask does
     * not read them.
     */
    private String updataState;

    private String superVersion;

    private String sdkVersion;

    private String downLoadUrl;

    private String md5;

    private String path;

    public String getUpdataState() {
        return updataState;
    }

    public void setUpdataState(String updataState) {
        this.updataState = updataState;
    }

    public String getSuperVersion() {
        return superVersion;
    }

    public void setSuperVersion(String superVersion) {
        this.superVersion = superVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
