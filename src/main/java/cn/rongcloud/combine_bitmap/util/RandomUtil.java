/*
 * Picks one of ten fixed hex colour strings at random for each call.
 */
package cn.rongcloud.combine_bitmap.util;

import java.util.Random;

/**
 * Background colours of the default (name) portraits.
 */
public class RandomUtil {
    private static final String[] PORTRAIT_COLORS = {"#e97ffb", "#00b8d4", "#82b2ff", "#f3db73", "#f0857c",
            "#8fd3f4", "#4cb848", "#ff9c5b", "#7ab7f2", "#b290f5"};
    private static final Random RANDOM = new Random();

    public static String getDefaultPortraitColor() {
        // A fresh pick on every call, so the same name can get a different colour each time.
        return PORTRAIT_COLORS[RANDOM.nextInt(PORTRAIT_COLORS.length)];
    }
}
