/*
 * Shows a notification message as a left or right chat bubble with a heading, a body and a handle
 * time, and opens the related work on tap. Binding reads the message through uiMessage and leaves
 * field extraction to GkConfMessage.parseJsonToBean. The click handler reads "worksId", "type" and
 * "fileType" straight from the JSON. The type drives both paths: types 1 and 3 get a coloured
 * "click here for details" hint in the body and are the only types that can navigate, and type 3
 * alone is headed as a works message.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.message.GkConfMessage;

import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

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

public class RceGkConfItemProvider extends BaseMessageItemProvider<GkConfMessage> {

    private static final String TAG = "RceGkConfItemProvider";

    /**
     * Clears the base provider's showReadState flag for these items.
     */
    public RceGkConfItemProvider() {
        super();
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gk_conf_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GkConfMessage message,
                                                UiMessage uiMessage,
                                                int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {

        LinearLayout mMessageContainer = (LinearLayout) holder.getView(R.id.chat_message_container_layout);

        TextView subTitle = holder.getView(R.id.sub_title);
        TextView subContent = holder.getView(R.id.sub_content);
        TextView conf_time = holder.getView(R.id.rce_conf_time);
        // Takes the content from uiMessage rather than from the message parameter; a null content
        // string returns before any view is touched.
        GkConfMessage message2 = (GkConfMessage) uiMessage.getContent();
        if(message2.getContent()==null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message2.getContent());
            // A null result means the JSON gave no info object, and that branch clears all three
            // texts.
            GkConfMessage.GkConfInfo gkConfInfo = message2.parseJsonToBean(jsonObject);
            if (gkConfInfo != null){
                // Outgoing messages get the right-hand bubble and all others the left; the
                // container lookup is null-checked before use.
                if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND ){
                    if (mMessageContainer != null) {
                        mMessageContainer.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                    }
                }else {
                    if (mMessageContainer != null) {
                        mMessageContainer.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                    }
                }

                int type = gkConfInfo.getType();
                if (1 == type || 3 == type) {
                    String rceX = gkConfInfo.getContent() + "点击此处查看详情。";
                    // star is the full length, so star-9 is where the 9-character hint starts: a
                    // body "abc" gives a length of 12 and a span over indexes 3 to 12.
                    int star = rceX.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(rceX);
                    // colour the appended 9-character hint
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(holder.getContext().getResources().getColor(R.color.common_color_FF0675FF));
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from extending to text inserted at
                    // either edge of the hint.
                    builder.setSpan(foregroundColorSpan, star-9, star, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subContent.setText(builder);
                }else {
                    subContent.setText(gkConfInfo.getContent());
                }

                // The heading is 作品消息 (works message) for type 3 and 投诉反馈 (complaint feedback) for
                // every other type, including 1.
                if (3 == type) {
                    subTitle.setText("作品消息");
                }else {
                    subTitle.setText("投诉反馈");
                }
                // The handle time string from the info object is shown as is, without formatting.
                conf_time.setText(gkConfInfo.getHandleTime());
            }else {
                subTitle.setText("");
                subContent.setText("");
                conf_time.setText("");
            }
        } catch (JSONException e) {
            RLog.e("GkConfMessage", "JSONException " + e.getMessage());
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GkConfMessage message, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (message != null) {
            if(TextUtils.isEmpty(message.getContent())){
                return false;
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(message.getContent());
                    String workId = jsonObject.optString("worksId");
                    // optInt gives 0 for a missing or non-numeric "type", and 0 never navigates.
                    int type = jsonObject.optInt("type");

                    String workType = jsonObject.optString("fileType");

                    // Navigation needs a non-empty worksId and a type of 1 or 3; all other cases
                    // skip it and still return true.
                    if (!TextUtils.isEmpty(workId)&&(1==type||3==type)){
                        // fileType "1" marks an article, opened through skipToArticleDeatil. Every
                        // other value, including a missing one, goes to the work detail route with
                        // worksId in the bundle.
                        if (workType.equals("1")){//文章
                            GkRceUtilsKt.skipToArticleDeatil(workId);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("worksId",workId);
                            SkipRouterUtil.skipGreen("/gkfwtc/work_deatil",bundle);
                        }
                    }
                    // The tap counts as handled whenever the JSON parses, even if no screen was
                    // opened.
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.e("GkConfMessage", "JSONException " + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct GkConfMessage content uses this view type.
        return messageContent instanceof GkConfMessage && !messageContent.isDestruct();
    }


    @Override
    public Spannable getSummarySpannable(Context context, GkConfMessage message) {
        if (message == null) {
            return null;
        }
        if (message.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        // Non-destruct messages are summarised with the kit's generic rich-text string, not with
        // their content.
        return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
    }
}
