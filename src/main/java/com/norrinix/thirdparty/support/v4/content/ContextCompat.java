package com.norrinix.thirdparty.support.v4.content;

import android.content.Context;
import java.io.File;

public class ContextCompat {
    public static File[] getExternalFilesDirs(Context a0, Object a1) { return null; }
    public static File[] getExternalCacheDirs(Context a0) { return null; }
}
