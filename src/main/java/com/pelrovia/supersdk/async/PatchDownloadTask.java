/*
 * Fetches a patch archive from the BundleInfo download URL into its path directory. It checks the
 * file's md5 against the expected value, then extracts only the patch and resource entries beside
 * the archive. The numeric result is chosen in doInBackground and posted to the caller's Handler
 * on the main thread, so the caller learns the outcome only through Handler messages.
 */
package com.pelrovia.supersdk.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.model.bean.BundleInfo;
import com.pelrovia.supersdk.util.DataReporter;
import com.pelrovia.supersdk.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载补丁包到 bundleInfo 的目录，校验 md5 后解压出补丁和资源包。
 * 完成后发送消息 3，下载失败发送 4，md5 不符或解压失败发送 5
 */
public class PatchDownloadTask extends AsyncTask<Void, Void, Integer> {

    private final BundleInfo bundleInfo;

    private final Handler handler;

    public PatchDownloadTask(Context context, BundleInfo bundleInfo, Handler handler) {
        this.bundleInfo = bundleInfo;
        this.handler = handler;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        File dir = new File(bundleInfo.getPath());
        File zip = new File(dir, YDSuperConstants.YD_FIX_ZIP_NAME);
        // Download errors, including a failed directory creation that makes the file write throw,
        // are caught apart from later errors so they map to code 4 rather than 5.
        try {
            dir.mkdirs();
            try (InputStream in = new URL(bundleInfo.getDownLoadUrl()).openStream()) {
                copy(in, zip);
            }
        } catch (IOException e) {
            DataReporter.logErrorData("PatchDownloadTask: 补丁下载失败 " + e.getMessage());
            return 4;
        }
        try {
            // The local digest is lowercase hex, so the case-insensitive compare also accepts an
            // uppercase md5; a mismatch stops before anything is extracted.
            if (!Md5Utils.md5(zip).equalsIgnoreCase(bundleInfo.getMd5())) {
                DataReporter.logErrorData("PatchDownloadTask: 补丁md5校验失败");
                return 5;
            }
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    String name = entry.getName();
                    // Entries with any other name are skipped, and a repeated name overwrites the
                    // earlier copy.
                    if (name.equals(YDSuperConstants.YD_FIX_NAME) || name.equals(YDSuperConstants.YD_RES_NAME)) {
                        // ZipInputStream.read returns -1 at the end of the current entry, so copy
                        // writes exactly this one entry.
                        copy(in, new File(dir, name));
                    }
                }
            }
        } catch (IOException e) {
            DataReporter.logErrorData("PatchDownloadTask: 补丁解压失败 " + e.getMessage());
            return 5;
        }
        return 3;
    }

    private static void copy(InputStream in, File target) throws IOException {
        // FileOutputStream truncates any existing file, so a new download replaces the previous
        // one.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    protected void onPostExecute(Integer what) {
        // Runs on the main thread; the result code becomes the message's what field.
        handler.sendEmptyMessage(what);
    }
}
