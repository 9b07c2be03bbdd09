/*
 * Pairs an integer type with an optional header bean or normal list bean, plus a manager flag that
 * starts false.
 */
package com.gk.app.xmgl.bean

class XmglMsBean {
    /***
     * 类型
     */
    var type : Int = 0
    /***
     * 头信息
     */
    var headBean:XmglProSimpleBean? = null
    /***
     * 普通列表信息
     */
    var normalBean:XmglMSListBean? = null
    /**
     * 是否管理员
     */
    var bManager = false
}
