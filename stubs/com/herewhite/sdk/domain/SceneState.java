// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: the scenes of the current directory, the
// current scene's path and its index.
package com.herewhite.sdk.domain;

public class SceneState {
    private final Scene[] scenes;
    private final String scenePath;
    private final int index;

    public SceneState(Scene[] scenes, String scenePath, int index) {
        this.scenes = scenes == null ? new Scene[0] : scenes.clone();
        this.scenePath = scenePath;
        this.index = index;
    }

    public Scene[] getScenes() { return scenes.clone(); }
    public String getScenePath() { return scenePath; }
    public int getIndex() { return index; }
}
