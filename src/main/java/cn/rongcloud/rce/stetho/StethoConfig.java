/*
 * Starts Stetho for the given context with two additions: a dumpapp plugin and a database driver
 * for the Chrome inspector. Both list database files through RceDatabaseFilesProvider.
 */
package cn.rongcloud.rce.stetho;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.dumpapp.DumperPlugin;
import com.facebook.stetho.inspector.database.DefaultDatabaseConnectionProvider;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class StethoConfig {
	public static void init(final Context context) {
		Stetho.initialize(
				new Stetho.Initializer(context) {
					@Override
					protected Iterable<DumperPlugin> getDumperPlugins() {
						// Each callback builds its own RceDatabaseFilesProvider, so dumpapp and
						// the inspector read files through separate instances.
						return new Stetho.DefaultDumperPluginsBuilder(context).provide(new DbFilesDumperPlugin(context, new RceDatabaseFilesProvider(context))).finish();
					}

					@Override
					protected Iterable<ChromeDevtoolsDomain> getInspectorModules() {
						Stetho.DefaultInspectorModulesBuilder builder = new Stetho.DefaultInspectorModulesBuilder(context);
						// DefaultDatabaseConnectionProvider supplies the connections the driver
						// uses to open the listed files.
						builder.provideDatabaseDriver(new DatabaseDriver(context, new RceDatabaseFilesProvider(context), new DefaultDatabaseConnectionProvider()));
						return builder.finish();
					}
				});
	}
}
