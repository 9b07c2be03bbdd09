/*
 * Renders a business-card chat message as a bubble and opens the card's web page when the bubble
 * is tapped. Binding and clicking both parse the message's JSON content into a card data object
 * through the message's own parser. Binding picks a left or right bubble from the message
 * direction and draws a QR bitmap. It then shows either a company layout (card type 2) or a
 * personal layout with avatar, styled name, company and ID. A click builds an H5 URL from the card
 * id and whether the card belongs to the current user, then routes to a web screen with that URL
 * in a bundle. The list summary is a burn notice for destruct messages and the kit's image text
 * otherwise.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.message.GkYFCardChatMessage;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.CircleImageView;
import com.dorvarex.lib.config.platform.utils.GlideUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.net.config.NetConfig;
import com.dorvarex.lib.sdk.utils.GkUtils;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片消息提供者
 */
public class RceGkYFCardChatItemProvider extends BaseMessageItemProvider<GkYFCardChatMessage> {
    private int cardType = 0;
    private boolean isFriend = false;

    public RceGkYFCardChatItemProvider() {
        //名片消息不需要显示消息状态
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed with attachToRoot false so the layout params are resolved against
        // it while the list adapter still attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_gk_yf_card_chat_message, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    /**
     * The data is read from message.getContent() rather than the typed parameter, so both must
     * refer to the same card message for the bubble to match the row.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GkYFCardChatMessage GkYFCardChatMessage, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        FrameLayout rceLayout = viewHolder.getView(R.id.rce_layout);

        ConstraintLayout cltPersonage = (ConstraintLayout) viewHolder.getView(R.id.cltPersonage);
        ConstraintLayout cltId = (ConstraintLayout) viewHolder.getView(R.id.cltId);
        CircleImageView imgHead = (CircleImageView) viewHolder.getView(R.id.imgHead);
        View view = viewHolder.getView(R.id.view);
        AppCompatTextView tvTitle = (AppCompatTextView) viewHolder.getView(R.id.tvTitle);
        AppCompatTextView tvPersonageName = (AppCompatTextView) viewHolder.getView(R.id.tvPersonageName);
        AppCompatImageView imgQr = (AppCompatImageView) viewHolder.getView(R.id.imgQr);
        AppCompatTextView tvPersonageFrom = (AppCompatTextView) viewHolder.getView(R.id.tvPersonageFrom);
        AppCompatTextView tvId = (AppCompatTextView) viewHolder.getView(R.id.tvId);
        AppCompatTextView tvPhone = (AppCompatTextView) viewHolder.getView(R.id.tvPhone);
        AppCompatTextView tvEmail = (AppCompatTextView) viewHolder.getView(R.id.tvEmail);
        AppCompatTextView tvAddress = (AppCompatTextView) viewHolder.getView(R.id.tvAddress);

        //消息体
        GkYFCardChatMessage gkElectronicBusinessNewCardMessage = (GkYFCardChatMessage) message.getContent();
        // With null content the method returns before any view is touched.
        if (gkElectronicBusinessNewCardMessage.getContent() == null) {
            return;
        }
        String content = gkElectronicBusinessNewCardMessage.getContent();
        LogUtils.d("GkElectronicBusinessNewCardChatMessage1:" + content);
        try {
            // Malformed JSON throws here and is caught below, where it is only logged and no view
            // text changes.
            JSONObject jsonObject = new JSONObject(content);
            GkYFCardChatMessage.GkYFCardChatDataInfo gkywDataInfo = gkElectronicBusinessNewCardMessage.parseJsonToGkElectronicBusinessNewCardDataInfo1(jsonObject);
            // A null parse result likewise leaves every view as it was.
            if (gkywDataInfo != null) {
                // Sent messages use the right-hand bubble and received messages use the left-hand
                // one.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    rceLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                } else {
                    rceLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                }

                tvPhone.setText(gkywDataInfo.getPhoneNumber());
                tvEmail.setText(gkywDataInfo.getEmail());
                tvAddress.setText(gkywDataInfo.getCompanyAddress());

                //当前用户的二维码
                Bitmap qrCodeImage = GkRceUtilsKt.generateQRCodeImage(QRCodeManager.QRCodeType.RCE_USER, CacheTask.getInstance().getMyStaffInfo().getUserId(), false, imgQr.getLayoutParams().width, imgQr.getLayoutParams().height, null);
                imgQr.setImageBitmap(qrCodeImage);
                //企业名片
                if (gkywDataInfo.getCardType() == 2) {
                    // View holders are reused across rows, so each branch sets the visibility of
                    // the ID row, avatar, company line and divider explicitly instead of relying
                    // on the last card shown.
                    cltId.setVisibility(View.GONE);
                    tvTitle.setText("我向您转发" + gkywDataInfo.getCompanyName() + "的名片，请点击查看");
                    imgHead.setVisibility(View.GONE);
                    tvPersonageFrom.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    tvPersonageName.setText(gkywDataInfo.getCompanyName());
                } else {
                    imgHead.setVisibility(View.VISIBLE);
                    cltId.setVisibility(View.VISIBLE);
                    tvPersonageFrom.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    tvTitle.setText("我向您转发" + gkywDataInfo.getRealName() + "的名片，请点击查看");
                    // The same default drawable serves as both the placeholder and the error
                    // image.
                    GlideUtils.Companion.getInstance().picShow(viewHolder.getContext(), GkUtils.getAvater(gkywDataInfo.getAvater()), R.drawable.gk_card_default_head, R.drawable.gk_card_default_head, imgHead);
                    //信息处理
                    String realName = gkywDataInfo.getRealName();
                    // Example: realName "Li" and jobName "Manager" give text "Li Manager".
                    // Characters 0–2 become bold, and characters 2–10 (the space plus the job) are
                    // drawn at 8sp.
                    String jobName = " " + gkywDataInfo.getJobName();
                    String text = realName + jobName;
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(8, true); // 字体大小为8sp
                    // The size span starts at realName.length(), so it covers the leading space
                    // and the whole job name but none of the real name.
                    builder.setSpan(sizeSpan, realName.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD); // 加粗
                    builder.setSpan(boldSpan, 0, realName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPersonageName.setMovementMethod(LinkMovementMethod.getInstance());
                    tvPersonageName.setText(builder);
                    tvPersonageFrom.setText(gkywDataInfo.getCompanyName());
                    tvId.setText(gkywDataInfo.getGkId());
                }

            }
        } catch (JSONException e) {
            // Only the JSON parse is caught; the card is left showing whatever the views held
            // before.
            RLog.e("GkElectronicBusinessNewCardChatMessage1", "JSONException " + e.getMessage());
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GkYFCardChatMessage GkYFCardChatMessage, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false for a null or empty message leaves the click unconsumed.
        if (GkYFCardChatMessage == null) return false;
        if (TextUtils.isEmpty(GkYFCardChatMessage.getContent())) return false;
        try {
            //消息体
            GkYFCardChatMessage gkElectronicBusinessNewCardMessage = (GkYFCardChatMessage) message.getContent();
            JSONObject jsonObject = new JSONObject(gkElectronicBusinessNewCardMessage.getContent());
            GkYFCardChatMessage.GkYFCardChatDataInfo gkywDataInfo = gkElectronicBusinessNewCardMessage.parseJsonToGkElectronicBusinessNewCardDataInfo1(jsonObject);
            // An empty rceId shows a toast and still returns true, so the tap counts as handled
            // without navigating.
            String rceId = gkywDataInfo.getRceId();
            if (TextUtils.isEmpty(rceId)) {
                MyToastUtil.show("名片信息异常！");
                return true;
            }
            // isSelf becomes 1 in the URL when the card's rceId equals the logged-in user's id,
            // and 0 otherwise.
            boolean isSelf = rceId.equals(CacheTask.getInstance().getUserId());
            //进入名片H5查看
            String url = String.format(NetConfig.getBaseUrl() + "/h5/#/yunfu-card?id=%S&isSelf=%d&isInApp=%d&appSource=gkfw", gkywDataInfo.getCardId(), isSelf ? 1 : 0, 1);
            // The URL and a title value of 0 travel to the routed web screen under the keys
            // web_url and web_title.
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putInt("web_title", 0);
            SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle);
        } catch (JSONException e) {
            e.printStackTrace();
            RLog.e("GkElectronicBusinessNewCardChatMessage1", "JSONException " + e.getMessage());
            // A parse failure returns false, so the click is not consumed.
            return false;
        }
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct messages of this type are excluded from this provider.
        return messageContent instanceof GkYFCardChatMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkYFCardChatMessage GkYFCardChatMessage) {
        // A null message gives a null summary.
        if (GkYFCardChatMessage == null) {
            return null;
        }
        if (GkYFCardChatMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            // Non-destruct cards are summarised with the kit's image-message string.
            return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_image));
        }
    }

}
