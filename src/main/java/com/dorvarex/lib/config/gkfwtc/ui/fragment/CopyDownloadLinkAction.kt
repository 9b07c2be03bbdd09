/*
 * Copies the fixed download link to the clipboard and shows a toast; the fragment must be
 * attached, since requireActivity throws otherwise.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import com.dorvarex.lib.config.platform.utils.MyToastUtil

import io.rongcloud.moment.kit.utils.SystemUtils

internal class CopyDownloadLinkAction(private val fragment: TablePersonalCenterGkfwtcFragment) :() -> Unit{
    override fun invoke() {
        SystemUtils.copyToClipboard(fragment.requireActivity(), "https://app.example/h5/#/download")
        MyToastUtil.show("复制成功")
    }
}
