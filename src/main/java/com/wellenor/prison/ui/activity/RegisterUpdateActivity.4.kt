package com.wellenor.prison.ui.activity

import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.wellenor.prison.utils.TokenUtil
import java.io.File
import java.lang.ref.WeakReference

class RegisterUpdateActivity : BaseActivity(), RegisterView {

  var uuid: String? = null
  var jailId: Long = 0 //监狱 id
  var mAccountRoleType = -1 //账户类型
  var mDomicile: Int? = null
  var name: String? = null
  var gender: String? = null

  var relationEvidenceFile1: File? = null
  var relationEvidenceFile2: File? = null
  var relationEvidenceFile3: File? = null
  var relationEvidenceFile4: File? = null
  var idFrontFile: File? = null
  var idBackFile: File? = null
  private var avatarFile: File? = null //头像
  var meetingNoticeFile: File? = null
  private var relationEvidenceUrl1: String? = null
  private var relationEvidenceUrl2: String? = null
  private var relationEvidenceUrl3: String? = null
  private var relationEvidenceUrl4: String? = null
  private var isMeetingNotificationDetail = false
  private var idBackUrl: String? = null
  private var avatarUrl: String? = null
  private var meetingNoticeUrl: String? = null
  private var mAgreement = false

  companion object {
    /**
     * The click span holds the activity through a WeakReference, so a span kept by a TextView does
     * not keep the activity alive. Clicks after the activity is collected do nothing.
     */
    class MyClickableSpan(activity: RegisterUpdateActivity) : ClickableSpan() {
      private val mWeakReference: WeakReference<RegisterUpdateActivity> = WeakReference(activity)

      override fun onClick(widget: View) {
        val activity: RegisterUpdateActivity? = mWeakReference.get()
        if (activity != null)
          activity.showRegisterProtocolDialog()
      }

      override fun updateDrawState(ds: TextPaint) {
        // Uses the theme's link colour but drops the underline.
        ds.color = ds.linkColor
        ds.isUnderlineText = false
      }
    }
  }

