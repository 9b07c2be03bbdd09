/*
 * Tests for LivenessBuildUtils.getSettingBuilder, which reads the "lf_sp_liveness" preferences and
 * turns them into an LFLivenessBuilder. With nothing stored, the first test gets the defaults and
 * finds the default action sequence written back to the preferences. The second seeds every key
 * first and checks how each one is parsed. The third shows that a null context yields null instead
 * of a builder.
 */
package com.gk.lib.face.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.linkface.ui.LFLivenessBuilder;
import com.linkface.ui.enums.LFLivenessComplexity;
import com.linkface.ui.enums.LFLivenessMotion;
import com.linkface.ui.enums.LFLivenessOutputType;
import com.linkface.ui.enums.VideoType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The LinkFace liveness settings, read from the liveness preferences with their defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessBuildUtilsTest {

    /**
     * Opens the same private preferences file the code under test reads, so a test can seed values
     * before the call or inspect them after it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lf_sp_liveness", Context.MODE_PRIVATE);
    }

    @Test
    public void withNothingStoredTheDetectorBlinksThenOpensTheMouthAndTheDefaultIsSeeded() {
        // The URL and token are passed straight through; the token and verify URL assertions below
        // check that they arrive unchanged.
        LFLivenessBuilder builder = LivenessBuildUtils.getSettingBuilder(RuntimeEnvironment.getApplication(), "https://verify", "tk");

        assertEquals(Arrays.asList(LFLivenessMotion.BLINK, LFLivenessMotion.OPEN_MOUTH), builder.getMotionList());
        assertEquals(LFLivenessComplexity.NORMAL, builder.getComplexity());
        assertEquals(LFLivenessOutputType.SINGLE_IMAGE, builder.getOutputType());
        assertEquals(VideoType.LOW, builder.getVideoType());
        assertTrue(builder.isOpenSound());
        assertEquals("tk", builder.getToken());
        assertEquals("https://verify", builder.getVerifyTokenUrl());
        // The default is stored as space-separated action names, the same format the second test
        // seeds.
        assertEquals("BLINK MOUTH", prefs().getString("lf_action_sequence", null));
    }

    @Test
    public void storedSettingsAreReadAndUnknownActionsDropped() {
        // The sequence contains a double space and the unknown word JUMP. The assertion shows the
        // empty part and JUMP are dropped, NOD becomes NOD_HEAD and YAW becomes SHAKE_HEAD, in
        // their stored order. The lowercase "hard" maps to HARD, video type 2 to HIGH, and the
        // output type is stored as the enum's getValue string. commit() writes synchronously, so
        // the values are in place before getSettingBuilder runs.
        prefs().edit().putString("lf_action_sequence", "BLINK  NOD JUMP YAW").putString("lf_detect_complexity", "hard")
                .putInt("lf_video_type", 2).putString("lf_output_type", LFLivenessOutputType.MULTI_IMAGE.getValue())
                .putBoolean("lf_music_tips_switch", false).commit();

        LFLivenessBuilder builder = LivenessBuildUtils.getSettingBuilder(RuntimeEnvironment.getApplication(), "u", "t");

        assertEquals(Arrays.asList(LFLivenessMotion.BLINK, LFLivenessMotion.NOD_HEAD, LFLivenessMotion.SHAKE_HEAD),
                builder.getMotionList());
        assertEquals(LFLivenessComplexity.HARD, builder.getComplexity());
        assertEquals(VideoType.HIGH, builder.getVideoType());
        assertEquals(LFLivenessOutputType.MULTI_IMAGE, builder.getOutputType());
        // A false "lf_music_tips_switch" turns the sound prompts off.
        assertTrue(!builder.isOpenSound());
    }

    @Test
    public void noContextNoSettings() {
        assertNull(LivenessBuildUtils.getSettingBuilder(null, "u", "t"));
    }
}
