/*
 * Collects up to five images for a submission, shows each in its own slot, uploads every pick
 * right away and then sends the whole form. bean comes from the launching intent and feeds both
 * sides. Its audit_data seeds uidMap with json key → uid pairs, which the presenter resolves into
 * base64 images shown by loadDataResultImg. A pick travels showPhotoDialog → camera or gallery →
 * onActivityResult → updateAlbumData → setDatac → uploadFile → setImgData, which stores the local
 * path and the returned uid. On submit, bean's fields plus a JSON audit_data built from uidMap go
 * to the presenter, and success moves on to the next screen.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import cn.rongcloud.rce.lib.bean.ImageFileBnan
import cn.rongcloud.widget.LoadingDialog

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAuditDataBean
import com.gk.app.srls.bean.SrlsGetFilesResult
import com.gk.app.srls.bean.SrlsLsSubmitBean
import com.gk.app.srls.bean.SrlsMakeMettingResult
import com.gk.app.srls.mvp.contract.SrlsSubmitInformationContract
import com.gk.app.srls.mvp.presenter.SrlsSubmitInformationPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.plugins.ImageData
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkImageUtils

import java.io.File

import org.json.JSONObject

class SrlsSubmitInformationActivity :
    BaseMvpActivity<SrlsSubmitInformationContract.ISrlsSubmitInformationView, SrlsSubmitInformationPresenter>(),
    SrlsSubmitInformationContract.ISrlsSubmitInformationView {
    /**
     * Chooser built by showPhotoDialog. Each call replaces it, and onDestroy dismisses whichever
     * one is current.
     */
    private var bottomDialog: Dialog? = null
    /**
     * Loading dialog shown while an upload runs. Both upload callbacks dismiss it.
     */
    private var updateDialog: LoadingDialog? = null
    /**
     * Request body for submitMakeMetting. It is reused across submit taps, so each tap overwrites
     * the same keys.
     */
    private var map: HashMap<String, Any>? = HashMap()
    /**
     * The five url fields share one rule. An empty value means the slot has no image, so a tap
     * opens the chooser. After a local upload the field holds a file path. After loadDataResultImg
     * it holds raw base64 text. The submit checks only test these fields for emptiness.
     */
    var lshImgUrl: String? = ""
    var jswtsImgUrl: String? = ""
    var jsyxfgxzmImgUrl: String? = ""
    var jsIdcardZmImgUrl: String? = ""
    var jsIdcardFmImgUrl: String? = ""
    /**
     * The five tag fields are true when the matching url holds base64 from loadDataResultImg, and
     * false after a local upload. They choose how goBigImg hands the image to the preview screen.
     */
    var lshImgTag: Boolean? = false
    var jswtsImgTag: Boolean? = false
    var jsyxfgxzmImgTag: Boolean? = false
    var jsIdcardZmImgTag: Boolean? = false
    var jsIdcardFmImgTag: Boolean? = false
    /**
     * The five clear-tag fields start at 1 and count clears of the slot: the first clear sets 2,
     * the second sets 3, and later clears leave 3. Only the value 2 matters. While it holds,
     * setDatac uploads the slot with an empty json key and an empty uid instead of the key and the
     * uid from uidMap.
     */
    var lsjsxClearTag: Int? = 1
    var jswtsClearTag: Int? = 1
    var jsyxfgxzmClearTag: Int? = 1
    var jsIdCardZmClearTag: Int? = 1
    var jsIdCardFmClearTag: Int? = 1
    /**
     * Filled in getBundleExtras and read by initView and initData. Its fields are copied into map
     * on submit, and its audit_data seeds uidMap.
     */
    var bean: SrlsLsSubmitBean? = SrlsLsSubmitBean()
    /**
     * Maps each json key (ly_intro, ly_letter, client_proof, client_card_z, client_card_f) to a
     * uid. initData fills all five keys, setImgData replaces an entry after an upload returns a
     * non-blank uid, and the submit handler reads the entries into audit_data.
     */
    var uidMap: HashMap<String, String>? = HashMap()
    var isTag: Int? = 0
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_submit_information
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A missing bundle or a missing "submitBean" falls back to a fresh SrlsLsSubmitBean, so
        // bean is non-null after this method. The same goes for IS_TAG below, which falls back to
        // 0.
        bean = extras?.getParcelable("submitBean") ?: SrlsLsSubmitBean()
        LogUtils.e("submitBean" + bean)
        isTag = extras?.getInt("IS_TAG", 0) ?: 0
    }

    override fun getTitleId(): Int {
        return R.string.srls_make_metting_tjzl
    }

    /**
     * Slot for request code 306 and key ly_intro. With no image it opens the chooser. With an
     * image it opens the preview.
     */
    fun onImgLsClick(view: View) {
        if (lshImgUrl.isNullOrEmpty()) {
            // 跳转到相册，配置那些细节往片吗里面看
            showPhotoDialog(306)
        } else {
            //如果是请求回来的base64或者网络地址，否则就是uri
            if (lshImgTag == true) {
                // goBigImg sends an empty imgUrl for base64 images, so the base64 text is put in
                // ImageData before the preview starts.
                ImageData.setBase64Image(lshImgUrl)
                goBigImg(lshImgUrl, lshImgTag)
            } else {
                //如果文件地址不正常显示图片，这一块查看一下给定的url
                goBigImg(lshImgUrl, lshImgTag)//否则就是uri
            }
        }
    }

    /**
     * Same pattern as onImgLsClick for the slot with request code 314 and key ly_letter.
     */
    fun onImgjswtsClick(view: View) {
        if (jswtsImgUrl.isNullOrEmpty()) {
            // 跳转到相册，配置那些细节往片吗里面看
            showPhotoDialog(314)
        } else {
            //如果是请求回来的base64或者网络地址，否则就是uri
            if (jswtsImgTag == true) {
                ImageData.setBase64Image(jswtsImgUrl)
                goBigImg(jswtsImgUrl, jswtsImgTag)
            } else {
                //如果文件地址不正常显示图片，这一块查看一下给定的url
                goBigImg(jswtsImgUrl, jswtsImgTag)//否则就是uri
            }
        }
    }

    /**
     * Same pattern for the slot with request code 307 and key client_proof.
     */
    fun onImgJsyxfgxzmClick(view: View) {
        if (jsyxfgxzmImgUrl.isNullOrEmpty()) {
            // 跳转到相册，配置那些细节往片吗里面看
            showPhotoDialog(307)
        } else {
            if (jsyxfgxzmImgTag == true) {
                ImageData.setBase64Image(jsyxfgxzmImgUrl)
                goBigImg(jsyxfgxzmImgUrl, jsyxfgxzmImgTag)
            } else {
                //如果文件地址不正常显示图片，这一块查看一下给定的url
                goBigImg(jsyxfgxzmImgUrl, jsyxfgxzmImgTag)
            }
        }
    }

    /**
     * Same pattern for the slot with request code 308 and key client_card_z.
     */
    fun onJsIDCardZmClick(view: View) {
        if (jsIdcardZmImgUrl.isNullOrEmpty()) {
            // 跳转到相册，配置那些细节往片吗里面看
            showPhotoDialog(308)
        } else {
            if (jsIdcardZmImgTag == true) {
                ImageData.setBase64Image(jsIdcardZmImgUrl)
                goBigImg(jsIdcardZmImgUrl, jsIdcardZmImgTag)
            } else {
                //如果文件地址不正常显示图片，这一块查看一下给定的url
                goBigImg(jsIdcardZmImgUrl, jsIdcardZmImgTag)
            }
        }
    }

    /**
     * Same pattern for the slot with request code 309 and key client_card_f.
     */
    fun onJsIDCardFmClick(view: View) {
        if (jsIdcardFmImgUrl.isNullOrEmpty()) {
            // 跳转到相册，配置那些细节往片吗里面看
            showPhotoDialog(309)
        } else {
            if (jsIdcardFmImgTag == true) {
                ImageData.setBase64Image(jsIdcardFmImgUrl)
                goBigImg(jsIdcardFmImgUrl, jsIdcardFmImgTag)
            } else {
                //如果文件地址不正常显示图片，这一块查看一下给定的url
                goBigImg(jsIdcardFmImgUrl, jsIdcardFmImgTag)
            }
        }
    }

    /**
     * With isBase64orUri true, the intent carries tag 3 and an empty imgUrl. Otherwise it carries
     * tag 2 and the path. A null flag counts as false.
     */
    private fun goBigImg(url: String?, isBase64orUri: Boolean?) {
        val intent = Intent(this, GkImgDetailActivity::class.java)
        if (isBase64orUri == true) {
            intent.putExtra("imgUrl", "")
            intent.putExtra("tag", 3)
        } else {
            intent.putExtra("imgUrl", url)
            intent.putExtra("tag", 2)
        }
        startActivity(intent)
    }

    override fun initView() {
        //如果是第一次就显示原信仰说材料
        if (bean?.is_first() == 0) {
            // Only an is_first() of 0 hides these two rows. Any other value leaves them as laid
            // out.
            findViewById<LinearLayout>(R.id.scjsyxfgxzm_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
        }
        //清除图片
        findViewById<ImageView>(R.id.clear_img_ls).click {
            // Emptying the url makes the next tap open the chooser and makes the submit check fail
            // for this slot. The uid in uidMap is left as it was.
            this@SrlsSubmitInformationActivity.lshImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_ls).visibility = View.GONE
            Glide.with(applicationContext)
                .load(R.mipmap.srls_ls_default)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.camre_img_ls))
            // Example: clearing once moves the tag from 1 to 2, so the next upload for this slot
            // goes out with an empty key. Clearing again moves it to 3, and uploads use "ly_intro"
            // with the uid in uidMap again.
            if (lsjsxClearTag == 1) {
                lsjsxClearTag = 2
            } else if (lsjsxClearTag == 2) {
                //上传图片成功之后再次打开弹窗将图片恢复原有状态
                lsjsxClearTag = 3
            }
        }
        // Same clear logic for the ly_letter slot, driven by jswtsClearTag.
        findViewById<ImageView>(R.id.clear_img_jswts).click {
            this@SrlsSubmitInformationActivity.jswtsImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jswts).visibility = View.GONE
            Glide.with(applicationContext)
                .load(R.mipmap.srls_ls_default)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.camre_img_jswts))
            if (jswtsClearTag == 1) {
                jswtsClearTag = 2
            } else if (jswtsClearTag == 2) {
                //上传图片成功之后再次打开弹窗将图片恢复原有状态
                jswtsClearTag = 3
            }
        }
        // Same clear logic for the client_proof slot, driven by jsyxfgxzmClearTag.
        findViewById<ImageView>(R.id.clear_img_jsgxzm).click {
            this@SrlsSubmitInformationActivity.jsyxfgxzmImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility = View.GONE
            Glide.with(applicationContext)
                .load(R.mipmap.srls_ls_default)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
            if (jsyxfgxzmClearTag == 1) {
                jsyxfgxzmClearTag = 2
            } else if (jsyxfgxzmClearTag == 2) {
                //上传图片成功之后再次打开弹窗将图片恢复原有状态
                jsyxfgxzmClearTag = 3
            }
        }
        // Same clear logic for the client_card_z slot, which uses the srls_idcard_zm placeholder.
        findViewById<ImageView>(R.id.clear_img_jsidcardzm).click {
            this@SrlsSubmitInformationActivity.jsIdcardZmImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility = View.GONE
            Glide.with(applicationContext)
                .load(R.mipmap.srls_idcard_zm)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
            if (jsIdCardZmClearTag == 1) {
                jsIdCardZmClearTag = 2
            } else if (jsIdCardZmClearTag == 2) {
                //上传图片成功之后再次打开弹窗将图片恢复原有状态
                jsIdCardZmClearTag = 3
            }
        }
        // Same clear logic for the client_card_f slot, which uses the srls_idcard_fm placeholder.
        findViewById<ImageView>(R.id.clear_img_jsidcardfm).click {
            this@SrlsSubmitInformationActivity.jsIdcardFmImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility = View.GONE
            Glide.with(applicationContext)
                .load(R.mipmap.srls_idcard_fm)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
            if (jsIdCardFmClearTag == 1) {
                jsIdCardFmClearTag = 2
            } else if (jsIdCardFmClearTag == 2) {
                //上传图片成功之后再次打开弹窗将图片恢复原有状态
                jsIdCardFmClearTag = 3
            }
        }
        // Submit handler. It copies bean into map, checks that the needed slots hold images,
        // builds audit_data and sends the request.
        findViewById<TextView>(R.id.srls_submit_information_next).click {
//将资料上传
            map!!["sus_name"] = bean?.sus_name!!
            // Each bean field here is forced with !!. A null field throws before any check runs or
            // anything is sent.
            map!!["sus_id_card"] = bean?.sus_id_card!!
            map!!["is_first"] = bean?.is_first()!!
            map!!["client_info"] = bean?.client_info!!
            map!!["client_phone"] = bean?.client_phone!!
            map!!["prison_uid"] = bean?.prison_uid!!
            map!!["prison_name"] = bean?.prison_name!!
            map!!["meeting_date"] = bean?.meeting_date!!
            map!!["start_time"] = bean?.start_time!!
            map!!["end_time"] = bean?.end_time!!
            map!!["meeting_time"] = bean?.meeting_time!!
            // An is_first() of 1 requires all five slots. Any other value requires only the
            // ly_intro and ly_letter slots.
            if (bean?.is_first() == 1) {
                // audit_data carries the uid for each key, taken from uidMap, not the image paths
                // or base64 text. The url checks only decide whether a slot counts as filled.
                val map22 = HashMap<String, Any?>()

                if (lshImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qsclshjjsx))
                    // Slots are checked in a fixed order: ly_intro, ly_letter, client_proof,
                    // client_card_z, client_card_f. The first empty one shows its toast and ends
                    // the tap, so only one toast appears.
                    return@click
                } else {
                    map22["ly_intro"] = uidMap?.get("ly_intro")
                }
                if (jswtsImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qscjswts))
                    return@click
                } else {
                    map22["ly_letter"] = uidMap?.get("ly_letter")
                }
                if (jsyxfgxzmImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qscjsyxfgxzm))
                    return@click
                } else {
                    map22["client_proof"] = uidMap?.get("client_proof")

                }
                if (jsIdcardZmImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qscsfzzm))
                    return@click
                } else {
                    map22["client_card_z"] = uidMap?.get("client_card_z")
                }
                if (jsIdcardFmImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qscsfzfm))
                    return@click
                } else {
                    map22["client_card_f"] = uidMap?.get("client_card_f")
                }
                val json = JSONObject(map22)
                // audit_data is stored as a JSON string value inside map, not as a nested object.
                map!!["audit_data"] = json.toString()

                //第一次提交时需上传全部材料
                mPresenter.submitMakeMetting(map!!)

            } else {
                // Only two keys go into audit_data here. For an is_first() of 0, these are the two
                // rows that stay visible.
                val map22 = HashMap<String, Any?>()
                if (lshImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qsclshjjsx))
                    return@click
                } else {
                    map22["ly_intro"] = uidMap?.get("ly_intro")
                }
                if (jswtsImgUrl.isNullOrEmpty()) {
                    showToastMsg(getString(R.string.srls_qscjswts))
                    return@click
                } else {
                    map22["ly_letter"] = uidMap?.get("ly_letter")
                }
                val json = JSONObject(map22)
                map!!["audit_data"] = json.toString()

                // The request goes out the same way as in the first-time branch.
                mPresenter.submitMakeMetting(map!!)
            }
        }
    }

    override fun initData() {

        //拿到传值，用筛选资料接口的数据
        val filesBean = bean?.audit_data
        // A null or blank audit_data skips parsing. The else branch then still puts all five keys,
        // so later uidMap lookups return "" instead of null.
        if (!filesBean.isNullOrBlank()) {
            val fromJson = GsonUtils.fromJson(filesBean, SrlsAuditDataBean::class.java)
            LogUtils.e("map对象====" + fromJson.toString())
            // A first-time submission keeps all five uids. Any other value keeps only ly_intro and
            // ly_letter and blanks the other three, so those three are never fetched. A missing
            // field becomes "".
            if (bean?.is_first() == 1) {
                uidMap?.put("ly_intro", fromJson.ly_intro ?: "")
                uidMap?.put("ly_letter", fromJson.ly_letter ?: "")
                uidMap?.put("client_proof", fromJson.client_proof ?: "")
                uidMap?.put("client_card_z", fromJson.client_card_z ?: "")
                uidMap?.put("client_card_f", fromJson.client_card_f ?: "")
            } else {
                uidMap?.put("ly_intro", fromJson.ly_intro ?: "")
                uidMap?.put("ly_letter", fromJson.ly_letter ?: "")
                uidMap?.put("client_proof", "")
                uidMap?.put("client_card_z", "")
                uidMap?.put("client_card_f", "")
            }
            // Each non-blank uid starts its own getImageFile request. Each result is handled on
            // its own in loadDataResultImg, matched by json_key.
            if (!uidMap?.get("ly_intro").isNullOrBlank()) {
                uidMap?.get("ly_intro")?.let { mPresenter.getImageFile(it) }//历史致监所信
            }
            if (!uidMap?.get("ly_letter").isNullOrBlank()) {
                uidMap?.get("ly_letter")?.let { mPresenter.getImageFile(it) }//基本询问书
            }
            if (!uidMap?.get("client_proof").isNullOrBlank()) {
                uidMap?.get("client_proof")?.let { mPresenter.getImageFile(it) }//近视眼康证明
            }
            if (!uidMap?.get("client_card_z").isNullOrBlank()) {
                uidMap?.get("client_card_z")?.let { mPresenter.getImageFile(it) }//身份证正面
            }
            if (!uidMap?.get("client_card_f").isNullOrBlank()) {
                uidMap?.get("client_card_f")?.let { mPresenter.getImageFile(it) }//身份证反面
            }
        } else {
            // Every key exists even without audit_data. setDatac relies on this, because it skips
            // the upload when uidMap has no entry for the key.
            uidMap?.put("ly_intro", "")
            uidMap?.put("ly_letter", "")
            uidMap?.put("client_proof", "")
            uidMap?.put("client_card_z", "")
            uidMap?.put("client_card_f", "")
        }

    }

    override fun createPresenter(): SrlsSubmitInformationPresenter {
        return SrlsSubmitInformationPresenter()
    }

    // 拍照或相册
    private fun showPhotoDialog(config: Int) {
        val view =
            LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null)
        bottomDialog = showBottomDialog(view)
        val photographBtnView = view.findViewById<Button>(R.id.photographBtn)
        val localPhotosBtnView = view.findViewById<Button>(R.id.localPhotosBtn)
        val cancelBtnView = view.findViewById<Button>(R.id.cancelBtn)
        photographBtnView.setOnClickListener {
            // The chooser is dismissed before asking for permissions, so it does not stay on top
            // of the permission prompt or the camera.
            this@SrlsSubmitInformationActivity.bottomDialog?.takeIf { it.isShowing }?.dismiss()
            this@SrlsSubmitInformationActivity.requestCameraPermission(config)
        }
        localPhotosBtnView.setOnClickListener {
            this@SrlsSubmitInformationActivity.bottomDialog?.takeIf { it.isShowing }?.dismiss()
            this@SrlsSubmitInformationActivity.requestAlbumPermission(config)
        }
        cancelBtnView.setOnClickListener {
            // Cancel only closes the chooser. No slot state changes.
            this@SrlsSubmitInformationActivity.bottomDialog?.dismiss()

        }
    }

    //打开相机
    private fun requestCameraPermission(config: Int) {

        // The camera is opened from the lambda handed to checkAndRequestPermission, with config as
        // the request code. The camera path asks for camera and both storage permissions.
        checkAndRequestPermission(this@SrlsSubmitInformationActivity, {
            ImageViewUtils.openCameraForImageResult(this@SrlsSubmitInformationActivity, config)
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    //打开相册
    private fun requestAlbumPermission(config: Int) {
        // The gallery path asks only for the two storage permissions before opening the gallery
        // with config as the request code.
        checkAndRequestPermission(this@SrlsSubmitInformationActivity, {
            ImageViewUtils.openImageGalleryResult(this@SrlsSubmitInformationActivity, config)
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a cancelled pick leaves the slot unchanged.
        if (resultCode == RESULT_OK) {
            // 照片选择结果回调，上传相册
            if (requestCode == 306) {//历史监所信
                // Each of the five codes takes only the first selected item. A null or empty
                // selection, or a code not in the list, does nothing.
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                if (obtainMultipleResult != null && obtainMultipleResult.size > 0) {
                    val firstUri = obtainMultipleResult[0]
                    updateAlbumData(firstUri, config = 306)
                }
            } else if (requestCode == 307) {//第一次要原信仰证明
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                if (obtainMultipleResult != null && obtainMultipleResult.size > 0) {
                    val firstUri = obtainMultipleResult[0]
                    updateAlbumData(firstUri, config = 307)
                }
            } else if (requestCode == 308) {//第一次确认正脸照片
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                if (obtainMultipleResult != null && obtainMultipleResult.size > 0) {
                    val firstUri = obtainMultipleResult[0]
                    updateAlbumData(firstUri, config = 308)
                }
            } else if (requestCode == 309) {//反面照片
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                if (obtainMultipleResult != null && obtainMultipleResult.size > 0) {
                    val firstUri = obtainMultipleResult[0]
                    updateAlbumData(firstUri, config = 309)
                }
            } else if (requestCode == 314) {//基本询问书
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                if (obtainMultipleResult != null && obtainMultipleResult.size > 0) {
                    val firstUri = obtainMultipleResult[0]
                    updateAlbumData(firstUri, config = 314)
                }
            }
        }
    }

    /**
     * Resolves the picked item to a file and uploads either the compressed copy or the original.
     * The original is used when getTargetCompressFile returns null.
     */
    private fun updateAlbumData(media: LocalMedia, config: Int) {
        var file = File(ImageViewUtils.getImagePath(media))
        var targetCompressFile = GkImageUtils.getTargetCompressFile(file, 1024)
        LogUtils.e("王五======" + file)
        if (targetCompressFile == null) {
            setDatac(file, config)
        } else {
            setDatac(targetCompressFile, config)
        }
        // updateDialog is assigned after setDatac has started the upload. Both upload callbacks
        // dismiss it.
        this.updateDialog = LoadingDialog.create(this)
            .setDetailLabel(getString(R.string.rce_upload_avatar_loading))
            .show()
    }

    /**
     * Turns the request code into the json key the upload is filed under. Example: code 306 with
     * lsjsxClearTag at 1 gives "ly_intro" and the uid stored under it. With the tag at 2 it gives
     * "" and an empty uid. An unknown code also leaves the key "".
     */
    private fun setDatac(file1: File, config: Int) {
        var jsonkey = ""
        if (config == 306) {//是否是点击的历史监所信，如果第二次打开的就是第二次的json_key
            if (lsjsxClearTag == 2) {
                jsonkey = ""
            } else {
                jsonkey = "ly_intro"
            }
        } else if (config == 314) {//询问书
            if (jswtsClearTag == 2) {
                jsonkey = ""
            } else {
                jsonkey = "ly_letter"
            }
        } else if (config == 307) {// 原信仰继续上传的就是空
            if (jsyxfgxzmClearTag == 2) {
                jsonkey = ""
            } else {
                jsonkey = "client_proof"
            }
        } else if (config == 308) {//确认当事人照片
            if (jsIdCardZmClearTag == 2) {
                jsonkey = ""
            } else {
                jsonkey = "client_card_z"
            }
        } else if (config == 309) {//反面图片
            if (jsIdCardFmClearTag == 2) {
                jsonkey = ""
            } else {
                jsonkey = "client_card_f"
            }
        }

        // The entity only supplies a timestamp and the absolute path, which are passed on to
        // uploadFile.
        var complainAlbumEntity = ComplainAlbumEntity(false)
        complainAlbumEntity.time = System.currentTimeMillis()
        complainAlbumEntity.uploadState = 0
        complainAlbumEntity.file = file1.absolutePath
        // A blank key uploads with an empty uid, so the uid stored for this slot is not sent.
        if (jsonkey.isBlank()) {
            this@SrlsSubmitInformationActivity.uploadFile(
                jsonkey,
                "",
                file1,
                complainAlbumEntity.time,
                complainAlbumEntity.file,
                config
            )
        } else {
            // When uidMap has no entry for the key, no upload starts. initData puts all five keys,
            // so once it has run this lookup returns a string, possibly "".
            uidMap!!.get(jsonkey)?.let { uid ->
                this@SrlsSubmitInformationActivity.uploadFile(
                    jsonkey,
                    uid,
                    file1,
                    complainAlbumEntity.time,
                    complainAlbumEntity.file,
                    config
                )
            }
        }
    }

    // 上传文件
    private fun uploadFile(
        jsonkey: String,
        uid: String,
        uploadFile: File,
        time: Long,
        filePath: String,
        config: Int
    ) {
        // Uploads the file through ThemeTask with the uid and json key. Success hands the returned
        // uid to setImgData. Failure puts the slot's placeholder back.
        ThemeTask.getInstance()
            .uploadBs64File(
                uid,
                jsonkey,
                uploadFile,
                object : SimpleResultCallback<ImageFileBnan>() {
                    override fun onSuccessOnUiThread(t: ImageFileBnan?) {
                        this@SrlsSubmitInformationActivity.updateDialog?.dismiss()
                        // Both callbacks dismiss the loading dialog before this check, so it
                        // closes even when the screen is finishing. The views are left alone in
                        // that case.
                        if (this@SrlsSubmitInformationActivity.isFinishing()) {
                            return
                        }
                        // A null result or a null uid still shows the image. setImgData then keeps
                        // the slot's earlier uid in uidMap.
                        this@SrlsSubmitInformationActivity.setImgData(config, t?.uid, uploadFile)
                    }

                    override fun onFailOnUiThread(errorCode: RceErrorCode) {
                        this@SrlsSubmitInformationActivity.updateDialog?.dismiss()
                        if (this@SrlsSubmitInformationActivity.isFinishing()) {
                            return
                        }
                        // Only the picture goes back to the placeholder. The slot's url, tag and
                        // uidMap entry keep their earlier values, and the clear icon keeps its
                        // visibility.
                        when (config) {
                            306 -> {
                                Glide.with(applicationContext)
                                    .load(R.mipmap.srls_ls_default)
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.camre_img_ls))
                            }
                            314 -> {//询问书
                                Glide.with(applicationContext)
                                    .load(R.mipmap.srls_ls_default)
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.camre_img_jswts))
                            }
                            307 -> {// 原信仰继续上传的就是空
                                Glide.with(applicationContext)
                                    .load(R.mipmap.srls_ls_default)
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
                            }
                            308 -> {//确认当事人照片
                                Glide.with(applicationContext)
                                    .load(R.mipmap.srls_idcard_zm)
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
                            }
                            309 -> {//反面图片
                                Glide.with(applicationContext)
                                    .load(R.mipmap.srls_idcard_fm)
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
                            }
                        }

                    }

                })
    }

    /**
     * Records a finished upload: it stores the local path as the slot's url, shows it from the
     * file, and sets the tag to false so a preview passes the path with tag 2.
     */
    private fun setImgData(config: Int, uid: String?, file: File) {
        when (config) {
            306 -> {
                lshImgUrl = file.path
                Glide.with(applicationContext)
                    .load(lshImgUrl)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.camre_img_ls))
                // A blank or null uid keeps the earlier uidMap entry, which is the one the submit
                // handler later sends for this key.
                if (!uid.isNullOrBlank()) {
                    uidMap?.put("ly_intro", uid)
                }
                findViewById<ImageView>(R.id.clear_img_ls).visibility =
                    if (lshImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                lshImgTag = false
            }
            // Same update for the ly_letter slot.
            314 -> {
                jswtsImgUrl = file.path
                Glide.with(applicationContext)
                    .load(jswtsImgUrl)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.camre_img_jswts))
                if (!uid.isNullOrBlank()) {
                    uidMap?.put("ly_letter", uid)
                }
                findViewById<ImageView>(R.id.clear_img_jswts).visibility =
                    if (jswtsImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                //点击大图展示时，判断是否是本地文件地址还是base64的地址
                jswtsImgTag = false
            }
            // Same update for the client_proof slot.
            307 -> {
                jsyxfgxzmImgUrl = file.path
                Glide.with(applicationContext)
                    .load(jsyxfgxzmImgUrl)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
                if (!uid.isNullOrBlank()) {
                    uidMap?.put("client_proof", uid)
                }
                findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility =
                    if (jsyxfgxzmImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                //点击大图展示时，判断是否是本地文件地址还是base64的地址
                jsyxfgxzmImgTag = false
            }
            // Same update for the client_card_z slot.
            308 -> {//正面照片
                jsIdcardZmImgUrl = file.path
                Glide.with(applicationContext)
                    .load(jsIdcardZmImgUrl)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
                if (!uid.isNullOrBlank()) {
                    uidMap?.put("client_card_z", uid)
                }
                findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility =
                    if (jsIdcardZmImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                //点击大图展示时，判断是否是本地文件地址还是base64的地址
                jsIdcardZmImgTag = false
            }
            // Same update for the client_card_f slot.
            309 -> {//反面照片
                jsIdcardFmImgUrl = file.path
                Glide.with(applicationContext)
                    .load(jsIdcardFmImgUrl)
                    .centerCrop()
                    .into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
                if (!uid.isNullOrBlank()) {
                    uidMap?.put("client_card_f", uid)
                }
                findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility =
                    if (jsIdcardFmImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                //点击大图展示时，判断是否是本地文件地址还是base64的地址
                jsIdcardFmImgTag = false
            }
        }
    }

    override fun showTitle(title: String) {

    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun loadDataResult(t: SrlsMakeMettingResult?, msg: String?) {

        // The result and message are not read. Any success routes to the success screen, and
        // finish removes this screen from the back stack.
        SkipRouterUtil.skip("/srls/metting_success")
        this@SrlsSubmitInformationActivity.finish()

    }

    /**
     * Shows one fetched image, picking the slot by json_key. A null result or an unknown key
     * changes nothing.
     */
    override fun loadDataResultImg(t: SrlsGetFilesResult?) {
        //界面赋值
        if (t != null) {
            when (t.json_key) {
                "client_proof" -> {
                    LogUtils.e("ImageView===client_proof====" + t.file)
                    // Glide is given a data URI built from the base64 text. The url field keeps
                    // the bare base64 text, which the click handlers pass to ImageData.
                    Glide.with(applicationContext)
                        .load("data:image/jpg;base64,${t.file}")
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
                    //点击大图展示时，判断是否是本地文件地址还是base64的地址
                    jsyxfgxzmImgUrl = t.file
                    findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility =
                        if (jsyxfgxzmImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Marks the slot as base64, so a tap sends tag 3 to the preview.
                    this.jsyxfgxzmImgTag = true

                }
                "client_card_f" -> {
                    LogUtils.e("ImageView===client_card_f====" + t.file)
                    Glide.with(applicationContext)
                        .load("data:image/jpg;base64,${t.file}")
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
                    //点击大图展示时，判断是否是本地文件地址还是base64的地址
                    jsIdcardFmImgUrl = t.file
                    findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility =
                        if (jsIdcardFmImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Same handling for the client_card_f slot.
                    this.jsIdcardFmImgTag = true
                }
                "client_card_z" -> {
                    LogUtils.e("ImageView===client_card_z====" + t.file)
                    Glide.with(applicationContext)
                        .load("data:image/jpg;base64,${t.file}")
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
                    //点击大图展示时，判断是否是本地文件地址还是base64的地址
                    jsIdcardZmImgUrl = t.file
                    findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility =
                        if (jsIdcardZmImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Same handling for the client_card_z slot.
                    this.jsIdcardZmImgTag = true
                }
                "ly_letter" -> {
                    LogUtils.e("ImageView===ly_letter====" + t.file)
                    Glide.with(applicationContext)
                        .load("data:image/jpg;base64,${t.file}")
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.camre_img_jswts))
                    //点击大图展示时，判断是否是本地文件地址还是base64的地址
                    jswtsImgUrl = t.file
                    findViewById<ImageView>(R.id.clear_img_jswts).visibility =
                        if (jswtsImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Same handling for the ly_letter slot.
                    this.jswtsImgTag = true
                }
                "ly_intro" -> {
                    LogUtils.e("ImageView===ly_intro====" + t.file)
                    Glide.with(applicationContext)
                        .load("data:image/jpg;base64,${t.file}")
                        .centerCrop()
                        .into(findViewById<ImageView>(R.id.camre_img_ls))
                    //点击大图展示时，判断是否是本地文件地址还是base64的地址
                    lshImgUrl = t.file
                    findViewById<ImageView>(R.id.clear_img_ls).visibility =
                        if (lshImgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Same handling for the ly_intro slot.
                    this.lshImgTag = true
                }
            }
        }
    }

    override fun loadDataError(msg: String) {

    }

    override fun showToastMsg(msg: String?) {
        // Presenter messages, and the submit handler's missing-slot prompts, all show as toasts.
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        // The presenter is released and the chooser dismissed before super.onDestroy, so no dialog
        // window outlives the activity.
        mPresenter?.releaseDispose()
        bottomDialog?.takeIf { it.isShowing }?.dismiss()
        bottomDialog = null
        super.onDestroy()
    }
}
