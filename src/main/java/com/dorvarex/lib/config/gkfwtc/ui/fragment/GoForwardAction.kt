/*
 * Runs the menu choice for one work record by its integer type: open details, choose who sees it,
 * flip download permission, download files, share, report, or confirm deletion. Types 6, 7 and any
 * unlisted value do nothing, and presenter calls pass the row position with the content id.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.rongcloud.rce.kit.ui.util.Const

import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalVideoPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkWorkReportActivity
import com.dorvarex.lib.config.gkfwtc.utils.DownLoadUtil
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcWorkDetailsDownloadPop
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import java.io.Serializable

/**
 * 转发
 */
internal class GoForwardAction(
    private val bean: PersonalFxDataRecord?,
    private val owner: TablePersonalFindFragment,
    private val position: Int
) : (Int) -> Unit {

    override fun invoke(type: Int) {
        when (type) {
            // Records with delFlag "1" or "3" are not opened; a null bean passes this check and is
            // stored as null under "data".
            0 -> if (bean?.delFlag != "1" && bean?.delFlag != "3") {
                val bundle = Bundle()
                bundle.putSerializable("data", bean as Serializable?)
                ModuleSkipUtils.handleNeedLoginSkip(owner.requireActivity() as Context, "/gkfwtc/work_deatil", "/mine/sczp", bundle)
            }
            1 -> owner.dialogWhoSee(bean, position)
            2 -> bean?.let {
                with(owner.mPresenter as PersonalVideoPresenter) {
                    // Sends the inverse of allowDownload: 1 becomes 0, any other value becomes 1;
                    // a null content id returns from invoke before the presenter is called.
                    allowDownload(
                        it.contentId ?: return, if (it.allowDownload == 1) 0 else 1, position
                    )
                }
            }
            // fileType 1 lets the user pick files in a popup whose selection goes to
            // GoForwardDownloadList; fileType 2 downloads only the first file's watermark URL as
            // "video".
            3 -> if (bean?.fileType == 1) {
                XPopup.Builder(owner.requireActivity() as Context).asCustom(
                    GkfwtcWorkDetailsDownloadPop(owner.requireActivity() as Context, bean.files, GoForwardDownloadList(bean, owner))
                ).show()
            } else if (bean?.fileType == 2) {
                bean?.files?.get(0)?.let {
                    it.waterMarkUrlPath?.let { url ->
                        DownLoadUtil.downLoadFile(owner.requireActivity() as Activity, url, "video")
                    }
                }
            }
            // Sharing needs state 1; any other state, or a null bean, shows the review toast
            // instead.
            4 -> if (bean?.state == 1) {
                bean.contentId?.let {
                    with(owner.mPresenter as PersonalVideoPresenter) {
                        addShareWork(it, bean, position)
                    }
                }
            } else {
                MyToastUtil.show("作品审核中")
            }
            5 -> owner.startActivity(Intent(owner.activity, GkWorkReportActivity::class.java).putExtra(Const.TARGET_ID, bean?.contentId))
            // Deletion runs only from the confirm callback, GoForwardDelete; cancel uses the no-op
            // GoForwardCancel.
            8 -> showMessageDialog("提示",
                "确定要删除？",
                "确定",
                "取消",
                GoForwardDelete(bean, owner, position),
                GoForwardCancel
            )
        }
    }
}
