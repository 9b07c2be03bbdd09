/*
 * Renders a greeting message as a text bubble and opens an H5 page on tap. Binding parses the JSON
 * content through the message's parser and shows its text, or a default greeting when the text is
 * empty. A click reads h5Url, messId and cId straight from the JSON. It chooses a page mode: 9
 * when there is no message id, 1 for received messages and 2 for sent ones. The two private
 * helpers append the query to h5Url and route to a web screen with the result.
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
import cn.rongcloud.rce.lib.message.GkYqqItemMessage;

import com.blankj.utilcode.util.LogUtils;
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

public class RceGkYqqItemProvider extends BaseMessageItemProvider<GkYqqItemMessage> {
    private static final String TAG = "RceGkYqqItemProvider";

    public RceGkYqqItemProvider() {
        //该消息不需要显示消息状态
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the list adapter adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_yqq_dx_message, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GkYqqItemMessage yqqItemMessage, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView textView = viewHolder.getView(R.id.sub_content);
        RelativeLayout containerLayout = viewHolder.getView(R.id.gkyw_chat_message_container_layout);
        //消息体
        GkYqqItemMessage yqqItemMessageMessage = (GkYqqItemMessage) message.getContent();
        // Null content returns before the text view is set.
        if (yqqItemMessageMessage.getContent() == null) {
            return;
        }
        String content = yqqItemMessageMessage.getContent();
        LogUtils.d("GkYqqItemMessage:" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            GkYqqItemMessage.GkYqqItemDataInfo yqqItemDataInfo = yqqItemMessageMessage.parseJsonToGkywDataInfo(jsonObject);
            if (yqqItemDataInfo != null) {
                // Both null and empty text fall back to the fixed greeting string.
                if (!TextUtils.isEmpty(yqqItemDataInfo.getContent())) {
                    textView.setText(yqqItemDataInfo.getContent());
                } else {
                    textView.setText("收到了一份祝福");
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the text view keeps its previous value.
            RLog.e("GkYqqItemMessage", "JSONException " + e.getMessage());
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GkYqqItemMessage GkYqqItemMessage, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (GkYqqItemMessage == null) return false;
        if (TextUtils.isEmpty(GkYqqItemMessage.getContent())) return false;
        try {
            JSONObject jsonObject = new JSONObject(GkYqqItemMessage.getContent());
            // optString returns an empty string for a missing key, which is why the checks below
            // use isEmpty rather than null tests.
            String h5Url = jsonObject.optString("h5Url");
            String messId = jsonObject.optString("messId");
            jsonObject.optString("title");
            String cId = jsonObject.optString("cId");
            jsonObject.optString("sendTime");
            // Both h5Url and cId are required; without either, nothing opens but the method still
            // returns true, consuming the click.
            if (!TextUtils.isEmpty(h5Url) && !TextUtils.isEmpty(cId)) {
                if (TextUtils.isEmpty(messId)) {
                    // Example: h5Url "P", cId "42" and no messId give "P?cid=42&mode=9".
                    skiptoYqqhPre(h5Url, Long.parseLong(cId));
                } else {
                    // Sent messages open in mode 2 and received ones in mode 1, matching the
                    // received flag passed to skiptoYqqh5.
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        skiptoYqqh5(h5Url, Integer.parseInt(messId), Long.parseLong(cId), false);
                    } else {
                        skiptoYqqh5(h5Url, Integer.parseInt(messId), Long.parseLong(cId), true);
                    }
                }
            }
        } catch (Exception e) {
            RLog.e("GkYqqItemMessage", "JSONException " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct messages of this type are not rendered by this provider.
        return messageContent instanceof GkYqqItemMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkYqqItemMessage GkYqqItemMessage) {
        if (GkYqqItemMessage == null) {
            return null;
        }
        if (GkYqqItemMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            // Non-destruct messages use the kit's rich-text summary string.
            return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
        }
    }

    //界面跳转-H5页面，收到的消息 mode=1，发出的消息 mode=2
    private static void skiptoYqqh5(String h5Html, int mid, long cid, Boolean received) {
        // The query is appended with "?", so h5Html is expected to carry no query of its own.
        // Example: mid 7, cid 42 and received true give "P?mid=7&cid=42&mode=1".
        String rceUrl = "";
        if (received) {
            rceUrl = h5Html + "?mid=" + mid + "&" + "cid=" + cid + "&" + "mode=" + 1;
        } else {
            rceUrl = h5Html + "?mid=" + mid + "&" + "cid=" + cid + "&" + "mode=" + 2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_url", rceUrl);
        bundle.putInt("web_title", 0);
        SkipRouterUtil.skipGreen("/mine/web/main", bundle);
    }

    //界面跳转-H5页面，无消息id时 mode=9
    private static void skiptoYqqhPre(String h5Html, long cid) {
        // The message id is left out entirely and mode 9 marks the preview case, e.g. cid 42 gives
        // "P?cid=42&mode=9".
        String rceUrl = h5Html + "?cid=" + cid + "&" + "mode=" + 9;
        Bundle bundle = new Bundle();
        bundle.putString("web_url", rceUrl);
        bundle.putInt("web_title", 0);
        SkipRouterUtil.skipGreen("/mine/web/main", bundle);
    }
}
