/*
 * Fluent wrapper around a registered plugin. get looks up the stub by name in PluginManager, and
 * the result is null when no stub is registered under that name. The two withFunction overloads
 * fill separate fields: a function name for execute, or data for executeResult. Each call does
 * nothing, or returns null, when the stub or its input is missing.
 */
package com.dorvarex.lib.config.platform.plugins;

import android.text.TextUtils;

import java.util.Map;

public class GkPluginStub {

    String function = "";
    PluginStub pluginStub = null;
    LocalStubData stubData;

    public static GkPluginStub get(String pluginName) {
        GkPluginStub gkPluginStub = new GkPluginStub() ;
        gkPluginStub.pluginStub = PluginManager.getPluginStub(pluginName);
        return gkPluginStub ;
    }

    public GkPluginStub withFunction(String fun){
        function = fun ;
        return this;
    }

    public GkPluginStub withFunction(LocalStubData stubData){
        this.stubData = stubData ;
        return this;
    }

    public void execute(){
        // Skips the call when the name is unregistered or no function name was set, for example
        // when get("x") found nothing.
        if (pluginStub != null && !TextUtils.isEmpty(function)){
            pluginStub.function(function);
        }
    }

    public Object executeResult(){
        Object ret=null;
        // Returns null both when no stub was found and when no data was set, so callers cannot
        // tell those cases apart.
        if (pluginStub != null && stubData!=null){
            ret = pluginStub.functionResult(stubData);
        }
        return ret;
    }

    public void postEvent(Object object){

    }


    public static void brocastPluginEvent(Object object){
        Map<String, PluginStub> pluginStubMap = PluginManager.getsPluginStubMap() ;
        for (Map.Entry<String,PluginStub> entry : pluginStubMap.entrySet()){
            try {
                PluginStub pluginStub = entry.getValue() ;
            }catch(Exception e){

            }
        }
    }


}
