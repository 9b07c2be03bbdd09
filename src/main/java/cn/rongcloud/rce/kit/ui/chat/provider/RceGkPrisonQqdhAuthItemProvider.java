/*
 * Shows a message whose JSON content holds display text and a registration id, coloring the first
 * 点击此处 phrase in the text. Tapping the message opens the family-register route with the id. Each
 * callback parses the content string on its own, with no state carried between binding, clicks and
 * summaries. The summary is the same text field limited to 30 characters, and destruct messages
 * are left to other handling.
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
import cn.rongcloud.rce.lib.message.GkPrisonQqdhAuthMessage;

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

public class RceGkPrisonQqdhAuthItemProvider extends BaseMessageItemProvider<GkPrisonQqdhAuthMessage> {
    private static final String TAG = "RceGkPrisonQqdhAuthItemProvider";

    public RceGkPrisonQqdhAuthItemProvider() {
        super();
        // Read receipts are disabled for all messages drawn by this provider.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkprison_auth_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkPrisonQqdhAuthMessage gkPrisonQqdhAuthMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView textView = (TextView) holder.getView(R.id.message_text);
        // Empty content clears the text view explicitly, so a reused holder cannot show a previous
        // message's text.
        if (TextUtils.isEmpty(gkPrisonQqdhAuthMessage.getContent())) {
            textView.setText("");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(gkPrisonQqdhAuthMessage.getContent());
                // A missing content field yields an empty string from optString, never null, so
                // the check below is safe to call.
                String content = jsonObject.optString("content");

                if(content.contains("点击此处")) {
                    // 找到需要着色的文字范围
                    int start = content.indexOf("点击此处");
                    // The colored range spans the 4 characters of the phrase. For content 先点击此处,
                    // start is 1 and end is 5. Later occurrences stay uncolored because indexOf
                    // returns only the first.
                    int end = start + "点击此处".length();

                    // 创建 Spannable 对象，并设置着色 Span
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, characters inserted later at either boundary
                    // are not colored.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4F77FA")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(builder);
                }else{
                    textView.setText(content);
                }

            } catch (JSONException e) {
                // A JSON parse failure leaves the text view empty instead of showing raw JSON.
                textView.setText("");
            }
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder , GkPrisonQqdhAuthMessage gkPrisonQqdhAuthMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (gkPrisonQqdhAuthMessage != null && !TextUtils.isEmpty(gkPrisonQqdhAuthMessage.getContent())) {
            try {
                JSONObject jsonObject = new JSONObject(gkPrisonQqdhAuthMessage.getContent());
                // regId falls back to 0 when absent. A zero id skips navigation, but the return
                // below still reports the click as handled.
                long regId = jsonObject.optLong("regId", 0);
                if(regId != 0) {
                    Bundle args = new Bundle();
                    // The long id is turned into its decimal string, for example 77 becomes "77",
                    // and stored under key_reg_id.
                    args.putString("key_reg_id", regId + "");
                    SkipRouterUtil.skipGreen("/prison/family_register", args);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("GkWorksChatMessage", "JSONException " + e.getMessage());
            }
        }
        // Reached only for a null message, empty content or a JSON error, and then the click is
        // not treated as handled.
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        if (messageContent instanceof GkPrisonQqdhAuthMessage) {
            return !messageContent.isDestruct();
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkPrisonQqdhAuthMessage item) {
        if(item == null) return null;
        if(item.isDestruct()) return new SpannableString(context.getString(R.string.rc_message_content_burn));
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            String tContent = jsonObject.optString("content");

            // Texts over 30 characters are cut to their first 30, for example 50 characters become
            // 30. Shorter texts pass through unchanged to AndroidEmoji.ensure.
            if (tContent.length() > 30) {
                tContent = tContent.substring(0, 30);
            }

            return new SpannableString(AndroidEmoji.ensure(tContent));
        } catch (JSONException e) {
            // Malformed JSON gives a null summary, as empty content does above.
            return null;
        }
    }
}