  /**
   * Validates the form one field at a time and stops at the first failure, showing one toast or
   * dialog. Only when every check for the chosen account type passes, plus the jail and avatar
   * checks, does it open the confirmation dialog.
   */
  private fun handleSetOnClick(activity: RegisterUpdateActivity, v: View) {
    // The agreement gate comes before all field checks. Once mAgreement is set, the user must have
    // opened the notification detail before any other validation runs.
    if (mAgreement && !isMeetingNotificationDetail) {
      toast(activity, getString(R.string.toast_notification_remote_interview) + "\u53ef\u89c6\u7535\u8bdd\u544a\u77e5\u4e66")
      return
    }
    // The ID back side counts as present if either a freshly picked file or a previously uploaded
    // URL exists. This lets an update keep the old image without re-picking it.
    var isIdBackFileOrPicNull = activity.idBackFile == null && activity.idBackUrl == null
    // An mAccountRoleType left at its initial -1, or any value other than 0, 1 or 2, skips every
    // type-specific check and falls through to the jail and avatar checks only.
    when (activity.mAccountRoleType) { // 账户类型
      0 -> {
        // 合法性检验
        if (activity.mDomicile == null) {
          toast(activity, getString(R.string.domicile_hint))
          return
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content3).text)) {
          toast(activity, getString(R.string.family_relationship_hint))
          return
        } else if (activity.idFrontFile == null || isIdBackFileOrPicNull) {
          toast(activity, getString(R.string.please_choose_id_img))
          return
        }
        // 根据不同户籍验证信息
        when (activity.mDomicile) {
          0 -> {
            var expiredDateStr = activity.findViewById<TextView>(R.id.tv_info_content11).text
            if (TextUtils.isEmpty(expiredDateStr)) {
              toast(activity, "\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u6709\u6548\u671f")
              return
            } else if (!checkExpired(expiredDateStr.toString())) {
              showMessageDialog(getString(R.string.valid_until_hint3),
                  null, null)
              return
            }
            activity.uuid = activity.findViewById<ClearEditText>(
                R.id.et_info_content10).text.toString()
            if (TextUtils.isEmpty(activity.uuid)) {
              toast(activity, getString(R.string.id_number_hint))
              return
            } else if (activity.uuid!!.length < 18) {
              showMessageDialog("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801", null, null)
              return
            }
          }
          1 -> {
            // 身份证有效期
            var expiredDateStr = activity.findViewById<TextView>(R.id.tv_info_content11).text
            if (TextUtils.isEmpty(expiredDateStr)) {
              toast(activity, getString(R.string.valid_until_hint))
              return
            } else if (!checkExpired(expiredDateStr.toString())) {
              showMessageDialog(getString(R.string.valid_until_hint2),
                  null, null)
              return
            }
            activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
            if (TextUtils.isEmpty(activity.name)) {
              toast(activity, getString(R.string.please_complete_info))
              return
            }
            activity.uuid = activity.findViewById<ClearEditText>(
                R.id.et_info_content10).text.toString()
            if (TextUtils.isEmpty(activity.uuid)) {
              toast(activity, getString(R.string.id_number_hint2))
              return
            }
            activity.gender = activity.findViewById<TextView>(
                R.id.tv_info_content9).text.toString()
            if (TextUtils.isEmpty(activity.gender)) {
              toast(activity, getString(R.string.gender2))
              return
            }
          }
          // Domicile 2 reads the same fields as domicile 1 but has no expiry date check.
          2 -> {
            activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
            if (TextUtils.isEmpty(activity.name)) {
              toast(activity, getString(R.string.please_complete_info))
              return
            }
            activity.uuid = activity.findViewById<ClearEditText>(
                R.id.et_info_content10).text.toString()
            if (TextUtils.isEmpty(activity.uuid)) {
              toast(activity, getString(R.string.id_number_hint2))
              return
            }
            activity.gender = activity.findViewById<TextView>(
                R.id.tv_info_content9).text.toString()
            if (TextUtils.isEmpty(activity.gender)) {
              toast(activity, getString(R.string.gender2))
              return
            }
          }
        }
        // At least one relation evidence image is required. It can be a newly picked file or an
        // existing URL in any of the four slots.
        if (activity.relationEvidenceFile1 == null && activity.relationEvidenceFile2 == null
            && activity.relationEvidenceFile3 == null && activity.relationEvidenceFile4 == null
            && activity.relationEvidenceUrl1 == null && activity.relationEvidenceUrl2 == null
            && activity.relationEvidenceUrl3 == null && activity.relationEvidenceUrl4 == null) {
          toast(activity, "\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u5173\u7cfb\u8bc1\u660e")
          return
        } else {
          if (TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner).text) ) {
            toast(activity,getString(R.string.please_enter_prisoner_number))
            return
          }else if((activity.findViewById<FrameLayout>(R.id.fl_info13).visibility == View.VISIBLE) && TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner_name).text)) {
            toast(activity,getString(R.string.please_enter_prisoner_name))
            return
          }
        }
      }
      1 -> {
        // 合法性检验
        if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content3).text)) {
          toast(activity, getString(R.string.family_relationship_hint))
          return
        }
        // 判断是否有关系证明照片
        var isNull: Boolean = (activity.relationEvidenceFile1 == null &&
            activity.relationEvidenceFile2 == null && activity.relationEvidenceFile3 == null &&
            activity.relationEvidenceFile4 == null)

        var isUrlNull: Boolean = activity.relationEvidenceUrl1 == null
            && activity.relationEvidenceUrl2 == null && activity.relationEvidenceUrl3 == null
            && activity.relationEvidenceUrl4 == null

        if (isNull && isUrlNull) {
          toast(activity, "\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u5173\u7cfb\u8bc1\u660e")
          return
        }
        activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
        if (TextUtils.isEmpty(activity.name)) {
          toast(activity, getString(R.string.name_hint2))
          return
        }
        activity.uuid = activity.findViewById<ClearEditText>(
            R.id.et_info_content10).text.toString()
        if (TextUtils.isEmpty(activity.uuid)) {
          toast(activity, getString(R.string.passport_number_hint))
          return
        }
        // 护照有效期
        var expiredDateStr = activity.findViewById<TextView>(R.id.tv_info_content11).text
        // The text is read again here rather than using expiredDateStr. Both reads come from the
        // same view, so the result matches.
        if (TextUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_info_content11).text)) {
          toast(activity, getString(R.string.passport_date_hint))
          return
        } else if (!checkExpired(expiredDateStr.toString())) {
          showMessageDialog(getString(R.string.passport_date_hint2), null, null)
          return
        }
        // 签证有效期
        var expiredDateStr2 = activity.findViewById<TextView>(R.id.tv_info_content12).text
        if (TextUtils.isEmpty(activity.findViewById<TextView>(R.id.tv_info_content12).text)) {
          toast(activity, getString(R.string.visa_valid_period_hint))
          return
        } else if (!checkExpired(expiredDateStr2.toString())) {
          showMessageDialog(getString(R.string.visa_valid_period_hint2), null, null)
          return
        }
        // For this account type the front and back image slots hold the passport and visa
        // pictures.
        if (activity.idFrontFile == null || isIdBackFileOrPicNull) { // 上传护照
          toast(activity, "\u8bf7\u4e0a\u4f20\u62a4\u7167\u548c\u7b7e\u8bc1\u56fe\u7247")
          return
        }
        // The meeting notice slot is reused. Account type 1 stores the notification form in it,
        // and account type 2 stores the approval form.
        if (activity.meetingNoticeFile == null && activity.meetingNoticeUrl == null) {// 上传通知单
          toast(activity, "\u8bf7\u4e0a\u4f20\u901a\u77e5\u5355")
          return
        }
        if (TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner).text)) {
          toast(activity,getString(R.string.please_enter_prisoner_number))
          return
        }
        if((activity.findViewById<FrameLayout>(R.id.fl_info13).visibility == View.VISIBLE) && TextUtils.isEmpty(activity.findViewById<ClearEditText>(R.id.et_prisoner_name).text)) {
          toast(activity,getString(R.string.please_enter_prisoner_name))
          return
        }
        activity.gender = activity.findViewById<TextView>(
            R.id.tv_info_content9).text.toString()
        if (TextUtils.isEmpty(activity.gender)) {
          toast(activity, getString(R.string.gender2))
          return
        }
      }
      // Account type 2 needs no relation evidence and no prisoner number. It checks the diplomatic
      // name and office fields instead.
      2 -> {
        // 合法性检验
        // 外交人员
        if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content2).text)) {
          toast(activity, getString(R.string.diplomatic_name_hint))
          return
        }
        if (TextUtils.isEmpty(activity.findViewById<EditText>(
                R.id.et_info_content3).text)) {
          toast(activity, getString(R.string.diplomatic_office_hint))
          return
        }
        activity.name = activity.findViewById<ClearEditText>(R.id.et_info_content8).text.toString()
        if (TextUtils.isEmpty(activity.name)) {
          toast(activity, getString(R.string.please_complete_info))
          return
        }
        activity.uuid = activity.findViewById<ClearEditText>(
            R.id.et_info_content10).text.toString()
        if (TextUtils.isEmpty(activity.uuid)) {
          toast(activity, getString(R.string.id_number_hint3))
          return
        }
        // 身份证有效期
        var expiredDateStr2 = activity.findViewById<TextView>(R.id.tv_info_content11).text
        if (TextUtils.isEmpty(expiredDateStr2)) {
          toast(activity, getString(R.string.valid_until_hint))
          return
        } else if (!checkExpired(expiredDateStr2.toString())) {
          toast(activity, getString(R.string.valid_until_hint2))
          return
        }
        if (activity.idFrontFile == null || isIdBackFileOrPicNull) {
          toast(activity, "\u8bf7\u4e0a\u4f20\u5b98\u5458\u8eab\u4efd\u8bc1")
          return
        }
        if (activity.meetingNoticeFile == null && activity.meetingNoticeUrl == null) {// 上传审批单
          toast(activity, "\u8bf7\u4e0a\u4f20\u5ba1\u6279\u5355")
          return
        }
        activity.gender = activity.findViewById<TextView>(
            R.id.tv_info_content9).text.toString()
        if (TextUtils.isEmpty(activity.gender)) {
          toast(activity, getString(R.string.gender2))
          return
        }
      }
    }
    // A jailId of 0 means no jail has been chosen, since 0 is the initial value.
    if (activity.jailId == 0L) {
      toast(activity, getString(R.string.please_select_jail))
      return
    }
    // The avatar, like the other images, is satisfied by either a new file or an existing URL.
    if (activity.avatarFile == null && activity.avatarUrl == null) {
      toast(activity, getString(R.string.please_take_avatar))
      return
    }

    // The phone number comes from TokenUtil rather than the form. It is passed to the callback, so
    // the summary shown and the value submitted are the same.
    val phoneNumber = TokenUtil.getPhone()
    // Shows name, phone and ID number for the user to confirm. Submission happens only through the
    // positive button's RegisterNowCallback; the negative button just closes the dialog so the
    // user can edit.
    val dialog = MaterialDialog(activity)
        .title(R.string.please_rec_your_info)
        .listItems(items = arrayListOf(
            getString(R.string.name) + " : " + activity.name,
            getString(R.string.phone_number) + " : " + phoneNumber,
            getString(R.string.id_number) + " : " + activity.uuid
        ))
        .positiveButton(R.string.regist_right_now,
            null, RegisterNowCallback(activity, phoneNumber))
        .negativeButton(R.string.re_check)
    dialog.show()
  }
}
