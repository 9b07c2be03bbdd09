package com.miui.zeus.mimo.sdk.common;

import android.widget.ImageView;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class ViewClickHelper {
    public static Object setOnClickListener(ImageView a0, OnClickListener a1) { return null; }
    public static Object setOnClickListener(TextureVideoView a0, OnClickListener a1) { return null; }
    public static class OnClickListener {
    }
}
