package com.dorvarex.lib.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules of the shared helpers that the screens rest on: where an avatar is fetched from (the login account list,
 * the personal pages, the works rows and about forty more pass the stored value through it) and the double-tap
 * guard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GkUtilsTest {

    @Test
    public void aStoredAvatarNameIsFetchedFromTheFilesHostAndAnAddressAsItIs() {
        // A stored relative name gets the files host prepended, with its path kept as is.
        assertEquals("https://api.example/files/2026/a.png", GkUtils.getAvater("2026/a.png"));
        // The scheme test ignores case: an upper-case HTTP address is returned untouched.
        assertEquals("HTTP://cdn.example/a.png", GkUtils.getAvater("HTTP://cdn.example/a.png"));
        assertEquals("", GkUtils.getAvater(""));
        // Empty and null both give an empty string, never null.
        assertEquals("", GkUtils.getAvater(null));
    }

    @Test
    public void aSecondTapWithin600msOfTheSameKindIsADoubleTap() throws InterruptedException {
        assertFalse(GkUtils.isFastDoubleClick("share"));
        // 20 ms is inside the 600 ms window.
        Thread.sleep(20);
        assertTrue(GkUtils.isFastDoubleClick("share"));
        // another kind of tap is guarded on its own
        assertFalse(GkUtils.isFastDoubleClick("like"));
        // 650 ms clears the window whether it is counted from the first or the second tap.
        Thread.sleep(650);
        assertFalse(GkUtils.isFastDoubleClick("share"));
    }

    @Test
    public void longTextsAreCutWithAnEllipsis() {
        // The limit counts characters and the ellipsis is added after the cut; text within the
        // limit is left alone.
        assertEquals("张三李四...", GkUtils.showLimitTxt("张三李四王五", 4));
        assertEquals("张三", GkUtils.showLimitTxt("张三", 4));
        // Empty text is replaced by the fallback.
        assertEquals("无", GkUtils.doStrSplit("", "无", 4));
        assertEquals("abcd...", GkUtils.doStrSplit("abcdef", "无", 4));
    }
}
