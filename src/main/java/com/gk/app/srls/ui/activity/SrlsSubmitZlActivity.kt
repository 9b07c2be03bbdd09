/*
 * Collects the document images for a meeting application, uploads each one, and submits the
 * resulting file uids together with the applicant data passed in through the intent. Each of
 * twelve slots is keyed by a JSON key such as ly_card_z and is tracked by a URL field, a Boolean
 * tag, an entry in uidMap and a field of srlsAuditDataBean. On start, initData reads stored uids
 * from the intent bean (reapply) or from the cached meeting and asks the presenter for each image,
 * which comes back as base64 through loadDataResultImg. Tapping an empty slot starts the camera,
 * the gallery or ID-card OCR; the resulting file passes through setDatac and uploadFile, and a
 * successful upload lands in setImgData. submitPreCheck checks the slots required for the isFirst
 * and selectTag case, then sends the map through the presenter, whose result opens time selection.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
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
import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import cn.rongcloud.rce.lib.bean.ImageFileBnan
import cn.rongcloud.widget.LoadingDialog
import com.baidu.ocr.sdk.OCR
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAuditDataBean
import com.gk.app.srls.bean.SrlsAuditFilesBean
import com.gk.app.srls.bean.SrlsLsSubmitBean
import com.gk.app.srls.bean.SrlsMakeMettingResult
import com.gk.app.srls.mvp.contract.SrlsSubmitInformationContract
import com.gk.app.srls.mvp.presenter.SrlsSubmitInformationPresenter
import com.gk.app.srls.ui.helper.SrlsMakeMettingHelper
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.plugins.ImageData
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkImageUtils
import java.io.File

/**
 * Serves as the view side of the submit-information MVP contract: mPresenter runs OCR, image
 * fetches and the final submit, and answers through the override methods further down.
 */
