/*
 * Looks up the application's meta-data through PackageManager and returns the three channel values
 * under lowercase keys.
 */
package com.pelrovia.supersdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.pelrovia.supersdk.constants.YDSuperConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取 AndroidManifest.xml 中 application 的渠道 meta-data（Introduction、SourceId、Other）
 */
public class ChannelReader {

    public static Map<String, String> getChannelInfo(Context context) {
        // The map stays empty when the app has no meta-data or its package cannot be found; a
        // missing package is logged, not thrown.
        Map<String, String> info = new HashMap<String, String>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // A meta-data key that is not declared still gets an entry in the map, mapped to
                // null.
                info.put("introduction", valueOf(metaData.get(YDSuperConstants.INTRODUCTION_KEY)));
                info.put("sourceid", valueOf(metaData.get(YDSuperConstants.SOURCE_ID_KEY)));
                info.put("other", valueOf(metaData.get(YDSuperConstants.OTHER_KEY)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            DataReporter.logErrorData("ChannelReader.getChannelInfo: " + e.getMessage());
        }
        return info;
    }

    /**
     * meta-data values may be ints, booleans or strings, so any value is turned into text; an
     * integer 5, for example, becomes "5".
     */
    private static String valueOf(Object value) {
        return value == null ? null : value.toString();
    }

    public static boolean isHoneycombOrLater() {
        // HONEYCOMB is API level 11, so this is true on level 11 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
