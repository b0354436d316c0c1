/*
 * Process-wide SDK configuration: request-type codes, key names paired with mutable static fields
 * that hold their values, storage folder names and server base URLs. The base URLs and endpoint
 * URLs are computed once during static initialization in declaration order, so fields declared
 * later read those declared earlier. Nothing here assigns the configuration values; they keep
 * their defaults until other code writes them.
 */
package com.pelrovia.supersdk.constants;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.model.params.ScreenType;

import java.io.File;

/**
 *
 * SDK常量
 *
 */
public class YDSuperConstants {
    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a reference
     * to AntilazyLoad.
     */
    public YDSuperConstants() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 类别TYPE_AUTH 授权（check）
     * TYPE_LOGIN 登陆（login） TYPE_PAY 支付（pay）
     */
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_PAY = 3;
    /**
     * TYPE_GET_INFO through TYPE_OTHER extend the same 1 to 6 range used as messageType in
     * YDRequestCallBack.onResponse, so each code must stay distinct.
     */
    public static final int TYPE_GET_INFO = 4;
    public static final int TYPE_APPLIFE = 5;
    public static final int TYPE_OTHER = 6;

    /**
     * Key names, each paired with the like-named mutable field below that holds its value.
     */
    public static final String DEEP_CHANNEL_KEY = "DeepChannel";
    public static final String NEXT_CHANNEL_KEY = "ChannelKey";
    public static final String INTRODUCTION_KEY = "Introduction";
    public static final String SOURCE_ID_KEY = "SourceId";
    public static final String OTHER_KEY = "Other";
    public static final String PID_KEY = "Pid";
    public static final String PKEY_KEY = "PKey";
    public static final String GAME_NAME_KEY = "GameName";
    public static final String GAME_ID_KEY = "GameId";
    public static final String APPVERSION_KEY = "AppVersion";
    public static final String SCREEN_TYPE_KEY = "ScreenType";
    public static final String FULL_SCREEN_KEY = "FullScreen";
    public static final String SWITCH_KEY = "Switch";
    public static final String PARAM_KEY = "Param";
    public static final String DEBUG_KEY = "Debug";

    /**
     * These start as null; SdkRequests concatenates PID and PKEY into its MD5 signature, where a
     * still-null value becomes the text "null".
     */
    public static String DEEP_CHANNEL = null;
    public static String NEXT_CHANNEL = null;
    public static String INTRODUCTION = null;
    public static String SOURCE_ID = null;
    public static String OTHER = null;
    public static String PID = null;
    public static String PKEY = null;
    public static String GAME_NAME = null;
    public static String GAME_ID = null;
    public static String APPVERSION = null;
    public static int SCREEN_TYPE = ScreenType.SCREEN_LAND;
    public static boolean FULL_SCREEN = true;
    public static String PARAM = "";

    public static String YD_FOLDER_PATH = "YDMergeSDK";
    public static String YD_FIX_PATH = "YDFixPatch";
    public static String YD_APK_PATH = "YDApkTemp";

    /**
     * Built once at class initialization, for example "YDMergeSDK/YDFixPatch" where File.separator
     * is "/". Later changes to YD_FOLDER_PATH or YD_FIX_PATH do not update it.
     */
    public static String YD_FIX_DIR = YD_FOLDER_PATH + File.separator
            + YD_FIX_PATH;
    public static String YD_APKDOWNLOAD_DIR = YD_FOLDER_PATH + File.separator
            + YD_APK_PATH;
    public static String YD_FIX_ZIP_NAME = "YDFixPackage.zip";
    public static String YD_RES_NAME = "YDResApk.apk";
    public static String YD_FIX_NAME = "YDFixPatch.apk";
    public static String YD_LOG_PATH = "Log";
    public static String YD_CRASH_PATH = "Crash";

    /**
     * This is the four-letter text "null", not a null reference, so a null check does not detect
     * it.
     */
    public static String PACKAGE_NAME = "null";

    public static final int CONFIG_TYPE_OUT = 1;
    public static final int CONFIG_TYPE_IN = 2;
    public static final String BASE_URL_UCAPI_OUT = "https://sdkapi.vendor.example/";
    public static final String BASE_URL_UCAPI_IN = "http://siteucapi.vendor.example/";
    public static final String BASE_URL_JUHE_OUT = "https://juhesdk.vendor.example/";
    public static final String BASE_URL_JUHE_IN = "https://juhesdk.vendor.example/";

    private static final String getUCApi() {
        // The switch reads the constant CONFIG_TYPE_OUT, so the first case always matches and the
        // outward URL is always returned.
        switch (CONFIG_TYPE_OUT) {
            case CONFIG_TYPE_OUT:
                return BASE_URL_UCAPI_OUT;
            case CONFIG_TYPE_IN:
                return BASE_URL_UCAPI_IN;
            default:
                return BASE_URL_UCAPI_OUT;
        }
    }

    private static final String getJUHEApi() {
        switch (CONFIG_TYPE_OUT) {
            case CONFIG_TYPE_OUT:
                return BASE_URL_JUHE_OUT;
            case CONFIG_TYPE_IN:
                return BASE_URL_JUHE_IN;
            default:
                return BASE_URL_JUHE_OUT;
        }
    }

    public static final String BASE_URL_UCAPI = getUCApi();

    public static final String BASE_URL_JUHEAPI = getJUHEApi();

    /**
     * Must stay below BASE_URL_JUHEAPI. That field is set by a method call, so reading it earlier
     * in static initialization yields null and the URL would become "nullapi/hotUpdata".
     */
    public static String HOT_FIX_URL = BASE_URL_JUHEAPI
            + "api/hotUpdata";

    public static String ENFORCE_URL = BASE_URL_JUHEAPI
            + "api/checkUpdata";

}
