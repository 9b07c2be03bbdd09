/*
 * Checks two string helpers from GktyMsgUtils with fixed inputs, null included.
 */
package com.gk.app.gkty.ui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GktyMsgUtilsTest {

    @Test
    public void aLongTextIsCutAtTheLimitAndEndsInDots() {
        // The 8-character text cut at 5 keeps its first 5 characters and gains three dots; 4
        // characters fit unchanged; null gives an empty string.
        assertEquals("物业服务中...", GktyMsgUtilsKt.showLimitTxt("物业服务中心通知", 5));
        assertEquals("物业服务", GktyMsgUtilsKt.showLimitTxt("物业服务", 5));
        assertEquals("", GktyMsgUtilsKt.showLimitTxt(null, 5));
    }

    @Test
    public void theStreetCardKeyIsCountyAndStreetOfAFourPartAddress() {
        // Four comma-separated parts yield the third and fourth joined with nothing between; two
        // parts come back unchanged; null gives an empty string.
        assertEquals("朝阳区望京街道", GktyMsgUtilsKt.getStreetCardKey("北京市,北京市,朝阳区,望京街道"));
        assertEquals("北京市,朝阳区", GktyMsgUtilsKt.getStreetCardKey("北京市,朝阳区"));
        assertEquals("", GktyMsgUtilsKt.getStreetCardKey(null));
    }
}
