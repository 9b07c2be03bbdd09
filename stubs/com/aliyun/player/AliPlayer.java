// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: the player made by AliPlayerFactory.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
    /** Largest distance in ms that an accurate seek may decode forward. */
    void setMaxAccurateSeekDelta(int delta);
}
