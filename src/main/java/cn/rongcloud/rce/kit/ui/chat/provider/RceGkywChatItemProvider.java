/*
 * Renders GkywChatMessage content in the same card layout as the Gkyf provider and turns taps into
 * project lookups. Binding parses the JSON content into a question data object. The module header
 * is filled only for module id 307, from a cached JSON entry keyed by module id, while body text
 * and thumbnail are filled for every module. Taps act only when moduleId is 307 and type is "1" or
 * "2", and pass through GkfwtcTask's asynchronous existence check before reaching GkRceUtilsKt.
 * Binding uses the lenient parseModuleId, while onItemClick calls Integer.parseInt directly and
 * relies on its catch.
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
import cn.rongcloud.rce.lib.message.GkywChatMessage;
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

public class RceGkywChatItemProvider extends BaseMessageItemProvider<GkywChatMessage> {
    private static final String TAG = "RceGkywChatItemProvider";


    public RceGkywChatItemProvider() {
        // Read state stays off for these rows; it is set on the inherited config before any
        // binding.
        this.mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkyw_image_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final GkywChatMessage gkywChatMessage, final UiMessage uiMessage, final int position, final List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        TextView messageTextView = holder.getView(R.id.message_text);
        TextView subMessageTextView = holder.getView(R.id.sub_content);
        TextView gkfwModuleNameText = holder.getView(R.id.gkfw_module_name_text);
        AsyncImageView gkfwModuleImage = holder.getView(R.id.gkfw_module_img);
        RelativeLayout containerLayout = holder.getView(R.id.gkyw_chat_message_container_layout);
        AppCompatImageView worksImg = holder.getView(R.id.rce_works_video_play_img);
        RelativeLayout worksVideoRl = holder.getView(R.id.rce_works_video_play_rl);
        AppCompatImageView playIv = holder.getView(R.id.rce_works_video_play_v);


        GkywChatMessage gkywMessage = (GkywChatMessage) uiMessage.getContent();
        // Null content returns before any view is touched.
        if (gkywMessage.getContent() == null) {
            return;
        } else {
            LogUtils.d("GkywChatMessage:" + gkywMessage.getContent());
            try {
                // Malformed content throws JSONException, which the catch at the end logs.
                JSONObject contentJson = new JSONObject(gkywMessage.getContent());
                GkywChatMessage.GkywQuestionDataInfo gkywQuestionDataInfo = gkywMessage.parseJsonToGkywDataInfo(contentJson);
                if (gkywQuestionDataInfo != null) {
                    // An empty or non-numeric moduleId yields -1 and is treated as another module.
                    int moduleId = parseModuleId(gkywQuestionDataInfo.getModuleId());
                    // For module 307 the name and icon come from local storage, not from the
                    // message; any other module id leaves the header as the layout or an earlier
                    // bind set it.
                    if (307 == moduleId) {
                        String moduleName = "";
                        String moduleImage = "";
                        // The key is "app_" plus the raw moduleId string, e.g. "307" gives
                        // "app_307"; a missing entry yields "" and keeps both fields empty.
                        String appString = MmkvUtil.getString("/gkfwtc/app_store", "app_" + gkywQuestionDataInfo.getModuleId(), "");
                        if (!TextUtils.isEmpty(appString)) {
                            // A stored value that is not valid JSON throws JSONException here and
                            // skips the rest of the bind, including the body and thumbnail.
                            JSONObject appJson = new JSONObject(appString);
                            moduleImage = appJson.optString("moduleImageUrl");
                            moduleName = appJson.optString("moduleName");
                        }
                        gkfwModuleImage.setResource(moduleImage, R.drawable.rce_gkyw_icon_img);
                        // An empty stored name falls back to a fixed default label; an empty icon
                        // URL falls back to rce_gkyw_icon_img through setResource.
                        gkfwModuleNameText.setText(TextUtils.isEmpty(moduleName) ? "示例平台" : moduleName);
                    }
                    // Empty content gets the same fixed prompt text as the Gkyf card.
                    if (!TextUtils.isEmpty(gkywQuestionDataInfo.getContent())) {
                        subMessageTextView.setText(gkywQuestionDataInfo.getContent());
                    } else {
                        subMessageTextView.setText("这个问题太棒了，哪位大牛来帮我解答一下！");
                    }
                    RequestOptions options = new RequestOptions();
                    // Center-crop first, then corners rounded by 10 dp converted to pixels.
                    options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
                    // "0" shows the image without the play badge, "1" shows it with the badge, and
                    // anything else shows the default drawable; placeholder and error always use
                    // that drawable.
                    if (!TextUtils.isEmpty(gkywQuestionDataInfo.getImagetype()) && gkywQuestionDataInfo.getImagetype().equals("0")) {
                        playIv.setVisibility(View.GONE);
                        Glide.with(worksImg).load(gkywQuestionDataInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(options).into(worksImg);
                    } else if (!TextUtils.isEmpty(gkywQuestionDataInfo.getImagetype()) && gkywQuestionDataInfo.getImagetype().equals("1")) {
                        playIv.setVisibility(View.VISIBLE);
                        Glide.with(worksImg).load(gkywQuestionDataInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(options).into(worksImg);
                    } else {
                        playIv.setVisibility(View.GONE);
                        Glide.with(worksImg).load(R.drawable.rce_gkyw_common_img_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(options).into(worksImg);
                    }
                }
            } catch (JSONException e) {
                RLog.e("GkywChatMessage", "JSONException " + e.getMessage());
            }

        }
    }

    /**
     * Returns false for empty content, an empty extraJson or any caught failure. It returns true
     * once extraJson is non-empty and parsing succeeds, even when the module is not 307 or the
     * type is neither "1" nor "2" and no action starts.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, GkywChatMessage gkywChatMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (gkywChatMessage != null && !TextUtils.isEmpty(gkywChatMessage.getContent())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(gkywChatMessage.getContent());
                String moduleId = jsonObject.optString("moduleId");
                String extraJson = jsonObject.optString("extraJson");
                String type = jsonObject.optString("type");
                if (!TextUtils.isEmpty(extraJson)) {
                    // moduleId comes from optString, so a missing key gives "" and parseInt throws
                    // NumberFormatException, which the catch below turns into false.
                    if (307 == Integer.parseInt(moduleId)) {
                        // E.g. moduleId "307" with type "1" opens the question through channel 2,
                        // and type "2" opens the project through channel 1; any other type does
                        // nothing.
                        if ("1".equals(type)) {
                            //问题点击
                            RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                            handleQuestionClick(recommendInfoBean.getProjectUid(), recommendInfoBean.getQuestionUid());
                        } else if ("2".equals(type)) {
                            //跳转项目点击
                            RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                            handleProjectClick(recommendInfoBean.getProjectUid());
                        }
                    }
                } else {
                    return false;
                }
            } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
                e.printStackTrace();
                RLog.e("GkywChatMessage", "JSONException " + e.getMessage());
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Lenient form of Integer.parseInt for binding: "307" gives 307, while null, "" or "abc" give
     * -1.
     */
    private static int parseModuleId(String moduleId) {
        try {
            return Integer.parseInt(moduleId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only GkywChatMessage instances that are not self-destructing are drawn by this provider.
        return messageContent instanceof GkywChatMessage && !messageContent.isDestruct();
    }

    /**
     * Preview text: null for null data, the burn notice for a destructing message, and the
     * library's rich-text label otherwise.
     */
    @Override
    public Spannable getSummarySpannable(Context context, GkywChatMessage data) {
        if (data == null) {
            return null;
        } else if (data.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
        }
    }

    /**
     * An empty project uid skips the request; otherwise the call returns at once and the result
     * arrives later in a callback.
     */
    private void handleQuestionClick(String projectUid, String modelNid) {
        if (TextUtils.isEmpty(projectUid)) {
            return;
        }
        GkfwtcTask.getInstance().gkywExistProject(projectUid, new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject projectData) {
                // Error 16005 goes to handleYwCheckFail with the returned data; other errors are
                // shown as a toast with their message.
                if (16005 == errorCode.getValue()) {
                    GkRceUtilsKt.handleYwCheckFail(projectData, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject projectData) {
                // Channel 2, together with the question uid captured from the enclosing call.
                GkRceUtilsKt.handleYwCheckSuccess(projectData, 0, 2, modelNid);
            }
        });
    }

    /**
     * Same flow as handleQuestionClick, but success passes channel 1 with an empty id.
     */
    private void handleProjectClick(String projectUid) {
        if (TextUtils.isEmpty(projectUid)) {
            return;
        }
        GkfwtcTask.getInstance().gkywExistProject(projectUid, new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject projectData) {
                if (16005 == errorCode.getValue()) {
                    GkRceUtilsKt.handleYwCheckFail(projectData, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject projectData) {
                GkRceUtilsKt.handleYwCheckSuccess(projectData, 0, 1, "");
            }
        });
    }


}
