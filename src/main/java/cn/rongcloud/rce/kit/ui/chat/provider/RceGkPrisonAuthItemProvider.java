/*
 * Displays a message whose JSON content carries a text field and a registration id. The text is
 * shown with its first 点击此处 phrase colored, and a tap opens the registration-update route with
 * that id. Binding, clicking and summarizing each parse the JSON string independently and share no
 * state. The summary reuses the same text field, cut to 30 characters, and destruct messages are
 * not claimed for display.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkPrisonAuthMessage;

import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit_source.emoticon.AndroidEmoji;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkPrisonAuthItemProvider extends BaseMessageItemProvider<GkPrisonAuthMessage> {
    private static final String TAG = "RceGkywChatItemProvider";

    public RceGkPrisonAuthItemProvider() {
        super();
        // Read receipts are hidden for every message this provider draws.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkprison_auth_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkPrisonAuthMessage gkPrisonAuthMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView textView = (TextView) holder.getView(R.id.message_text);
        // Empty content sets an empty text explicitly, so a reused holder does not keep an earlier
        // message's text.
        if (TextUtils.isEmpty(gkPrisonAuthMessage.getContent())) {
            textView.setText("");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(gkPrisonAuthMessage.getContent());
                // optString returns an empty string rather than null when the field is missing, so
                // the contains check below always gets a string.
                String content = jsonObject.optString("content");

                if(content.contains("点击此处")) {
                    // 找到需要着色的文字范围
                    int start = content.indexOf("点击此处");
                    // end is start plus the phrase length of 4 characters. For content 请点击此处,
                    // start is 1 and end is 5. Only the first occurrence is colored because
                    // indexOf finds the first.
                    int end = start + "点击此处".length();

                    // 创建 Spannable 对象，并设置着色 Span
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the
                    // phrase outside the color span.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4F77FA")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(builder);
                }else{
                    textView.setText(content);
                }

            } catch (JSONException e) {
                // Malformed JSON shows empty text rather than the raw content string.
                textView.setText("");
            }
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder , GkPrisonAuthMessage gkPrisonAuthMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (gkPrisonAuthMessage != null && !TextUtils.isEmpty(gkPrisonAuthMessage.getContent())) {
            try {
                JSONObject jsonObject = new JSONObject(gkPrisonAuthMessage.getContent());
                // A missing regId defaults to 0, and then no route opens. The method still returns
                // true below, so the click counts as handled whenever the JSON parses.
                long regId = jsonObject.optLong("regId", 0);
                if(regId != 0) {
                    Bundle args = new Bundle();
                    // The id is passed as a decimal string under key_reg_id, for example 1024
                    // becomes "1024".
                    args.putString("key_reg_id", regId + "");
                    SkipRouterUtil.skipGreen("/prison/register_update", args);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("GkWorksChatMessage", "JSONException " + e.getMessage());
            }
        }
        // Returns false only for a null message, empty content or a JSON parse error.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        if (messageContent instanceof GkPrisonAuthMessage) {
            return !messageContent.isDestruct();
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkPrisonAuthMessage item) {
        if(item == null) return null;
        if(item.isDestruct()) return new SpannableString(context.getString(R.string.rc_message_content_burn));
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            String tContent = jsonObject.optString("content");

            // Text longer than 30 characters keeps its first 30, so a 45-character text becomes 30
            // characters. The shortened text is then passed through AndroidEmoji.ensure.
            if (tContent.length() > 30) {
                tContent = tContent.substring(0, 30);
            }

            return new SpannableString(AndroidEmoji.ensure(tContent));
        } catch (JSONException e) {
            // Empty content and malformed JSON both yield a null summary, whereas binding shows
            // empty text in those cases.
            return null;
        }
    }
}
