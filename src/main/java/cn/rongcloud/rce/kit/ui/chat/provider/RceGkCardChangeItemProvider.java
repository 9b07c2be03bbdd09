/*
 * Shows a chat message whose content is a JSON string as a card item with its "title", and opens
 * card details on tap. Binding, the conversation-list summary and the click handler each parse the
 * content on their own. All three treat empty content or invalid JSON as a soft failure, giving
 * empty text or an unhandled click rather than throwing. The click path compares the card's
 * "username" with the user name stored in MMKV and passes the result to
 * GkRceUtilsKt.skipToCardDetail as a 1/0 flag.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.message.GkCardChangeMessage;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkCardChangeItemProvider extends BaseMessageItemProvider<GkCardChangeMessage> {

    private static final String TAG = "RceGkCardChangeItemProvider";

    /**
     * Clears the base provider's showReadState flag, so these items are set up without a
     * read-state display.
     */
    public RceGkCardChangeItemProvider() {
        super();
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card layout without attaching it to the parent; the bind step then looks up
        // its message_text view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_card_auth_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GkCardChangeMessage gkCardChangeMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        LogUtils.e("onItemClick==bindMessageContentViewHolder===bindMessageContentViewHolder===="+gkCardChangeMessage.getContent());


        TextView textView = holder.getView(R.id.message_text);
        // Empty or null content clears the text, so a reused holder shows nothing instead of an
        // earlier message's title.
        if (TextUtils.isEmpty(gkCardChangeMessage.getContent())) {
            textView.setText("");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(gkCardChangeMessage.getContent());

                // optString returns an empty string when "title" is absent, so content such as
                // {"id":"7"} binds as blank text.
                textView.setText(jsonObject.optString("title"));
            } catch (JSONException e) {
                textView.setText("");
            }
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GkCardChangeMessage gkCardChangeMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (gkCardChangeMessage != null) {

            if(TextUtils.isEmpty(gkCardChangeMessage.getContent())){
                return false;
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(gkCardChangeMessage.getContent());
                    // Each field falls back to an empty string when missing, so a card without
                    // "username" is compared as an empty name.
                    String senderUserId = jsonObject.optString("id","");
                    String name = jsonObject.optString("title","");
                    String username = jsonObject.optString("username","");
                    String type = jsonObject.optString("type","");
                    // Reads the current user's name from the "gkfwtc" MMKV store, with an
                    // empty-string default.
                    String userId = MmkvUtil.getString("gkfwtc", "user_user_name", "");

                    // 1 when the card belongs to the logged-in user, otherwise 0
                    Integer self = 1;
                    // The match is exact and case-sensitive: a card username "alice" against a
                    // stored "Alice" gives self = 0.
                    if (username.equals(userId)){
                        self = 1;
                    }else {
                        self = 0;
                    }
                    LogUtils.e("onItemClick===self="+self+"==username="+username+"===username1=="+userId
                            +"===type==="+type);

                    // Navigation receives the card "id", the self flag, "type" and "username", in
                    // that order.
                    GkRceUtilsKt.skipToCardDetail(senderUserId,self,type,username);
                    // Returning true tells the list that this provider handled the tap.
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.e("gkCardChangeMessage", "JSONException " + e.getMessage());
                    // Malformed JSON is logged and the tap is reported as unhandled.
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct GkCardChangeMessage content uses this view type.
        return messageContent instanceof GkCardChangeMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkCardChangeMessage cardChangeMessage) {
        if (cardChangeMessage == null) {
            return null;
        }
        // Destruct messages show the generic burn text instead of the card title.
        if (cardChangeMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        String summary = "";
        try {
            // As in the bind path, empty or malformed content leaves the summary empty.
            if (!TextUtils.isEmpty(cardChangeMessage.getContent())) {
                JSONObject jsonObject = new JSONObject(cardChangeMessage.getContent());
                summary = jsonObject.optString("title");
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        return new SpannableString(summary);
    }
}
