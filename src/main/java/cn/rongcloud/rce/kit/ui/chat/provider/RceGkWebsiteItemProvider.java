/*
 * Renders a chat-list item for GkWebsiteMessage, whose content string is JSON. Binding parses that
 * JSON through parseToGkWebsiteData into a data bean, and the bean's project name,
 * epoch-millisecond time and body fill three text views. Only a bean with msgType 5 gets a details
 * row, which opens the bean's audit-detail URL through a web-page route. The conversation-list
 * summary reads the JSON's "content" key directly, not through the bean. Item taps are not
 * consumed here, so navigation happens only from the details row.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkWebsiteMessage;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.DebouncedOnClickListener;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkWebsiteItemProvider extends BaseMessageItemProvider<GkWebsiteMessage> {

    public RceGkWebsiteItemProvider() {
        // Turns off showReadState in the inherited config, so these items are drawn without a read
        // state.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_gkwebsite_message, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), v);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkWebsiteMessage content, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView tvMessage = holder.getView(R.id.message_text);
        TextView tvMessageContent=holder.getView(R.id.gkty_source_text);
        TextView tvMessageTime=holder.getView(R.id.gkty_notice_time_text);

        RelativeLayout mDetail=holder.getView(R.id.rl_gkty_view_details);
        // Hidden before any early return, so a recycled holder that last showed a type-5 message
        // does not keep its details row for a message that fails to parse or has another type.
        mDetail.setVisibility(View.GONE);

        GkWebsiteMessage gkWebsiteMessage = (GkWebsiteMessage) uiMessage.getContent();
        LogUtils.d("getContent:"+gkWebsiteMessage.getContent());
        // A null content string ends binding here, because the JSON parser below needs a non-null
        // string.
        if (uiMessage.getContent() == null || gkWebsiteMessage.getContent() == null) return;



        try {
            JSONObject jsonObject = new JSONObject(gkWebsiteMessage.getContent());

            GkWebsiteMessage.GkWebsiteDataBean messageDataBean = gkWebsiteMessage.parseToGkWebsiteData(jsonObject);

            // A missing bean or msgType stops binding before any text is set; the msgType check
            // further down unboxes the value and needs it to be non-null.
            if (messageDataBean == null||messageDataBean.getMsgType()==null) {
                return;
            }
            // Source and time get their own try, so a bad value only gets logged and the message
            // body below is still set. For example, a non-numeric time makes Long.parseLong throw.
            try {
                SpannableString ssSource=new SpannableString("通知来源　"+messageDataBean.getProjectName());
                // Colors indices 0 to 4, the four label characters; the full-width space at index
                // 4 and the project name keep the view's default color.
                ssSource.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessageContent.setText(ssSource);

                // The time string is parsed as milliseconds since the epoch and formatted with the
                // pattern yyyy/MM/dd HH:mm after the same grey label.
                SpannableString ssTime=new SpannableString("通知时间　"+ TimeUtils.date2String(new Date(Long.parseLong(messageDataBean.getTime())),"yyyy/MM/dd HH:mm"));
                ssTime.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa4acb9")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessageTime.setText(ssTime);
            } catch (Exception e) {
                LogUtils.d(e.toString());
            }

            tvMessage.setText(messageDataBean.getContent());
            // Only msgType 5 shows the details row; any other value keeps it hidden.
            if (5== messageDataBean.getMsgType()) {
                mDetail.setVisibility(View.VISIBLE);
                mDetail.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The web route receives web_title 0 and the bean's audit-detail URL as
                        // web_url. The bean is captured from this bind, so each click uses the
                        // message most recently bound to this holder.
                        Bundle bundle = new Bundle();
                        bundle.putInt("web_title", 0);
                        bundle.putString("web_url", messageDataBean.getAuditDetailUrl());
                        SkipRouterUtil.skipGreen("/mine/web/main", bundle);
                    }
                });
            }else {
                mDetail.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Malformed content is only logged; views keep whatever was set before the failure.
            RLog.e("GkyfOfficialAccountsMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Claims only GkWebsiteMessage instances without the destruct flag; destruct ones return
        // false and are left to other providers.
        if (messageContent instanceof GkWebsiteMessage) {
            if (!messageContent.isDestruct()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkWebsiteMessage gkWebsiteMessage) {
        if (gkWebsiteMessage == null) {
            return null;
        } else if (gkWebsiteMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            if (gkWebsiteMessage.getContent() != null) {
                String content = "";
                try {
                    JSONObject jsonObject = new JSONObject(gkWebsiteMessage.getContent());
                    content = jsonObject.optString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.e("getContentSummary", "JSONException " + e.getMessage());
                }
                // If the JSON fails to parse, content stays empty, so the summary is then empty.
                return new SpannableString(content);
            }
        }
        return null;
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GkWebsiteMessage gkyfOfficialAccountsMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false leaves the tap unconsumed; this provider navigates only from the details
        // row.
        return false;
    }
}
