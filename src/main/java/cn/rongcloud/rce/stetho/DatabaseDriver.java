package cn.rongcloud.rce.stetho;

import android.content.Context;

import com.facebook.stetho.inspector.database.DatabaseConnectionProvider;
import com.facebook.stetho.inspector.database.SqliteDatabaseDriver;

/**
 * The inspector's database driver over the files a DatabaseFilesProvider lists, opened through the given
 * connection provider.
 */
public class DatabaseDriver extends SqliteDatabaseDriver {
    /**
     * This only passes its arguments to SqliteDatabaseDriver; all inspection behaviour comes from
     * that class.
     */
    public DatabaseDriver(Context context, com.facebook.stetho.inspector.database.DatabaseFilesProvider filesProvider,
                          DatabaseConnectionProvider connectionProvider) {
        super(context, filesProvider, connectionProvider);
    }
}
