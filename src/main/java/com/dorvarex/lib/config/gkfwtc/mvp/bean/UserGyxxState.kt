package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * 用户购（销售）信息
 */
class UserGyxxState {

    /**
     * Compared as a string: "0" means outside the purchase/sales range, any other value means
     * inside.
     */
    var limit = ""//0 限购，销售信息（表示为0，不在购销范围）  或非0（表示为非0，在购销信息范围）
}
