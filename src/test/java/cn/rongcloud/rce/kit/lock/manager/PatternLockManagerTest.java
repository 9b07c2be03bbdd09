/*
 * Tests PatternLockManager's static storage of the gesture pattern and lock state. Each test
 * initialises CacheTask and caches a sign-in for u1 first. The pattern check depends on that
 * cached account: after switching to u2, the same pattern fails. The second test records five
 * errors and forbids the account, then reads back the lock state, the remaining time and the error
 * count.
 */
package cn.rongcloud.rce.kit.lock.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.rongcloud.rce.kit.lock.widget.LockPatternView.Cell;
import cn.rongcloud.rce.lib.CacheTask;

/** The gesture lock: a pattern is kept per account, and too many wrong tries lock the account out for a while. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatternLockManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CacheTask.getInstance().init(app);
        // Caches a login for u1; the pattern set afterwards belongs to this account.
        CacheTask.getInstance().cacheLoginInfo("u1", "a1", "t", "d", 0, true);
    }

    @Test
    public void patternIsCheckedAgainstTheOneOfTheSignedInAccount() {
        // A five-cell Z on the 3x3 grid: the whole top row, then the centre, then the bottom-left
        // cell.
        List<Cell> z = Arrays.asList(new Cell(0, 0), new Cell(0, 1), new Cell(0, 2), new Cell(1, 1), new Cell(2, 0));
        PatternLockManager.setPattern(app, z);

        assertTrue(PatternLockManager.isPatternCorrect(app, z));
        // The first four cells are only a prefix of the stored pattern and must not match.
        assertFalse(PatternLockManager.isPatternCorrect(app, z.subList(0, 4)));

        // Caching u2's login switches the current account, and u2 has no stored pattern.
        CacheTask.getInstance().cacheLoginInfo("u2", "a2", "t", "d", 0, true);
        assertFalse(PatternLockManager.isPatternCorrect(app, z));
    }

    @Test
    public void forbiddenAccountStaysLockedWithTimeLeftAndKeepsItsErrorCount() {
        assertTrue(PatternLockManager.isAllowed(app));
        PatternLockManager.setErrorCount(app, 5);
        PatternLockManager.setIsAllowed(app, false);

        assertFalse(PatternLockManager.isAllowed(app));
        long left = PatternLockManager.getForbidTimeLeft(app);
        // The lock has just started, so the time left is positive and at most 10 000 ms.
        assertTrue(left > 0 && left <= 10_000);
        assertEquals(5, PatternLockManager.getErrorCount(app));
    }
}
