package ykf.cc.agent.lib.utils;

import android.content.Context;

import java.io.File;

/**
 * The SDK's working folders in the app's private storage.
 */
public class PathUtil {

    /** Folder name used under the app's files and cache folders. */
    private static final String ROOT_DIR = "ykfagent";

    private static volatile PathUtil instance;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        if (instance == null) {
            synchronized (PathUtil.class) {
                if (instance == null) {
                    instance = new PathUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Creates files/ykfagent and cache/ykfagent if they do not exist.
     */
    public void initDirs(Context context) {
        mkdirs(new File(context.getFilesDir(), ROOT_DIR));
        mkdirs(new File(context.getCacheDir(), ROOT_DIR));
    }

    private static void mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