class SrlsSubmitZlActivity : BaseMvpActivity<SrlsSubmitInformationContract.ISrlsSubmitInformationView, SrlsSubmitInformationPresenter>(), SrlsSubmitInformationContract.ISrlsSubmitInformationView {
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_submit_zl
    }

    /**
     * Camera/album chooser created by showPhotoDialog; it is kept here so that its buttons and
     * onDestroy can dismiss it.
     */
    private var bottomDialog: Dialog? = null

    /**
     * Copied from the IS_TAG extra. A value of 1 makes initData read bean.files, and the value is
     * sent unchanged as is_reapply.
     */
    var isTag = 0

    /**
     * Loading dialog shown by updateAlbumData while a picked image uploads; both upload callbacks
     * dismiss it.
     */
    private var updateDialog: LoadingDialog? = null

    /**
     * Per-slot content. Empty means no image; otherwise it holds a local file path after an upload
     * or a base64 string after loadDataResultImg. The tap handlers and submitPreCheck only test
     * whether it is empty.
     */
    var lsZyzUrl = ""
    var lsSfzzmUrl = ""
    var lsSfzfmUrl = ""
    var lshImgUrl = ""
    var jswtsImgUrl = ""
    var jsIdcardZmImgUrl = ""
    var jsIdcardFmImgUrl = ""
    var jsyxfgxzmImgUrl = ""

    /**
     * Same scheme for the accompanying lawyer's slots, which submitPreCheck requires only when
     * bean.selectTag is not 0.
     */
    var ptlsZyzUrl = ""
    var ptlsSfzzmUrl = ""
    var ptlsSfzfmUrl = ""
    var ptlshImgUrl = ""

    /**
     * True when the matching URL holds base64 from loadDataResultImg, false when it holds a file
     * path from setImgData. goBigImg uses it to decide how the viewer receives the image.
     */
    var lsZyzTag: Boolean? = false
    var lsSfzzmTag: Boolean? = false
    var lsSfzfmTag: Boolean? = false
    var lshImgTag: Boolean? = false
    var jswtsImgTag: Boolean? = false
    var jsyxfgxzmImgTag: Boolean? = false
    var jsIdcardZmImgTag: Boolean? = false
    var jsIdcardFmImgTag: Boolean? = false
    var ptlsZyzTag: Boolean? = false
    var ptlsSfzzmTag: Boolean? = false
    var ptlsSfzfmTag: Boolean? = false
    var ptlshImgTag: Boolean? = false

    /**
     * Applicant data from the previous screen, replaced in getBundleExtras and read by drawMainBg,
     * saveBean, submitPreCheck and loadDataResult.
     */
    private var bean: SrlsLsSubmitBean = SrlsLsSubmitBean()

    /**
     * Maps each json key to its server uid. setDataAudit fills it, a successful upload updates it,
     * and setDatac and submitPreCheck read it when uploading and when building the files list.
     */
    private var uidMap = hashMapOf<String,String>()

    /**
     * Per-slot uids in the form that saveBean caches. It starts with every field empty and is
     * replaced as a whole by setDataAudit.
     */
    private var srlsAuditDataBean : SrlsAuditFilesBean = SrlsAuditFilesBean("", "", "","","","","","","","","","")

    /**
     * The submitBean extra is cast without a null check, so the launching screen has to supply it.
     * IS_TAG defaults to 0 when absent.
     */
    override fun getBundleExtras(extras: Bundle?) {
        bean = extras?.getSerializable("submitBean") as SrlsLsSubmitBean
        isTag = extras?.getInt("IS_TAG",0) ?: 0
    }

    override fun getTitleId(): Int {
        return R.string.srls_submit_information_schjzl;
    }

    /**
     * Starts ID-card recognition for one side once checkAndRequestPermission runs the callback.
     * type "front" writes to idFront.jpg and any other value to idBack.jpg, both inside
     * createFileD. requestCode travels through the presenter and returns in ocrReadIDCardSuccess,
     * where setDatac turns it into the slot's json key.
     */
    fun doOcrPre(type: String, requestCode: Int) {
        val callback  = object :()-> Unit{
            override fun invoke() {
                if (type == "front") {
                    val filePath = File(createFileD(), "idFront.jpg").absolutePath
                    // If the presenter throws, the loading dialog is cancelled and showInitFail
                    // offers a retry-or-exit dialog; retry repeats initAccessTokenWithAkSk.
                    try {
                        mPresenter.recIDCard(this@SrlsSubmitZlActivity, "front", filePath, requestCode);
                    }catch (e:Exception){
                        cancelLoadDialog()
                        showInitFail(e.localizedMessage?:"")
                    }
                } else {
                    val filePath = File(createFileD(), "idBack.jpg").absolutePath
                    try {
                        mPresenter.recIDCard(this@SrlsSubmitZlActivity, "back", filePath,requestCode);
                    }catch (e:Exception){
                        cancelLoadDialog()
                        showInitFail(e.localizedMessage?:"")
                    }
                }
            }
        }
      checkAndRequestPermission( this,callback,Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Opens the full-screen viewer. For base64 content the caller has already handed the data to
     * ImageData.setBase64Image, so the intent carries an empty imgUrl with tag 3. A file path is
     * sent in imgUrl with tag 2. A null flag is treated as false.
     */
    private fun goBigImg(url: String, isBase64orUri: Boolean?) {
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

    /**
     * Starts access-token setup through the presenter (showInitFail's retry repeats this call),
     * lays out the sections for bean.selectTag and isFirst, and then wires the image, delete, back
     * and next handlers.
     */
    override fun initView() {
        mPresenter.initAccessTokenWithAkSk(this@SrlsSubmitZlActivity)
        // bean is non-nullable, so this let block always runs.
        bean?.let { drawMainBg(it.isFirst) }
        titleLeftImage.click { onBackPressed() }//返回
        initClick()
        initDeleteClick()
        findViewById<TextView>(R.id.srls_submit_information_next).click { submitPreCheck() }//下一步
    }

    //显示图片
    private fun initClick(){
        // Every slot tap follows the same pattern. An empty URL starts capture with that slot's
        // request code, through the photo dialog or through OCR for ID-card sides. Otherwise the
        // image opens in the viewer, with base64 content first passed to ImageData. The request
        // codes must match those in onActivityResult, setDatac, uploadFile's failure branch and
        // setImgData; for example, 324 for lszyz_img maps to ly_cert_s.
        findViewById<ImageView>(R.id.lszyz_img).click {
            //律所执业证
            if(lsZyzUrl.isEmpty()){
                // onActivityResult routes 324 to setUpImage, and setDatac maps it to ly_cert_s.
                showPhotoDialog(324)
            }else{
                if(lsZyzTag == true){
                    ImageData.setBase64Image(lsZyzUrl)
                    goBigImg(lsZyzUrl,lsZyzTag)
                }else{
                    goBigImg(lsZyzUrl,lsZyzTag)
                }
            }
        }



        findViewById<ImageView>(R.id.ls_sfzzm_img).click {
            //律所法人身份证正面
            if(lsSfzzmUrl.isEmpty()){
                // ID-card sides skip the photo dialog and go straight to OCR. 325 returns through
                // ocrReadIDCardSuccess, and setDatac maps it to ly_card_z.
                doOcrPre("front",325)
            }else{
                if(lsSfzzmTag == true){
                    ImageData.setBase64Image(lsSfzzmUrl)
                    goBigImg(lsSfzzmUrl,lsSfzzmTag)
                }else{
                    goBigImg(lsSfzzmUrl,lsSfzzmTag)
                }
            }
        }


        findViewById<ImageView>(R.id.ls_sfzfm_img).click {
            //律所法人身份证反面
            if(lsSfzfmUrl.isEmpty()){
                // 326 ends up as ly_card_f in setDatac.
                doOcrPre("back",326)
            }else{
                if(lsSfzfmTag == true){
                    ImageData.setBase64Image(lsSfzfmUrl)
                    goBigImg(lsSfzfmUrl,lsSfzfmTag)
                }else{
                    goBigImg(lsSfzfmUrl,lsSfzfmTag)
                }
            }
        }


        findViewById<ImageView>(R.id.camre_img_ls).click {
            //律所来函
            if(lshImgUrl.isEmpty()){
                showPhotoDialog(306)
            }else{
                if(lshImgTag == true){
                    ImageData.setBase64Image(lshImgUrl)
                    goBigImg(lshImgUrl,lshImgTag)
                }else{
                    goBigImg(lshImgUrl,lshImgTag)
                }
            }
        }


        findViewById<ImageView>(R.id.camre_img_jswts).click {
            //拒绝委托声明
            if(jswtsImgUrl.isEmpty()){
                // 314 ends up as ly_letter in setDatac.
                showPhotoDialog(314)
            }else{
                if(jswtsImgTag == true){
                    ImageData.setBase64Image(jswtsImgUrl)
                    goBigImg(jswtsImgUrl,jswtsImgTag)
                }else{
                    goBigImg(jswtsImgUrl,jswtsImgTag)
                }
            }
        }


        findViewById<ImageView>(R.id.camre_img_idcard_zm).click {
            //当事人身份证正面
            if(jsIdcardZmImgUrl.isEmpty()){
                // Client ID front. 308 maps to client_card_z.
                doOcrPre("front",308)
            }else{
                if(jsIdcardZmImgTag == true){
                    ImageData.setBase64Image(jsIdcardZmImgUrl)
                    goBigImg(jsIdcardZmImgUrl,jsIdcardZmImgTag)
                }else{
                    goBigImg(jsIdcardZmImgUrl,jsIdcardZmImgTag)
                }
            }
        }


        findViewById<ImageView>(R.id.camre_img_idcard_fm).click {
            //当事人身份证反面
            if(jsIdcardFmImgUrl.isEmpty()){
                // Client ID back. 309 maps to client_card_f.
                doOcrPre("back",309)
            }else{
                if(jsIdcardFmImgTag == true){
                    ImageData.setBase64Image(jsIdcardFmImgUrl)
                    goBigImg(jsIdcardFmImgUrl,jsIdcardFmImgTag)
                }else{
                    goBigImg(jsIdcardFmImgUrl,jsIdcardFmImgTag)
                }
            }
        }


        findViewById<ImageView>(R.id.camre_img_jsgxzm).click {
            //当事人与犯罪嫌疑人关系证明
            if(jsyxfgxzmImgUrl.isEmpty()){
                // 307 ends up as client_proof in setDatac.
                showPhotoDialog(307)
            }else{
                if(jsyxfgxzmImgTag == true){
                    ImageData.setBase64Image(jsyxfgxzmImgUrl)
                    goBigImg(jsyxfgxzmImgUrl,jsyxfgxzmImgTag)
                }else{
                    goBigImg(jsyxfgxzmImgUrl,jsyxfgxzmImgTag)
                }
            }
        }



        findViewById<ImageView>(R.id.ptls_lszyz_img).click {
            //普通律师律所执业证
            if(ptlsZyzUrl.isEmpty()){
                // Accompanying lawyer's licence. 327 maps to pt_ly_cert_s.
                showPhotoDialog(327)
            }else{
                if(ptlsZyzTag == true){
                    ImageData.setBase64Image(ptlsZyzUrl)
                    goBigImg(ptlsZyzUrl,ptlsZyzTag)
                }else{
                    goBigImg(ptlsZyzUrl,ptlsZyzTag)
                }
            }
        }


        findViewById<ImageView>(R.id.ptls_sfzzm_img).click {
            //普通律师身份证正面
            if(ptlsSfzzmUrl.isEmpty()){
                // 328 maps to pt_ly_card_z; submitPreCheck requires it only when selectTag is not
                // 0 and isFirst is 1.
                doOcrPre("front",328)
            }else{
                if(ptlsSfzzmTag == true){
                    ImageData.setBase64Image(ptlsSfzzmUrl)
                    goBigImg(ptlsSfzzmUrl,ptlsSfzzmTag)
                }else{
                    goBigImg(ptlsSfzzmUrl,ptlsSfzzmTag)
                }
            }
        }


        findViewById<ImageView>(R.id.ptls_sfzfm_img).click {
            //普通律师身份证反面
            if(ptlsSfzfmUrl.isEmpty()){
                // 329 maps to pt_ly_card_f, with the same requirement as the front side.
                doOcrPre("back",329)
            }else{
                if(ptlsSfzfmTag == true){
                    ImageData.setBase64Image(ptlsSfzfmUrl)
                    goBigImg(ptlsSfzfmUrl,ptlsSfzfmTag)
                }else{
                    goBigImg(ptlsSfzfmUrl,ptlsSfzfmTag)
                }
            }
        }


        findViewById<ImageView>(R.id.ptls_camre_img_lsh).click {
            //普通律师律所函
            if(ptlshImgUrl.isEmpty()){
                // 330 maps to pt_ly_intro; submitPreCheck requires it whenever selectTag is not 0.
                showPhotoDialog(330)
            }else{
                if(ptlshImgTag == true) {
                    ImageData.setBase64Image(ptlshImgUrl)
                    goBigImg(ptlshImgUrl, ptlshImgTag)
                }else{
                    goBigImg(ptlshImgUrl, ptlshImgTag)
                }
            }
        }

    }

    //删除图片
    private fun initDeleteClick(){
        // Each delete handler clears the slot's URL, hides its own clear button, restores the
        // placeholder (the ID-card images for ID slots, srls_ls_default for the rest) and blanks
        // the srlsAuditDataBean field that onBackPressed caches. uidMap keeps its entry, so a
        // later upload for the slot still sends that uid from setDatac. The tag flag is left as it
        // is until the next upload or fetch sets it.
        findViewById<ImageView>(R.id.clear_lszyz_img).click {
            //律所执业证
            lsZyzUrl = ""
            findViewById<ImageView>(R.id.clear_lszyz_img).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.lszyz_img))
            srlsAuditDataBean.ly_cert_s = ""
        }

        findViewById<ImageView>(R.id.clear_ls_sfzzm_img).click {
            //律所法人身份证正面
            lsSfzzmUrl = ""
            findViewById<ImageView>(R.id.clear_ls_sfzzm_img).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_zm).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzzm_img))
            srlsAuditDataBean.ly_card_z = ""
        }

        findViewById<ImageView>(R.id.clear_ls_sfzfm_img).click {
            //律所法人身份证反面
            lsSfzfmUrl = ""
            findViewById<ImageView>(R.id.clear_ls_sfzfm_img).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_fm).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzfm_img))
            srlsAuditDataBean.ly_card_f = ""
        }

        findViewById<ImageView>(R.id.clear_img_ls).click {
            //律所来函
            lshImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_ls).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.camre_img_ls))
            srlsAuditDataBean.ly_intro = ""
        }

        findViewById<ImageView>(R.id.clear_img_jswts).click {
            //拒绝委托声明
            jswtsImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jswts).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jswts))
            srlsAuditDataBean.ly_letter = ""
        }

        findViewById<ImageView>(R.id.clear_img_jsidcardzm).click {
            //当事人身份证正面
            jsIdcardZmImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_zm).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
            srlsAuditDataBean.client_card_z = ""
        }

        findViewById<ImageView>(R.id.clear_img_jsidcardfm).click {
            //当事人身份证反面
            jsIdcardFmImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_fm).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
            srlsAuditDataBean.client_card_f = ""
        }

        findViewById<ImageView>(R.id.clear_img_jsgxzm).click {
            //当事人与犯罪嫌疑人关系证明
            jsyxfgxzmImgUrl = ""
            findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
            srlsAuditDataBean.client_proof = ""
        }

        findViewById<ImageView>(R.id.ptls_clear_lszyz_img).click {
            //普通律师律所执业证
            ptlsZyzUrl = ""
            findViewById<ImageView>(R.id.ptls_clear_lszyz_img).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.ptls_lszyz_img))
            srlsAuditDataBean.pt_ly_cert_s = ""
        }

        // The back side is wired before the front here; each handler stands alone, so the order
        // has no effect.
        findViewById<ImageView>(R.id.ptls_clear_ls_sfzfm_img).click {
            //普通律师身份证反面
            ptlsSfzfmUrl = ""
            findViewById<ImageView>(R.id.ptls_clear_ls_sfzfm_img).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_fm).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzfm_img))
            srlsAuditDataBean.pt_ly_card_f = ""
        }

        findViewById<ImageView>(R.id.ptls_clear_ls_sfzzm_img).click {
            //普通律师身份证正面
            ptlsSfzzmUrl = ""
            findViewById<ImageView>(R.id.ptls_clear_ls_sfzzm_img).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_zm).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzzm_img))
            srlsAuditDataBean.pt_ly_card_z = ""
        }

        findViewById<ImageView>(R.id.ptls_clear_img_lsh).click {
            //普通律师律所函
            ptlshImgUrl = ""
            findViewById<ImageView>(R.id.ptls_clear_img_lsh).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.ptls_camre_img_lsh))
            srlsAuditDataBean.pt_ly_intro  = ""
        }
    }


    override fun onBackPressed() {
        // Caches the current slot uids through saveBean before leaving, so that a later visit that
        // is not a reapply (isTag != 1) restores them in initData.
        SrlsMakeMettingHelper.saveMettingCachy(saveBean())
        super.onBackPressed()
    }

    override fun initData() {
        // Makes sure the photo folder exists before any OCR capture writes into it.
        createFileD()
        // A reapply takes uids from the intent bean; any other visit uses the cache written by
        // onBackPressed. When files is null nothing is loaded and every slot stays empty.
        if (isTag == 1) {
            bean.files?.let { setDataAudit(it) }
        } else {
            SrlsMakeMettingHelper.getMettingCachy().files?.let { setDataAudit(it) }
        }
    }


    /**
     * Adopts the given uids as the current state and copies all twelve into uidMap, turning null
     * into an empty string so that every key is present for setDatac and submitPreCheck. It then
     * asks the presenter for each image; the answers arrive in loadDataResultImg under the same
     * json key, in whatever order the presenter delivers them.
     */
    private fun setDataAudit(it: SrlsAuditFilesBean) {
        srlsAuditDataBean = it
        uidMap["ly_cert_s"] = srlsAuditDataBean.ly_cert_s ?: ""
        uidMap["ly_card_z"] = srlsAuditDataBean.ly_card_z ?: ""
        uidMap["ly_card_f"] = srlsAuditDataBean.ly_card_f ?: ""
        uidMap["ly_letter"] = srlsAuditDataBean.ly_letter ?: ""
        uidMap["ly_intro"] = srlsAuditDataBean.ly_intro ?: ""
        uidMap["client_card_z"] = srlsAuditDataBean.client_card_z ?: ""
        uidMap["client_card_f"] = srlsAuditDataBean.client_card_f ?: ""
        uidMap["client_proof"] = srlsAuditDataBean.client_proof ?: ""
        uidMap["pt_ly_card_z"] = srlsAuditDataBean.pt_ly_card_z ?: ""
        uidMap["pt_ly_card_f"] = srlsAuditDataBean.pt_ly_card_f ?: ""
        uidMap["pt_ly_cert_s"] = srlsAuditDataBean.pt_ly_cert_s ?: ""
        uidMap["pt_ly_intro"] = srlsAuditDataBean.pt_ly_intro ?: ""

        // Empty uids are requested as well; whatever comes back for them decides whether the slot
        // shows a clear button.
        mPresenter.getImageFile(uidMap["ly_intro"]?:"", "ly_intro")
        mPresenter.getImageFile(uidMap["ly_letter"]?:"", "ly_letter")
        mPresenter.getImageFile(uidMap["client_proof"]?:"", "client_proof")
        mPresenter.getImageFile(uidMap["client_card_z"]?:"", "client_card_z")
        mPresenter.getImageFile(uidMap["client_card_f"]?:"", "client_card_f")
        mPresenter.getImageFile(uidMap["ly_cert_s"]?:"", "ly_cert_s")
        mPresenter.getImageFile(uidMap["ly_card_f"]?:"", "ly_card_f")
        mPresenter.getImageFile(uidMap["ly_card_z"]?:"", "ly_card_z")

        // The accompanying lawyer's four slots are fetched even when selectTag is 0 and their
        // sections are hidden.
        mPresenter.getImageFile(uidMap["pt_ly_cert_s"]?:"", "pt_ly_cert_s")
        mPresenter.getImageFile(uidMap["pt_ly_card_z"]?:"", "pt_ly_card_z")
        mPresenter.getImageFile(uidMap["pt_ly_card_f"]?:"", "pt_ly_card_f")
        mPresenter.getImageFile(uidMap["pt_ly_intro"]?:"", "pt_ly_intro")
    }

    override fun createPresenter(): SrlsSubmitInformationPresenter {
        return SrlsSubmitInformationPresenter()
    }


    //显示底部弹窗
    private fun showPhotoDialog(config:Int) {
        // Shows the camera/album chooser for one slot. Each choice dismisses the sheet first and
        // then requests permissions with the same config, which becomes the activity request code
        // and later selects the json key in setDatac.
        val view = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null)
        bottomDialog = showBottomDialog(view)
        val cameraBtn = view.findViewById<View>(R.id.photographBtn) as Button
        val albumBtn = view.findViewById<View>(R.id.localPhotosBtn) as Button
        val cancelBtn = view.findViewById<View>(R.id.cancelBtn) as Button
        cameraBtn.setOnClickListener {
            if ((bottomDialog?.isShowing) == true) {
                bottomDialog?.dismiss()
            }
            requestCameraPermission(config)
        }

        albumBtn.setOnClickListener {
            if ((bottomDialog?.isShowing) == true) {
                bottomDialog?.dismiss()
            }
            requestAlbumPermission(config)
        }

        cancelBtn.setOnClickListener { bottomDialog?.dismiss() }
    }

    /**
     * Camera capture asks for the camera and storage permissions. The result returns to
     * onActivityResult with config as its request code.
     */
    private fun requestCameraPermission(config:Int) {
        val callback  = object :()-> Unit{
            override fun invoke() {
                ImageViewUtils.openCameraForImageResult(this@SrlsSubmitZlActivity, config) }
        }
        checkAndRequestPermission(this,callback, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * The gallery asks only for the two storage permissions.
     */
    private fun requestAlbumPermission(config:Int) {
        val callback  = object :()-> Unit{
            override fun invoke() {
                ImageViewUtils.openImageGalleryResult(this@SrlsSubmitZlActivity, config) }
        }
        checkAndRequestPermission(this,callback, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * Ignores any result other than RESULT_OK. Photo slots (306, 307, 314, 324, 327, 330) read the
     * picked media. ID-card slots (308, 309, 325, 326, 328, 329) repeat the presenter's recIDCard
     * call with the side and a fixed file path, and a successful recognition returns through
     * ocrReadIDCardSuccess with the same code. Any other code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
             when(requestCode){
                 306 -> setUpImage(306, data)//律所来函
                 314 -> setUpImage(314, data)//拒绝委托声明
                 307 -> setUpImage(307, data)//当事人与犯罪嫌疑人关系证明
                 324 -> setUpImage(324, data)//律所执业证
                 327 -> setUpImage(327, data)//普通律师执业证
                 330 -> setUpImage(330, data)//普通律师律所函

                 325 ->{//律所法人身份证正面
                     // Every front-side capture uses the same idFront.jpg in createFileD, so each
                     // new capture reuses that path.
                     val filePath = File(createFileD(), "idFront.jpg").absolutePath
                     try {
                         mPresenter.recIDCard(this@SrlsSubmitZlActivity, "front", filePath, requestCode);
                     }catch (e:Exception){
                         cancelLoadDialog()
                         showInitFail(e.localizedMessage?:"")
                     }
                 }
                 326 ->{//律所法人身份证反面
                     // Back sides share idBack.jpg in the same way.
                     val filePath  = File(createFileD(), "idBack.jpg").absolutePath
                     try {
                         mPresenter.recIDCard(this, "back", filePath, requestCode);
                     }catch (e:Exception){
                         cancelLoadDialog()
                         showInitFail(e.localizedMessage?:"")
                     }
                 }
                 328 ->{//普通律师身份证正面
                     val filePath = File(createFileD(), "idFront.jpg").absolutePath
                     try {
                         mPresenter.recIDCard(this, "front", filePath,requestCode);
                     }catch (e:Exception){
                         cancelLoadDialog()
                         showInitFail(e.localizedMessage?:"")
                     }

                 }
                 329 -> {//普通律师身份证反面
                     val filePath = File(createFileD(), "idBack.jpg").absolutePath
                     try {
                          mPresenter.recIDCard(this, "back", filePath,requestCode);
                     }catch (e:Exception){
                         cancelLoadDialog()
                         showInitFail(e.localizedMessage?:"")
                     }

                 }
                 308 ->{//当事人身份证正面
                     val filePath = File(createFileD(), "idFront.jpg").absolutePath
                     try {
                         mPresenter.recIDCard(this, "front", filePath,requestCode);
                     }catch (e:Exception){
                         cancelLoadDialog()
                         showInitFail(e.localizedMessage?:"")
                     }
                 }
                 309 ->{//当事人身份证反面
                     val filePath = File(createFileD(), "idBack.jpg").absolutePath
                     try {
                         mPresenter.recIDCard(this, "back", filePath,requestCode);
                     }catch (e:Exception){
                         cancelLoadDialog()
                         showInitFail(e.localizedMessage?:"")
                     }
                 }

             }
        }
    }

    /**
     * Uses only the first selected item. An empty selection leaves the slot unchanged, and no
     * loading dialog is shown.
     */
    private fun setUpImage(tag: Int, data: Intent?) {
        val selectList: List<LocalMedia> =
            PictureSelector.obtainMultipleResult(data)
        if (selectList != null && selectList.size > 0) {
            val media = selectList[0]
            updateAlbumData(media, tag)
        }
    }


    /**
     * Resolves the media to a file and tries to compress it with a target of 1024. When
     * compression returns null, the original file is uploaded instead.
     */
    private fun updateAlbumData(data: LocalMedia,config:Int) {
        val file = File(ImageViewUtils.getImagePath(data))
        val albumFile = GkImageUtils.getTargetCompressFile(file, 1024)
        if (albumFile == null) {
            setDatac(file, config)
        } else {
            setDatac(albumFile, config)
        }

        // Only this path shows the loading dialog; OCR results reach setDatac through
        // ocrReadIDCardSuccess without one.
        updateDialog = LoadingDialog.create(this).setDetailLabel(this.getString(R.string.rce_upload_avatar_loading)).show()
    }

    /**
     * Maps a request code to its json key and starts the upload with the slot's uid from uidMap,
     * or with an empty one. Example: 328 gives pt_ly_card_z; if setDataAudit stored "u1" under
     * that key, uploadFile receives "u1", and otherwise "".
     */
    private fun setDatac(file: File, config: Int) {
        var jsonkey = ""
        when (config) {
            306 ->{jsonkey =  "ly_intro"}//律所来函
            314 -> {jsonkey = "ly_letter"}//拒绝委托声明
            307 -> {jsonkey = "client_proof"}//当事人与犯罪嫌疑人关系证明

            324 -> {jsonkey = "ly_cert_s"}//律所执业证
            325 -> {jsonkey = "ly_card_z"}//律所法人身份证正面
            326 -> {jsonkey = "ly_card_f"}//律所法人身份证反面

            327 -> {jsonkey = "pt_ly_cert_s"}//普通律师执业证
            328 -> {jsonkey = "pt_ly_card_z"}//普通律师身份证正面
            329 -> {jsonkey = "pt_ly_card_f"}//普通律师身份证反面
            330 -> {jsonkey = "pt_ly_intro"}//普通律师律所函

            308 -> {jsonkey = "client_card_z"}//当事人身份证正面
            309 -> {jsonkey = "client_card_f"}//当事人身份证反面
        }

        val uploadAlumFile = ComplainAlbumEntity(false)
        uploadAlumFile.time = System.currentTimeMillis()
        uploadAlumFile.uploadState = 0
        uploadAlumFile.file = file.absolutePath
        // isNullOrBlank also covers a missing key, so a slot that setDataAudit never filled
        // uploads with an empty uid.
        if(uidMap[jsonkey].isNullOrBlank()){
            uploadFile(jsonkey,"",file,config)
        }else{
            uploadFile(jsonkey,uidMap[jsonkey]?:"",file,config)
        }

    }


    /**
     * Uploads the file under jsonkey through ThemeTask's uploadBs64File. Both callbacks run on the
     * UI thread, dismiss the loading dialog and then return early if the activity is finishing, so
     * no views are touched while it closes.
     */
    private fun uploadFile(jsonkey:String,uid:String,uploadFile: File, config: Int) {
        ThemeTask.getInstance().uploadBs64File(uid,jsonkey,uploadFile, object : SimpleResultCallback<ImageFileBnan>() {
            override fun onSuccessOnUiThread(t: ImageFileBnan?) {
                updateDialog?.dismiss()
                if(isFinishing){
                    return
                }
                // The response uid may be null; in that case setImgData keeps the slot's previous
                // uid.
                setImgData(config, t?.uid,uploadFile)
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode) {
                updateDialog?.dismiss()
                if(isFinishing){
                    return
                }
                // On failure only the slot's placeholder is reloaded. The URL field is left
                // unchanged, so a slot that was empty stays empty and tapping it starts capture
                // again.
                when (config) {
                    306 -> Glide.with(applicationContext).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.camre_img_ls))//律所来函
                    314 -> Glide.with(applicationContext).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jswts))//拒绝委托声明
                    307 -> Glide.with(applicationContext).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jsgxzm))//当事人与犯罪嫌疑人关系证明

                    324 -> Glide.with(applicationContext).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.lszyz_img))//律所执业证
                    325 -> Glide.with(applicationContext).load(R.mipmap.srls_idcard_zm).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzzm_img))//律所法人身份证正面
                    326 -> Glide.with(applicationContext).load(R.mipmap.srls_idcard_fm).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzfm_img))//律所法人身份证反面

                    327 -> Glide.with(applicationContext).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.ptls_lszyz_img))//普通律师执业证
                    328 -> Glide.with(applicationContext).load(R.mipmap.srls_idcard_zm).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzzm_img))//普通律师身份证正面
                    329 -> Glide.with(applicationContext).load(R.mipmap.srls_idcard_fm).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzfm_img))//普通律师身份证反面
                    330 -> Glide.with(applicationContext).load(R.mipmap.srls_ls_default).centerCrop().into(findViewById<ImageView>(R.id.ptls_camre_img_lsh))//普通律师律所函

                    308 -> Glide.with(applicationContext).load(R.mipmap.srls_idcard_zm).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_zm))//当事人身份证正面
                    309 -> Glide.with(applicationContext).load(R.mipmap.srls_idcard_fm).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_fm))//当事人身份证反面

                }
            }
        })
    }

    /**
     * Records a successful upload. The URL becomes the local file path and the preview loads from
     * it. A non-blank uid replaces the one in uidMap and srlsAuditDataBean. The clear button
     * appears whenever the path is non-empty, and the tag becomes false so that goBigImg passes
     * the path as imgUrl. Codes not listed change nothing.
     */
    private fun setImgData(config: Int, uid: String?,file:File) {
        when (config) {
            306 -> {//律所来函
                lshImgUrl = file.path
                Glide.with(this).load(lshImgUrl).centerCrop().into(findViewById<ImageView>(R.id.camre_img_ls))
                // A null or blank uid leaves the earlier uid in place, so the slot keeps pointing
                // at the uid it had before this upload.
                if(!uid.isNullOrBlank()){
                    uidMap["ly_intro"] = uid
                    srlsAuditDataBean.ly_intro = uid
                }
                if (lshImgUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_ls).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_ls).visibility = View.VISIBLE
                }
                // false makes the next tap open the viewer with this path rather than through
                // ImageData.
                lshImgTag = false
            }

            314 -> {//拒绝委托声明
                jswtsImgUrl = file.path
                Glide.with(this).load(jswtsImgUrl).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jswts))
                if(!uid.isNullOrBlank()){
                    uidMap["ly_letter"] = uid
                    srlsAuditDataBean.ly_letter = uid
                }
                if (jswtsImgUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jswts).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jswts).visibility = View.VISIBLE
                }
                jswtsImgTag = false
            }

            307 -> {//当事人与犯罪嫌疑人关系证明
                jsyxfgxzmImgUrl = file.path
                Glide.with(this).load(jsyxfgxzmImgUrl).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
                if(!uid.isNullOrBlank()){
                    uidMap["client_proof"] = uid
                    srlsAuditDataBean.client_proof = uid
                }
                if (jsyxfgxzmImgUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility = View.VISIBLE
                }
                jsyxfgxzmImgTag = false
            }

            308 -> {//当事人身份证正面
                jsIdcardZmImgUrl = file.path
                Glide.with(this).load(jsIdcardZmImgUrl).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
                if(!uid.isNullOrBlank()){
                    uidMap["client_card_z"] = uid
                    srlsAuditDataBean.client_card_z = uid
                }
                if (jsIdcardZmImgUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility = View.VISIBLE
                }
                jsIdcardZmImgTag = false
            }

            309 -> {//当事人身份证反面
                jsIdcardFmImgUrl = file.path
                Glide.with(this).load(jsIdcardFmImgUrl).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
                if(!uid.isNullOrBlank()){
                    uidMap["client_card_f"] = uid
                    srlsAuditDataBean.client_card_f = uid
                }
                if (jsIdcardFmImgUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility = View.VISIBLE
                }
                jsIdcardFmImgTag = false
            }

            324 -> {//律所执业证
                lsZyzUrl = file.path
                Glide.with(this).load(lsZyzUrl).centerCrop().into(findViewById<ImageView>(R.id.lszyz_img))
                if(!uid.isNullOrBlank()){
                    uidMap["ly_cert_s"] = uid
                    srlsAuditDataBean.ly_cert_s = uid
                }
                if (lsZyzUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_lszyz_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_lszyz_img).visibility = View.VISIBLE
                }
                lsZyzTag = false
            }

            325 -> {//律所法人身份证正面
                lsSfzzmUrl = file.path
                Glide.with(this).load(lsSfzzmUrl).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzzm_img))
                if(!uid.isNullOrBlank()){
                    uidMap["ly_card_z"] = uid
                    srlsAuditDataBean.ly_card_z = uid
                }
                if (lsSfzzmUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_ls_sfzzm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_ls_sfzzm_img).visibility = View.VISIBLE
                }
                lsSfzzmTag = false
            }

            326 -> {//律所法人身份证反面
                lsSfzfmUrl = file.path
                Glide.with(this).load(lsSfzfmUrl).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzfm_img))
                if(!uid.isNullOrBlank()){
                    uidMap["ly_card_f"] = uid
                    srlsAuditDataBean.ly_card_f = uid
                }
                if (lsSfzfmUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_ls_sfzfm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_ls_sfzfm_img).visibility = View.VISIBLE
                }
                lsSfzfmTag = false
            }

            327 -> {//普通律师执业证
                ptlsZyzUrl = file.path
                Glide.with(this).load(ptlsZyzUrl).centerCrop().into(findViewById<ImageView>(R.id.ptls_lszyz_img))
                if(!uid.isNullOrBlank()){
                    uidMap["pt_ly_cert_s"] = uid
                    srlsAuditDataBean.pt_ly_cert_s = uid
                }
                if (ptlsZyzUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_lszyz_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_lszyz_img).visibility = View.VISIBLE
                }
                ptlsZyzTag = false
            }

            328 -> {//普通律师身份证正面
                ptlsSfzzmUrl = file.path
                Glide.with(this).load(ptlsSfzzmUrl).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzzm_img))
                if(!uid.isNullOrBlank()){
                    uidMap["pt_ly_card_z"] = uid
                    srlsAuditDataBean.pt_ly_card_z = uid
                }
                if (ptlsSfzzmUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzzm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzzm_img).visibility = View.VISIBLE
                }
                ptlsSfzzmTag = false
            }

            329 -> {//普通律师身份证反面
                ptlsSfzfmUrl = file.path
                Glide.with(this).load(ptlsSfzfmUrl).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzfm_img))
                if(!uid.isNullOrBlank()){
                    uidMap["pt_ly_card_f"] = uid
                    srlsAuditDataBean.pt_ly_card_f = uid
                }
                if (ptlsSfzfmUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzfm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzfm_img).visibility = View.VISIBLE
                }
                ptlsSfzfmTag = false
            }
            330 -> {//普通律师律所函
                ptlshImgUrl = file.path
                Glide.with(this).load(ptlshImgUrl).centerCrop().into(findViewById<ImageView>(R.id.ptls_camre_img_lsh))
                if(!uid.isNullOrBlank()){
                    uidMap["pt_ly_intro"] = uid
                    srlsAuditDataBean.pt_ly_intro = uid
                }
                if (ptlshImgUrl.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_img_lsh).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_img_lsh).visibility = View.VISIBLE
                }
                ptlshImgTag = false
            }
        }
    }


    /**
     * Builds a fresh bean for the cache from the applicant fields of this.bean, with the current
     * srlsAuditDataBean as files. Several fields pass through toString(), so they are stored as
     * strings. uidMap is not cached; setDataAudit rebuilds it from files on the next visit.
     */
    private fun saveBean(): SrlsLsSubmitBean {
        var bean = SrlsLsSubmitBean()
        bean.susName = this.bean.susName
        bean.susIdCard = this.bean.susIdCard.toString()
        bean.isFirst = this.bean.isFirst
        bean.clientInfo = this.bean.clientInfo.toString()
        bean.clientPhone = this.bean.clientPhone.toString()
        bean.licensePlateNumber = this.bean.licensePlateNumber.toString()
        bean.prisonName = this.bean.prisonName
        bean.prisonUid = this.bean.prisonUid.toString()
        bean.centerName = this.bean.centerName.toString()
        bean.centerAddress = this.bean.centerAddress.toString()
        bean.centerUid = this.bean.centerUid
        bean.assistantUid = this.bean.assistantUid
        bean.assistantName = this.bean.assistantName.toString()
        bean.selectTag = this.bean.selectTag
        bean.files = srlsAuditDataBean
        return bean
    }

    /**
     * 提交申请
     */
    private fun submitPreCheck() {
        // Checks run in a fixed order and stop at the first empty slot, showing its toast. Always
        // required: lsZyzUrl, lshImgUrl and jswtsImgUrl. isFirst == 1 adds both firm ID sides,
        // both client ID sides and the relation proof. selectTag != 0 adds ptlsZyzUrl and
        // ptlshImgUrl, plus both of that lawyer's ID sides when isFirst is 1. Example: selectTag 2
        // with isFirst 0 needs only lsZyz, lsh, jswts, ptlsZyz and ptlsh.
        if (lsZyzUrl.isEmpty()) {
            showToastMsg(getString(R.string.srls_qsclszyz))
            return
        }
        if (bean.isFirst == 1) {
            if (lsSfzzmUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qsclssfzzm))
                return
            }
            if (lsSfzfmUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qsclssfzfm))
                return
            }

            if (jsIdcardZmImgUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscsfzzm))
                return
            }
            if (jsIdcardFmImgUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscsfzfm))
                return
            }

            if (jsyxfgxzmImgUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscjsyxfgxzm))
                return
            }
        }

        if (lshImgUrl.isEmpty()) {
            showToastMsg(getString(R.string.srls_qsclsh))
            return
        }

        if (jswtsImgUrl.isEmpty()) {
            showToastMsg(getString(R.string.srls_qscjswts))
            return
        }

        // selectTag 0 (another lawyer of the firm) skips every accompanying-lawyer slot, matching
        // the sections that drawMainBg hides for 0.
        if(bean.selectTag != 0){
            if (bean.isFirst == 1 && ptlsSfzzmUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscptlssfzzm))
                return
            }

            if (bean.isFirst == 1 && ptlsSfzfmUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscptlssfzfm))
                return
            }

            if (ptlsZyzUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscptlszyz))
                return
            }

            if (ptlshImgUrl.isEmpty()) {
                showToastMsg(getString(R.string.srls_qscptlsh))
                return
            }
        }

        // Builds the request map. File uids come from uidMap and not from the URL fields, so a
        // slot holding only a local path depends on the uid returned by its upload.
        val map = hashMapOf<String,Any?>().apply {
            clear()
            put("sus_name", bean.susName.toString())//犯罪嫌疑人姓名
            put("sus_id_card", bean.susIdCard.toString())//犯罪嫌疑人身份证号
            put("is_first", bean.isFirst)//是否是首次会见(0:否，1:是)
            put("client_info", bean.clientInfo.toString())//当事人和犯罪嫌疑人关系
            put("client_phone", bean.clientPhone.toString())
            put("prison_uid", bean.prisonUid.toString())//犯罪嫌疑人（看守所）uid
            put("assistant_uid", bean.assistantUid.toString())//副律师（普通）uid
            put("center_uid", bean.centerUid.toString())//中心uid
            put("is_reapply", isTag)//是否重新申请(0:否，1:是)
            put("selectTag", bean.selectTag)//律师信息标识（0本所其他律师，1本所律师、2非所律师）
            put("license_plate_number", bean.licensePlateNumber.toString())//车签号

            // All twelve keys are sent every time in a fixed order, including slots this case does
            // not require.
            val list = arrayListOf<SrlsAuditDataBean>()
            list.add(SrlsAuditDataBean("ly_cert_s", uidMap["ly_cert_s"].toString()))
            list.add(SrlsAuditDataBean("ly_card_z", uidMap["ly_card_z"].toString()))
            list.add(SrlsAuditDataBean("ly_card_f", uidMap["ly_card_f"].toString()))
            list.add(SrlsAuditDataBean("ly_intro", uidMap["ly_intro"].toString()))
            list.add(SrlsAuditDataBean("ly_letter", uidMap["ly_letter"].toString()))
            list.add(SrlsAuditDataBean("client_card_z",uidMap["client_card_z"].toString()))
            list.add(SrlsAuditDataBean("client_card_f",uidMap["client_card_f"].toString()))
            list.add(SrlsAuditDataBean("client_proof",uidMap["client_proof"].toString()))
            list.add(SrlsAuditDataBean("pt_ly_card_z",uidMap["pt_ly_card_z"].toString()))
            list.add(SrlsAuditDataBean("pt_ly_card_f",uidMap["pt_ly_card_f"].toString()))
            list.add(SrlsAuditDataBean("pt_ly_cert_s",uidMap["pt_ly_cert_s"].toString()))
            list.add(SrlsAuditDataBean("pt_ly_intro",uidMap["pt_ly_intro"].toString()))
            put("files", list)
        }
        // On success the presenter answers through loadDataResult.
        mPresenter.submitMakeMetting(map)
    }

    /**
     * Opens the time-selection route with the uid from the result and the original applicant bean,
     * then closes this screen. A null result passes a null uid.
     */
    override fun loadDataResult(t: SrlsMakeMettingResult?, msg: String?) {
        val b = Bundle()
        b.putString("uid", t?.uid)
        b.putSerializable("dataBean", bean)
        SkipRouterUtil.skip("/srls/select_time", b)
        finish()
    }

    /**
     * Shows an image fetched for a stored uid. t is raw base64; it is given to Glide as a data URI
     * with a jpg prefix and kept as the slot's URL with the tag set to true, so goBigImg sends it
     * through ImageData. An empty t hides the clear button and leaves the URL empty, so the slot
     * counts as missing in submitPreCheck and a tap starts capture. Unknown keys are ignored.
     */
    override fun loadDataResultImg(t: String,jsonkey:String) {
        when(jsonkey){
            "ly_intro"-> {//律所来函
                // The data URI prefix lets Glide decode the string directly instead of treating it
                // as a path.
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.camre_img_ls))
                lshImgUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_ls).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_ls).visibility = View.VISIBLE
                }
                // true makes the next tap hand this base64 to ImageData before opening the viewer.
                lshImgTag = true
            }

            "ly_letter" -> {//拒绝委托声明
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jswts))
                jswtsImgUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jswts).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jswts).visibility = View.VISIBLE
                }
                jswtsImgTag = true
            }

            "client_proof" -> {//当事人与犯罪嫌疑人关系证明
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.camre_img_jsgxzm))
                jsyxfgxzmImgUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jsgxzm).visibility = View.VISIBLE
                }
                jsyxfgxzmImgTag = true
            }

            "ly_cert_s" -> {//律所执业证
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.lszyz_img))
                lsZyzUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_lszyz_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_lszyz_img).visibility = View.VISIBLE
                }
                lsZyzTag = true
            }

            "ly_card_z" -> {//律所法人身份证正面
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzzm_img))
                lsSfzzmUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_ls_sfzzm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_ls_sfzzm_img).visibility = View.VISIBLE
                }
                lsSfzzmTag = true
            }

            "ly_card_f" -> {//律所法人身份证反面
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.ls_sfzfm_img))
                lsSfzfmUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_ls_sfzfm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_ls_sfzfm_img).visibility = View.VISIBLE
                }
                lsSfzfmTag = true
            }

            "pt_ly_cert_s" -> {//普通律师执业证
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.ptls_lszyz_img))
                ptlsZyzUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_lszyz_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_lszyz_img).visibility = View.VISIBLE
                }
                ptlsZyzTag = true
            }
            "pt_ly_card_z" -> {//普通律师身份证正面
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzzm_img))
                ptlsSfzzmUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzzm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzzm_img).visibility = View.VISIBLE
                }
                ptlsSfzzmTag = true
            }

            "pt_ly_card_f" -> {//普通律师身份证反面
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.ptls_sfzfm_img))
                ptlsSfzfmUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzfm_img).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_ls_sfzfm_img).visibility = View.VISIBLE
                }
                ptlsSfzfmTag = true
            }

            "pt_ly_intro" -> {//普通律师律所函
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.ptls_camre_img_lsh))
                ptlshImgUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.ptls_clear_img_lsh).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ptls_clear_img_lsh).visibility = View.VISIBLE
                }
                ptlshImgTag = true
            }

            "client_card_z"->{//当事人身份证正面
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_zm))
                jsIdcardZmImgUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jsidcardzm).visibility = View.VISIBLE
                }
                jsIdcardZmImgTag = true
            }

            "client_card_f"->{//当事人身份证反面
                Glide.with(this).load("data:image/jpg;base64," + t).centerCrop().into(findViewById<ImageView>(R.id.camre_img_idcard_fm))
                jsIdcardFmImgUrl = t
                if (t.isEmpty()) {
                    findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.clear_img_jsidcardfm).visibility = View.VISIBLE
                }
                jsIdcardFmImgTag = true
            }
        }
    }


    /**
     * Shows or hides layout sections by bean.selectTag and the isFirst argument. 0 hides the
     * main-lawyer header and the accompanying lawyer's sections and, unless isFirst is 1, also
     * ls_sfz_ll and ll2. 1 and 2 both show the header with the same two names swapped; unless
     * isFirst is 1 they hide ls_sfz_ll, zls_js_ll and ptls_sfz_ll. Any other selectTag leaves the
     * layout as inflated.
     */
    private fun drawMainBg(isFirst:Int) {
        when (bean.selectTag) {
            0 -> {//本所其他律师
                findViewById<LinearLayout>(R.id.zls_linear).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ptls_lszz_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ptls_ll1).visibility = View.GONE
                if(isFirst !=1){
                    findViewById<LinearLayout>(R.id.ls_sfz_ll).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE

                }
            }
            1 -> {//本所律师
                findViewById<LinearLayout>(R.id.zls_linear).visibility = View.VISIBLE
                // For 1 the logged-in real name from the gkfwtc MMKV store is the main lawyer and
                // assistantName is the accompanying one; 2 below swaps them. A missing name falls
                // back to an empty string.
                findViewById<TextView>(R.id.zls_tv).text = "主律师：" + MmkvUtil.getString("gkfwtc", "user_user_realName", "")
                findViewById<TextView>(R.id.fls_tv).text = "陪同律师：" + bean.assistantName
                if(isFirst !=1) {
                    findViewById<LinearLayout>(R.id.ls_sfz_ll).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.zls_js_ll).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ptls_sfz_ll).visibility = View.GONE
                }
            }
            2 -> {//非本所律师
                findViewById<LinearLayout>(R.id.zls_linear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.zls_tv).text = "主律师：" + bean.assistantName
                findViewById<TextView>(R.id.fls_tv).text = "陪同律师：" + MmkvUtil.getString("gkfwtc", "user_user_realName", "")
                if(isFirst !=1) {
                    findViewById<LinearLayout>(R.id.ls_sfz_ll).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.zls_js_ll).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ptls_sfz_ll).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Every OCR error code produces the same toast; the code itself is not shown.
     */
    override fun ocrErrorCode(code: Int) {
        showToastMsg(resources.getString(R.string.srls_oce_error))
    }

    /**
     * The presenter passes back the recognized image file and the slot's request code; from here
     * the file uploads like a picked photo.
     */
    override fun ocrReadIDCardSuccess(file: File,requestCode:Int) {
        setDatac(file,requestCode)
    }

    /**
     * Null or empty messages are dropped rather than shown as an empty toast.
     */
    override fun showToastMsg(msg: String?) {
        if(!msg.isNullOrEmpty()){
            MyToastUtil.show(msg)
        }
    }

    /**
     * Skipped while the activity is finishing. Retry repeats the access-token setup from initView;
     * the other button closes the screen.
     */
    override fun showInitFail(msg: String) {
        if(isFinishing){
            return
        }
        showMessageDialog("","数据初始化失败,"+msg,"重试","退出",{mPresenter.initAccessTokenWithAkSk(this)},{finish()})
    }


    override fun showCommonTitleLayout(): Boolean {
        return true;
    }


     /**
      * Returns the photo folder under the app's external cache and creates it on first use; later
      * calls return the same folder. initData and every OCR path call it.
      */
     fun createFileD(): File {
        val file = File(externalCacheDir, "photo")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Releases the presenter's subscriptions, closes the chooser sheet and drops its reference,
     * then releases the native camera helper and the OCR instance. An exception from either
     * release is swallowed so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        if (bottomDialog?.isShowing == true) {
            bottomDialog?.dismiss()
        }
        bottomDialog = null
        try {
            CameraNativeHelper.release()
            OCR.getInstance(this).release()
        }catch (e:Exception){

        }
        super.onDestroy()
    }


}
