/*
 * Shows a lawyer note message as an item titled from the JSON "title" field, and opens a case
 * detail screen keyed by the JSON "uid" on tap. The conversation summary reuses the title, cut to
 * 30 characters, and is null when the content is empty or not JSON. Bind, click and summary each
 * parse the content string on their own, so none depends on another having run first. A helper
 * formats millisecond timestamps as date-and-time text.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.GkLawyerNoteMessage;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit_source.emoticon.AndroidEmoji;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkLawyerNoteItemProvider extends BaseMessageItemProvider<GkLawyerNoteMessage> {

    private static final String TAG = "RceGkLawyerNoteItemProvider";

    /**
     * Clears the base provider's showReadState flag for these items.
     */
    public RceGkLawyerNoteItemProvider() {
        super();
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates the lawyer note layout; binding fills its rce_note_title view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gk_lawyer_note_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GkLawyerNoteMessage message,
                                                UiMessage uiMessage,
                                                int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        RelativeLayout mMessageContainer = (RelativeLayout) holder.getView(R.id.chat_message_container_layout);

        AsyncImageView media = holder.getView(R.id.rce_note_img);
        TextView titleTextView = holder.getView(R.id.rce_note_title);
        TextView timeTextView = holder.getView(R.id.rce_note_time);

        LogUtils.e("xyz======="+message.getContent());

        // The title view gets the "title" of the JSON content; empty content or content that is
        // not JSON is shown as it is.
        String content = message.getContent();
        try {
            // Null content takes the empty branch and sets null text, which a TextView shows as
            // blank.
            titleTextView.setText(TextUtils.isEmpty(content) ? content : new JSONObject(content).optString("title"));
        } catch (JSONException e) {
            titleTextView.setText(content);
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GkLawyerNoteMessage message, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (message != null) {
            if(TextUtils.isEmpty(message.getContent())){
                return false;
            }else {

                try {
                    JSONObject jsonObject = new JSONObject(message.getContent());

                    // optString gives an empty string for a missing "uid", and an empty uid skips
                    // navigation below.
                    String uid = jsonObject.optString("uid");

                    if (!TextUtils.isEmpty(uid)){
                        Bundle bundle = new Bundle();
                        // The detail route receives tag 3 and the uid under the key caseUid.
                        bundle.putInt("tag",3);
                        bundle.putString("caseUid",uid);
                        SkipRouterUtil.skipGreen("/srls/demo/detail",bundle);
                    }
                    // Any content that parses counts as handled, even when there was no uid to
                    // navigate with.
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.e("GkWorksChatMessage", "JSONException " + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct GkLawyerNoteMessage content uses this view type.
        return messageContent instanceof GkLawyerNoteMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkLawyerNoteMessage message) {
        if (message == null) {
            return null;
        }
        if (message.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }

        String content = message.getContent();
        // Empty content gives a null summary, as does malformed JSON in the catch below.
        if (TextUtils.isEmpty(content)) {
            return null;
        }else {
            try {
                JSONObject jsonObject1 = new JSONObject(content);
                String agkContent = jsonObject1.optString("title");
                // Titles over 30 characters are cut to the first 30: a 45-character title keeps
                // indexes 0 to 29. A missing title stays empty.
                if(agkContent.length()>30){
                    agkContent = agkContent.substring(0,30);
                }
                // The shortened title goes through AndroidEmoji.ensure before it is wrapped in a
                // SpannableString.
                return new SpannableString(AndroidEmoji.ensure(agkContent));
            }catch (JSONException e){
                return null;
            }
        }
    }

    /**
     * Formats a millisecond timestamp with TimeUtils as "yyyy-MM-dd HH:mm". A null input, or any
     * exception during formatting, gives an empty string.
     */
    public String showMessageTime(Long time){
        if(time==null){
            return "";
        }
        String timeStr = "";
        try {
            timeStr  = TimeUtils.millis2String(time,"yyyy-MM-dd HH:mm");
        }catch (Exception e){

        }
        return timeStr;
    }

}
