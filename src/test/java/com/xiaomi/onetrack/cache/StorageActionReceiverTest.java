/*
 * Checks, on a Robolectric application, what a direct StorageActionReceiver.onReceive call does to
 * the static EventStore instance. It only makes the store once AppContext holds a context, and
 * that store registers exactly one more StorageActionReceiver with the app. forgetTheTracker
 * clears the statics before and after every test. registeredStorageReceivers takes a baseline
 * before each action, so the checks compare counts and never depend on how many receivers the
 * manifest declares.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.onetrack.event.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tracker's storage receiver: a storage broadcast makes the event store (once the tracker has its context) flush
 * its cached events again; the store registers this receiver with the app when it is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageActionReceiverTest {

    /** The tracker keeps its context and store per process; each test has a new Application. */
    @Before
    @After
    public void forgetTheTracker() {
        // The private static handler is read by reflection and may still be null if no store has
        // been made in this process, hence the null check before clearing its queue.
        android.os.Handler poster = ReflectionHelpers.getStaticField(HandlerThreadPoster.class, "handler");
        if (poster != null) {
            poster.removeCallbacksAndMessages(null); // the store's delayed flush outlives no test
        }
        // Clearing both statics puts the next test back before AppContext.init; without it a store
        // left by an earlier test would make the ignored-broadcast test's null check fail.
        ReflectionHelpers.setStaticField(AppContext.class, "context", null);
        ReflectionHelpers.setStaticField(EventStore.class, "instance", null);
    }

    /**
     * Counts only StorageActionReceiver instances among the shadow application's registered
     * receivers and ignores all others, so the result is a baseline to compare against, not an
     * absolute number.
     */
    private static int registeredStorageReceivers(Application app) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof StorageActionReceiver) n++;
        }
        return n;
    }

    @Test
    public void aStorageBroadcastOpensTheEventStoreWhichListensForTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        int declared = registeredStorageReceivers(app); // the manifest's
        AppContext.init(app); // as the tracker's start does
        // A direct onReceive call runs the receiver synchronously on the test thread, so the store
        // exists by the next line without idling any looper.
        new StorageActionReceiver().onReceive(app, new Intent(Intent.ACTION_DEVICE_STORAGE_OK));

        assertNotNull(ReflectionHelpers.getStaticField(EventStore.class, "instance"));
        // Exactly one more than the baseline: with none declared, the count goes from 0 to 1.
        assertEquals(declared + 1, registeredStorageReceivers(app));
        // the next broadcast uses the same store
        Object store = ReflectionHelpers.getStaticField(EventStore.class, "instance");
        // A second broadcast must neither replace the store nor register the receiver again, so
        // both the instance and the declared + 1 count stay as they were.
        new StorageActionReceiver().onReceive(app, new Intent(Intent.ACTION_DEVICE_STORAGE_OK));
        assertEquals(store, ReflectionHelpers.getStaticField(EventStore.class, "instance"));
        assertEquals(declared + 1, registeredStorageReceivers(app));
    }

    @Test
    public void beforeTheTrackerStartsABroadcastIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        int declared = registeredStorageReceivers(app);
        // Without AppContext.init the context is still null from forgetTheTracker, so the receiver
        // must leave the store unmade and register nothing.
        new StorageActionReceiver().onReceive(app, new Intent(Intent.ACTION_DEVICE_STORAGE_OK));
        assertNull(ReflectionHelpers.getStaticField(EventStore.class, "instance"));
        assertEquals(declared, registeredStorageReceivers(app));
    }
}
