/*
 * Callback a plugin registers: it runs a named function or returns a result for given data.
 */
package com.dorvarex.lib.config.platform.plugins;

public interface PluginStub {
    void function(String funcName);
    Object functionResult(LocalStubData localStubData);
}
