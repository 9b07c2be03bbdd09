// Stand-in for the sight plugin (io.rong.sight.player.SightPlayerActivity), written from the app's calls.
package io.rong.sight.player;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.rong.message.SightMessage;

/** Plays the short video of the "SightMessage" extra full screen. */
public class SightPlayerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyVideoPlayer player = new EasyVideoPlayer(this);
        setContentView(player);
        SightMessage sight = getIntent().getParcelableExtra("SightMessage");
        if (sight != null) {
            player.setSource(sight.getLocalPath() != null ? sight.getLocalPath() : sight.getMediaUrl());
            player.start();
        }
    }
}
