package com.xiaomi.onetrack.event2;

import android.content.Context;

public class InitTask {
    public InitTask(TrackInitializer a0, Context a1) {
    }
}
