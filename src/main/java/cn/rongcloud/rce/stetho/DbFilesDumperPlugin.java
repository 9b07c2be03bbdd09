/*
 * A Stetho dumpapp plugin registered under the name "dbfiles". Each dump asks the files provider
 * for the current list, then prints one line per file with its absolute path and byte length, or a
 * single notice naming the app's package when the list is empty.
 */
package cn.rongcloud.rce.stetho;

import android.content.Context;

import java.io.File;
import java.io.PrintStream;
import java.util.List;

import com.facebook.stetho.dumpapp.DumpException;
import com.facebook.stetho.dumpapp.DumperContext;
import com.facebook.stetho.dumpapp.DumperPlugin;
import com.facebook.stetho.inspector.database.DatabaseFilesProvider;

/**
 * dumpapp plugin "dbfiles": prints the path and size of each database file the provider lists.
 */
public class DbFilesDumperPlugin implements DumperPlugin {
    private final Context context;
    private final DatabaseFilesProvider filesProvider;

    public DbFilesDumperPlugin(Context context, DatabaseFilesProvider filesProvider) {
        this.context = context;
        this.filesProvider = filesProvider;
    }

    @Override
    public String getName() {
        return "dbfiles";
    }

    @Override
    public void dump(DumperContext dumpContext) throws DumpException {
        PrintStream out = dumpContext.getStdout();
        List<File> files = filesProvider.getDatabaseFiles();
        if (files.isEmpty()) {
            out.println("no database files in " + context.getPackageName());
            return;
        }
        for (File file : files) {
            // File.length() gives 0 for a file that no longer exists, so a file deleted after
            // listing still prints, with size 0.
            out.println(file.getAbsolutePath() + " " + file.length());
        }
    }
}
