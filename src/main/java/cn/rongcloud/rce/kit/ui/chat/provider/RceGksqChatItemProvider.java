/*
 * Draws a custom chat message, whose content is a JSON string, as a card with a module icon and
 * title, a text line and a rounded thumbnail, and opens the linked question or project when the
 * card is tapped. The chat list calls isMessageViewType to route GksqChatMessage items here,
 * onCreateMessageContentViewHolder to inflate the card, bindMessageContentViewHolder to fill it
 * and onItemClick on taps. Binding and clicking each parse the same content string on their own,
 * and nothing is kept between calls. Both click handlers ask GkfwtcTask whether the project exists
 * and pass the asynchronous answer to GkRceUtilsKt, so any navigation happens only inside the
 * network callback.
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
import cn.rongcloud.rce.lib.message.GksqChatMessage;
import cn.rongcloud.rce.lib.message.RceGksqQuestionInfoBean;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public class RceGksqChatItemProvider extends BaseMessageItemProvider<GksqChatMessage> {
    private static final String TAG = "RceGksqChatItemProvider";

    /**
     * Set in the constructor so the inherited mConfig turns off the read-state indicator for every
     * item this provider draws.
     */
    public RceGksqChatItemProvider()
    {
       this.mConfig.showReadState=false;
    }
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the list adapter, not this method, adds the view to
        // its parent.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_gkyw_image_text_message,parent,false);
        return new ViewHolder(parent.getContext(),mView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GksqChatMessage gksqChatMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView tvLeftMessageText = holder.getView(R.id.message_text);
        TextView tvSubContent = holder.getView(R.id.sub_content);
        TextView tvImTile = holder.getView(R.id.gkfw_module_name_text);
        AsyncImageView ivImTileImg = holder.getView(R.id.gkfw_module_img);
        RelativeLayout rReContainerLayout = holder.getView(R.id.gkyw_chat_message_container_layout);
        AppCompatImageView ivRightImage = holder.getView(R.id.rce_works_video_play_img);
        RelativeLayout rlIsVideoPlay = holder.getView(R.id.rce_works_video_play_rl);
        AppCompatImageView ivIsVideoPlay = holder.getView(R.id.rce_works_video_play_v);
        // Content is read from uiMessage, and a null content string ends binding before any view
        // is touched.
        GksqChatMessage event = (GksqChatMessage) uiMessage.getContent();
        if (event.getContent()==null)return;
        JSONObject jsonObject;
        GksqChatMessage.GksqQuestionDataInfo mExtraInfo;
        String imTitle = "";
        String imageUrl = "";
        LogUtils.d("GksqChatMessage:" + event.getContent());
        try {
            jsonObject = new JSONObject(event.getContent());
            mExtraInfo = event.parseJsonToGksqDataInfo(jsonObject);
            // A null bean from parseJsonToGksqDataInfo also ends binding with no views changed.
            if (mExtraInfo==null)return;
            // The module id is parsed as an integer, so a missing or non-numeric id throws
            // NumberFormatException, which the catch below logs before returning. Only id 312 sets
            // the header icon and title.
            if (Integer.parseInt(mExtraInfo.getModuleId())==312){
                String appName = "app_"+mExtraInfo.getModuleId();
                // Header data comes from a local key-value store keyed "app_" plus the module id,
                // so id 312 reads key "app_312" in store "/gkfwtc/app_store". An empty stored
                // value leaves imageUrl and imTitle empty, and the icon then falls back to
                // rce_gksq_icon_img and the title to the fixed default text.
                String messageModuleInfoStr = MmkvUtil.getString("/gkfwtc/app_store",appName,"");
                if (!TextUtils.isEmpty(messageModuleInfoStr)) {
                    JSONObject moduleDataOb = new JSONObject(messageModuleInfoStr);
                    imageUrl = moduleDataOb.optString("moduleImageUrl");
                    imTitle = moduleDataOb.optString("moduleName");

                }
                ivImTileImg.setResource(imageUrl,R.drawable.rce_gksq_icon_img);
                tvImTile.setText(TextUtils.isEmpty(imTitle)?"国科社区":imTitle);
            }
            // Empty or null content shows a fixed prompt text instead of a blank line.
            if (!TextUtils.isEmpty(mExtraInfo.getContent())){
                tvSubContent.setText(mExtraInfo.getContent());
            }else {
                tvSubContent.setText("这个问题太棒了，哪位大牛来帮我解答一下！");
            }

            // imagetype chooses the thumbnail. "0" loads imageUrl with the play overlay hidden,
            // "1" loads it with the overlay shown, and anything else, including empty, shows only
            // the default drawable. All three branches crop to fill and round the corners at 10dp.
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // the no-image case.
            if (!TextUtils.isEmpty(mExtraInfo.getImagetype())&&mExtraInfo.getImagetype().equals("0")){
                ivIsVideoPlay.setVisibility(View.GONE);

                RequestOptions myOptions = new RequestOptions();
                myOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
                Glide.with(ivRightImage).load(mExtraInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(myOptions).into(ivRightImage);
            }else if (!TextUtils.isEmpty(mExtraInfo.getImagetype())&&mExtraInfo.getImagetype().equals("1")){
                ivIsVideoPlay.setVisibility(View.VISIBLE);

                RequestOptions myOptions = new RequestOptions();
                myOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));

                Glide.with(ivRightImage).load(mExtraInfo.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(myOptions).into(ivRightImage);
            }else {
                ivIsVideoPlay.setVisibility(View.GONE);
                RequestOptions myOptions = new RequestOptions();
                myOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
                Glide.with(ivRightImage).load(R.drawable.rce_gkyw_common_img_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.rce_gkyw_common_img_default).error(R.drawable.rce_gkyw_common_img_default).apply(myOptions).into(ivRightImage);
            }
        } catch (JSONException | NumberFormatException e) {
            // JSON and number errors are logged and binding stops, while views set before the
            // error keep their new values.
            io.rong.common.RLog.e("GksqChatMessage", "JSONException " + e.getMessage());
            return;
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GksqChatMessage gksqChatMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Null message or empty content returns false, which leaves the tap unconsumed.
        if (gksqChatMessage == null) {
            return false;
        }
        if (TextUtils.isEmpty(gksqChatMessage.getContent())) return false;
        try {
            JSONObject jsonObject = new JSONObject(gksqChatMessage.getContent());
            // optString gives an empty string for a missing key, so an absent moduleId reaches
            // parseInt as "" and ends in the NumberFormatException catch, which returns false.
            String moduleId = jsonObject.optString("moduleId");
            String extraJson = jsonObject.optString("extraJson");
            String type = jsonObject.optString("type");
            if (TextUtils.isEmpty(extraJson))return false;
            if (Integer.parseInt(moduleId)==312){
                // Type "1" opens a question and needs both projectUid and questionUid from
                // extraJson. Type "2" opens a project with projectUid only.
                switch (type){
                    //问题事件
                    case "1":
                        RceGksqQuestionInfoBean mieInfoB = GsonUtils.fromJson( extraJson,RceGksqQuestionInfoBean.class);
                        //判断是否加入项目
                        handleQuestionClick(mieInfoB.getProjectUid(),mieInfoB.getQuestionUid());
                        break;
                    //项目事件
                    case "2":
                        RceGksqQuestionInfoBean mInfoB = GsonUtils.fromJson( extraJson,RceGksqQuestionInfoBean.class);
                        //判断是否加入项目
                        handleProjectClick(mInfoB.getProjectUid());
                        break;
                }
            }
            // True is returned once parsing succeeds and extraJson is non-empty, even for other
            // module ids or unmatched types, so the tap counts as consumed.
            return true;
        } catch (JSONException | NumberFormatException | JsonSyntaxException e) {
            e.printStackTrace();
            io.rong.common.RLog.e("GksqChatMessage", "JSONException " + e.getMessage());
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destructing messages are rejected here, so this provider never draws them.
        if (messageContent instanceof GksqChatMessage) {
            GksqChatMessage message = (GksqChatMessage) messageContent;
            return !message.isDestruct();
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GksqChatMessage gksqChatMessage) {
        // The summary never includes message text. Destructing messages show the burn string, all
        // others the library's rich-text label, and a null message gives null.
        if (gksqChatMessage == null) {
            return null;
        }
        if (gksqChatMessage.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
        return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_rich_text));

    }

    /**
     * 问题事件处理
     */
    private void handleQuestionClick(String projectUid, String requestUid) {
        // An empty project uid ends the click with no request. On success the result goes to
        // handleYwCheckSuccess with 2 and the question uid. On failure, error code 16005 passes
        // the returned data to handleYwCheckFail, and any other code only shows its message as a
        // toast. These callbacks run after onItemClick has already returned.
        if (TextUtils.isEmpty(projectUid)) return;

        GkfwtcTask.getInstance().gkywExistProject(projectUid,new HttpClientHelper.ResultCallback<GkRTCExistProject>(){

            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                if (errorCode.getValue()==16005){
                    GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject,0);
                }else {
                    MyToastUtil.show(errorCode.getMessage());
                }

            }
            @Override
            public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                GkRceUtilsKt.handleYwCheckSuccess(gkRTCExistProject,0,2,requestUid);
            }

        });
    }

    /**
     * 项目事件处理
     */
    private void handleProjectClick(String projectUid) {
        // Same existence check as handleQuestionClick, but success passes 1 and an empty string,
        // so no question uid is carried forward.
        if (TextUtils.isEmpty(projectUid)) return;
        GkfwtcTask.getInstance().gkywExistProject(projectUid,new HttpClientHelper.ResultCallback<GkRTCExistProject>(){

            @Override
            public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                if (errorCode.getValue()==16005){
                    GkRceUtilsKt.handleYwCheckFail(gkRTCExistProject,0);
                }else {
                    MyToastUtil.show(errorCode.getMessage());
                }

            }
            @Override
            public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                GkRceUtilsKt.handleYwCheckSuccess(gkRTCExistProject,0,1,"");
            }

        });
    }

}
