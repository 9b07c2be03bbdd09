/*
 * Shows the user's stored files in groups, where each group holds a list of file entries, and runs
 * in one of two modes chosen by the caller's "flag" extra. In mode 0 the user can enter an edit
 * state, select entries and delete them. In mode 1 the user picks up to 10 entries, counting ones
 * the caller already holds, and their urls are returned as the activity result. The presenter
 * loads the list through getMyFiles and reports back through the view callbacks, which refill the
 * adapter from the shared `data` list. Entry selection and edit state are kept as flags on the
 * entries themselves, so every change is followed by adapter.fillList(data). New images come from
 * the bottom dialog's camera or album picker, arrive in onResult and are uploaded one by one.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import com.gk.app.srls.R
import com.gk.app.srls.bean.GetMyFilesFileUrl
import com.gk.app.srls.bean.GetMyFilesResult
import com.gk.app.srls.mvp.contract.SrlsDataBaseContract
import com.gk.app.srls.mvp.presenter.SrlsDataBasePresenter
import com.gk.app.srls.ui.adapter.SrlsDateBaseAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.photoDialog
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

class SrlsDataBaseActivity : BaseMvpActivity<SrlsDataBaseContract.ISrlsDataBaseView, SrlsDataBasePresenter>(),
    SrlsDataBaseContract.ISrlsDataBaseView, OnResultCallbackListener<LocalMedia> {
    private lateinit var adapter: SrlsDateBaseAdapter
    var data = ArrayList<GetMyFilesResult>()
    /**
     * Mode from the caller: 0 shows the edit button, 1 shows the selection bar; other values leave
     * the layout's own visibility.
     */
    var flag = 0
    var enableCameraFlag = 0
    var status = 0//0   1编辑状态
    var selectNumber = 0//已选择图片数量
    /**
     * Kept so the camera and album buttons can dismiss the dialog before opening the picker.
     */
    private var bottomDialog: Dialog? = null
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_database
    }

    /**
     * "number" is how many images the caller already has, which becomes the baseline for the
     * 10-image cap and the returned count.
     */
    override fun getBundleExtras(extras: Bundle) {
        flag = extras.getInt("flag")
        enableCameraFlag = extras.getInt("enableCameraFlag", 0)
        extras.getInt("number")
        selectNumber = extras.getInt("number")
    }

    override fun createPresenter(): SrlsDataBasePresenter? = SrlsDataBasePresenter()
    override fun initView() {
        if (flag == 0) {
            findViewById<TextView>(R.id.bj).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bjsc).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_xz).visibility = View.GONE
        } else if (flag == 1) {
            findViewById<TextView>(R.id.bj).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bjsc).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_xz).visibility = View.VISIBLE
        }
    }

    /**
     * 0 disables the delete row and greys it; any other value enables it in blue. Entering edit
     * mode passes 0, so delete stays off until something is selected.
     */
    fun setScType(type: Int) {
        if (type == 0) {
            findViewById<LinearLayout>(R.id.ll_sc).isEnabled = false
            findViewById<TextView>(R.id.img_sc).background = resources.getDrawable(R.drawable.srls_sc_database)
            findViewById<TextView>(R.id.tv_sc).setTextColor(resources.getColor(R.color.common_color_FF999999))
        } else {
            findViewById<LinearLayout>(R.id.ll_sc).isEnabled = true
            findViewById<TextView>(R.id.img_sc).background = resources.getDrawable(R.drawable.srls_ksc_database)
            findViewById<TextView>(R.id.tv_sc).setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        }
    }


    /**
     * Shows the running count against the 10-image cap; only the confirm button's colour depends
     * on whether the count is zero.
     */
    fun setBjType(select: Int) {
        if (select == 0) {
            findViewById<TextView>(R.id.number).text = select.toString() + "/10"
            findViewById<TextView>(R.id.tv_qd).setTextColor(resources.getColor(R.color.common_color_FF999999))
        } else {
            findViewById<TextView>(R.id.number).text = select.toString() + "/10"
            findViewById<TextView>(R.id.tv_qd).setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        }
    }

    /**
     * The list request starts first; its callback fills the adapter once the result comes back.
     */
    override fun initData() {
        mPresenter.getMyFiles()
        setBjType(selectNumber)
        adapter = SrlsDateBaseAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_database).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_database).adapter = adapter
        findViewById<ImageView>(R.id.left_image).click {
            finish()
        }
        findViewById<TextView>(R.id.submit).click {
            showPhotoVideoDialog()
        }


        // Toggles edit mode in mode 0 only: entering it marks every entry isEdit and shows the
        // delete bar, and leaving it clears all flags through cancel().
        findViewById<TextView>(R.id.bj).click {
            if (flag == 0) {
                if (status == 0) {
                    status = 1
                    findViewById<LinearLayout>(R.id.ll_bjsc).visibility = View.VISIBLE
                    setScType(0)
                    data.forEach {
                        it.fileUrls.forEach { item ->
                            item.isEdit = true
                        }
                    }
                    adapter.fillList(data)
                } else {
                    status = 0
                    cancel()
                }
            }
        }

        // Selected entries of type 0 or 1 are removed only from the local list. Other selected
        // entries have their ids joined for a server delete, whose success resets edit mode and
        // reloads the list.
        findViewById<LinearLayout>(R.id.ll_sc).click {
            var filesId = ""
            for (i in 0..data.size - 1) {
                // 倒序遍历，删除元素后下标仍然有效
                for (j in data[i].fileUrls.size - 1 downTo 0) {
                    if (data[i].fileUrls[j].isSelected) {
                        if (data[i].fileUrls[j].type == 0 || data[i].fileUrls[j].type == 1) {
                            data[i].fileUrls.remove(data[i].fileUrls[j])
                        } else {
                            filesId += data[i].fileUrls[j].id.toString() + ","
                        }
                    }
                }
            }
            if (filesId.isNotEmpty()) {
                // Drops the trailing comma, e.g. ids 5 and 9 build "5,9," and "5,9" is sent.
                mPresenter.deleteFiles(filesId.substring(0, filesId.length - 1))
            } else {
                // Only local removals happened, so the list is redrawn and edit mode stays on.
                adapter.notifyDataSetChanged()
            }
        }

        findViewById<TextView>(R.id.cancel).click {
            cancel()
        }

        // Collects the urls of selected entries across all groups, in list order.
        findViewById<TextView>(R.id.tv_qd).click {
            val intent = Intent()
            val data1 = ArrayList<String>()
            data.forEach {
                it.fileUrls.forEach { item ->
                    if (item.isSelected) {
                        data1.add(item.url)
                    }
                }
            }
            intent.putStringArrayListExtra("data", data1)
            // Returns the new total, e.g. 7 already held plus 3 picked here gives 10.
            intent.putExtra("number", selectNumber + data1.size)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        adapter.setItemClickListener(object : SrlsDateBaseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, positionImg: Int, tag: String, data1: GetMyFilesFileUrl) {
                // Type 0 entries are re-uploaded from their local filePath instead of being
                // previewed.
                if (data1.type == 0) {
                    reUpLoad(data1.filePath)//重传
                } else {
                        var list = arrayListOf<String>()
                        list.clear()
                        // The preview list is built from the tapped group's entries in order, so
                        // positionImg indexes the same entry within it.
                        data[position].fileUrls.forEach {
                            list.add(it.url)
                        }
                        photoDialog(mContext, positionImg, list, 2)
                }

            }
        })
        adapter.setItemClickListener1(object : SrlsDateBaseAdapter.OnItemClickListener1 {
            override fun onItemClick(position: Int, positionImg: Int, tag: String, data1: GetMyFilesFileUrl) {
                // Local copy, so the field keeps the caller's baseline while the count is rebuilt
                // from scratch on every tap.
                var selectNumber = selectNumber
                data[position].fileUrls[positionImg].isSelected = !data[position].fileUrls[positionImg].isSelected
                for (i in 0..data.size - 1) {
                    for (j in 0..data[i].fileUrls.size - 1) {
                        if (data[i].fileUrls[j].isSelected) {
                            selectNumber++
                        }
                    }
                }
                // The cap applies only in mode 1. E.g. with 7 held and 3 selected, a fourth tap
                // counts 7+4=11, so the toggle is undone and a toast is shown.
                if (selectNumber > 10 && flag == 1) {
                    data[position].fileUrls[positionImg].isSelected = !data[position].fileUrls[positionImg].isSelected //取消
                    MyToastUtil.show("最多只能选择10张图片")
                } else {
                    // In mode 0 the delete row is enabled whenever the count is nonzero.
                    if (flag == 0) {
                        if (selectNumber == 0) {
                            setScType(0)
                        } else {
                            setScType(1)
                        }
                    } else {
                        setBjType(selectNumber)
                    }
                    adapter.fillList(data)
                }

            }
        })


        // A long press toggles edit mode the same way as the edit button and returns true to
        // consume the event.
        adapter.setLongClickListener(object : SrlsDateBaseAdapter.OnLongClickListener {
            override fun onLongClick(position: Int, positionImg: Int, tag: String, data1: GetMyFilesFileUrl) :Boolean{
                if (flag == 0) {
                    if (status == 0) {
                        status = 1
                        findViewById<LinearLayout>(R.id.ll_bjsc).visibility = View.VISIBLE
                        setScType(0)
                        data.forEach {
                            it.fileUrls.forEach { item ->
                                item.isEdit = true
                            }
                        }
                        adapter.fillList(data)
                    } else {
                        status = 0
                        cancel()
                    }
                }
                return true
            }
        })
    }

    /**
     * Hides the delete bar and clears isEdit and isSelected on every entry; setting status is left
     * to the callers.
     */
    fun cancel() {
        findViewById<LinearLayout>(R.id.ll_bjsc).visibility = View.GONE
        data.forEach {
            it.fileUrls.forEach { item ->
                item.isEdit = false
                item.isSelected = false
            }
        }
        adapter.fillList(data)
    }

    /**
     * Opens a bottom sheet with the video option hidden. The camera and album choices both pass
     * this activity as the result listener, so picked media arrive in onResult.
     */
    fun showPhotoVideoDialog() {
        var view =
            LayoutInflater.from(this).inflate(R.layout.rce_dialog_video_bottom, null)
        bottomDialog = showBottomDialog(view)
        var photographBtn = view.findViewById<Button>(R.id.photographBtn)
        var localPhotosBtn = view.findViewById<Button>(R.id.localPhotosBtn)
        var videoPhotosBtn = view.findViewById<Button>(R.id.videoPhotosBtn)
        var cancelBtn = view.findViewById<Button>(R.id.cancelBtn)
        videoPhotosBtn.visibility = View.GONE
        photographBtn.setOnClickListener {
            if (bottomDialog != null) {
                if (bottomDialog!!.isShowing) {
                    bottomDialog!!.dismiss()
                }
            }
            GkMediaCore.doPhotoCamera(this, this)
        }
        localPhotosBtn.setOnClickListener {
            if (bottomDialog != null) {
                if (bottomDialog!!.isShowing) {
                    bottomDialog!!.dismiss()
                }
            }
            // The album picker allows up to 9 items per pick.
            GkMediaCore.doAlbumCountSelect(this, 9, this)
        }
        cancelBtn.setOnClickListener {
            bottomDialog?.dismiss()
        }
    }

    fun reUpLoad(filePath: String) {
        // A single re-upload is sent as index 0 of a batch of 1.
        mPresenter.uploadImg(filePath, 0, 1)
    }

    private val beanListFiled = ArrayList<GetMyFilesFileUrl>()

    /**
     * Replaces the whole list with the server result. In mode 1, every entry whose type is not 0
     * is marked isEdit at once, so entries can be selected without entering edit mode; type 0
     * entries are left as they are.
     */
    override fun getMyFilesSuccess(t: List<GetMyFilesResult>) {
        findViewById<LinearLayout>(R.id.hasdata).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.nodata).visibility = View.GONE
        data.clear()
        data.addAll(t)
        if (flag == 1) {
            data.forEach {
                it.fileUrls.forEach { item ->
                    if (item.type != 0) {
                        item.isEdit = true
                    }
                }
            }
        }
        adapter.fillList(data)
    }

    /**
     * Redraws whatever is already held and switches to the empty view.
     */
    override fun getMyFilesFailed(msg: String) {
        adapter.fillList(data)
        findViewById<LinearLayout>(R.id.hasdata).visibility = View.GONE
        findViewById<LinearLayout>(R.id.nodata).visibility = View.VISIBLE
    }

    /**
     * Clears selection and edit flags, then reloads so deleted entries disappear.
     */
    override fun deleteFilesSuccess() {
        cancel()
        mPresenter.getMyFiles()
    }

    override fun imgSuccess(localPath: String, remoteUrl: String) {
    }

    override fun imgError(filePath: String) {
        MyToastUtil.show("上传失败,请重新上传")
    }

    override fun saveFilesSuccess() {
        // Reloads after the presenter reports saved files, so new uploads appear in the list.
        mPresenter.getMyFiles()
    }

    /**
     * Each picked item is resolved to a file path and uploaded with its index and the batch size;
     * a null or empty result does nothing.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result != null) {
            if (result.size > 0) {
                result.forEachIndexed { index, media ->
                    var imagePath = MyMediaSelector.getInstance().getImagePath(result.get(index))
                    mPresenter.uploadImg(imagePath, index, result.size)
                }
            }
        }
    }

    override fun onCancel() {
    }


}
