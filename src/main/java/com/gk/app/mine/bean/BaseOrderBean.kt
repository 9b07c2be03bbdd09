package com.gk.app.mine.bean

/**
 * 订单类型
 */
interface BaseOrderBean {
}
