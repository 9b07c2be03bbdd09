/*
 * Renders GkyfChatMessage as an image-and-text card and turns taps on it into project lookups.
 * bindMessageContentViewHolder parses the message's JSON content into a question data object. It
 * then fills a module icon and name, a body line, an optional "from project" source label and a
 * thumbnail with an optional play badge. onItemClick parses the same JSON again, reads type and
 * extraJson, and passes the project and question ids to one of three helpers. Each helper asks
 * GkfwtcTask whether the project exists and, in an asynchronous callback, passes the result to
 * GkRceUtilsKt with a channel number chosen by the tap type.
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
import cn.rongcloud.rce.lib.message.GkyfChatMessage;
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
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.common.RLog;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RceGkyfChatItemProvider extends BaseMessageItemProvider<GkyfChatMessage> {
    private static final String TAG = "RceGkyfChatItemProvider";


    public RceGkyfChatItemProvider() {
        // showReadState belongs to the inherited config; switching it off here keeps read state
        // off this item type's rows.
        this.mConfig.showReadState = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card with attachToRoot false, so the list adapter can attach the view
        // itself; the Gkyw provider inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkyw_image_text_message, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final GkyfChatMessage gkyfChatMessage, final UiMessage uiMessage, final int position, final List<UiMessage> list, final IViewProviderListener<UiMessage> listener) {
        TextView messageTextView = holder.getView(R.id.message_text);
        TextView subMessageTextView = holder.getView(R.id.sub_content);
        TextView sourceTextView = holder.getView(R.id.tv_source);
        TextView gkfwModuleNameText = holder.getView(R.id.gkfw_module_name_text);
        AsyncImageView gkfwModuleImage = holder.getView(R.id.gkfw_module_img);
        RelativeLayout containerLayout = holder.getView(R.id.gkyw_chat_message_container_layout);
        AppCompatImageView worksImg = holder.getView(R.id.rce_works_video_play_img);
        RelativeLayout worksVideoRl = holder.getView(R.id.rce_works_video_play_rl);
        AppCompatImageView playIv = holder.getView(R.id.rce_works_video_play_v);


        GkyfChatMessage gkyfMessage = (GkyfChatMessage) uiMessage.getContent();
        // Hidden first because the holder may be reused from another row; only a non-empty project
        // name below makes it visible again.
        sourceTextView.setVisibility(View.GONE);
        // A null content string ends binding here, with the source label already hidden and every
        // other view left as it was.
        if (gkyfMessage.getContent() == null) {
            return;
        } else {
            LogUtils.d("GkyfChatMessage:" + gkyfMessage.getContent());
            try {
                // A malformed content string throws JSONException, which the catch at the end
                // logs, leaving the card partly bound.
                JSONObject contentJson = new JSONObject(gkyfMessage.getContent());
                GkyfChatMessage.GkyfQuestionDataInfo gkyfQuestionDataInfo = gkyfMessage.parseJsonToGkyfDataInfo(contentJson);
                // A null data object skips all remaining binding without any log.
                if (gkyfQuestionDataInfo != null) {
                    String moduleName = gkyfQuestionDataInfo.getModuleName();
                    // Null and empty names both become "", so the name line is blanked rather than
                    // left with older text.
                    if (TextUtils.isEmpty(moduleName)) {
                        moduleName = "";
                    }
                    // setResource gets the icon URL, with rce_gkyw_icon_img as the fallback
                    // drawable.
                    gkfwModuleImage.setResource(gkyfQuestionDataInfo.getModuleIcon(), R.drawable.rce_gkyw_icon_img);
                    gkfwModuleNameText.setText(moduleName);
                    // Empty body text is replaced by a fixed prompt string, so the body line is
                    // never blank.
                    if (!TextUtils.isEmpty(gkyfQuestionDataInfo.getContent())) {
                        subMessageTextView.setText(gkyfQuestionDataInfo.getContent());
                    } else {
                        subMessageTextView.setText("这个问题太棒了，哪位大牛来帮我解答一下！");
                    }
                    // Only types "3" and "4" carry a source label; e.g. type "4" with extraJson
                    // {"projectName":"A"} shows 来自"A", while type "1" or an empty extraJson keeps
                    // the label hidden.
                    if (("3".equals(gkyfQuestionDataInfo.getType()) || "4".equals(gkyfQuestionDataInfo.getType())) && !TextUtils.isEmpty(gkyfQuestionDataInfo.getExtraJson())) {
                        // A non-JSON extraJson makes Gson throw a JsonSyntaxException, which the
                        // catch below also handles.
                        RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(gkyfQuestionDataInfo.getExtraJson(), RceGksqQuestionInfoBean.class);
                        // An empty project name leaves the label hidden from the reset above.
                        if (!TextUtils.isEmpty(recommendInfoBean.getProjectName())) {
                            sourceTextView.setVisibility(View.VISIBLE);
                            sourceTextView.setText("来自" + "\"" + recommendInfoBean.getProjectName() + "\"");
                        }
                    }
                    RequestOptions options = new RequestOptions();
                    // The transforms run in order: center-crop to the view's size, then round the
                    // corners by 10 dp converted to pixels for the screen density.
                    options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
                    // imagetype "0" loads the image URL without the play badge, "1" loads it with
                    // the badge, and any other or empty value loads the default drawable; all
                    // three use that same drawable as placeholder and error image.
                    if (!TextUtils.isEmpty(gkyfQuestionDataInfo.getImagetype()) && gkyfQuestionDataInfo.getImagetype().equals("0")) {
                        playIv.setVisibility(View.GONE);
                        Glide.with(worksImg).load(gkyfQuestionDataInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(options).into(worksImg);
                    } else if (!TextUtils.isEmpty(gkyfQuestionDataInfo.getImagetype()) && gkyfQuestionDataInfo.getImagetype().equals("1")) {
                        playIv.setVisibility(View.VISIBLE);
                        Glide.with(worksImg).load(gkyfQuestionDataInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(options).into(worksImg);
                    } else {
                        playIv.setVisibility(View.GONE);
                        Glide.with(worksImg).load(R.drawable.rce_gkyw_common_img_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(options).into(worksImg);
                    }
                }
            } catch (JSONException | JsonSyntaxException e) {
                // Both kinds of parse failure end here; nothing is rethrown, so a bad message
                // keeps whatever was set before the failure.
                RLog.e("GkyfChatMessage", "JSONException " + e.getMessage());
            }

        }
    }

    /**
     * Returns false for null or empty content, an empty extraJson or a parse failure. Otherwise it
     * returns true, even for a type outside "1" to "4", where nothing is started.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, GkyfChatMessage gkyfChatMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (gkyfChatMessage != null && !TextUtils.isEmpty(gkyfChatMessage.getContent())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(gkyfChatMessage.getContent());
                // optString gives "" for a missing key, so a message without extraJson takes the
                // false branch and one without type matches no branch.
                String extraJson = jsonObject.optString("extraJson");
                String type = jsonObject.optString("type");
                if (!TextUtils.isEmpty(extraJson)) {
                    if ("1".equals(type)) {
                        //问题点击
                        RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                        // Type "1" checks the project and, on success, opens the question with
                        // channel 2.
                        handleQuestionClick(recommendInfoBean.getProjectUid(), recommendInfoBean.getQuestionUid());
                    } else if ("2".equals(type)) {
                        //跳转项目点击
                        RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                        // Type "2" passes only the project id; the helper sends channel 1 with an
                        // empty id.
                        handleProjectClick(recommendInfoBean.getProjectUid());
                    } else if ("3".equals(type)) {
                        RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                        // Types "3" and "4" share handleOrderClick and differ only in the channel
                        // used on success: 4 for type "3", 5 for type "4". The question uid is
                        // passed on as the order id.
                        handleOrderClick(recommendInfoBean.getProjectUid(), recommendInfoBean.getQuestionUid(), 4);
                    } else if ("4".equals(type)) {
                        RceGksqQuestionInfoBean recommendInfoBean = GsonUtils.fromJson(extraJson, RceGksqQuestionInfoBean.class);
                        handleOrderClick(recommendInfoBean.getProjectUid(), recommendInfoBean.getQuestionUid(), 5);
                    }
                } else {
                    return false;
                }
            } catch (JSONException | JsonSyntaxException e) {
                e.printStackTrace();
                RLog.e("GkyfChatMessage", "JSONException " + e.getMessage());
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Self-destructing messages are rejected here, so this provider draws only ordinary
        // GkyfChatMessage content.
        return messageContent instanceof GkyfChatMessage && !messageContent.isDestruct();
    }

    /**
     * Builds the conversation-list preview: null for null data, the burn notice for a destructing
     * message, and otherwise the library's generic rich-text label.
     */
    @Override
    public Spannable getSummarySpannable(Context context, GkyfChatMessage data) {
        if (data == null) {
            return null;
        } else if (data.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));
        }
    }

    /**
     * An empty project uid returns without a request; otherwise the existence check runs
     * asynchronously, so this method returns before either callback fires.
     */
    private void handleQuestionClick(String projectUid, String modelNid) {
        if (TextUtils.isEmpty(projectUid)) {
            return;
        }
        GkfwtcTask.getInstance().gkywExistProject(projectUid, new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject projectData) {
                // Error value 16005 passes the returned project data to handleYwCheckFail; any
                // other error is shown as a toast with its message.
                if (16005 == errorCode.getValue()) {
                    GkRceUtilsKt.handleYwCheckFail(projectData, 0);
                } else {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }

            @Override
            public void onSuccess(GkRTCExistProject projectData) {
                // Success passes the project with 0, channel 2 and the question uid captured from
                // the enclosing call.
                GkRceUtilsKt.handleYwCheckSuccess(projectData, 0, 2, modelNid);
            }
        });
    }

    /**
     * Same existence check as handleQuestionClick, but the channel is a parameter; e.g. a type "4"
     * tap calls this with 5, and the success callback passes 5 and the order uid on.
     */
    private void handleOrderClick(String projectUid, String orderUid, int channelType) {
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
                GkRceUtilsKt.handleYwCheckSuccess(projectData, 0, channelType, orderUid);
            }
        });
    }

    /**
     * Project-only variant: success passes channel 1 and an empty id, since no question is
     * involved.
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
