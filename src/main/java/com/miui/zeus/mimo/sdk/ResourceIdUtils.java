/*
 * Resolves resource ids by type and name within the app's own package through
 * Resources.getIdentifier, using the context from AppContextProvider. Each numbered or unsuffixed
 * helper fixes one resource type string, and the named helpers fix layout, id or drawable.
 * getIntArrayField instead uses reflection to read an int[] field by name from a class in the
 * app's package.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import mimo_1011.xor.XorCipher;

import java.lang.reflect.Field;

public class ResourceIdUtils {

    /**
     * getIdentifier returns 0 when no resource matches, and that 0 is passed straight back to
     * callers.
     */
    public static int getResourceIdOfType(String typeName, String resourceName) {

        Context context = AppContextProvider.getAppContext();
        Resources resources = context.getResources();
        // Lookups are limited to the app's own package, so resources declared in another package
        // are not found.
        String packageName = context.getPackageName();// 得到包名
        return resources.getIdentifier(resourceName, typeName, packageName);
    }

    public static int getResourceId1(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId2(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId3(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId4(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId5(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId6(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId7(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    public static int getResourceId(String resourceName) {
        return getResourceIdOfType(XorCipher.decrypt(new byte[]{}, ""), resourceName);
    }

    /**
     * Scans the public fields of the class named by the package plus a suffix and returns the
     * first field whose name matches. The field is read with a null receiver, so it must be
     * static. A missing class, a failed cast, an access error or no match all give an empty array.
     */
    public static int[] getIntArrayField(Context context, String field) {
        try {
            Class styleable = Class.forName(context.getPackageName() + XorCipher.decrypt(new byte[]{}, ""));
            Field[] fields = styleable.getFields();
            for (Field classField : fields) {
                if (TextUtils.equals(classField.getName(), field)) {
                    int[] ia = (int[])classField.get(null);
                    return ia;
                }
            }

        } catch (Throwable e) {
            return new int[0];
        }
        return new int[0];

    }

    public static int getLayoutId(String resourceName) {
        return getResourceIdOfType("layout", resourceName);
    }

    /**
     * Same lookup as getIdByName; both use type id.
     */
    public static int getViewId(String resourceName) {
        return getResourceIdOfType("id", resourceName);
    }

    public static int getIdByName(String resourceName) {
        return getResourceIdOfType("id", resourceName);
    }

    public static int getDrawableId(String resourceName) {
        return getResourceIdOfType("drawable", resourceName);
    }
}
