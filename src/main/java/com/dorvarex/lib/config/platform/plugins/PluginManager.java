/*
 * Global static registry mapping plugin URIs to stubs, shared by every caller in the process.
 */
package com.dorvarex.lib.config.platform.plugins;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

    static Map<String, PluginStub>  sPluginStubMap = new HashMap<>();


    public static void registerPluginDelecator(String uri,PluginStub pluginStub){
        // Registering an existing URI again replaces the earlier stub.
        sPluginStubMap.put(uri,pluginStub) ;
    }

    public static Map<String, PluginStub> getsPluginStubMap() {
        // Returns the live map itself, so changes made through it affect the registry.
        return sPluginStubMap;
    }

    public static PluginStub getPluginStub(String uri) {
        // Returns null for a URI that was never registered or has been removed.
        return sPluginStubMap.get(uri);
    }

    public static void removePluginStub(String uri){
        sPluginStubMap.remove(uri);
    }
}
