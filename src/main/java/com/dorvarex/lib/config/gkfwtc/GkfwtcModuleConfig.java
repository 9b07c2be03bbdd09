/*
 * Constant string names of app modules, held as implicit static final fields.
 */
package com.dorvarex.lib.config.gkfwtc;

/**
 * 模块
 */
public interface GkfwtcModuleConfig {
    String PLUGIN_PRISON = "plugin_prison";

    /**
     * 主模块名称
     */
    String APP_MAIN = "app_main";

}
