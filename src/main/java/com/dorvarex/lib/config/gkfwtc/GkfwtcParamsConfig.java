/*
 * Keys for a child app name and initial tab, plus tab indexes.
 */
package com.dorvarex.lib.config.gkfwtc;

public interface GkfwtcParamsConfig {

    /**
     * 服务号名称
     */
    String CHILD_APP_NAME = "childAppName";

    /**
     * 初始选中的tab下标
     */
    String INITIAL_TAB_INDEX = "initialTabIndex";

    int TAB_PIN_INDEX = 0;
    int TAB_SERVICE_INDEX = 1;
    int TAB_ME_INDEX = 2;
    /**
     * This shares index 0 with TAB_PIN_INDEX, so the two cannot be told apart by value.
     */
    int TAB_CHATS_INDEX = 0;

}
