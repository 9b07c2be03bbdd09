/*
 * Holds one repair order as mutable properties, each starting as an empty string, zero or null, so
 * an instance can be created with no arguments and filled in field by field.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyOpeRepairItemBean {

  var orderUid: String? = ""
  var portraitUrl: String? = ""
  /**
   * Unlike the other strings here, this one is non-nullable, so it can never be assigned null.
   */
  var userUid: String = ""
  var userName: String? = ""
  var controller: String? = ""
  var nextController: String? = ""
  var createDt: String? = ""
  var updateDt: String? = ""
  var position: String? = ""
  var projectUid: String? = ""
  var projectName: String? = ""
  var logoUrl: String? = ""
  var orderState: Int = 0
  var firstImageUrl: String? = ""
  var videoUrl: String? = ""
  var videoFrontCover: String? = ""
  var firstText: String? = ""
  var canDelete: Int = 0
  var upkeepTypes: List<String>? = null
  var canComplain: Int = 0
  var power: List<String>? = null//我的权限，如果存在则返回“complain”：投诉；“supervise”：督办。如果不存在则返回空数组
  var contentRichList: ArrayList<GktyRepairItemCommonBean>? = null //文字，图片，视频集合
  /**
   * The setter is private, so other code can read this list but cannot assign it.
   */
  var contentList: ArrayList<RichDetailBean>? = null
    private set
}
