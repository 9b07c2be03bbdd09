package com.norrinix;

import android.os.Bundle;
import android.os.IBinder;

public class BundleUtils {
    public static IBinder getBinder(Bundle a0, String a1) { return null; }
}
