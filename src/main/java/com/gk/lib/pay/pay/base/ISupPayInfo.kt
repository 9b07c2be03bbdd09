package com.gk.lib.pay.pay.base

/**
 * 空接口，用作支付策略的泛型约束
 */
interface ISupPayInfo
