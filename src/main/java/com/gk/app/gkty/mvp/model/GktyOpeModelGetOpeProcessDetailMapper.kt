/*
 * Turns a detail response into a GktyOpeDetailALLBean whose content is a list of
 * GktyOpeDetailCommonBean rows, for use as an RxJava map step. Code and message are always copied,
 * but the flags and rows are filled only when the code is 10000 and a model is present. Every
 * handler receives the same list, so the row order follows the call order below: the time and
 * goods sections, one row per recognized content item, tags, then the closing sections whose start
 * index is kept in goodStartPositon.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeDetailBean
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.gk.app.gkty.ui.utils.handleComRich
import com.gk.app.gkty.ui.utils.handleComRichMedia
import com.gk.app.gkty.ui.utils.handleQue10
import com.gk.app.gkty.ui.utils.handleQue14
import com.gk.app.gkty.ui.utils.handleQue17
import com.gk.app.gkty.ui.utils.handleQue52
import com.gk.app.gkty.ui.utils.handleQueApplet
import com.gk.app.gkty.ui.utils.handleQueGoodItem
import com.gk.app.gkty.ui.utils.handleQueGoods
import com.gk.app.gkty.ui.utils.handleQueRecord
import com.gk.app.gkty.ui.utils.handleQueRich
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

/**
 * projectType is both the value bussType is compared with and an argument passed on to several
 * handlers.
 */
class GktyOpeModelGetOpeProcessDetailMapper (private val projectType: String) : Function<BaseRceResponse<GktyOpeDetailBean>, GktyOpeDetailALLBean> {

    override fun apply(bean: BaseRceResponse<GktyOpeDetailBean>): GktyOpeDetailALLBean {
        val opeDetailALLBean = GktyOpeDetailALLBean()
        opeDetailALLBean.code = bean.code
        opeDetailALLBean.msg = bean.message
        // Any other code, or a null model, returns a bean with only code and msg set and content
        // left untouched.
        if (bean.code == 10000 && bean.model != null) {
            val data = bean.model
            val list: ArrayList<GktyOpeDetailCommonBean> = ArrayList()
            // True only on an exact string match; a null bussType gives false.
            val isGoodTask = projectType == data.bussType
            opeDetailALLBean.goodQes = isGoodTask
            opeDetailALLBean.requestCreateUid = data.creatorUid ?: ""
            opeDetailALLBean.auditStatus = data.auditStatus
            opeDetailALLBean.power = data.power

            /*任务时间*/
            handleQue10(data, projectType, list)
            handleQue14(data, list)

            handleQueGoods(15, projectType, data, list)
            // 内容集合
            val userId = CacheTask.getInstance().userId
            if (data.contentList != null && data.contentList!!.size > 0) {
                // 0 = image preview, 1 = video preview
                val previewBeans = ArrayList<PreviewBean>()
                for (richDetailBean in data.contentList!!) {
                    val type = richDetailBean.type
                    if ("img" == type) {
                        previewBeans.add(PreviewBean(richDetailBean.content ?: "", 0))
                    } else if ("video" == type) {
                        previewBeans.add(PreviewBean(richDetailBean.content ?: "", 1))
                    }
                }
                // Items whose type, or whose moreType under "more", matches no branch produce no
                // handler call and are dropped.
                for (bean1 in data.contentList!!) {
                    if ("text" == bean1.type) {
                        handleComRich(16, bean1, list)
                    } else if ("img" == bean1.type) {
                        handleComRichMedia(22, bean1, previewBeans, list)
                    } else if ("video" == bean1.type) {
                        handleComRichMedia(25, bean1, previewBeans, list)
                    } else if ("media" == bean1.type) {
                        handleComRich(28, bean1, list)
                    }else if ("more" == bean1.type) {
                        when (bean1.moreType) {
                            "conference" -> {
                                handleComRich(34, bean1, list)
                            }

                            "live" -> {
                                handleComRich(31, bean1, list)
                            }

                            "file" -> {
                                handleComRich(46, bean1, list)
                            }

                            "table" -> {
                                // table, chains and vote all use handleQueApplet with the same ids
                                // and applet records; only the first number differs.
                                handleQueApplet(37,userId,data.creatorUid,data.textUid,data.uid, bean1,data.appletRecordList,list)
                            }

                            "chains" -> {
                                handleQueApplet(40,userId,data.creatorUid,data.textUid,data.uid,bean1,data.appletRecordList,list)
                            }

                            "scoring" -> {
                                handleQueRich(69,data,  bean1, list)
                            }

                            "vote" -> {
                                handleQueApplet(43,userId,data.creatorUid,data.textUid,data.uid,bean1,data.appletRecordList,list)
                            }

                            "remind" -> {
                                handleComRich(49, bean1, list)
                            }
                            "flowPath" -> {
                                handleComRich(66, bean1, list)
                            }
                            "sign_in" -> {
                                handleComRich(63, bean1, list)
                            }
                        }
                    }
                }
            }

            /*标签*/
            handleQue17(data, list)

            // Read after the tags step, so it equals the row count so far; with 7 rows built, it
            // is 7, the index where the next handler's rows begin.
            opeDetailALLBean.goodStartPositon = list.size
            //负责人
            handleQueGoodItem(60,projectType,data,list)
            //记录卡片
            handleQueRecord(62,projectType,data,list)
            //点赞分享
            handleQue52(data, list)
            opeDetailALLBean.content = list
        }
        return opeDetailALLBean
    }
}
