// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The process-wide player manager: its options and the players that are set up. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private static final List<WeakReference<StandardGSYVideoPlayer>> PLAYERS = new ArrayList<>();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }

    /** Called by players when they are set up. */
    public static void register(StandardGSYVideoPlayer player) {
        prune();
        for (WeakReference<StandardGSYVideoPlayer> ref : PLAYERS) {
            if (ref.get() == player) {
                return;
            }
        }
        PLAYERS.add(new WeakReference<>(player));
    }

    private static void prune() {
        Iterator<WeakReference<StandardGSYVideoPlayer>> it = PLAYERS.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }

    private static List<StandardGSYVideoPlayer> players() {
        prune();
        List<StandardGSYVideoPlayer> list = new ArrayList<>();
        for (WeakReference<StandardGSYVideoPlayer> ref : PLAYERS) {
            list.add(ref.get());
        }
        return list;
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : players()) {
            player.release();
        }
        PLAYERS.clear();
    }

    public static void onPause() {
        // GSYVideoPlayer pauses only the one player the manager is currently playing, while this
        // stub calls onVideoPause on every registered player that is still alive.
        for (StandardGSYVideoPlayer player : players()) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        for (StandardGSYVideoPlayer player : players()) {
            player.onVideoResume();
        }
    }
}
