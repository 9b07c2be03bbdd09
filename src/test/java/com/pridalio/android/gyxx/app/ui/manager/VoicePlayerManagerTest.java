/*
 * Drives the shared voice player with Robolectric's ShadowMediaPlayer and checks the state codes
 * it reports. Each test calls startPlayOrPause or startPlay, and the listener set in setUp records
 * every state in order in the states list. The shadow prepares and plays only sources that have a
 * registered duration. Preparation and playback move forward only when the main looper is idled,
 * so the tests idle it between steps.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The one-clip-at-a-time player of the lessons (a word's sound, a listening question). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoicePlayerManagerTest {

    private static final String WORD = "https://files.example/voice/ren.mp3";
    private static final String OTHER = "https://files.example/voice/kou.mp3";
    private final List<Integer> states = new ArrayList<>();
    private final VoicePlayerManager player = VoicePlayerManager.getInstance();

    @Before
    public void setUp() {
        // Registered durations of 1200 ms and 1500 ms let the shadow prepare and play these two
        // URLs; a URL with no entry has nothing the shadow can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WORD), new ShadowMediaPlayer.MediaInfo(1200, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OTHER), new ShadowMediaPlayer.MediaInfo(1500, 0));
        // The player is one instance shared across tests, so releasing it here drops any clip an
        // earlier test left behind.
        player.releasePlayer();
        player.setPlayStateChangeListener(new VoicePlayerManager.PlayStateChangeListener() {
            @Override
            public void onStateChanged(int currentStatus) {
                states.add(currentStatus);
            }

            @Override
            public void onSeek(long position, MediaPlayer mp) {
            }
        });
    }

    @Test
    public void aTapOnThePlayingClipPausesItAndAnotherTapResumesIt() {
        player.startPlayOrPause(WORD, false);
        ShadowLooper.idleMainLooper();
        // Preparation completes on the main looper, so only after idling is the last recorded
        // state PLAYING.
        assertEquals(VoicePlayerManager.STATE_PLAYING, (int) states.get(states.size() - 1));
        assertTrue(states.contains(VoicePlayerManager.STATE_PREPARING));

        // Pausing needs no idling: the paused state is checked straight after the second tap.
        player.startPlayOrPause(WORD, false);
        assertFalse(player.isPlaying());
        assertEquals(VoicePlayerManager.STATE_PAUSED, (int) states.get(states.size() - 1));
        player.startPlayOrPause(WORD, false);
        assertTrue(player.isPlaying());
    }

    @Test
    public void anotherClipStartsOverAndPlaysToItsEnd() {
        player.startPlayOrPause(WORD, false);
        ShadowLooper.idleMainLooper();
        states.clear();
        player.startPlayOrPause(OTHER, false);
        assertEquals(VoicePlayerManager.STATE_PREPARING, (int) states.get(0));
        // Two seconds of looper time exceed the 1500 ms clip, so the shadow reaches the end and
        // the player reports completion.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(VoicePlayerManager.STATE_COMPLETED, (int) states.get(states.size() - 1));
    }

    @Test
    public void aClipThatCannotBePlayedEndsInError() {
        player.startPlay("https://files.example/voice/missing.mp3", false);
        ShadowLooper.idleMainLooper();
        assertEquals(VoicePlayerManager.STATE_ERROR, (int) states.get(states.size() - 1));
        assertFalse(player.isPlaying());
    }
}
