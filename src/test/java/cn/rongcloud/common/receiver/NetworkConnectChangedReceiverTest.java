/*
 * Checks that NetworkConnectChangedReceiver answers a connectivity broadcast by posting a
 * NetEvent.NetworkAbleEvent that says whether any network remains. The test object subscribes
 * itself to the default EventBus around each test and records each event's flag in heard, so each
 * test expects exactly one entry.
 */
package cn.rongcloud.common.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.rongcloud.common.net.event.NetEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The connectivity receiver a meeting registers for CONNECTIVITY_ACTION (CallMeetingActivity): it tells the
 * meeting screens whether any network is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkConnectChangedReceiverTest {
    /**
     * Flags of the received events in arrival order. JUnit makes a new instance for each test, so
     * every test starts with an empty list.
     */
    private final List<Boolean> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(NetEvent.NetworkAbleEvent event) {
        heard.add(event.isEnable());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering after each test keeps events from reaching an instance that is no longer
        // in use.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers a new receiver on the Robolectric application, sends the action, then runs the
     * main looper so the receiver and its posting finish before the asserts.
     */
    private void broadcast() {
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new NetworkConnectChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aChangeWithANetworkLeftSaysTheNetworkIsUsable() {
        broadcast();
        assertEquals(List.of(true), heard);
    }

    @Test
    public void aChangeThatLeavesNoNetworkSaysItIsGone() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing every network from the shadow ConnectivityManager is what makes the receiver
        // report false.
        Shadows.shadowOf(connectivity).clearAllNetworks();
        broadcast();
        assertEquals(List.of(false), heard);
    }
}
