/*
 * Renders a chat message whose content is a JSON string as an image-and-text card, and sends taps
 * on it to a project existence check. bindMessageContentViewHolder parses the JSON with the
 * message's own parser, fills the module header from a cached app-store entry for module 313, sets
 * the body text, and loads a rounded thumbnail whose play icon depends on the image type.
 * onItemClick parses the same JSON again on its own, reads moduleId, type and extraJson, and for
 * module 313 passes the question or project uid to gkywExistProject, whose asynchronous callback
 * decides what to open. Nothing is kept between calls; each bind and each tap works only from the
 * message content.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.message.GkmgChatMessage;
import cn.rongcloud.rce.lib.message.RceGksqQuestionInfoBean;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.google.gson.JsonSyntaxException;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed on GkmgChatMessage so the base provider hands typed content to bind and click;
 * isMessageViewType limits it to non-destruct messages of that class.
 */
public class RceGkmgChatItemProvider extends BaseMessageItemProvider<GkmgChatMessage> {
    private static final String TAG = "RceGkmgChatItemProvider";

    public RceGkmgChatItemProvider() {
        // Clears the inherited showReadState flag so these cards are drawn without a read state.
        mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the list adapter attaches the returned view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkyw_image_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GkmgChatMessage content,
                                                UiMessage uiMessage,
                                                int position,
                                                List<UiMessage> list,
                                                final IViewProviderListener<UiMessage> listener) {
        TextView messageText = (TextView) holder.getView(R.id.message_text);
        TextView subContent = (TextView) holder.getView(R.id.sub_content);
        TextView gkfwModuleNameText = (TextView) holder.getView(R.id.gkfw_module_name_text);
        String moduleName = "";
        AsyncImageView asyncImageView = holder.getView(R.id.gkfw_module_img);
        String moduleImageUrl = "";
        RelativeLayout gkfwChatMessageContainer = (RelativeLayout) holder.getView(R.id.gkyw_chat_message_container_layout);
        AppCompatImageView rceWorksVideoPlayImg = (AppCompatImageView) holder.getView(R.id.rce_works_video_play_img);
        AppCompatImageView rceWorksVideoPlayIcon = (AppCompatImageView) holder.getView(R.id.rce_works_video_play_v);

        // Works from uiMessage's content, not the content parameter; when the JSON string is null,
        // binding stops and the recycled holder keeps whatever it showed before.
        GkmgChatMessage gkmgChatMessage = (GkmgChatMessage) uiMessage.getContent();
        if (gkmgChatMessage.getContent() == null) return;
        LogUtils.d("GkmgChatMessage:" + gkmgChatMessage.getContent());
        try {
            JSONObject jsonObject = new JSONObject(gkmgChatMessage.getContent());
            // A null result from the message's parser also ends binding with the views untouched.
            GkmgChatMessage.GkmgQuestionDataInfo dataInfo = gkmgChatMessage.parseJsonToGkmgDataInfo(jsonObject);
            if (dataInfo == null) {
                return;
            }
            // The module id must be a decimal string. A null or non-numeric id throws
            // NumberFormatException, which the catch below handles by skipping the rest of the binding.
            int moduleId = Integer.parseInt(dataInfo.getModuleId());

            // Only module 313 sets the header icon and name; for any other numeric id these two
            // views are left as they were.
            if (moduleId == 313) {

                // Reads the MMKV store "/gkfwtc/app_store" under the key "app_" plus the id, e.g.
                // "app_313"; the empty default means no cached entry, so the icon and name fall
                // back below.
                String app_store = MmkvUtil.getString("/gkfwtc/app_store", "app_" + dataInfo.getModuleId(), "");
                if (!TextUtils.isEmpty(app_store)) {
                    // A cached value that is not valid JSON throws JSONException, which the outer
                    // catch handles, so body text and thumbnail are then not bound.
                    JSONObject appStoreJson = new JSONObject(app_store);
                    moduleImageUrl = appStoreJson.optString("moduleImageUrl");
                    moduleName = appStoreJson.optString("moduleName");
                }
                asyncImageView.setResource(moduleImageUrl, R.drawable.rce_gkmg_icon_img);
                // The fixed label is used whenever the cache is missing or has an empty
                // moduleName.
                gkfwModuleNameText.setText(TextUtils.isEmpty(moduleName) ? "民革支部" : moduleName);
            }
            if (!TextUtils.isEmpty(dataInfo.getContent())) {
                subContent.setText(dataInfo.getContent());
            } else {
                // An empty or missing question body gets a fixed prompt text instead.
                subContent.setText("这个问题太棒了，哪位大牛来帮我解答一下！");
            }
            // CenterCrop runs before RoundedCorners so the 10dp corners are cut on the final
            // cropped bounds.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10f)));
            // Image type "0" shows the picture without the play overlay, "1" shows it with the
            // overlay, and anything else loads the default drawable; each branch sets the icon's
            // visibility because recycled holders keep the last value.
            if (!TextUtils.isEmpty(dataInfo.getImagetype()) && dataInfo.getImagetype().equals("0")) {
                rceWorksVideoPlayIcon.setVisibility(View.GONE);
                Glide.with(rceWorksVideoPlayImg)
                        .load(dataInfo.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.rce_gkyw_common_img_default)
                        .error(R.drawable.rce_gkyw_common_img_default)
                        .apply(options)
                        .into(rceWorksVideoPlayImg);
            } else if (!TextUtils.isEmpty(dataInfo.getImagetype()) && dataInfo.getImagetype().equals("1")) {
                rceWorksVideoPlayIcon.setVisibility(View.VISIBLE);
                Glide.with(rceWorksVideoPlayImg)
                        .load(dataInfo.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.rce_gkyw_common_img_default)
                        .error(R.drawable.rce_gkyw_common_img_default)
                        .apply(options)
                        .into(rceWorksVideoPlayImg);
            } else {
                rceWorksVideoPlayIcon.setVisibility(View.GONE);
                // Loading the default drawable itself, not just leaving the view, replaces any
                // image a recycled holder still shows.
                Glide.with(rceWorksVideoPlayImg)
                        .load(R.drawable.rce_gkyw_common_img_default)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.rce_gkyw_common_img_default)
                        .error(R.drawable.rce_gkyw_common_img_default)
                        .apply(options)
                        .into(rceWorksVideoPlayImg);
            }

        } catch (JSONException | NumberFormatException e) {
            // Errors are only logged; views already set in this bind stay set and the rest keep
            // their previous values.
            RLog.e("GkmgChatMessage", "JSONException " + e.getMessage());
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GkmgChatMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves the tap unconsumed for the base provider.
        if (content == null || TextUtils.isEmpty(content.getContent())) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content.getContent());
            // optString yields an empty string for missing keys, so a missing moduleId reaches
            // parseInt as "" and fails there.
            String moduleId = jsonObject.optString("moduleId");
            String extraJson = jsonObject.optString("extraJson");
            String type = jsonObject.optString("type");
            // Without extraJson there is nothing to parse into a uid, so the tap is not consumed.
            if (TextUtils.isEmpty(extraJson)) {
                return false;
            }
            // An empty or non-numeric moduleId throws NumberFormatException here, which is caught
            // below and leaves the tap unconsumed.
            int id = Integer.parseInt(moduleId);
            // Any numeric moduleId reaches the return true below, so taps are reported handled
            // even when the id is not 313 or type is neither "1" nor "2" and nothing happens.
            if (id == 313) {
                if ("1".equals(type)) {
                    //问题聊天
                    RceGksqQuestionInfoBean info = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                    handleQuestionClick(info.getProjectUid(), info.getQuestionUid());
                } else if ("2".equals(type)) {
                    //支部聊天
                    RceGksqQuestionInfoBean info = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                    handleProjectClick(info.getProjectUid());
                }
            }
            return true;
        } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
            e.printStackTrace();
            RLog.e("GkmgChatMessage", "JSONException " + e.getMessage());
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct messages are excluded, so another provider must render them.
        return messageContent instanceof GkmgChatMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GkmgChatMessage gkmgChatMessage) {
        // A null message gives no summary at all.
        if (gkmgChatMessage == null) {
            return null;
        }
        if (gkmgChatMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        // Non-destruct messages always show the library's generic rich-text summary, not their own
        // text.
        return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
    }

    /**
     * Checks the project asynchronously and then opens the given question; an empty projectUid
     * does nothing.
     */
    private void handleQuestionClick(String projectUid, String questionUid) {
        if (TextUtils.isEmpty(projectUid)) {
            return;
        }
        GkfwtcTask.getInstance().gkywExistProject(projectUid, new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject data) {
                // Error code 16005 goes to handleYwCheckFail with the data that came back; any
                // other code is shown as a toast.
                if (errorCode.getValue() == 16005) {
                    GkRceUtilsKt.handleYwCheckFail(data, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject data) {
                // Differs from handleProjectClick only in the arguments passed: 2 and the question
                // uid here, 1 and an empty string there.
                GkRceUtilsKt.handleYwCheckSuccess(data, 0, 2, questionUid);
            }
        });
    }

    /**
     * Same existence check as handleQuestionClick, but on success asks the shared handler for
     * target 1 with no question uid.
     */
    private void handleProjectClick(String projectUid) {
        if (TextUtils.isEmpty(projectUid)) {
            return;
        }
        GkfwtcTask.getInstance().gkywExistProject(projectUid, new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject data) {
                if (errorCode.getValue() == 16005) {
                    GkRceUtilsKt.handleYwCheckFail(data, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject data) {
                GkRceUtilsKt.handleYwCheckSuccess(data, 0, 1, "");
            }
        });
    }
}
