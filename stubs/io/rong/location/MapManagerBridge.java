// Part of the location plugin stand-in: reaches the app's map manager (io.rong.location.api.LocationSDKManager,
// part of the app's own location module) at run time, so that the stand-in compiles without that module.
package io.rong.location;

import android.util.Log;

import java.lang.reflect.Method;

final class MapManagerBridge {
    private MapManagerBridge() {}

    /** Calls LocationSDKManager.getInstance().name(args) when the app has it; returns its result or null. */
    static Object call(String name, Object... args) {
        try {
            Class<?> cls = Class.forName("io.rong.location.api.LocationSDKManager");
            Object manager = cls.getMethod("getInstance").invoke(null);
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) return m.invoke(manager, args);
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("MapManagerBridge", name + " failed: " + e);
        }
        return null;
    }
}
