/*
 * Drives the notice badge helper against a test server with a signed-in user and records every
 * badge text it emits. After sign-in it waits for the badge built from the unconfirmed-notice
 * count, then checks that sign-out clears it. A second case checks the cap for counts above 99.
 * Each test starts the server and a fresh helper, and releases the helper before the server shuts
 * down.
 */
package com.dorvarex.lib.config.gkfwtc.ui.helper;

import static org.junit.Assert.assertEquals;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home page's notice bell badge (TableServiceGkfwtcFragment's PinHelper): on sign-in it asks the server for the
 * unconfirmed notices and shows their count (99+ above 99); on sign-out the badge is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PinHelperTest {

    private final RceTestServer server = new RceTestServer();
    /**
     * Copy-on-write list because badge texts may arrive from a thread other than the test's.
     */
    private final List<String> badge = new CopyOnWriteArrayList<>();
    private PinHelper helper;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        helper = new PinHelper();
    }

    @After
    public void tearDown() {
        helper.release();
        server.shutdown();
    }

    /**
     * Null until the helper has emitted anything, so the awaits keep polling rather than failing
     * on an empty list.
     */
    private String lastBadge() {
        return badge.isEmpty() ? null : badge.get(badge.size() - 1);
    }

    @Test
    public void aSignInShowsTheUnconfirmedNoticesOnTheBellAndASignOutClearsIt() {
        server.answer("/pins/unconfirmedcount", "{\"cnt\":7}");
        // The comment count of 2 is answered but the badge still reads "7", so only the
        // unconfirmed count feeds it.
        server.answer("/pins/unreadcommentcount", "{\"cnt\":2}");
        helper.init(badge::add);
        helper.loginStateChange(true);
        RceTestServer.await(() -> "7".equals(lastBadge()));

        helper.loginStateChange(false);
        // Checked without waiting: the empty text must already be emitted when
        // loginStateChange(false) returns.
        assertEquals("", lastBadge());
    }

    @Test
    public void moreThanNinetyNineShowAsNinetyNinePlus() {
        // 120 exceeds 99, so the badge shows "99+" rather than the number.
        server.answer("/pins/unconfirmedcount", "{\"cnt\":120}");
        server.answer("/pins/unreadcommentcount", "{\"cnt\":0}");
        helper.init(badge::add);
        helper.loginStateChange(true);
        RceTestServer.await(() -> "99+".equals(lastBadge()));
    }
}
