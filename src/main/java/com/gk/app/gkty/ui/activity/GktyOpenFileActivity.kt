package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import com.caltemex.imagetool.ImageLoader
import com.caltemex.showpdf.DJContentView
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FileProgressBean
import com.dorvarex.lib.config.gkfwtc.ui.helper.FileProgressChangeEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyOpenFileContract
import com.gk.app.gkty.mvp.presenter.GktyFilePresenter
import com.gk.app.gkty.ui.utils.openfile.PageAdapter
import java.io.File

/**
 * Route "/gkty/openfile": opens a work's downloaded file (extras: "filePath1" the local path, "type",
 * "fileId" the read file's id, "index" the page to resume at). Pages are listed with [PageAdapter];
 * leaving saves the reading progress (GktyFilePresenter.saveFileProgress) and, once saved, posts
 * [FileProgressChangeEvent] so the works lists show the new page.
 * The document engine of [DJContentView] is not in this build, so the file has no rendered pages.
 */
class GktyOpenFileActivity : BaseMvpActivity<GktyOpenFileContract.IGktyOpenFileView, GktyFilePresenter>(),
    GktyOpenFileContract.IGktyOpenFileView {

    private var filePath: String = ""
    private var fileId: String = ""
    private var currPage: Int = 0
    private var pageCount: Int = 0
    /**
     * Set while a save is pending, so a second back press leaves at once instead of saving again.
     * uploadError clears it so the next back press retries the save.
     */
    private var leaving = false

    override fun getContentLayoutId() = R.layout.gkty_activity_open_file

    override fun createPresenter() = GktyFilePresenter()

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = true

    override fun getBundleExtras(extras: Bundle?) {
        filePath = extras?.getString("filePath1") ?: ""
        fileId = extras?.getString("fileId") ?: ""
        // The page index is 0-based, and the default 0 is the first page.
        currPage = extras?.getInt("index", 0) ?: 0
    }

    override fun initView() {
        // The title shows the file name only: "/a/b/c.pdf" shows "c.pdf".
        titleCenterTextView?.text = File(filePath).name
        findViewById<DJContentView>(R.id.open_file_content).setCurrUserName(fileId)
        val pages = PageAdapter(this, pageCount, ImageLoader())
        pages.setmListener { position -> showPage(position) }
        findViewById<ListView>(R.id.open_file_pages).adapter = pages
        showPage(currPage)
    }

    override fun initData() {
    }

    private fun showPage(page: Int) {
        currPage = page
        // Pages show 1-based: index 0 shows "第1页".
        findViewById<TextView>(R.id.open_file_page).text = "第" + (page + 1) + "页"
    }

    /**
     * Integer percentage of the pages reached: index 4 of 10 pages gives 5*100/10 = 50. With zero
     * pages it gives 0 instead of dividing by zero.
     */
    private fun percentage(): Int = if (pageCount > 0) (currPage + 1) * 100 / pageCount else 0

    override fun onBackPressed() {
        // With no file id there is no progress to save, so back leaves directly.
        if (fileId.isEmpty() || leaving) {
            super.onBackPressed()
            return
        }
        leaving = true
        // Back does not finish here. The screen closes in saveFileProgress once the save reports
        // back, and no annotation url is sent.
        mPresenter.saveFileProgress(fileId, currPage, percentage().toString(), "")
    }

    override fun saveFileProgress(annotationUrl: String) {
        // The event carries the same page and percentage that were just saved.
        MyEventUtils.post(FileProgressChangeEvent(FileProgressBean(annotationUrl, fileId, currPage, percentage())))
        finish()
    }

    override fun uploadSuccess(annotationUrl: String) {
        // After an upload, the progress is saved again with the uploaded annotation's url.
        mPresenter.saveFileProgress(fileId, currPage, percentage().toString(), annotationUrl)
    }

    override fun showToast(message: String?) {
        MyToastUtil.show(message)
    }

    override fun uploadError() {
        leaving = false
    }
}
