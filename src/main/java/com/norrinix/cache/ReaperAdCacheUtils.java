package com.norrinix.cache;

import android.content.Context;
import java.util.List;

public class ReaperAdCacheUtils {
    public static void cacheAds(Context a0, List a1) {}
}
