/*
 * Handles creating and editing a meeting: it passes form fields to GkhwCreateMeetingModel and
 * passes server results back to the attached view. Each network method follows the same order:
 * showLoading before the request, then cancelLoadDialog first in both callbacks, then a view
 * callback when the response code is 200, or an error message otherwise. create and save differ
 * only in that save also sends the record id and reports false to provideResult, while create
 * reports true. The other methods are plain string and list conversions for contact pickers and
 * form fields, and they share no state with the requests.
 */
package com.gk.app.gkhw.mvp.presenter

import cn.rongcloud.rce.lib.LiveSettingBean

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwCreateBean
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwManagerBean
import com.gk.app.gkhw.bean.GkhwMeetingInfo
import com.gk.app.gkhw.bean.GkhwMsgBean
import com.gk.app.gkhw.bean.GkhwVerificationPersonAddVoBean
import com.gk.app.gkhw.mvp.contract.GkhwCreateMeetingContract
import com.gk.app.gkhw.mvp.model.GkhwCreateMeetingModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.sdk.base.app.BaseApplication

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

/**
 * Description: 创建会议表现层
 */
class GkhwCreateMeetingPresenter :
    BaseMvpPresenter<GkhwCreateMeetingContract.IGkhwCreateMeetingView>() {

    /**
     * One model serves every request of this presenter, and each call builds its own observer, so
     * requests keep no state between them.
     */
    private val model = GkhwCreateMeetingModel()

    // 获取详情
    fun getUpdateInfo(id: String) {
        mView?.showLoading()
        // Loads an existing meeting by id so the form can be filled in through provideInfo.
        model.getUpdateInfo(id, OnGkfwtcWithResponseObserver(object :
            OnLoadDataListener<GkhwMeetingInfo?> {
            override fun onSuccess(t: GkhwMeetingInfo?) {
                mView?.cancelLoadDialog()
                if (t?.code == 200) {
                    mView?.provideInfo(t.data)
                }
                // The server message is shown whether or not the code is 200, so a failed lookup
                // still shows its reason to the user.
                ToastUtils.showLong(t?.msg)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Transport failures go to the shared error handler rather than a local toast.
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }

        }))
    }

    // 创建
    fun create(
        entranceOpen: String,
        address: String,
        deadline: String,
        endTime: String,
        latitude: String,
        longitude: String,
        startTime: String,
        name: String?,
        registrationTime: String,
        breakfastStartTime: String?,
        breakfastEndTime: String?,
        conventionFee: String?,
        dinnerStartTime: String?,
        dinnerEndTime: String?,
        lunchStartTime: String?,
        lunchEndTime: String?,
        freeForMembers: String?,
        informationVoucher: String?,
        sponsor: String?,
        undertaker: String?,
        executor: String?,
        coOrganiser: String?,
        jointContractor: String?,
        remind: String,
        description: String?,
        verificationPersonAddVoList: List<GkhwVerificationPersonAddVoBean>,
        liveSwitch: String,
        gkLiveDTO: LiveSettingBean?,
    ) {
        mView?.showLoading()
        // The model takes its arguments by position, so a new form field must go in at the same
        // place in this signature, in the call below and in the model.
        model.conventionInfo(
            entranceOpen,
            address,
            deadline,
            endTime,
            latitude,
            longitude,
            startTime,
            name,
            registrationTime,
            breakfastStartTime,
            breakfastEndTime,
            conventionFee,
            dinnerStartTime,
            dinnerEndTime,
            lunchStartTime,
            lunchEndTime,
            freeForMembers,
            informationVoucher,
            sponsor,
            undertaker,
            executor,
            coOrganiser,
            jointContractor,
            remind,
            description,
            verificationPersonAddVoList,
            liveSwitch,
            gkLiveDTO,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkhwCreateBean?> {
                override fun onSuccess(t: GkhwCreateBean?) {
                    mView?.cancelLoadDialog()
                    if (t?.code == 200) {
                        // true tells the view that the result came from creating a new meeting.
                        mView?.provideResult(t.data, true)
                    }
                    ToastUtils.showLong(t?.msg)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    GkhwErrorHandler.handleGkhwErrorMsg(error)
                }

            })
        )
    }

    // 保存
    fun save(
        entranceOpen: String,
        address: String,
        deadline: String,
        endTime: String,
        latitude: String,
        longitude: String,
        startTime: String,
        name: String?,
        registrationTime: String,
        breakfastStartTime: String?,
        breakfastEndTime: String?,
        conventionFee: String?,
        dinnerStartTime: String?,
        dinnerEndTime: String?,
        lunchStartTime: String?,
        lunchEndTime: String?,
        freeForMembers: String?,
        informationVoucher: String?,
        sponsor: String?,
        undertaker: String?,
        executor: String?,
        coOrganiser: String?,
        jointContractor: String?,
        remind: String,
        description: String?,
        id: String,
        verificationPersonAddVoList: List<GkhwVerificationPersonAddVoBean>,
        liveSwitch: String,
        gkLiveDTO: LiveSettingBean?,
    ) {
        mView?.showLoading()
        // The model's order puts id after verificationPersonAddVoList, although this method's own
        // parameters list id first.
        model.saveConventionInfo(
            entranceOpen,
            address,
            deadline,
            endTime,
            latitude,
            longitude,
            startTime,
            name,
            registrationTime,
            breakfastStartTime,
            breakfastEndTime,
            conventionFee,
            dinnerStartTime,
            dinnerEndTime,
            lunchStartTime,
            lunchEndTime,
            freeForMembers,
            informationVoucher,
            sponsor,
            undertaker,
            executor,
            coOrganiser,
            jointContractor,
            remind,
            description,
            verificationPersonAddVoList,
            id,
            liveSwitch,
            gkLiveDTO,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkhwCreateBean?> {
                override fun onSuccess(t: GkhwCreateBean?) {
                    mView?.cancelLoadDialog()
                    if (t?.code == 200) {
                        // false marks the result as an update of an existing meeting rather than a
                        // new one.
                        mView?.provideResult(t.data, false)
                    }
                    ToastUtils.showLong(t?.msg)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    GkhwErrorHandler.handleGkhwErrorMsg(error)
                }

            })
        )
    }

    // 删除附件
    fun deleteFile(id: String, position: Int) {
        mView?.showLoading()
        // Only id goes to the server; position is kept for the callback so that updateFile can
        // drop the matching row once the server returns 200.
        model.deleteFile(id, OnGkfwtcWithResponseObserver(object :
            OnLoadDataListener<GkhwFileDeleteBean?> {
            override fun onSuccess(t: GkhwFileDeleteBean?) {
                mView?.cancelLoadDialog()
                if (t?.code == 200) {
                    mView?.updateFile(position)
                } else {
                    // Unlike the other calls, success shows no toast here, and a non-200 reply
                    // without a message falls back to the net_server_broken string.
                    val msg =
                        t?.msg ?: BaseApplication.getContext().getString(R.string.net_server_broken)
                    MyToastUtil.show(msg)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }

        }))
    }

    // 将信息转换为联系人
    fun rceInfo2Msg(data: ArrayList<GkfwtcContactUserBean>): List<GkhwMsgBean> {
        val list = mutableListOf<GkhwMsgBean>()
        data.forEach {
            // The display text is the nickname and the phone number joined by one space, e.g.
            // "Ann" and "123" give "Ann 123"; getName later takes back only the text before the
            // first space.
            val name = it.nickname + " " + it.phoneNumber
            list.add(GkhwMsgBean(name, it.rceUserId))
        }
        return list
    }

    // 将信息转换为经办人
    fun rceInfo2Manager(data: ArrayList<GkfwtcContactUserBean>): List<GkhwManagerBean> {
        val list = mutableListOf<GkhwManagerBean>()
        data.forEach {
            // The fourth argument is always an empty string, whatever the contact holds.
            list.add(GkhwManagerBean(it.nickname, it.phoneNumber, it.gkNumber, "", it.rceUserId))
        }
        return list
    }

    // 根据空格分割字符串
    fun splitInfo(msg: String): List<String> {
        // Splits on each single space, so runs of spaces give empty items, e.g. "a  b" gives ["a",
        // "", "b"].
        return msg.split(" ")
    }

    // 获取名字
    fun getName(msg: String): String {
        // split always returns at least one item, so index 0 exists even for "", which returns "".
        return splitInfo(msg)[0]
    }

    // 将列表转换为字符串
    fun list2Str(data: List<String>?): String {
        // null gives "" and ["a", "b"] gives "a,b"; items that contain commas cannot be told apart
        // later by str2List.
        return data?.joinToString(",") ?: ""
    }

    // 将字符串转化为列表
    fun str2List(data: String?): List<String>? {
        // Reverses list2Str, but "" gives [""] rather than an empty list, and null stays null.
        return data?.split(",")?.toMutableList()
    }

    // 去掉时间末尾与 takeMsg 等长的部分
    fun takeTime(time: String, takeMsg: String): String {
        // Cuts by length alone and does not check that the ending matches, e.g. time "10:30:00"
        // with takeMsg ":00" gives "10:30"; takeMsg must be no longer than time.
        return time.substring(0, time.length - takeMsg.length)
    }

}
