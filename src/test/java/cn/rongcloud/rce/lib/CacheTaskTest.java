/*
 * Tests the CacheTask singleton after init with the test application. cacheLoginInfo stores user
 * id, account, token, password security and mobile access. clearAllCache resets all of these
 * except the account. The login record is kept per user id: saveLoginRecord marks the current
 * user, and cleanCurrentLoginRecord unmarks only that user.
 */
package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sign-in cache: what a sign-in keeps, what sign-out clears, and the record of users who signed in here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheTaskTest {
    /**
     * A singleton that every test shares; init runs before each test with the application.
     */
    private final CacheTask cache = CacheTask.getInstance();

    @Before
    public void setUp() {
        cache.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void clearingTheCacheDropsTheSessionButKeepsTheAccount() {
        // From the getters below, the arguments are user id, account, token, a device value,
        // password security (2) and mobile access (false).
        cache.cacheLoginInfo("u1", "13800000000", "tok-1", "dev-1", 2, false);
        assertEquals("u1", cache.getUserId());
        assertEquals("tok-1", cache.getToken());
        assertEquals(2, cache.getPwdSecurity());
        assertFalse(cache.getMobileAccess());

        cache.cacheToken("tok-2");
        assertEquals("tok-2", cache.getToken());

        // Clearing gives token null, user id "", password security -1 and mobile access true, but
        // the account stays, so the last account is still known.
        cache.clearAllCache();
        assertNull(cache.getToken());
        assertEquals("", cache.getUserId());
        assertEquals("13800000000", cache.getAccount());
        assertEquals(-1, cache.getPwdSecurity());
        assertTrue(cache.getMobileAccess());
    }

    @Test
    public void loginRecordIsKeptPerUserAndCleanedForTheCurrentOne() {
        cache.cacheLoginInfo("u7", "a7", "t", "d", 0, true);
        // A user starts without a record until saveLoginRecord is called for him.
        assertFalse(cache.isLoginRecord());
        cache.saveLoginRecord();
        assertTrue(cache.isLoginRecord());

        cache.cacheLoginInfo("u8", "a8", "t", "d", 0, true);
        assertFalse(cache.isLoginRecord());
        cache.saveLoginRecord();
        // Only u8's record is cleaned; u7's saved record survives, as the last check shows after
        // signing in as u7 again.
        cache.cleanCurrentLoginRecord();
        assertFalse(cache.isLoginRecord());

        cache.cacheLoginInfo("u7", "a7", "t", "d", 0, true);
        assertTrue(cache.isLoginRecord());
    }
}
