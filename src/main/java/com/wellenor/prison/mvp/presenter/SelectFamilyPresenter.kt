/*
 * Loads a prisoner's family list and the maximum number of people allowed in a meeting for
 * SelectFamilyFragment, and hands the finished selection to other screens over EventBus. The
 * prisoner and jail ids come from the "gkfwtc_prison" MMKV store. Both requests deliver results on
 * the main thread, drop them once the fragment is no longer added, and run themselves again from
 * reSend. init starts only the family load, so getMaxCount has to be called on its own.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.MeetingAccountBean
import com.wellenor.prison.ui.fragment.SelectFamilyFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class SelectFamilyPresenter @Inject constructor() : com.wellenor.prison.base.BasePresenter() {
    /**
     * Fallback limit used when the request fails, the code is not 200, or the count is missing or
     * cannot be converted.
     */
    private val mDefaultMeetingCount = 6

    fun init() {
        getFamilies()
    }

    /**
     * 获取会见最大数量
     */
    fun getMaxCount() {
        // A missing jail_id reads as 0L and is still sent to the server.
        val jailId = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0L)
        userModel.getMeetingCount(jailId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<MeetingAccountBean>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<MeetingAccountBean>?) {
                        // Checked first so a detached fragment is never updated.
                        if (!(mView as SelectFamilyFragment).isAdded) return
                        var mMaxCount = mDefaultMeetingCount
                        // Worked example: code 200 with visible_phone_people_number 4 sets the
                        // limit to 4, while code 500 leaves it at 6.
                        if (t?.code == 200L) {
                            try {
                                val count = t.data?.visible_phone_people_number?.toInt()
                                if (count != null)
                                    mMaxCount = count
                            } catch (e: Exception) {
                                // A conversion that throws falls back to the default instead of
                                // failing the whole callback.
                                mMaxCount = mDefaultMeetingCount
                            }
                        }
                        (mView as SelectFamilyFragment).setMaxCount(mMaxCount)
                    }

                    // super.onError runs first, and then the view still gets the default limit, so
                    // the limit is set on both paths while the fragment is added.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (!(mView as SelectFamilyFragment).isAdded)
                            return
                        (mView as SelectFamilyFragment).setMaxCount(mDefaultMeetingCount)
                    }

                    override fun reSend() {
                        super.reSend()
                        // Repeats the same request, reading the jail id from storage again.
                        getMaxCount()
                    }
                })
    }

    // 获取家属
    fun getFamilies() {
        val prisonerId = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0L)
        userModel.getFamilies(prisonerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<PrisonerFamilyData>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<PrisonerFamilyData>?) {
                        if (!(mView as SelectFamilyFragment).isAdded) return
                        if (t?.code == 200L) {
                            // A 200 response with null data changes nothing and shows no message.
                            t.data?.let { (mView as SelectFamilyFragment).setData(it) }
                        } else
                            mView.showMessage(context.getString(R.string.get_data_failure))
                    }

                    override fun reSend() {
                        super.reSend()
                        // Repeats the family request, reading prisoner_id from storage again.
                        getFamilies()
                    }
                })
    }

    /**
     * 选择家属完成
     */
    fun selectFamilyDone(applyMeetingRequest: ApplyMeetingRequest) {
        // Posts to the default EventBus, so only subscribers registered for ApplyMeetingRequest
        // receive the selection.
        EventBus.getDefault().post(applyMeetingRequest)
    }
}
