// Stand-in for the call SDK (io.rong.calllib.CallUserProfile), written from the app's calls.
package io.rong.calllib;

/** A participant of a call. */
public class CallUserProfile {
    private final String userId;
    private final RongCallCommon.CallMediaType mediaType;

    public CallUserProfile(String userId, RongCallCommon.CallMediaType mediaType) {
        this.userId = userId;
        this.mediaType = mediaType;
    }

    public String getUserId() { return userId; }

    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }
}
