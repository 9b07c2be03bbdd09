package com.wellenor.prison.mvp.contract

import android.view.TextureView
import com.wellenor.prison.bean.info.FaceBean

/**
 * 会见执行的人脸识别View接口
 */
interface IFaceOnlineView{

    // 获取人脸识别列表数据源
    fun getDataList(): List<FaceBean>

    // 获取显示人脸识别信息区域视图
    fun textureView():TextureView

    // 设置是否可以点击忽略按钮
    fun setIgnoreEnable(enable: Boolean)

    // 设置证件是否可抓拍
    fun setCaptureEnable(enable: Boolean)

    // 更新人脸识别列表
    fun notifyAdapter(position: Int, remark: String)

    // 渲染人脸识别成功的框为绿色
    fun renderSuccess(position: Int)

    // 显示人脸识别标签具体原因
    fun provideRecognizeStatus(reason: String)

    /**
     * Loads the avatar of the person in the meeting.
     */
    fun loadMeetingAvatar()

    /**
     * 雷达扫描
     * @param start true : 雷达开始扫描 ; false : 雷达停止扫描
     */
    fun radarScaning(start: Boolean)

    /**
     * 是否显示有旁人正在被采集进度条
     */
    fun showCameraProgress(show: Boolean)

    /**
     * Called when the recognition timer ends, and bool carries the result.
     */
    fun recognizedTimerFinish(bool: Boolean)
}
