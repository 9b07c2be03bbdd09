package cn.rongcloud.rce.stetho;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.facebook.stetho.inspector.database.DatabaseFilesProvider;

/**
 * The kit's database files for the debug tools: each signed-in user's "USERID_rce_db" in the app's
 * databases folder (journal and other side files left out).
 */
public class RceDatabaseFilesProvider implements DatabaseFilesProvider {
    private static final String DB_SUFFIX = "_rce_db";

    private final Context context;

    public RceDatabaseFilesProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<File> getDatabaseFiles() {
        List<File> files = new ArrayList<>();
        // Any name resolves to a path inside the databases folder, so its parent is that folder.
        // The file itself need not exist.
        File dir = context.getDatabasePath(DB_SUFFIX).getParentFile();
        File[] all = dir == null ? null : dir.listFiles();
        // listFiles gives null when the folder is missing or cannot be read; that case yields an
        // empty list.
        if (all == null) {
            return files;
        }
        for (File file : all) {
            // Side files such as "-journal" or "-wal" end with other text, so they fail this
            // suffix test.
            if (file.isFile() && file.getName().endsWith(DB_SUFFIX)) {
                files.add(file);
            }
        }
        return files;
    }
}
