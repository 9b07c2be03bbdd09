// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: a change of the room's state.
package com.herewhite.sdk.domain;

public class RoomState {
    private final SceneState sceneState;
    private final MemberState memberState;

    public RoomState(SceneState sceneState, MemberState memberState) {
        this.sceneState = sceneState;
        this.memberState = memberState;
    }

    public SceneState getSceneState() { return sceneState; }
    public MemberState getMemberState() { return memberState; }
}
