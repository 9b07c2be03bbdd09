/*
 * Shows the real-name authentication entry screen, where the user must tick a protocol box before
 * moving on to the card step. The tick state lives only in the protocol image view's selected
 * flag, which the next button reads when tapped. The protocol text opens a web page through the
 * router. The activity registers on the event bus in initView and unregisters in onDestroy, so it
 * can close itself when AuthCardFinish is posted.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.mine.R
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc:实名认证
 */
class MineAuthMainActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId() = R.layout.mine_activity_auth_main

    override fun getTitleId() = R.string.mine_auth_certification

    override fun showCommonTitleLayout() = true

    override fun initView() {
        MyEventUtils.register(this)
        // The box starts unticked each time the view is built, so the next button shows the
        // warning toast until the user taps the box at least once.
        findViewById<AppCompatImageView>(R.id.iv_open_protocol).isSelected = false
        findViewById<AppCompatImageView>(R.id.iv_open_protocol).click {
            findViewById<AppCompatImageView>(R.id.iv_open_protocol).isSelected = !(findViewById<AppCompatImageView>(R.id.iv_open_protocol).isSelected)
        }
        findViewById<TextView>(R.id.tv_open_protocol).click {
            val bundle = Bundle()
            // The web screen gets the URL and the title under the keys "web_url" and "web_title";
            // the title is passed as a string resource id (Int), not as text.
            bundle.putString("web_url", GkfwtcCommonConfig.URL_IDENTITY_PROTOCOL)
            bundle.putInt("web_title", R.string.mine_auth_protocol2)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
        findViewById<TextView>(R.id.mine_next_btn).click {
            // Selected true launches MineAuthCardActivity and keeps this screen open; false shows
            // the protocol reminder toast and stays here.
            if (findViewById<AppCompatImageView>(R.id.iv_open_protocol).isSelected) {
                MineAuthCardActivity.launch(this)
            } else {
                MyToastUtil.show(resources.getString(R.string.mine_auth_protocol3))
            }
        }
    }

    override fun initData() {

    }

    override fun createPresenter() = EmptyPresenter()

    override fun onDestroy() {
        // Paired with the register call in initView; without it the bus would keep delivering
        // AuthCardFinish to a destroyed activity and hold a reference to it.
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    /** 认证完成-要结束这个界面 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.AuthCardFinish) {
        // Closes this screen as well as the card step, so back navigation does not return here.
        finish()
    }
}
