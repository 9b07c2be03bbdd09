/*
 * Subscribes to the shared bus for String and for Integer, posts events including null, and
 * disposes the String subscription. The checks show that each list holds only events of its class
 * posted while it was subscribed, and that no observers remain once both are disposed.
 */
package com.dorvarex.lib.sdk.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.junit.Test;

/** The app-wide bus: an event reaches the current subscribers of its class only; null is not sent. */
public class RxBusTest {

    @Test
    public void anEventReachesTheSubscribersOfItsClassUntilTheyDispose() {
        // The default bus is shared, so hasObservers at the end also depends on no other
        // subscriber being left.
        RxBus bus = RxBus.getDefault();
        List<Object> strings = new ArrayList<>();
        List<Object> numbers = new ArrayList<>();
        Disposable s = bus.toObservable(String.class).subscribe(strings::add);
        Disposable n = bus.toObservable(Integer.class).subscribe(numbers::add);

        bus.post("refresh");
        bus.post(7);
        // Posting null reaches neither list and does not throw.
        bus.post(null);
        s.dispose();
        // Posted after s was disposed, so the strings list never sees it.
        bus.post("after");

        assertEquals(java.util.Collections.singletonList("refresh"), strings);
        assertEquals(java.util.Collections.singletonList(7), numbers);
        n.dispose();
        assertFalse(bus.hasObservers());
    }
}
