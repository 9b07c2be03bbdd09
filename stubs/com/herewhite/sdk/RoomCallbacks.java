// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: events of a joined room.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public interface RoomCallbacks {
    void onPhaseChanged(RoomPhase phase);

    void onBeingAbleToCommitChange(boolean isAbleToCommit);

    void onDisconnectWithError(Exception e);

    void onKickedWithReason(String reason);

    void onRoomStateChanged(RoomState modifyState);

    void onCatchErrorWhenAppendFrame(long userId, Exception error);
}
