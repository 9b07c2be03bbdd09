/*
 * Drives MyEventUtils with small listener classes. Each listener appends every Note's text plus
 * ';' to its own buffer, so one string shows how many events arrived and in what order.
 */
package com.dorvarex.lib.config.platform.utils;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/**
 * The app's EventBus calls: a second register or an unregister of a stranger is ignored (EventBus itself throws on a
 * second register); a sticky event reaches a subscriber that registers afterwards.
 */
public class MyEventUtilsTest {

    public static class Note {
        final String text;

        Note(String text) {
            this.text = text;
        }
    }

    public static class Listener {
        final StringBuilder heard = new StringBuilder();

        @Subscribe
        public void onNote(Note note) {
            heard.append(note.text).append(';');
        }
    }

    /**
     * Listener with sticky = true: registering it hands over the last sticky Note posted, if there
     * is one.
     */
    public static class StickyListener {
        final StringBuilder heard = new StringBuilder();

        @Subscribe(sticky = true)
        public void onNote(Note note) {
            heard.append(note.text).append(';');
        }
    }

    @Test
    public void registeringTwiceDeliversOnceAndUnregisteringTwiceIsHarmless() {
        Listener listener = new Listener();
        MyEventUtils.register(listener);
        // The second register must neither throw nor add a second subscription; otherwise "a"
        // would be heard twice.
        MyEventUtils.register(listener);
        MyEventUtils.post(new Note("a"));
        MyEventUtils.unregister(listener);
        MyEventUtils.unregister(listener);
        // Unregistering twice, and unregistering a listener that never registered, must both pass
        // quietly.
        MyEventUtils.unregister(new Listener());
        // Posted after unregister, "b" must not arrive, which leaves exactly "a;".
        MyEventUtils.post(new Note("b"));
        assertEquals("a;", listener.heard.toString());
    }

    @Test
    public void aStickyEventReachesALaterSubscriber() {
        MyEventUtils.postSticky(new Note("login"));
        StickyListener late = new StickyListener();
        // The sticky Note is delivered during register itself, so the buffer is already filled
        // when the assertion runs.
        MyEventUtils.register(late);
        // Unregistering at once keeps this listener from catching events posted by other tests.
        MyEventUtils.unregister(late);
        assertEquals("login;", late.heard.toString());
    }
}
