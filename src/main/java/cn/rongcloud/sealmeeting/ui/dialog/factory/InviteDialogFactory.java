/*
 * Builds the bottom invite sheet with WeChat, email, copy-link and cancel entries, and carries out
 * the chosen one. The four-argument buildDialog stores its arguments in fields, reuses the
 * parent's bottom dialog and sizes the window to the screen width; onClick later reads those
 * fields. Email composes a multi-line invite from string resources, the cached user name and the
 * meeting bean, then opens a system chooser. Copy link puts the meeting link on the clipboard.
 * Email, copy link and cancel each close the dialog after acting, and the WeChat entry does
 * nothing.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.bean.custom.SendEmailBean;
import cn.rongcloud.sealmeetingkit.R;

/**
 * 邀请的弹出层
 */
public class InviteDialogFactory extends BottomDialogFactory implements View.OnClickListener {
    /**
     * Set by buildDialog; getResource loads strings through it in onClick.
     */
    private Context context;
    private Dialog inviteDialog;
    private SendEmailBean sendEmailBean;
    /**
     * Starts the chooser and supplies the application context for the clipboard service.
     */
    private Activity activity;
    /**
     * Serves both as the email subject and as the value on the body's subject line.
     */
    private String subject;

    private static final String[] NARMAL_PHONE = new String[] {"com.android.email",
            "com.android.email.activity.MessageCompose"};
    private static final String[] MIUI_PHONE = new String[] {"com.android.email","com.kingsoft.mail.compose.ComposeActivity"};
    private static final String[] SAMSUNG_PHONE = new String[] {"com.samsung.android.email.provider",
            "com.samsung.android.email.composer.activity.MessageCompose"};


    /**
     * The setters must run before the dialog is built, because onClick reads context, activity,
     * subject and the email bean from these fields. A null bean disables email and copy link.
     */
    public Dialog buildDialog(Context context, Activity activity, String subject, SendEmailBean sendEmailBean) {
        this.sendEmailBean = sendEmailBean;
        this.context = context;
        this.subject = subject;
        this.activity = activity;
        // The single-argument parent build is inherited unchanged, so calling buildDialog(Context)
        // directly gives an empty styled dialog with none of these fields set.
        inviteDialog = super.buildDialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_invite, null);
        inviteDialog.setContentView(dialogView);
        LinearLayout weChatLayout = dialogView.findViewById(R.id.invite_alert_weChat);
        weChatLayout.setOnClickListener(this);
        LinearLayout emailLayout = dialogView.findViewById(R.id.invite_alert_email);
        emailLayout.setOnClickListener(this);
        LinearLayout copyLinkLlayout = dialogView.findViewById(R.id.invite_alert_copyLink);
        copyLinkLlayout.setOnClickListener(this);
        TextView cancel = dialogView.findViewById(R.id.share_alert_cancel);
        cancel.setOnClickListener(this);
        Window moreWindow = inviteDialog.getWindow();
        WindowManager.LayoutParams dialogParams = inviteDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        moreWindow.setAttributes(dialogParams);
        return inviteDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_alert_weChat) {
            // 微信邀请暂无操作
        } else if (id == R.id.invite_alert_email) {
            // With a null bean nothing is composed, but the dialog still closes below.
            if (null != sendEmailBean) {
                try {
                    final Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                    // The body grows one line at a time. Each format string fills one value and
                    // ends with a newline, except the final link line.
                    String emailContent = "";
                    emailContent = emailContent + (String.format(getResource(R.string.invite_email_content_title), CacheManager.getInstance().getUserName()) + "\n");
                    emailContent = emailContent + (String.format(getResource(R.string.invite_email_content_subject), subject) + "\n");
                    emailContent = emailContent + (String.format(getResource(R.string.invite_email_content_time), sendEmailBean.getMeetingTime()) + "\n");
                    emailContent = emailContent + (String.format(getResource(R.string.invite_email_content_id), sendEmailBean.getMeetingId()) + "\n");
                    // An empty password drops the password line, giving title, subject, time, id,
                    // link. Otherwise the password line sits between id and link. A null password
                    // makes isEmpty throw, and the catch below only prints it.
                    if (sendEmailBean.getMeetingPwd().isEmpty()) {
                        emailContent = emailContent + String.format(getResource(R.string.invite_email_content_link), sendEmailBean.getMeetingLink());
                    } else {
                        emailContent = emailContent + (String.format(getResource(R.string.invite_email_content_pwd), sendEmailBean.getMeetingPwd()) + "\n");
                        emailContent = emailContent + String.format(getResource(R.string.invite_email_content_link), sendEmailBean.getMeetingLink());
                    }
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailContent);
                    // The chooser offers every app that handles message/rfc822; its title is a
                    // fixed literal.
                    activity.startActivity(Intent.createChooser(emailIntent, "分享一下"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                context.getResources().getString(R.string.error);
            }
            // Runs whether or not the email chooser opened.
            inviteDialog.cancel();
        } else if (id == R.id.invite_alert_copyLink) {
            if (null != sendEmailBean) {
                // Reaches the clipboard through the application context of the stored activity.
                ClipboardManager cm = (ClipboardManager) activity.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Like the email branch above, this runs only when sendEmailBean is set.
                cm.setPrimaryClip(ClipData.newPlainText(null, sendEmailBean.getMeetingLink()));
                // Shows confirmation only after the clip is set, which happens only when the bean
                // is present.
                ToastUtil.showToast(R.string.invite_copy_link_success);
            }
            inviteDialog.cancel();
        } else if (id == R.id.share_alert_cancel) {
            inviteDialog.cancel();
        }
    }


    private String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Depends on the context stored by buildDialog, so it fails if it is used before that call.
     */
    private String getResource(int key) {
        return context.getResources().getString(key);
    }
}
