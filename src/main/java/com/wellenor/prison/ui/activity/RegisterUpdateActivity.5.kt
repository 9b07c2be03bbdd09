package com.wellenor.prison.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.ui.fragment.SelectItemFragment
import com.wellenor.prison.utils.DateUtil
import kotlinx.android.synthetic.main.activity_register_update.*
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RegisterUpdateActivity : BaseActivity(), RegisterView{

    /**
     * 选择项弹窗(int资源)
     */
    private fun showSelectItemDialog(resArray: Int, view: TextView,body:((Int)->Unit)?){
        // The view's tag holds the last selected index, so the dialog opens on it. With no tag, -1
        // is passed, meaning nothing is preselected. A non-numeric tag would throw in toInt.
        val selectItemFragment = SelectItemFragment.getInstance(resArray,view.tag?.toString()?.toInt()?: -1)
        selectItemFragment.setItemClickListener(object : SelectItemFragment.SelectItemClickListener {
            override fun onItemClickListener(position: Int, text: String) {
                // The chosen index is written back to the tag, so the next opening preselects it.
                // The callback fires only after text and tag are updated.
                view.text = text
                view.tag = position
                body?.invoke(position)
            }
        })
        selectItemFragment.show(supportFragmentManager,"SelectItem")
    }

    /**
     * 选择项弹窗(list资源)
     */
    private fun showSelectItemDialog(resList: List<String>, view: TextView,body:((Int)->Unit)?){
        // This is the same preselection rule as the array overload, but items come from a runtime
        // list.
        val selectItemFragment = SelectItemFragment.getInstance(resList,view.tag?.toString()?.toInt()?: -1)
        selectItemFragment.setItemClickListener(object : SelectItemFragment.SelectItemClickListener {
            override fun onItemClickListener(position: Int, text: String) {
                view.text = text
                view.tag = position
                body?.invoke(position)
            }
        })
        selectItemFragment.show(supportFragmentManager,"SelectItem")
    }

    /**
     * 时间选择器
     */
    private fun showTimePickerDialog(view: TextView){
        TimePickerBuilder(this) { date: Date, _: View? ->
            val formatter = SimpleDateFormat(DateUtil.PATTERN_yyyyMMdd, Locale.getDefault())
            view.text = formatter.format(date)
        }
                .setSubmitColor(R.color.common_color_FF264C90)
                .setCancelColor(R.color.common_color_FF666666)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.common_color_FF264C90))
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
                .show()
    }

    // 监听et改变
    private val textWatcher3 = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) { }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * 清除普通账户专属Tag
     */
    private fun cleanTagFromSetAccountRole() {
        // 清除tag
        et_info_content2.tag = null
        et_info_content3.tag = null
        // 清除text
        et_info_content2.setText(null)
        et_info_content3.setText(null)
        // 清除点击事件
        fl_info2.setOnClickListener(null)
        fl_info3.setOnClickListener(null)
        iv_info3_right.setOnClickListener(null)
        // The arrow is made visible again after its click handler is removed.
        iv_info3_right.visibility = View.VISIBLE
        // 清除监听
        et_info_content3.removeTextChangedListener(textWatcher3)
        mDomicile = null
    }

    /**
     * The keyboard is hidden and focus moves to the clicked view before dispatching, so an edit
     * field loses focus before a dialog or toast appears.
     */
    private val onClickListener = View.OnClickListener { view ->
        // 隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        when(view.id){
            // 账户角色
            R.id.fl_info1 -> {
                com.dorvarex.lib.config.platform.utils.MyToastUtil.show("账户角色不支持修改")
            }
            //户籍所在地
            R.id.fl_info2 -> com.dorvarex.lib.config.platform.utils.MyToastUtil.show("户籍所在地不支持修改")
            // 服刑人员所在监狱
            R.id.fl_info3 -> {// 选择服刑人员
                // With no entries there is nothing to pick, so the dialog is not opened.
                if(mRelationList.isEmpty()){
                    com.dorvarex.lib.config.platform.utils.MyToastUtil.show("请选择服刑人员所在监狱名称")
                    return@OnClickListener
                }
                // Changing the selection discards any relationship evidence already chosen,
                // because it belonged to the previous choice.
                showSelectItemDialog(mRelationList,et_info_content3) { relationshipView() }
            }
            // 人脸识别按钮
            R.id.tv_face -> {
                // Face recognition is allowed only after a front ID image exists and its detection
                // succeeded. The prompt text depends on the account role. Other role values show
                // nothing.
                if (idFrontFile == null || !idCardDetectSuc){
                    when(mAccountRoleType){
                        0 -> toast("请先上传身份证照片")
                        1 -> toast("请先上传护照照片")
                        2 -> toast("请先上传官员身份证照片")
                    }
                }else{
                    FaceGuideActivity.launch(this,4371)
                }

            }
            // 查看详情
            R.id.tv_interview, R.id.ctv_protocol -> showRegisterProtocolDialog()
            // 关系示例
            R.id.tv_relationship_examples -> com.wellenor.prison.utils.DialogUtil.showRelationshipExamples(this)
            //证件照示例
            R.id.tv_id_examples -> {
                // Role 1 shows the passport example. Every other role shows the ID card example.
                val resource : Int = if (mAccountRoleType == 1) R.layout.dialog_examples_passport else R.layout.dialog_examples_id
                val examplesView = LayoutInflater.from(this).inflate(resource, null)
                val dialogExamples = MaterialDialog(this)
                    .customView(null, examplesView, false)
                dialogExamples.show()
                //对话框中的'返回'按钮进行设置
                examplesView.findViewById<View>(R.id.tv_confirm).setOnClickListener{
                    dialogExamples.dismiss()
                }
            }
        }
    }
    // 户籍所在地（0 为国内户籍）
    var mDomicile :Int?= null
    private fun setDomicileView(domicile : Int ){
        // Rebuilding only when the domicile actually changes keeps the user's input when the same
        // value is chosen again. A change wipes the hidden credential fields first.
        if (mDomicile == null || mDomicile != domicile){
            mDomicile = domicile
            // 清除被隐藏View中的信息
            goneCredentialsView()
            if (domicile == 0){//国内户籍
                tv_id_card1.text = getString(R.string.family_upload_id_card_china)
                tv_id_card2.text = getString(R.string.family_upload_id_card_back_china)
                tv_info_title10.text = getString(R.string.id_number)
                et_info_content10.hint = getString(R.string.id_number_hint)
            }else if (domicile == 1 || domicile == 2){// 非国内户籍：显示姓名，性别，注册号码
                tv_id_card1.text = getString(R.string.family_upload_id_card)
                tv_id_card2.text = getString(R.string.family_upload_id_card_back)
                // 姓名
                tv_info_title8.text = getString(R.string.name)
                et_info_content8.hint = getString(R.string.name_hint2)
                fl_info8.visibility = View.VISIBLE
                line_8.visibility = View.VISIBLE
                // 性别
                tv_info_title9.text = getString(R.string.gender)
                tv_info_content9.text = null
                tv_info_content9.hint = getString(R.string.gender2)
                fl_info9.setOnClickListener { showSelectItemDialog(R.array.gender_array,tv_info_content9,null) }
                fl_info9.visibility = View.VISIBLE
                line_9.visibility = View.VISIBLE
                // 注册号码
                if (domicile == 1){
                    tv_info_title10.text = getString(R.string.id_number2)
                    et_info_content10.hint = getString(R.string.id_number_hint2)
                }else{
                    tv_info_title10.text = getString(R.string.id_number4)
                    et_info_content10.hint = getString(R.string.id_number_hint4)
                }
                fl_info10.visibility = View.VISIBLE
                line_10.visibility = View.VISIBLE
                // 有效期至
                if (mDomicile == null || mDomicile != 2){
                    fl_info11.visibility = View.VISIBLE
                    line_11.visibility = View.VISIBLE
                }else{
                    fl_info11.visibility = View.GONE
                    line_11.visibility = View.GONE
                }
            }
            // 有效期至
            tv_info_title11.text = getString(R.string.valid_until)
            tv_info_content11.hint = getString(R.string.valid_until_hint)
            fl_info11.setOnClickListener {showTimePickerDialog(tv_info_content11) }
        }
    }

    // 登录名称
    var  name : String?= null
    // 性别
    var gender : String? = null
    // 账户角色
    var mAccountRoleType = -1
    // 身份证正面
    var idFrontFile: File? = null
    // 关系证明
    var relationEvidenceFile1: File? = null
    var relationEvidenceFile2: File? = null
    var relationEvidenceFile3: File? = null
    var relationEvidenceFile4: File? = null
    // 身份证识别是否成功
    private var idCardDetectSuc = false

    companion object {
        /**
         * The span holds the activity only weakly, so a span kept alive by a TextView does not
         * keep a finished activity in memory. Once the activity is collected, a click does
         * nothing.
         */
        class MyClickableSpan(activity: RegisterUpdateActivity) : ClickableSpan(){
            private val mWeakReference = WeakReference<RegisterUpdateActivity>(activity)
            override fun onClick(widget: View) {//TextView与span并存时，点击span
                mWeakReference.get()?.showRegisterProtocolDialog()
            }
            override fun updateDrawState(ds: TextPaint) {
                // The span keeps the link colour but drops the underline.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Returns true while the date is still valid. "长期" always counts as valid. Otherwise the date
     * is read as "year-month-day" and compared field by field with today. A date equal to today
     * counts as expired, since the day must be strictly greater. For example, if today is
     * 2024-05-10, then "2024-05-11" is valid and "2024-05-10" is not. Input without two dashes, or
     * with non-numeric fields, throws.
     */
    private fun checkExpired(date: String): Boolean{
        return if (TextUtils.equals(date,"长期")){// 长期
            true
        }else{
            val array = date.split("-")
            val year = Calendar.getInstance().get(Calendar.YEAR)
            when{
                array[0].toInt() < year -> false // 不在有效期
                array[0].toInt() == year -> {
                    // Calendar.MONTH is zero-based, so 1 is added to match the month written in
                    // the date string.
                    val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                    when{
                        array[1].toInt() < month -> false // 不在有效期
                        array[1].toInt() == month -> {
                            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                            array[2].toInt() > day  // 在有效期内
                        }
                        else -> true // 在有效期内
                    }
                }
                else -> true // 在有效期内
            }
        }
    }

    /**
     * 隐藏证件View
     */
    private fun goneCredentialsView() {
        // 姓名
        fl_info8.visibility = View.GONE
        // Hidden rows are cleared along with being hidden, so stale values from another domicile
        // don't stay behind.
        et_info_content8.setText(null)
        line_8.visibility = View.GONE
        // 性别
        fl_info9.visibility = View.GONE
        tv_info_content9.text = null
        tv_info_content9.tag = null
        line_9.visibility = View.GONE
        fl_info9.setOnClickListener(null)
        // 注册号码
        fl_info10.visibility = View.GONE
        et_info_content10.setText(null)
        line_10.visibility = View.GONE
        // 有效期至
        fl_info11.visibility = View.GONE
        tv_info_content11.text = null
        line_11.visibility = View.GONE
        fl_info11.setOnClickListener(null)
        // 签发机关
        fl_info12.visibility = View.GONE
        tv_info_content12.text = null
        line_12.visibility = View.GONE
        fl_info12.setOnClickListener(null)
    }

    /**
     * All four evidence files are cleared and their previews reset to the upload placeholder.
     */
    private fun relationshipView(){
        relationEvidenceFile1 = null
        relationEvidenceFile2 = null
        relationEvidenceFile3 = null
        relationEvidenceFile4 = null
        iv_upload_relationship1.setImageResource(R.drawable.up_id)
        iv_upload_relationship2.setImageResource(R.drawable.up_id)
        iv_upload_relationship3.setImageResource(R.drawable.up_id)
        iv_upload_relationship4.setImageResource(R.drawable.up_id)
    }

}
