/*
 * A bottom sheet offering four live-stream actions. The entry whose TYPE constant equals hideId is
 * hidden, and tapping a visible entry passes its TYPE constant and localized title to clickType,
 * then dismisses the sheet.
 */
package com.gk.app.live.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gk.app.live.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * description: 直播中更多功能界面
 */
class LiveMoreFunctionPop(
    context: Context,
    private val hideId:Int,
    val clickType: (id:Int,title:String) -> Unit
) :BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.live_pop_more_functions
    }

    override fun onCreate() {
        super.onCreate()
        // At most one entry is hidden; for example hideId = 1 hides the flip-camera entry and
        // leaves three. A value matching no constant hides nothing.
        when(hideId){
            TYPE_ONE->findViewById<TextView>(R.id.live_tv_flip_camera).visibility = View.GONE
            TYPE_TWO->findViewById<TextView>(R.id.live_tv_push_setting).visibility = View.GONE
            TYPE_THREE->findViewById<TextView>(R.id.live_tv_push_announce).visibility = View.GONE
            TYPE_FOUR->findViewById<TextView>(R.id.live_tv_push_data).visibility = View.GONE
        }
        findViewById<TextView>(R.id.live_tv_flip_camera).setOnClickListener {
            clickType.invoke(TYPE_ONE,resources.getString(R.string.live_flip_camera))
            dismiss()
        }
        findViewById<TextView>(R.id.live_tv_push_setting).setOnClickListener {
            clickType.invoke(TYPE_TWO,resources.getString(R.string.live_push_setting))
            dismiss()
        }
        findViewById<TextView>(R.id.live_tv_push_announce).setOnClickListener {
            clickType.invoke(TYPE_THREE,resources.getString(R.string.live_push_announce))
            dismiss()
        }
        findViewById<TextView>(R.id.live_tv_push_data).setOnClickListener {
            clickType.invoke(TYPE_FOUR,resources.getString(R.string.live_push_data))
            dismiss()
        }
    }

    /**
     * These values are used both for hideId and for the id passed to clickType, so callers compare
     * against the same constants.
     */
    companion object{
        const val TYPE_ONE = 1//翻转摄像头
        const val TYPE_TWO = 2//推流设置
        const val TYPE_THREE = 3//推流公告
        const val TYPE_FOUR = 4//推流数据
    }
}
