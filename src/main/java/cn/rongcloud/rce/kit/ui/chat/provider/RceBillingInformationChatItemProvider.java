package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkBillingInformationChatMessage;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.agk.bean.TicketBean;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders a billing-information card with company, tax, contact and bank fields, and opens the
 * ticket detail screen when tapped.
 */
public class RceBillingInformationChatItemProvider
        extends BaseMessageItemProvider<GkBillingInformationChatMessage> {
    private static final String TAG = "RceBillingInformationChatItemProvider";

    public RceBillingInformationChatItemProvider() {
        // Read receipts are not shown for this message type.
        mConfig.showReadState = false;
    }

    @Override protected ViewHolder onCreateMessageContentViewHolder(
            ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rc_item_billing_information_image_text_message, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override protected void bindMessageContentViewHolder(ViewHolder viewHolder,
                                                          ViewHolder viewHolder2, GkBillingInformationChatMessage gkBillingInformationChatMessage,
                                                          UiMessage uiMessage, int i, List<UiMessage> list,
                                                          IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView messageText = viewHolder.getView(R.id.message_text);
        TextView tvDutyParagraph = viewHolder.getView(R.id.tv_duty_paragraph);
        TextView tvCompanyAddress = viewHolder.getView(R.id.tv_company_address);
        TextView tvPhone = viewHolder.getView(R.id.tv_company_phone);
        TextView tvEmail = viewHolder.getView(R.id.tv_email);
        TextView tvBankName = viewHolder.getView(R.id.tv_bank_of_deposit);
        TextView tvBankAccount = viewHolder.getView(R.id.tv_bank_account);
        GkBillingInformationChatMessage item = (GkBillingInformationChatMessage) uiMessage.getContent();
        // The content is read from uiMessage, not from the typed parameter; null content leaves
        // the fields from any earlier bind.
        if (item.getContent() == null) return;
        LogUtils.d("GkBillingInformationChatMessage:" + item.getContent());
        try {
            JSONObject json = new JSONObject(item.getContent());
            GkBillingInformationChatMessage.GkBillingInformationInfo info =
                    GkBillingInformationChatMessage.parseJsonToGkBillingInformationInfo(json);
            // A null parse result leaves every field unchanged.
            if (info != null) {
                messageText.setText(info.getCompanyName());
                tvDutyParagraph.setText(info.getDutyParagraph());
                tvCompanyAddress.setText(info.getCompanyAddress());
                tvPhone.setText(info.getPhone());
                tvEmail.setText(info.getEmail());
                tvBankName.setText(info.getBankName());
                tvBankAccount.setText(info.getBankAccount());
            }
        } catch (JSONException e) {
            RLog.e("GkBillingInformationChatMessage", "JSONException " + e.getMessage());
        }
    }

    @Override protected boolean onItemClick(ViewHolder viewHolder,
                                            GkBillingInformationChatMessage gkBillingInformationChatMessage,
                                            UiMessage uiMessage, int i, List<UiMessage> list,
                                            IViewProviderListener<UiMessage> iViewProviderListener) {
        if (gkBillingInformationChatMessage != null
                && !TextUtils.isEmpty(gkBillingInformationChatMessage.getContent())) {
            try {
                JSONObject json = new JSONObject(gkBillingInformationChatMessage.getContent());
                // Unlike the bind path, info is not null-checked here; a null result throws
                // NullPointerException, which the JSON catch does not handle.
                GkBillingInformationChatMessage.GkBillingInformationInfo info =
                        GkBillingInformationChatMessage.parseJsonToGkBillingInformationInfo(json);

                TicketBean bean = new TicketBean();
                bean.setCompanyName(info.getCompanyName());
                // The duty-paragraph field is passed to the bean as its tax number.
                bean.setTaxNumber(info.getDutyParagraph());
                bean.setCompanyAddress(info.getCompanyAddress());
                bean.setPhone(info.getPhone());
                bean.setBankName(info.getBankName());
                bean.setBankAccount(info.getBankAccount());
                bean.setEmail(info.getEmail());
                bean.setId(info.getId());
                // Marks the bean as coming from chat so the detail screen can tell this entry
                // point apart.
                bean.setFromRce(true);

                Bundle bundle = new Bundle();
                bundle.putSerializable("info", bean);
                // The bean is passed under the key "info"; the receiving screen must read it back
                // with that key.
                SkipRouterUtil.skipGreen("/mine/ticket_detail", bundle);

                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("GkBillingInformationChatMessage", "JSONException " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override protected boolean isMessageViewType(MessageContent messageContent) {
        // Messages marked for burn-after-reading are left to other providers.
        return messageContent instanceof GkBillingInformationChatMessage
                && !messageContent.isDestruct();
    }

    @Override public Spannable getSummarySpannable(Context context,
                                                   GkBillingInformationChatMessage gkBillingInformationChatMessage) {
        if (gkBillingInformationChatMessage == null) return null;
        if (gkBillingInformationChatMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            CharSequence content =
                    context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text);
            return new SpannableString(content);
        }
    }
}
