package com.pelrovia.supersdk.util;

import android.content.Context;
import android.util.Log;

import com.pelrovia.supersdk.constants.YDSuperConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK 日志：写入 Android 日志，拿到 Application Context 后同时追加到
 * &lt;filesDir&gt;/YDMergeSDK/Log/YDMergeSDK.log
 */
public class DataReporter {

    private static final String TAG = "YDMergeSDK";

    private static File logFile;

    /**
     * Must be called with a valid Context before lines reach the file; until then only the Android
     * log receives them.
     */
    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), YDSuperConstants.YD_FOLDER_PATH
                + File.separator + YDSuperConstants.YD_LOG_PATH);
        dir.mkdirs();
        logFile = new File(dir, "YDMergeSDK.log");
    }

    public static void logInData(String msg) {
        // Concatenating with "" turns a null msg into the text null, so Log.i always receives a
        // non-null string.
        Log.i(TAG, "" + msg);
        write("I", msg);
    }

    public static void logErrorData(String msg) {
        Log.e(TAG, "" + msg);
        write("E", msg);
    }

    /**
     * synchronized so that lines written from the main thread and from background tasks do not
     * interleave; each call opens the file in append mode and closes it again.
     */
    private static synchronized void write(String level, String msg) {
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + level + " " + msg + "\n");
        } catch (IOException e) {
            // A failed file write is only reported to the Android log and is never thrown to the
            // caller.
            Log.e(TAG, "日志写入失败: " + e.getMessage());
        }
    }
}
