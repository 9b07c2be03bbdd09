/*
 * Callback that takes a downloaded file name, closes the fragment's loading dialog, and routes to
 * the file-open page using the first read-file entry's id and page.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

//根据文件下载路径，打开文件
private class GoReadFileCallback (private val fragment: TablePersonalFindFragment, private val data: PersonalFxDataRecord) :
    (String) -> Unit {
    override fun invoke(fileName: String) {
        fragment.cancelLoadDialog()
        data.apply {
            readFiles.let {
                val mBundle = Bundle()
                mBundle.putString("filePath1", fileName)
                mBundle.putInt("type", 1)
                // Only the first entry of readFiles is used; a null list throws at this point.
                mBundle.putString("fileId", it!![0].id)
                mBundle.putInt("index", it[0].page)
                SkipRouterUtil.skip("/gkty/openfile", mBundle)
            }
        }
    }

}
