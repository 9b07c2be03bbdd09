/*
 * Checks that Util.shortMD5 turns a list of user ids into a key of exactly 22 characters, made
 * only of letters, digits, underscore and hyphen, so it can be used as a file name.
 */
package cn.rongcloud.combine_bitmap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @Test
    public void groupPortraitKeyIsAFileSafe22CharacterHash() {
        String key = Util.shortMD5(Arrays.asList("user1", "user2", "user3"));
        assertEquals(22, key.length());
        assertTrue(key, key.matches("[A-Za-z0-9_-]{22}"));
    }
}
