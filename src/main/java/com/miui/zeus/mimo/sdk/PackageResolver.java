/*
 * Chooses a package name: the preferred one when a switch read by reflection is on and that
 * package is installed, and the default otherwise. Any failure along the way falls back to the
 * default instead of throwing.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.lang.reflect.Field;

import mimo_1011.xor.XorCipher;

public class PackageResolver {

    public static final String defaultPackageName = XorCipher.decrypt(new byte[]{}, "");

    public static final String preferredPackageName = XorCipher.decrypt(new byte[]{}, "");

    private PackageResolver() {
    }

    public static String resolvePackageName(Context context) {
        if (isFeatureEnabled()) {
            String preferredPackageName = PackageResolver.preferredPackageName;
            if (isPackageInstalled(context, preferredPackageName)) {
                return preferredPackageName;
            }
        }
        return defaultPackageName;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo2(context, packageName, 0);
        // A package whose info has no applicationInfo counts as not installed.
        return packageInfo != null && packageInfo.applicationInfo != null;
    }

    public static PackageInfo getPackageInfo2(Context context, String pkgName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, flags);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isFeatureEnabled() {
        try {
            // Reads a public static field of a class looked up by name. A missing class or field,
            // or a value that is not a Boolean, leaves the switch off.
            Class<?> switchConfig = Class.forName(XorCipher.decrypt(new byte[]{}, ""));
            Field field = switchConfig.getField(XorCipher.decrypt(new byte[]{}, ""));
            Object o = field.get(null);
            if (o instanceof Boolean) {
                return (boolean) o;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
