// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: a joined room. It keeps the scene tree, the
// current scene, the view mode and the member's tool locally (a room is only handed out by a
// successful join, which the stand-in WhiteSdk never makes).
package com.herewhite.sdk;

import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Room {
    private final Map<String, List<Scene>> directories = new LinkedHashMap<>();
    private String scenePath = "/init";
    private ViewMode viewMode = ViewMode.Freedom;
    private MemberState memberState = new MemberState();
    private boolean cameraTransformDisabled;
    private boolean disconnected;

    Room() {
        List<Scene> root = new ArrayList<>();
        root.add(new Scene("init"));
        directories.put("/", root);
    }

    public void setViewMode(ViewMode viewMode) { this.viewMode = viewMode; }
    public ViewMode getViewMode() { return viewMode; }
    /**
     * The state is only stored. The SDK also sends it to the whiteboard, which changes the tool
     * the member draws with.
     */
    public void setMemberState(MemberState memberState) { this.memberState = memberState; }
    public MemberState getMemberState() { return memberState; }
    public void disableCameraTransform(boolean disable) { this.cameraTransformDisabled = disable; }
    public boolean isDisconnected() { return disconnected; }

    /**
     * Only a flag is set here. The SDK leaves the room on the whiteboard service and reports the
     * phase changes through RoomCallbacks.
     */
    public void disconnect() {
        disconnected = true;
    }

    private static String dirOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private static String nameOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void putScenes(String dir, Scene[] scenes, int index) {
        List<Scene> list = directories.get(dir);
        if (list == null) {
            list = new ArrayList<>();
            directories.put(dir, list);
        }
        int at = Math.max(0, Math.min(index, list.size()));
        for (Scene s : scenes) {
            list.add(at++, s);
        }
    }

    public void setScenePath(String path) {
        List<Scene> list = directories.get(dirOf(path));
        if (list != null) {
            for (Scene s : list) {
                if (s.getName().equals(nameOf(path))) {
                    scenePath = path;
                    return;
                }
            }
        }
    }

    public void removeScenes(String path) {
        List<Scene> list = directories.get(dirOf(path));
        if (list == null) {
            directories.keySet().removeIf(d -> d.equals(path) || d.startsWith(path + "/"));
            return;
        }
        list.removeIf(s -> s.getName().equals(nameOf(path)));
        if (list.isEmpty()) {
            directories.remove(dirOf(path));
            scenePath = "/init";
        } else if (scenePath.equals(path)) {
            scenePath = dirOf(path) + "/" + list.get(0).getName();
        }
    }

    /** Clears the current scene's drawing (there is none kept here). */
    public void cleanScene(boolean retainPpt) {
    }

    public SceneState getSceneState() {
        String dir = dirOf(scenePath);
        List<Scene> list = directories.get(dir);
        Scene[] scenes = list == null ? new Scene[0] : list.toArray(new Scene[0]);
        int index = 0;
        for (int i = 0; i < scenes.length; i++) {
            if (scenes[i].getName().equals(nameOf(scenePath))) {
                index = i;
            }
        }
        return new SceneState(scenes, scenePath, index);
    }

    /**
     * The promise is answered at once on the calling thread. The SDK answers it later, once the
     * whiteboard replies.
     */
    public void getSceneState(Promise<SceneState> promise) {
        if (promise != null) {
            promise.then(getSceneState());
        }
    }
}
