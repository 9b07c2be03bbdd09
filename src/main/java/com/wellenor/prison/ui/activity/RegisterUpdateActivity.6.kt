package com.wellenor.prison.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.mvp.contract.RegisterView
import kotlinx.android.synthetic.main.activity_register_update.*
import org.jetbrains.anko.startActivity

/**
 * <p>className:com.wellenor.prison.ui.activity.RegisterUpdateActivity</p>
 * <p>
 * <p>description: 注册页面
 * </p>
 */
class RegisterUpdateActivity : BaseActivity(), RegisterView {

    /**账号类型(-1表示未设置，0:中国籍，1:港澳籍，2:外籍，)*/
    private var mAccountRoleType = -1
    /**姓名*/
    private var name: String? = null
    /**户籍*/
    private var mDomicile: Int? = null

    /**性别*/
    private var gender: String? = null
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.fl_info2 -> {
                val view = tv_info_content2
                showSelectItemDialog(R.array.domicile_array, view) { position ->
                    mDomicile = position
                    // Any position other than 0, 1 or 2 leaves the date row untouched.
                    when (mDomicile) {
                        0 -> {//户籍是大陆
                            // The household-registration date row is only offered to account types
                            // 0 and 1. Type 2 with domicile 0 leaves the row as it was, and keeps
                            // the title and hint from the type's own setup.
                            if (mAccountRoleType == 0 || mAccountRoleType == 1) {
                                //户籍日期
                                fl_info11.visibility = View.VISIBLE
                                line_11.visibility = View.VISIBLE
                                // The picker lambda is built fresh on each selection and replaces
                                // the earlier row listener. Repeated picks therefore never stack
                                // listeners.
                                val clickLicenseTime = {
                                    val view = tv_info_content11
                                    //弹出时间选择对话框
                                    showTimePickerDialog(view)
                                }
                                fl_info11.setOnClickListener { clickLicenseTime.invoke() }
                                tv_info_title11.text = getString(R.string.the_date_of_household_registration)
                                tv_info_content11.hint = getString(R.string.the_date_of_household_registration_hint)
                            }
                        }
                        // Domicile 1 or 2 hides the date row and clears its text, so a date picked
                        // earlier is not kept for a domicile that has none. This branch also
                        // resets tv_title2 to the domicile string, replacing the heading that
                        // setAccountRole wrote.
                        1,2 -> {//户籍是港澳,或国外,没有户籍日期
                            fl_info11.visibility = View.GONE
                            line_11.visibility = View.GONE
                            tv_info_content11.text = null
                            tv_title2.text = getString(R.string.domicile)
                        }
                    }
                }
            }
            R.id.fl_info3 -> {//选择与服刑人员关系
                // The role goes out as a string. It is -1 if no type has been set, though this
                // listener is only attached inside types 0 and 1.
                startActivity<AddRelationshipActivity>(RegisterActivity.KEY_ACCOUNT_ROLE to mAccountRoleType.toString())
            }
        }
    }
    private val textWatcher3 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * 设置账号类型
     *
     * @param type 账号类型
     */
    private fun setAccountRole(type: Int) {
        // Repeating the current type does nothing, so fields the user already filled stay as they
        // are. Only a real change clears tags, hides credential views and rebuilds the form.
        if (mAccountRoleType != type) {
            mAccountRoleType = type
            cleanTagFromSetAccountRole()
            goneCredentialsView()
            relationshipView()//与服刑人员关系号码控件处理
            when (type) {
                0 -> {//中国籍
                    tv_id_title.text = getString(R.string.id_card)
                    tv_id_card1.text = getString(R.string.family_upload_id_card_china)
                    tv_id_card2.text = getString(R.string.family_upload_id_card_back_china)
                    fl_info2.visibility = View.VISIBLE
                    tv_info_title2.text = getString(R.string.domicile)
                    et_info_content2.hint = getString(R.string.domicile_hint)
                    // Domicile is chosen from a dialog through the row click, so the text field
                    // itself must not take focus.
                    setEditModel(et_info_content2, false)
                    fl_info2.setOnClickListener(onClickListener)

                    tv_title2.text = "服刑人员信息"

                    tv_info_title3.text = getString(R.string.family_relationship)
                    et_info_content3.hint = getString(R.string.family_relationship_hint)
                    setEditModel(et_info_content3, false)
                    fl_info3.setOnClickListener(onClickListener)
                    iv_info3_right.setImageResource(R.drawable.thick_right_arrow)

                    // Prisoner number and name rows are shown and emptied, so values from a
                    // previous account type are not carried over.
                    fl_info4.visibility = View.VISIBLE
                    et_prisoner.setText(null)
                    line_4.visibility = View.VISIBLE

                    fl_info13.visibility = View.VISIBLE
                    et_prisoner_name.setText(null)
                    line_13.visibility = View.VISIBLE
                    cl_relationship.visibility = View.VISIBLE
                    line_relationship.visibility = View.VISIBLE
                    tv_meet_title.text = getString(R.string.meeting_notice)
                    tv_meet_title2.text = getString(R.string.meeting_notice_hint)
                    tv_up_meet_title.text = getString(R.string.up_notice)
                }
                1 -> {//港澳籍
                    tv_id_title.text = getString(R.string.passport_and_visa)
                    tv_id_card1.text = getString(R.string.up_passport)
                    tv_id_card2.text = getString(R.string.up_visa)
                    fl_info2.visibility = View.GONE

                    tv_title2.text = "服刑人员信息"

                    tv_info_title3.text = getString(R.string.family_relationship)
                    et_info_content3.hint = getString(R.string.family_relationship_hint)
                    setEditModel(et_info_content3, false)
                    fl_info3.setOnClickListener(onClickListener)
                    iv_info3_right.setImageResource(R.drawable.thick_right_arrow)

                    fl_info4.visibility = View.VISIBLE
                    et_prisoner.setText(null)
                    line_4.visibility = View.VISIBLE

                    fl_info13.visibility = View.VISIBLE
                    et_prisoner_name.setText(null)
                    line_13.visibility = View.VISIBLE


                    tv_info_title8.text = getString(R.string.name)
                    et_info_content8.hint = getString(R.string.name_hint2)
                    fl_info8.visibility = View.VISIBLE
                    line_8.visibility = View.VISIBLE

                    tv_info_title9.text = getString(R.string.gender)
                    tv_info_content9.text = null
                    tv_info_content9.hint = getString(R.string.gender2)


                    fl_info9.visibility = View.VISIBLE
                    line_9.visibility = View.VISIBLE
                    // Gender is chosen from a list dialog with no selection callback. The chosen
                    // item is shown in tv_info_content9 only.
                    fl_info9.setOnClickListener({
                        val view = tv_info_content9
                        showSelectItemDialog(R.array.gender_array, view, null)
                    })

                    tv_info_title10.text = getString(R.string.passport_number)
                    et_info_content10.hint = getString(R.string.passport_number_hint)
                    fl_info10.visibility = View.VISIBLE
                    line_10.visibility = View.VISIBLE
                    tv_info_title11.text = getString(R.string.passport_date)
                    tv_info_content11.hint = getString(R.string.passport_date_hint)
                    // Domicile 2 hides the date row. The domicile dialog is not wired up for type
                    // 1, so this reads the value picked earlier under type 0 or 2. A null domicile
                    // counts as "not 2", so the row is shown.
                    if (mDomicile != null && mDomicile == 2) {
                        fl_info11.visibility = View.GONE
                        line_11.visibility = View.GONE
                    } else {
                        fl_info11.visibility = View.VISIBLE
                        line_11.visibility = View.VISIBLE
                        fl_info11.setOnClickListener {
                            //弹出时间选择对话框
                            showTimePickerDialog(tv_info_content11)
                        }
                    }

                    fl_info12.visibility = View.VISIBLE
                    line_12.visibility = View.VISIBLE
                    fl_info12.setOnClickListener {
                        //弹出时间选择对话框
                        showTimePickerDialog(tv_info_content12)
                    }
                    cl_relationship.visibility = View.VISIBLE
                    line_relationship.visibility = View.VISIBLE
                    tv_meet_title.text = getString(R.string.meeting_notice)
                    tv_meet_title2.text = getString(R.string.meeting_notice_hint)
                    tv_up_meet_title.text = getString(R.string.up_notice)
                }
                2 -> {//外籍
                    tv_id_title.text = getString(R.string.official_id)
                    tv_id_card1.text = getString(R.string.up_official_id1)
                    tv_id_card2.text = getString(R.string.up_official_id2)
                    tv_title2.text = "监狱信息"
                    fl_info2.visibility = View.VISIBLE
                    tv_info_title2.text = getString(R.string.diplomatic_name)
                    et_info_content2.hint = getString(R.string.diplomatic_name_hint)
                    setEditModel(et_info_content2, false)
                    tv_info_title3.text = getString(R.string.diplomatic_office)
                    et_info_content3.hint = getString(R.string.diplomatic_office_hint)
                    // For foreign accounts, field 3 becomes free text with a clear icon, replacing
                    // the relationship picker used by types 0 and 1.
                    setEditModel(et_info_content3, true)
                    // The same watcher instance is added again each time type 2 is chosen. Its
                    // callbacks are all empty, so adding it has no effect.
                    et_info_content3.addTextChangedListener(textWatcher3)
                    iv_info3_right.setImageResource(R.drawable.icon_clean)
                    // The clear icon starts hidden. Tapping it empties the editable
                    // diplomatic-office field.
                    iv_info3_right.visibility = View.GONE
                    iv_info3_right.setOnClickListener {

                        et_info_content3.setText(null)
                    }
                    // Foreign accounts get no prisoner number or name rows. Their text is cleared
                    // anyway, so hidden stale values are not submitted.
                    fl_info4.visibility = View.GONE
                    et_prisoner.setText(null)
                    line_4.visibility = View.GONE
                    fl_info13.visibility = View.GONE
                    et_prisoner_name.setText(null)
                    line_13.visibility = View.GONE
                    tv_info_title8.text = getString(R.string.name)
                    et_info_content8.hint = getString(R.string.name_hint2)
                    fl_info8.visibility = View.VISIBLE
                    line_8.visibility = View.VISIBLE

                    tv_info_title9.text = getString(R.string.gender)
                    tv_info_content9.text = null
                    tv_info_content9.hint = getString(R.string.gender2)


                    fl_info9.visibility = View.VISIBLE
                    line_9.visibility = View.VISIBLE
                    fl_info9.setOnClickListener({
                        val view = tv_info_content9
                        showSelectItemDialog(R.array.gender_array, view, null)
                    })


                    tv_info_title10.text = getString(R.string.id_number3)
                    et_info_content10.hint = getString(R.string.id_number_hint3)
                    fl_info10.visibility = View.VISIBLE
                    line_10.visibility = View.VISIBLE
                    tv_info_title11.text = getString(R.string.valid_until)
                    tv_info_content11.hint = getString(R.string.valid_until_hint)
                    // Same rule as type 1: only domicile 2 hides the validity-date row. Type 2
                    // re-registers fl_info2's click listener without reassigning it here, so the
                    // listener stays whatever type 0 set, if anything.
                    if (mDomicile != null && mDomicile == 2) {
                        fl_info11.visibility = View.GONE
                        line_11.visibility = View.GONE
                    } else {
                        fl_info11.visibility = View.VISIBLE
                        line_11.visibility = View.VISIBLE
                        fl_info11.setOnClickListener {
                            //弹出时间选择对话框
                            showTimePickerDialog(tv_info_content11)
                        }
                    }
                    // The relationship section is hidden for foreign accounts, and the meeting
                    // texts switch to approval wording.
                    cl_relationship.visibility = View.GONE
                    line_relationship.visibility = View.GONE
                    tv_meet_title.text = getString(R.string.meet_approval)
                    tv_meet_title2.text = getString(R.string.meet_approval_hint)
                    tv_up_meet_title.text = getString(R.string.up_approval)
                }
            }
        }
    }

    /**
     * Turns off both focus modes so a tap cannot open the keyboard, which makes the field
     * display-only. Passing true makes it editable again.
     */
    private fun setEditModel(editText: EditText, edit: Boolean) {
        editText.isFocusable = edit
        editText.isFocusableInTouchMode = edit
    }
}
