// Stand-in for the IM SDK (io.rong.imlib.stateMachine.State), written from the app's calls.
package io.rong.imlib.stateMachine;

import android.os.Message;

/** A state of a StateMachine: entered, left, and asked to handle messages (true when handled). */
public class State {
    public void enter() {}

    public void exit() {}

    public boolean processMessage(Message msg) { return false; }

    public String getName() { return getClass().getSimpleName(); }
}
