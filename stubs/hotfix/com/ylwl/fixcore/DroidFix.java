package com.ylwl.fixcore;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hot-fix library's DroidFix (no registry serves that library). It keeps the
 * context from init and records each existing patch file handed to installPatch; it loads no
 * classes.
 */
public class DroidFix {

    private static Context context;

    private static final List<File> installedPatches = new ArrayList<File>();

    public static void init(Context context) {
        DroidFix.context = context;
    }

    public static void installPatch(Context context, File patch) {
        if (patch != null && patch.isFile()) {
            installedPatches.add(patch);
        }
    }

    /** The patch files installed so far, oldest first. */
    public static List<File> getInstalledPatches() {
        return installedPatches;
    }
}
