/*
 * Turns the indexes picked in the download popup into watermark URLs and downloads them as one
 * list.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.app.Activity

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.utils.DownLoadUtil

internal class GoForwardDownloadList(
    private val bean: PersonalFxDataRecord,
    private val owner: TablePersonalFindFragment
) : (ArrayList<Int>) -> Unit {

    override fun invoke(it: ArrayList<Int>) {
        val filesList: ArrayList<String> = arrayListOf()
        // Indexes whose file or URL is null are skipped, so [0, 2] with no URL on file 2 yields
        // one item.
        for (index in it) {
            val file = bean.files?.get(index) ?: continue
            filesList.add(file.waterMarkUrlPath?:continue)
        }
        DownLoadUtil.downLoadListFile(owner.requireActivity() as Activity, filesList)
    }
}
