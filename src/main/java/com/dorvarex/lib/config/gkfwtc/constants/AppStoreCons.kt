package com.dorvarex.lib.config.gkfwtc.constants

/**
 * Each module ID's hundreds digit matches its module type, e.g. 301 to 316 under type 3, 401 and
 * 407 under 4, 502 under 5.
 */
object AppStoreCons {

  /**
   * app 模块类型
   */
  const val APP_MODULE_MINE = 1   //常用
  const val APP_MODULE_GK = 3     //普通狱政
  const val APP_MODULE_JAIL = 4   //看管区
  const val APP_MODULE_LEAGUE = 5 //联盟模块
  const val APP_MODULE_SQ = 6     //社区APP模块

  /**
   * 普通监狱
   */
  const val APP_MODULE_ID_GKHW = 301     //会见
  const val APP_MODULE_ID_GKTZ = 302     //通知书 / 申请手机通知书 申请律师通知书 申请主要亲属通知书
  const val APP_MODULE_ID_GKHY = 303     //会议
  const val APP_MODULE_ID_SRLS = 304     //法律视频 / 远程接谈
  const val APP_MODULE_ID_SRYS = 305     //促膝谈心
  const val APP_MODULE_ID_GKYF = 307     //普通狱政 协议 申请
  const val APP_MODULE_ID_GKZB = 308     //普通狱政 证件 申请
  const val APP_MODULE_ID_GKSQ = 312     //普通狱政 社区矫正
  const val APP_MODULE_ID_GKYX = 316     //普通狱政 远程训诫

  //看管区
  const val APP_MODULE_ID_KSDH = 401     //点名
  const val APP_MODULE_ID_KSHJ = 407     //会见

  //各类联盟应用模块
  const val APP_MODULE_ID_GYXX = 502     //公用信息元

  /**
   * 应用添加状态
   */
  const val APP_MODULE_ADD_STATE_ADDABLE = 103     // （不用）模块可被添加
  /**
   * Add-state values are not in list order: fixed is 102, addable 103, added 104.
   */
  const val APP_MODULE_ADD_STATE_FIXED = 102       // 固定加入（不用）
  const val APP_MODULE_ADD_STATE_ADDED = 104       // 应用已添加


}
