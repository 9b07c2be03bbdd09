// Stand-in for the IM SDK (io.rong.imlib.common.SavePathUtils), written from the app's calls.
package io.rong.imlib.common;

import java.io.File;

public class SavePathUtils {
    /** The folder to save media in under dir (created when missing). */
    public static File getSavePath(File dir) {
        File f = new File(dir, "rong");
        if (!f.exists()) f.mkdirs();
        return f;
    }
}
