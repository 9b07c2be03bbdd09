package com.miui.zeus.mimo.sdk;

import java.io.File;

public interface CacheListener {
    void onFileUsed(File a0);
}
