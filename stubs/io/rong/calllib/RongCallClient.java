// Stand-in for the call SDK (io.rong.calllib.RongCallClient), written from the app's calls.
package io.rong.calllib;

/** The call client. No call engine exists here: there is never a call in progress. */
public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private static IRongCallSignalSender signalSender;
    private RongCallSession session;

    public static RongCallClient getInstance() { return INSTANCE; }

    public static void setCallSignalSender(IRongCallSignalSender sender) { signalSender = sender; }

    public static IRongCallSignalSender getCallSignalSender() { return signalSender; }

    /** The call in progress, or null. */
    public RongCallSession getCallSession() { return session; }

    public void hangUpCall(String callId) {
        if (session != null && (callId == null || callId.equals(session.getCallId()))) session = null;
    }

    public void hangUpCall() { session = null; }
}
