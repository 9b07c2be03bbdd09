// Stand-in for the IM SDK (io.rong.imlib.model.IOSConfig), written from the app's calls.
package io.rong.imlib.model;

/** iOS push settings (thread id, apns collapse id); kept with the message only. */
public class IOSConfig {
    private String threadId;
    private String apnsCollapseId;

    public IOSConfig(String threadId, String apnsCollapseId) {
        this.threadId = threadId;
        this.apnsCollapseId = apnsCollapseId;
    }

    public String getThread_id() { return threadId; }

    public String getApns_collapse_id() { return apnsCollapseId; }
}
