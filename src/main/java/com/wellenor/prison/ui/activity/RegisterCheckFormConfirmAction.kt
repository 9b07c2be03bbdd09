/*
 * Runs when the register screen's form is confirmed. It walks a fixed chain of checks chosen by
 * register.mAccountRoleType (and, for role 0, by register.mDomicile), stopping at the first
 * failure with a toast or a message dialog. Each check that passes copies name, ID number or
 * gender from the views into the activity's fields, which the summary list reads later. After the
 * role checks, the jail and avatar checks shared by all roles run, and then a MaterialDialog lists
 * name, phone and ID number. The class keeps no state of its own; it reads from and writes to the
 * RegisterActivity it wraps.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.wellenor.prison.R
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.utils.TokenUtil

import kotlin.jvm.functions.Function0

/**
 * Validates the registration form for the current account role and, if everything is filled in,
 * asks the user to confirm the entered info before registering.
 */
internal class RegisterCheckFormConfirmAction(private val register: RegisterActivity) : Function0<Unit> {
    /**
     * Each failure returns at once, so only one message is shown per press, and the dialog opens
     * only when every check for the current role has passed. Pressing again runs the whole chain
     * from the top.
     */
    override fun invoke() {
        // When the jail asks for the agreement (mAgreement, which shows its row), the notification
        // detail must have been opened and ticked first; this check runs before any role-specific
        // field is read.
        if (register.mAgreement && !register.isMeetingNotificationDetail) {
            toast(register, register.getString(R.string.toast_notification_remote_interview) + "可视电话告知书")
            return
        }
        // Only role types 2, 1 and 0 have checks. Any other value goes straight to the jail and
        // avatar checks below, with name and uuid left as they were.
        when (register.mAccountRoleType) {
            2 -> {
                // In role 2, et_info_content2 and et_info_content3 are only tested for being
                // empty; their text is not copied into register here.
                if (TextUtils.isEmpty(register.findViewById<EditText>(R.id.et_info_content2).text)) {
                    toast(register, register.getString(R.string.diplomatic_name_hint))
                    return
                } else if (TextUtils.isEmpty(register.findViewById<EditText>(R.id.et_info_content3).text)) {
                    toast(register, register.getString(R.string.diplomatic_office_hint))
                    return
                }

                // Fields are copied into register.name, register.uuid and register.gender as each
                // check passes; an early return leaves the fields before it already updated.
                register.name = register.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
                if (TextUtils.isEmpty(register.name)) {
                    toast(register, register.getString(R.string.please_complete_info))
                    return
                }

                register.uuid = register.findViewById<ClearEditText>(R.id.et_info_content10).text.toString()
                if (TextUtils.isEmpty(register.uuid)) {
                    toast(register, register.getString(R.string.id_number_hint3))
                    return
                }

                // checkExpired on the text decides whether the date is still acceptable. In role 2
                // a rejected date gets a toast, while roles 1 and 0 show a message dialog for the
                // same case.
                val validDate = register.findViewById<TextView>(R.id.tv_info_content11).text
                if (TextUtils.isEmpty(validDate)) {
                    toast(register, register.getString(R.string.valid_until_hint))
                    return
                } else if (!register.checkExpired(validDate.toString())) {
                    toast(register, register.getString(R.string.valid_until_hint2))
                    return
                }

                // Both sides of the ID must be present before the approval form is even asked for,
                // so the user is prompted for them in that order.
                if (register.idFrontFile == null || register.idBackFile == null) {
                    toast(register, "请上传官员身份证")
                    return
                } else if (register.meetingNoticeFile == null) {
                    toast(register, "请上传审批单")
                    return
                }

                // Gender is read from a TextView, so it is whatever the picker put there. In this
                // role it is checked last, after both photo checks.
                register.gender = register.findViewById<TextView>(R.id.tv_info_content9).text.toString()
                if (TextUtils.isEmpty(register.gender)) {
                    toast(register, register.getString(R.string.gender2))
                    return
                }
            }
            1 -> {
                // Role 1 checks the relationship field and the relation proofs before any identity
                // field, so a user missing both sees the relationship prompt first.
                if (TextUtils.isEmpty(register.findViewById<EditText>(R.id.et_info_content3).text)) {
                    toast(register, register.getString(R.string.family_relationship_hint))
                    // One uploaded relation proof out of the four slots is enough; the check fails
                    // only when all four are null.
                    return
                } else if (register.relationEvidenceFile1 == null &&
                        register.relationEvidenceFile2 == null &&
                        register.relationEvidenceFile3 == null &&
                        register.relationEvidenceFile4 == null) {
                    toast(register, "至少上传一张关系证明")
                    return
                }

                register.name = register.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
                if (TextUtils.isEmpty(register.name)) {
                    toast(register, register.getString(R.string.name_hint2))
                    return
                }

                register.uuid = register.findViewById<ClearEditText>(R.id.et_info_content10).text.toString()
                if (TextUtils.isEmpty(register.uuid)) {
                    toast(register, register.getString(R.string.passport_number_hint))
                    return
                }

                // The field is read once into validDate and again for the empty test. Both reads
                // come from the same view, so they agree.
                val validDate = register.findViewById<TextView>(R.id.tv_info_content11).text
                if (TextUtils.isEmpty(register.findViewById<TextView>(R.id.tv_info_content11).text)) {
                    toast(register, register.getString(R.string.passport_date_hint))
                    return
                } else if (!register.checkExpired(validDate.toString())) {
                    // A failed passport date stops the flow with a dialog, so the visa date and
                    // later fields are not checked until this one passes.
                    register.showMessageDialog(register.getString(R.string.passport_date_hint2),
                            null, null)
                    return
                }

                val visaValidDate = register.findViewById<TextView>(R.id.tv_info_content12).text
                if (TextUtils.isEmpty(register.findViewById<TextView>(R.id.tv_info_content12).text)) {
                    toast(register, register.getString(R.string.visa_valid_period_hint))
                    return
                } else if (!register.checkExpired(visaValidDate.toString())) {
                    register.showMessageDialog(register.getString(R.string.visa_valid_period_hint2),
                            null, null)
                    return
                }

                // The same idFrontFile and idBackFile slots required in the other roles must be
                // filled here too, and meetingNoticeFile is checked only after both are present.
                if (register.idFrontFile == null || register.idBackFile == null) {
                    toast(register, "请上传护照和签证图片")
                    return
                } else if (register.meetingNoticeFile == null) {
                    toast(register, "请上传通知单")
                    return
                }

                // The prisoner number is always required in this role, but the prisoner name only
                // while fl_info13 is visible; when that row is hidden, an empty name passes.
                if (TextUtils.isEmpty(register.findViewById<ClearEditText>(R.id.et_prisoner).text)) {
                    toast(register, register.getString(R.string.please_enter_prisoner_number))
                    return
                } else if (register.findViewById<FrameLayout>(R.id.fl_info13).visibility == View.VISIBLE
                        && TextUtils.isEmpty(register.findViewById<ClearEditText>(R.id.et_prisoner_name).text)) {
                    toast(register, register.getString(R.string.please_enter_prisoner_name))
                    return
                }

                register.gender = register.findViewById<TextView>(R.id.tv_info_content9).text.toString()
                if (TextUtils.isEmpty(register.gender)) {
                    toast(register, register.getString(R.string.gender2))
                    return
                }
            }
            0 -> {
                // Domicile must be chosen first because it decides which of the branches below
                // validates the name, ID number and validity date.
                if (register.mDomicile == null) {
                    toast(register, register.getString(R.string.domicile_hint))
                    return
                }

                // The relationship field is checked before the ID photos, so with both missing the
                // relationship prompt appears first.
                if (TextUtils.isEmpty(register.findViewById<EditText>(R.id.et_info_content3).text)) {
                    toast(register, register.getString(R.string.family_relationship_hint))
                    return
                }

                // This check is shared by all three domicile branches, so the photo prompt comes
                // before any field inside them.
                if (register.idFrontFile == null || register.idBackFile == null) {
                    toast(register, register.getString(R.string.please_choose_id_img))
                    return
                }

                // A domicile value other than 0, 1 or 2 skips all name, ID number and date checks
                // and goes straight on to the relation evidence and prisoner checks.
                when (register.mDomicile) {
                    // Domicile 2 checks name, ID number and gender but no validity date, so
                    // tv_info_content11 may stay empty.
                    2 -> {
                        register.name = register.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
                        if (TextUtils.isEmpty(register.name)) {
                            toast(register, register.getString(R.string.please_complete_info))
                            return
                        }

                        register.uuid = register.findViewById<ClearEditText>(R.id.et_info_content10).text.toString()
                        if (TextUtils.isEmpty(register.uuid)) {
                            toast(register, register.getString(R.string.id_number_hint2))
                            return
                        }

                        register.gender = register.findViewById<TextView>(R.id.tv_info_content9).text.toString()
                        if (TextUtils.isEmpty(register.gender)) {
                            toast(register, register.getString(R.string.gender2))
                            return
                        }
                    }
                    // Unlike domicile 2, domicile 1 checks the validity date before the name, so
                    // an expired date is reported even when the name is also empty.
                    1 -> {
                        val validDate = register.findViewById<TextView>(R.id.tv_info_content11).text
                        if (TextUtils.isEmpty(register.findViewById<TextView>(R.id.tv_info_content11).text)) {
                            toast(register, register.getString(R.string.valid_until_hint))
                            return
                        } else if (!register.checkExpired(validDate.toString())) {
                            register.showMessageDialog(register.getString(R.string.valid_until_hint2),
                                    null, null)
                            return
                        }

                        register.name = register.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
                        if (TextUtils.isEmpty(register.name)) {
                            toast(register, register.getString(R.string.please_complete_info))
                            return
                        }

                        register.uuid = register.findViewById<ClearEditText>(R.id.et_info_content10).text.toString()
                        if (TextUtils.isEmpty(register.uuid)) {
                            toast(register, register.getString(R.string.id_number_hint2))
                            return
                        }

                        register.gender = register.findViewById<TextView>(R.id.tv_info_content9).text.toString()
                        if (TextUtils.isEmpty(register.gender)) {
                            toast(register, register.getString(R.string.gender2))
                            return
                        }
                    }
                    0 -> {
                        // In this branch the name and gender fields are never read, so
                        // register.name and register.gender keep whatever they held before, and
                        // register.name is what the confirmation dialog lists.
                        val validDate = register.findViewById<TextView>(R.id.tv_info_content11).text
                        if (TextUtils.isEmpty(validDate)) {
                            toast(register, "请输入身份证有效期")
                            return
                        } else if (!register.checkExpired(validDate.toString())) {
                            register.showMessageDialog(register.getString(R.string.valid_until_hint3),
                                    null, null)
                            return
                        }

                        register.uuid = register.findViewById<ClearEditText>(R.id.et_info_content10).text.toString()
                        if (TextUtils.isEmpty(register.uuid)) {
                            toast(register, register.getString(R.string.id_number_hint))
                            return
                        } else if (register.uuid!!.length < 18) {
                            register.showMessageDialog("请输入正确的身份证号码",
                                    null, null)
                            return
                        }
                    }
                }

                // This check runs for every domicile after its branch, so identity errors are
                // reported before missing relation proofs.
                if (register.relationEvidenceFile1 == null &&
                        register.relationEvidenceFile2 == null &&
                        register.relationEvidenceFile3 == null &&
                        register.relationEvidenceFile4 == null) {
                    toast(register, "至少上传一张关系证明")
                    return
                }

                // Same prisoner rules as role 1: the number is always required, and the name only
                // while fl_info13 is visible.
                if (TextUtils.isEmpty(register.findViewById<ClearEditText>(R.id.et_prisoner).text)) {
                    toast(register, register.getString(R.string.please_enter_prisoner_number))
                    return
                } else if (register.findViewById<FrameLayout>(R.id.fl_info13).visibility == View.VISIBLE
                        && TextUtils.isEmpty(register.findViewById<ClearEditText>(R.id.et_prisoner_name).text)) {
                    toast(register, register.getString(R.string.please_enter_prisoner_name))
                    return
                }
            }
        }

        // Zero means no jail was picked; every role must pass this and the avatar check, so they
        // sit after the role branches instead of inside them.
        if (register.jailId == 0L) {
            toast(register, register.getString(R.string.please_select_jail))
            return
        }

        // Every role needs avatarFile. It is checked last, so a user missing only the photo gets
        // here with name, uuid and gender already copied into register.
        if (register.avatarFile == null) {
            toast(register, register.getString(R.string.please_take_avatar))
            return
        }
        // The phone shown and passed on for registration comes from the stored token, not from the
        // form.
        val phone: String = TokenUtil.getPhone()
        // The dialog shows the list in the order fixed here: name, phone, ID number. uuid comes
        // from whichever branch last set it. For a role type outside 0 to 2, both name and uuid
        // are whatever register held before.
        val regMsg = java.util.ArrayList<String>()
        regMsg.add(register.getString(R.string.name) + " : " + register.name)
        regMsg.add(register.getString(R.string.phone_number) + " : " + phone)
        regMsg.add(register.getString(R.string.id_number) + " : " + register.uuid)
        // Nothing is submitted until the positive button is pressed; the negative button only
        // closes the dialog so the user can edit the form again.
        MaterialDialog(register).show {
            // show opens the dialog and returns at once; invoke ends without waiting for the
            // user's choice.
            title(R.string.please_rec_your_info)
            listItems(items = regMsg)
            // RegisterConfirmAction receives the same phone value the user just confirmed in the list
            // above.
            positiveButton(R.string.regist_right_now, click = RegisterConfirmAction(register, phone))
            negativeButton(R.string.re_check)
        }
    }

}
