/*
 * Exercises the voice player service the way a screen uses it: setup registers a 3000 ms clip with
 * Robolectric's shadow media player, creates the service, takes it from its binder and records
 * each listener callback in a list. Each test calls play and then idles the main looper so that
 * the shadow player's queued prepare and completion events run. The recorded list and isPlaying
 * are what the tests check.
 */
package com.pridalio.android.gyxx.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The listening test's player, bound the way AuditionTestActivity binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoicePlayerServiceTest {

    private static final String CLIP = "https://files.example/audition/q1.mp3";
    private final List<String> heard = new ArrayList<>();
    private VoicePlayerService service;

    @Before
    public void bind() {
        // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay, so one idle of the
        // main looper starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), VoicePlayerService.class);
        VoicePlayerService created = Robolectric.buildService(VoicePlayerService.class, intent).create().get();
        service = ((VoicePlayerService.PlayBinder) created.onBind(intent)).getService();
        service.setScheduleUpdateListener(new VoicePlayerService.ScheduleUpdateListener() {
            @Override
            public void startPlay(MediaPlayer mp) {
                // Records the duration with the event, so the registered 3000 ms shows up as
                // "start 3000".
                heard.add("start " + mp.getDuration());
            }

            @Override
            public void complete(MediaPlayer mp) {
                heard.add("complete");
            }
        });
    }

    @Test
    public void aClipPlaysToItsEndAndTellsTheScreen() {
        service.play(CLIP);
        ShadowLooper.idleMainLooper();
        assertTrue(service.isPlaying());
        assertEquals("start 3000", heard.get(0));

        // 3500 ms takes the clock past the 3000 ms end, so completion is the last recorded event.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("complete", heard.get(heard.size() - 1));
    }

    @Test
    public void stoppingOrAnUnplayableClipLeavesNothingPlaying() {
        service.play(CLIP);
        ShadowLooper.idleMainLooper();
        service.stopPlaying();
        assertFalse(service.isPlaying());

        heard.clear();
        // No media info is registered for this source, so the shadow player cannot play it and no
        // start callback may be recorded.
        service.play("https://files.example/missing.mp3");
        ShadowLooper.idleMainLooper();
        assertFalse(service.isPlaying());
        assertTrue(heard.isEmpty());
    }
}
