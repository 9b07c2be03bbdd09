// Stand-in for the IM SDK (io.rong.imlib.stateMachine.StateMachine), written from the app's calls.
package io.rong.imlib.stateMachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** A flat state machine: messages sent to its handler go to the current state, which may transition to another. */
public class StateMachine {
    private final String name;
    private final List<State> states = new ArrayList<>();
    private final Handler handler;
    private State initial;
    private State current;

    protected StateMachine(String name) {
        this.name = name;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                State s = current;
                if (s != null) s.processMessage(msg);
            }
        };
    }

    public String getName() { return name; }

    protected void addState(State state) { if (state != null && !states.contains(state)) states.add(state); }

    /** Adds a state under a parent state (the parent is kept for reference; states are not nested here). */
    protected void addState(State state, State parent) {
        addState(parent);
        addState(state);
    }

    protected void setInitialState(State state) { initial = state; }

    public void start() {
        if (initial == null) return;
        handler.post(() -> {
            current = initial;
            current.enter();
        });
    }

    protected void transitionTo(State state) {
        if (state == null || state == current) return;
        if (current != null) current.exit();
        current = state;
        current.enter();
    }

    public Handler getHandler() { return handler; }

    public void sendMessage(int what) { handler.sendEmptyMessage(what); }

    public void sendMessage(Message msg) { handler.sendMessage(msg); }

    public State getCurrentState() { return current; }
}
