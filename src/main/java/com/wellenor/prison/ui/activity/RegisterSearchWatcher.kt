/*
 * Debounces the prisoner search field. Each non-blank edit cancels pending handler work and
 * schedules a blacklist check of the trimmed text two seconds later.
 */
package com.wellenor.prison.ui.activity

import android.text.Editable
import android.text.TextWatcher

/**
 * 黑名单搜索内容改变监听
 */
class RegisterSearchWatcher(val activity: RegisterActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val trim = s.toString().trim()
        // Blank text returns before the removal below, so a check posted earlier still runs.
        if (trim.isEmpty()) return
        // 停留2秒钟后自动查询是否在黑名单中
        activity.mHandler.removeCallbacksAndMessages(null)
        activity.mHandler.postDelayed({
            activity.presenter.isBlacklist(trim)
        }, 2000)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
