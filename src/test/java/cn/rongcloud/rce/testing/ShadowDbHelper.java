package cn.rongcloud.rce.testing;

import cn.rongcloud.rce.lib.db.DbHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The user's database under Robolectric: DbHelper opens it with SQLCipher when SQLCipher's classes
 * are on the classpath, but SQLCipher's native library (built for Android) does not load on the
 * test JVM. This shadow makes DbHelper take its own plain-SQLite branch, the one it takes when
 * SQLCipher is absent; schema, queries and migrations stay the app's. Use with
 * {@code @Config(shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")}.
 */
@Implements(value = DbHelper.class, isInAndroidSdk = false)
public class ShadowDbHelper {
    @Implementation
    protected boolean useAndroidSqLite() {
        return true;
    }
}
