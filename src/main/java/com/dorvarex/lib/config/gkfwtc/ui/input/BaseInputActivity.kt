/*
 * Base screen for input pages: it uses a shared layout without the common title bar, inflates each
 * subclass's own layout into a content frame, and wires a law-agreement toggle with privacy text.
 * Subclasses supply the layout id and may change the toggle's default state. It can also wipe app
 * data, files and databases, logging each deletion.
 */
package com.dorvarex.lib.config.gkfwtc.ui.input

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ToggleButton
import cn.rongcloud.rce.lib.log.RceLog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.BaseInputContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseInputPresenter
import com.dorvarex.lib.config.gkfwtc.utils.cleanData
import com.dorvarex.lib.config.gkfwtc.utils.initLoginPrivacy
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import java.io.File

abstract class BaseInputActivity : BaseMvpActivity<BaseInputContract.IBaseInputView, BaseInputPresenter>() ,BaseInputContract.IBaseInputView {

    open var cleanUp: Boolean = false
    /**
     * Renaming the generated getter avoids a JVM signature clash with the explicit
     * getInputLawToggleBt below, which returns the same field.
     */
    @get:JvmName("lawToggleButton")
    lateinit var inputLawToggleBt: ToggleButton

    fun getInputLawToggleBt(): ToggleButton = inputLawToggleBt

    /**
     * 不显示通用标题栏
     */
    override fun showCommonTitleLayout() = false

    /**
     * 无标题
     */

    override fun getTitleId() = 0

    override fun getContentLayoutId(): Int {
        return R.layout.activity_input_base
    }

    /**
     * 设置默认的协议勾选状态
     */
    open fun getLawDefaultCheckState() = false

    /**
     * The status bar turns transparent with dark icons, then the subclass layout is attached into
     * input_content_layout before the toggle is looked up and assigned, so reading
     * inputLawToggleBt before this runs throws.
     */
    override fun initView() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        LayoutInflater.from(this)
            .inflate(getInputLayoutId(), findViewById<FrameLayout>(R.id.input_content_layout), true)
        inputLawToggleBt = findViewById(R.id.input_law_check_image)

        findViewById<ToggleButton>(R.id.input_law_check_image).isChecked =
            getLawDefaultCheckState()//默认不选中
        // Taps on this separate view also flip the toggle's checked state.
        findViewById<View>(R.id.input_law_check_view).setOnClickListener {
            findViewById<ToggleButton>(R.id.input_law_check_image).isChecked =
                !findViewById<ToggleButton>(R.id.input_law_check_image).isChecked
        }
        val inputLaw = findViewById<TextView>(R.id.input_law_text1)
        initLoginPrivacy(this, inputLaw)
    }

    abstract fun getInputLayoutId(): Int

    override fun createPresenter(): BaseInputPresenter {
       return BaseInputPresenter()
    }

    /**
     * Runs the shared cleanData helper first, then removes the entries under filesDir, then every
     * database the context lists.
     */
    fun cleanAppData() {
        cleanData()
        cleanFiles()
        cleanDatabases()
    }

    private fun cleanDatabases() {
        databaseList()?.forEach { database ->
            val ok = deleteDatabase(database)
            RceLog.e("TAG", "deleteDatabase: $ok, database: $database")
        }
    }

    private fun cleanFiles() {
        fileList()?.forEach { file ->
            LogUtils.e(file)
            // deleteFile cannot remove a directory that still has contents, so any entry that
            // remains afterwards is deleted recursively.
            deleteFile(file)
            val path = filesDir
            val directory = File(path, file)
            if (directory.exists()) deleteRecursive(directory)
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because a directory can only be
     * deleted once it is empty.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) deleteRecursive(child)
        }
        RceLog.e("TAG", "delete: ${fileOrDirectory.delete()}, file: $fileOrDirectory")
    }
}
