/*
 * Exercises the shared RxSubscriptions holder: adding accepts null, remove disposes the one
 * removed, and clear disposes every held subscription. The holder itself stays undisposed after
 * clear and keeps working, so later adds are held and can still be removed.
 */
package com.dorvarex.lib.sdk.bus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;

public class RxSubscriptionsTest {

    @Test
    public void removeAndClearStopSubscriptionsButKeepTheHolderUsable() {
        Disposable a = Disposables.empty();
        Disposable b = Disposables.empty();
        RxSubscriptions.INSTANCE.add(a);
        RxSubscriptions.INSTANCE.add(b);
        // Adding null is accepted without throwing.
        RxSubscriptions.INSTANCE.add(null);
        RxSubscriptions.INSTANCE.remove(a);
        assertTrue("removing stops it", a.isDisposed());
        assertFalse(b.isDisposed());

        RxSubscriptions.INSTANCE.clear();
        assertTrue(b.isDisposed());
        // clear disposes the contents but leaves the holder live, which is why c below can still
        // be added and removed.
        assertFalse(RxSubscriptions.INSTANCE.isDisposed());

        Disposable c = Disposables.empty();
        RxSubscriptions.INSTANCE.add(c);
        assertFalse("still kept after clear", c.isDisposed());
        RxSubscriptions.INSTANCE.remove(c);
        assertTrue(c.isDisposed());
    }
}
