// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: creates players. No media decoder can be had
// here: the players keep their settings and state, but preparing one answers with an error (no
// picture, no sound).
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new NoMediaPlayer();
    }

    public static AliPlayer createAliPlayer(Context context, String traceId) {
        return new NoMediaPlayer();
    }
}
