package com.gk.app.srls.bean

/**
 * @Description :   已服务律师我的律师顾问-为选择的律师添加擅长领域
 */
class SrlsUserMyLsAdvantage(val id: Int, val item: String? = "")
