package com.dorvarex.lib.config.gkfwtc.mvp.bean

import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity

import java.util.ArrayList

/**
 * 首页所有数据的bean实体类
 */
class AppAllEntity(
    var myModuleList: ArrayList<ServiceModuleEntity>?,
    var gkModuleList: ArrayList<ServiceModuleEntity>?,
    var jailModuleList: ArrayList<ServiceModuleEntity>?,
    var moneyModuleList: ArrayList<ServiceModuleEntity>?
)
