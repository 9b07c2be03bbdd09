/*
 * Collects the details for linking a prisoner to the user: prisoner number, name, relationship,
 * jail, up to four relationship-proof photos, an optional meeting-approval photo and a signed
 * notification document. Field listeners and pickers fill activity fields as the user works (the
 * file slots, jailId, the relationship label), and the submit handler reads them all back,
 * validates them in a fixed order and passes them to the injected presenter. The prisoner number
 * is checked against a blacklist after a two-second pause in typing, with isBlackList showing the
 * result as a blocking popup. Picking a jail stores its id and asks the presenter for that jail's
 * configuration.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.BindPrisonerPresenter
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.ui.fragment.SelectJailFragment
import com.wellenor.prison.ui.wedgit.BlackReminderPop
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.ui.wedgit.CustomLinkMovementMethod
import com.wellenor.prison.utils.DialogUtil
import com.wellenor.prison.utils.SystemUtils
import com.wellenor.prison.utils.getRelationFile
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

import javax.inject.Inject

class BindPrisonerActivity : BaseActivity() {

    /**
     * Marked lateinit and filled by setupComponent, so every presenter call here depends on that
     * injection having already run.
     */
    @Inject
    lateinit var presenter : BindPrisonerPresenter

    /**
     * Bound to the main looper so delayed blacklist checks run on the UI thread; it holds nothing
     * but those delayed checks, which lets them be cancelled all at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun getStatusBar(): View? {
        return findViewById(R.id.status_bar)
    }

    /**
     * Only an Int payload is acted on: 1 turns the agreement requirement on and shows the protocol
     * row, and any other Int turns it off and hides the row. Other types are ignored.
     */
    override fun setData(data: Any) {
        if (data is Int) {
            mAgreement = data == 1
            findViewById<ConstraintLayout>(R.id.cl_protocol).visibility = if (mAgreement) View.VISIBLE else View.GONE
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_bind_prisoner)
        setOnClick()
        initGZS()
        // Debounces the blacklist lookup so one check runs only after two seconds without edits.
        // Typing "12" and then "123" within that window queues only the check for "123".
        findViewById<ClearEditText>(R.id.tv_prisoner_number).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val numberCardNumber = s.toString().trim()
                // Blank input returns before the queue is cleared, so clearing the field does not
                // cancel a check already queued for earlier text.
                if (numberCardNumber.isEmpty())return
                // Passing null removes every pending callback on the handler, which drops the
                // previous queued check before a new one is posted.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    presenter.isBlacklist(numberCardNumber)
                },2000)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initGZS() {
        // Builds the protocol sentence as one string and makes only the trailing part clickable.
        // If the first string has 4 characters and the second 8, the span covers indices 4 to 12.
        val builder = SpannableStringBuilder()
        val first = getString(R.string.toast_notification_remote_interview)
        val second = getString(R.string.notification_remote_interview)
        builder.append(first + second)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showRegisterProtocolDialog()
            }

            // Draws the link in the paint's link colour with the underline removed, so the
            // clickable part looks like plain coloured text.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, first.length, first.length + second.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_protocol).text = builder

        // The colour span is added after the first assignment, and the text is set again below so
        // the shown text carries both spans.
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this@BindPrisonerActivity,R.color.common_color_FF127BF3)), first.length,
            first.length + second.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A movement method is needed for ClickableSpan to receive taps on a TextView.
        findViewById<TextView>(R.id.tv_protocol).movementMethod = CustomLinkMovementMethod
        findViewById<TextView>(R.id.tv_protocol).text = builder

    }
    private fun showRegisterProtocolDialog() {
        // Asks whether to read the notification document. "是" opens the web page with the current
        // jail label under RQ_NOTIFICATION, and the result comes back through onActivityResult.
        showDoubleButtonMessage(null,"是否阅读《可视电话告知书》",{
            RegisterProtocolWebActivity.launchForResult(this@BindPrisonerActivity, RQ_NOTIFICATION, findViewById<TextView>(
                R.id.tv_select_jail).text.toString())
        },null,false, "是", "否")
    }

    companion object {
        private const val TAKE_PHOTO_RELATIONSHIP1 = 0X00B
        private const val TAKE_PHOTO_RELATIONSHIP2 = 0X00C
        private const val TAKE_PHOTO_RELATIONSHIP3 = 0X00D
        private const val TAKE_PHOTO_RELATIONSHIP4 = 0X00E
        private const val CHOOSE_PHOTO_RELATIONSHIP1 = 0X010
        private const val CHOOSE_PHOTO_RELATIONSHIP2 = 0X011
        private const val CHOOSE_PHOTO_RELATIONSHIP3 = 0X012
        private const val CHOOSE_PHOTO_RELATIONSHIP4 = 0X013
        private const val TAKE_PHOTO_MEETING_APPROVAL = 0X00F
        private const val CHOOSE_PHOTO_MEETING_APPROVAL = 0X014
        /**
         * Request code shared by showRegisterProtocolDialog and onActivityResult, so the returned
         * document is matched to this dialog.
         */
        private const val RQ_NOTIFICATION = 0X1112

        /**
         * Plain start, with no result delivered back to the caller.
         */
        fun launch(context: Context){
            val intent = Intent(context,BindPrisonerActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Start variant that reports back to the caller under the given request code.
         */
        fun launchForResult(activity: Activity,requestCode: Int) {
            val intent = Intent(activity,BindPrisonerActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Four independent proof slots, each filled only by its own upload button. Any subset may be
     * null, and submit requires at least one.
     */
    private var relationEvidenceFile1: File? = null
    private var relationEvidenceFile2: File? = null
    private var relationEvidenceFile3: File? = null
    private var relationEvidenceFile4: File? = null
    /**
     * Optional unless the presenter's nationality check fails, in which case submit needs it.
     */
    private var meetingApprovalFile: File? = null
    /**
     * Set only from the notification page's result and passed to the presenter as is, even when
     * still null.
     */
    private var meetingNotificationFile:File? = null
    /**
     * Zero means no jail chosen. It changes only when the jail picker reports a non-zero id.
     */
    private var jailId = 0L
    /**
     * The relationship picker refuses to open while this list is empty, and the chosen item is
     * compared against the "other" string to switch to free text.
     */
    var mRelationList: List<String> = ArrayList()

    var mSelectPhoto = 0

    /**
     * Both the protocol text and the checkbox open the reading dialog rather than toggling the
     * box. The box is ticked only after the document returns.
     */
    private val onClickListener = View.OnClickListener { view ->
        if (view.id == R.id.tv_protocol || view.id == R.id.ctv_protocol) {
            showRegisterProtocolDialog()
        }
    }
    override fun onDestroy() {
        // Drops any queued blacklist check so it cannot reach the presenter after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, which leaves the checkbox and
        // meetingNotificationFile unchanged.
        if (resultCode != Activity.RESULT_OK)return
        when(requestCode){
            RQ_NOTIFICATION->{
                // Relies on an OK result carrying a non-null Intent with a "path" extra.
                val path = data!!.getStringExtra("path")
                meetingNotificationFile = File(path)
                // toggle flips the state, so the guard only ticks an unticked box and never
                // unticks one.
                if (!findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked){
                    findViewById<CheckedTextView>(R.id.ctv_protocol).toggle()
                }
            }
        }
    }
    /**
     * The confirm callback clears the number field. The resulting empty text returns early in the
     * number watcher, so no new check is queued.
     */
    fun isBlackList(desc:String){
        val pop = BlackReminderPop(this, desc) {
            findViewById<ClearEditText>(R.id.tv_prisoner_number).setText("")
        }
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasNavigationBar(true)
            .setPopupCallback(object : SimpleCallback() {
                // Returning true consumes the back press, so together with the dismiss flags the
                // popup can only be closed through its own action.
                override fun onBackPressed(popupView: BasePopupView): Boolean {
                    return true
                }
            })
            .hasShadowBg(true)
            .asCustom(pop)
            .show()
    }

    /**
     * Defaults to true, so the protocol checkbox is required until setData receives an Int other
     * than 1.
     */
    private var mAgreement: Boolean = true

    private fun setOnClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            close()
        }
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener(onClickListener)
        findViewById<CheckedTextView>(R.id.ctv_protocol).setOnClickListener(onClickListener)
        // The province, city and jail rows all open the same picker, and only a final jail choice
        // changes jailId.
        findViewById<LinearLayout>(R.id.ll_select_province).setOnClickListener {
            showSelectJailFragment()
        }
        findViewById<LinearLayout>(R.id.ll_select_city).setOnClickListener {
            showSelectJailFragment()
        }
        findViewById<LinearLayout>(R.id.ll_select_jail).setOnClickListener {
            showSelectJailFragment()
        }
        findViewById<LinearLayout>(R.id.ll_select_relationship).setOnClickListener {
            if (mRelationList.isEmpty()){
                MyToastUtil.show("请选择服刑人员所在监狱名称")
                return@setOnClickListener
            }
            // On "other", the label is swapped for an editable field. Otherwise the chosen text is
            // shown and any earlier free-text field is hidden.
            SelectItemFragment.show(supportFragmentManager,mRelationList,
                findViewById<TextView>(R.id.tv_select_relationship), -1) { position, content ->
                if (getString(R.string.prison_other) == mRelationList[position]) {
                    // 显示编辑框，并显示输入法
                    findViewById<EditText>(R.id.et_select_relationship).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_select_relationship).visibility = View.GONE
                    // Blanked so the relationship counts as empty until the user types into the
                    // edit field.
                    findViewById<TextView>(R.id.tv_select_relationship).text = ""
                    SystemUtils.showSoftInput(this@BindPrisonerActivity,findViewById<EditText>(R.id.et_select_relationship))
                    findViewById<EditText>(R.id.et_select_relationship).requestFocus()
                } else {
                    findViewById<TextView>(R.id.tv_select_relationship).text = content
                    findViewById<EditText>(R.id.et_select_relationship).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_select_relationship).visibility = View.VISIBLE
                }
            }
        }

        // Mirrors the free text into tv_select_relationship, which is the only relationship source
        // submit reads.
        findViewById<EditText>(R.id.et_select_relationship).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_select_relationship).text =
                    findViewById<EditText>(R.id.et_select_relationship).text.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<TextView>(R.id.tv_relationship_examples).setOnClickListener {
            DialogUtil.showRelationshipExamples(this)
        }
        // Validates in this order and stops at the first failure with its own toast: number, name,
        // relationship, jail, agreement checkbox when required, then at least one proof photo.
        findViewById<TextView>(R.id.tv_commit).click {
            val number = findViewById<ClearEditText>(R.id.tv_prisoner_number).text?.trim().toString()
            val name = findViewById<ClearEditText>(R.id.tv_prisoner_prison_name).text?.trim().toString()
            val relationship = findViewById<TextView>(R.id.tv_select_relationship).text.trim().toString()
            if (number.isEmpty()) {
                toast(this@BindPrisonerActivity, getString(R.string.please_enter_prisoner_number))
                return@click
            }
            if (name.isEmpty()) {
                toast(this@BindPrisonerActivity, getString(R.string.please_enter_prisoner_name))
                return@click
            }
            if (relationship.isEmpty()) {
                toast(this@BindPrisonerActivity, getString(R.string.please_enter_relationship))
                return@click
            }
            if (jailId == 0L) {
                toast(this@BindPrisonerActivity, getString(R.string.please_select_jail))
                return@click
            }
            // The agreement check applies only when mAgreement is true.
            if (mAgreement){
                if (!findViewById<CheckedTextView>(R.id.ctv_protocol).isChecked) {
                    toast(this, getString(R.string.toast_notification_remote_interview) + "可视电话告知书")
                    return@click
                }
            }
            // Collects the non-null slots in order 1 to 4. If only slots 2 and 4 are filled, the
            // list holds those two files in that order.
            val relationEvidenceFiles = ArrayList<File>()
            if (relationEvidenceFile1 != null) {
                relationEvidenceFiles.add(relationEvidenceFile1!!)
            }
            if (relationEvidenceFile2 != null) {
                relationEvidenceFiles.add(relationEvidenceFile2!!)
            }
            if (relationEvidenceFile3 != null) {
                relationEvidenceFiles.add(relationEvidenceFile3!!)
            }
            if (relationEvidenceFile4 != null) {
                relationEvidenceFiles.add(relationEvidenceFile4!!)
            }
            if (relationEvidenceFiles.isEmpty()) {
                toast(this, "关系证明至少上传一张")
                return@click
            }
            // Submission goes ahead only when the presenter's nationality check returns true or an
            // approval photo has been chosen.
            if (presenter.judgeNationalityIsChina() || meetingApprovalFile != null) {
                presenter.commitCheckBlacklist(jailId.toString(),relationship,number, name, relationEvidenceFiles, meetingApprovalFile, meetingNotificationFile)
            }
        }
        // Each upload button uses the same pattern: take the first picked item, resolve its path
        // and store the file from getRelationFile with that button's ImageView. A null or empty
        // result shows a toast and keeps the previous file.
        findViewById<ImageView>(R.id.iv_upload_relationship1).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this,object : OnResultCallbackListener<LocalMedia>{
                override fun onCancel() {

                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result == null || result.isEmpty()){
                        MyToastUtil.show("获取图片失败")
                        return
                    }
                    relationEvidenceFile1 = File(MyMediaSelector.getInstance().getImagePath(result[0])).getRelationFile(findViewById<ImageView>(R.id.iv_upload_relationship1))
                }

            })
        }
        findViewById<ImageView>(R.id.iv_upload_relationship2).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this,object : OnResultCallbackListener<LocalMedia>{
                override fun onCancel() {

                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result == null || result.isEmpty()){
                        MyToastUtil.show("获取图片失败")
                        return
                    }
                    relationEvidenceFile2 = File(MyMediaSelector.getInstance().getImagePath(result[0])).getRelationFile(findViewById<ImageView>(R.id.iv_upload_relationship2))
                }

            })
        }
        findViewById<ImageView>(R.id.iv_upload_relationship3).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this,object : OnResultCallbackListener<LocalMedia>{
                override fun onCancel() {

                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result == null || result.isEmpty()){
                        MyToastUtil.show("获取图片失败")
                        return
                    }
                    relationEvidenceFile3 = File(MyMediaSelector.getInstance().getImagePath(result[0])).getRelationFile(findViewById<ImageView>(R.id.iv_upload_relationship3))
                }

            })
        }
        findViewById<ImageView>(R.id.iv_upload_relationship4).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this,object : OnResultCallbackListener<LocalMedia>{
                override fun onCancel() {

                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result == null || result.isEmpty()){
                        MyToastUtil.show("获取图片失败")
                        return
                    }
                    relationEvidenceFile4 = File(MyMediaSelector.getInstance().getImagePath(result[0])).getRelationFile(findViewById<ImageView>(R.id.iv_upload_relationship4))
                }

            })
        }
        // Fills meetingApprovalFile, which lets submission proceed when the nationality check
        // fails.
        findViewById<ImageView>(R.id.iv_meeting_approval).setOnClickListener {
            DialogUtil.showPhotoSelectDialog(this,object : OnResultCallbackListener<LocalMedia>{
                override fun onCancel() {

                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result == null || result.isEmpty()){
                        MyToastUtil.show("获取图片失败")
                        return
                    }
                    meetingApprovalFile = File(MyMediaSelector.getInstance().getImagePath(result[0])).getRelationFile(findViewById<ImageView>(R.id.iv_meeting_approval))
                }

            })
        }
    }

    /**
     * A new picker is built on every tap, and the "meetingAuthenticationSwitch" argument is set to
     * "1" each time.
     */
    private fun showSelectJailFragment() {
        val selectJailFragment = SelectJailFragment()
        val bundle = Bundle()
        bundle.putString("meetingAuthenticationSwitch","1")
        selectJailFragment.arguments = bundle
        selectJailFragment.setItemClickListener(object :
            SelectJailFragment.onJailItemClickListener {
            // Province and city choices only update their labels and store no id.
            override fun itemProvinceClick(groupId: Long, name: String) {
                findViewById<TextView>(R.id.tv_select_province).text = name
            }

            override fun itemCityClick(groupId: Long, name: String) {
                findViewById<TextView>(R.id.tv_select_city).text = name
            }

            // A zero id is rejected with the same toast submit uses, so jailId never goes back to
            // zero once set.
            override fun itemClick(jailId: Long, name: String) {
                if (jailId == 0L){
                    toast(this@BindPrisonerActivity, getString(R.string.please_select_jail))
                    return
                }
                findViewById<TextView>(R.id.tv_select_jail).text = name
                // The qualified receiver is needed because the parameter shadows the field of the
                // same name.
                this@BindPrisonerActivity.jailId = jailId
                // Called only after jailId is updated, so the request always uses the jail just
                // chosen.
                presenter.getJailConfigurations(this@BindPrisonerActivity.jailId)
            }
        })
        selectJailFragment.show(supportFragmentManager, "select_jail")
    }

}
