package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity;
import cn.rongcloud.rce.kit.agk.util.GkywFileHelperUtilsKt;
import cn.rongcloud.rce.lib.message.FileHelperChatMessage;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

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
 * Renders a file-helper chat message as a file card showing the name, size and type icon, and
 * opens a preview when tapped.
 */
public class FileHelperChatItemProvider extends BaseMessageItemProvider<FileHelperChatMessage> {
    private static final String TAG = "FileHelperChatItemProvider";

    public FileHelperChatItemProvider() {
        // Read receipts are not shown for this message type.
        mConfig.showReadState = false;
    }

    @Override protected ViewHolder onCreateMessageContentViewHolder(
            ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rc_item_file_helper_message, viewGroup, false);
        return new ViewHolder(viewGroup.getContext(), view);
    }

    @Override protected void bindMessageContentViewHolder(ViewHolder viewHolder,
                                                          ViewHolder viewHolder2, FileHelperChatMessage fileHelperChatMessage,
                                                          UiMessage uiMessage, int i, List<UiMessage> list,
                                                          IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView messageText = viewHolder.getView(R.id.message_text);
        TextView content = viewHolder.getView(R.id.sub_content);
        TextView gkfwModuleName = viewHolder.getView(R.id.gkfw_module_name_text);
        TextView fileSize = viewHolder.getView(R.id.file_size_text);
        ImageView fileImg = viewHolder.getView(R.id.file_img);
        AsyncImageView gkfwModuleImg = viewHolder.getView(R.id.gkfw_module_img);
        RelativeLayout cardNameEmailLayout = viewHolder.getView(R.id.file_chat_message_container_layout);
        // The content is read back from uiMessage instead of using the typed parameter; a null
        // content string leaves the card unchanged.
        FileHelperChatMessage item = (FileHelperChatMessage) uiMessage.getContent();
        if (item.getContent() == null) return;
        LogUtils.d("FileHelperChatMessage:" + item.getContent());

        RequestOptions requestOptions = new RequestOptions();
        // Thumbnails are centre-cropped and given 10 dp rounded corners.
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)));
        try {
            JSONObject json = new JSONObject(item.getContent());
            FileHelperChatMessage.GkywFileDataInfo gkywFileDataInfo = item.parseJsonToGkywDataInfo(json);
            if (gkywFileDataInfo != null) {
                if (!TextUtils.isEmpty(gkywFileDataInfo.getFileName())) {
                    // Views are only set when a field is present, so a recycled holder can keep
                    // the name, size or icon from the message it showed before.
                    content.setText(GkywFileHelperUtilsKt.cutOutTwentyCharacters(gkywFileDataInfo.getFileName()));
                }
                if (!TextUtils.isEmpty(gkywFileDataInfo.getFileSize())) {
                    // A size that is not digits is only logged and leaves the size text as it is.
                    try {
                        fileSize.setText(GkywFileHelperUtilsKt.formatFileSize(Long.parseLong(gkywFileDataInfo.getFileSize())));
                    } catch (NumberFormatException e) {
                        RLog.e("GkywChatMessage", "NumberFormatException " + e.getMessage());
                    }
                }
                if (!TextUtils.isEmpty(gkywFileDataInfo.getFileType()))
                    Glide.with(viewHolder.getContext()).load(GkywFileHelperUtilsKt.fileTypeTransformImage(gkywFileDataInfo.getFileType(),
                            gkywFileDataInfo.getSubType())).diskCacheStrategy(
                            DiskCacheStrategy.AUTOMATIC).placeholder(
                            R.drawable.rce_gkyw_common_img_default).error(
                            R.drawable.rce_gkyw_common_img_default).apply(requestOptions).into(
                            fileImg);
            }
        } catch (JSONException e) {
            RLog.e("GkywChatMessage", "JSONException " + e.getMessage());
        }
    }

    @Override protected boolean onItemClick(ViewHolder viewHolder,
                                            FileHelperChatMessage fileHelperChatMessage, UiMessage uiMessage,
                                            int i, List<UiMessage> list,
                                            IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false leaves the click to the default handling; true means the tap was
        // consumed.
        if (fileHelperChatMessage != null
                && !TextUtils.isEmpty(fileHelperChatMessage.getContent())) {
            try {
                JSONObject json = new JSONObject(fileHelperChatMessage.getContent());
                if (TextUtils.isEmpty(json.toString())) return false;
                FileHelperChatMessage.GkywFileDataInfo gkywFileDataInfo =
                        fileHelperChatMessage.parseJsonToGkywDataInfo(json);
                if (gkywFileDataInfo != null) {
                    // An empty or non-numeric size opens the preview with size 0.
                    long size = 0L;
                    try {
                        size = Long.parseLong(gkywFileDataInfo.getFileSize());
                    } catch (NumberFormatException e) {
                        RLog.e("GkywChatMessage", "NumberFormatException " + e.getMessage());
                    }
                    GkFilePreviewActivity.runActivity(viewHolder.getContext(),
                            gkywFileDataInfo.getFileURL(), gkywFileDataInfo.getFileName(),
                            size,
                            gkywFileDataInfo.getFileType(), gkywFileDataInfo.getSubType());
                }
                // Reports the click as handled even when no preview was started.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.e("GkywChatMessage", "JSONException " + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override protected boolean isMessageViewType(MessageContent messageContent) {
        // Messages marked for burn-after-reading are left to other providers.
        return messageContent instanceof FileHelperChatMessage && !messageContent.isDestruct();
    }

    @Override public Spannable getSummarySpannable(Context context,
                                                   FileHelperChatMessage fileHelperChatMessage) {
        if (fileHelperChatMessage == null) return null;
        if (fileHelperChatMessage.isDestruct()) {
            // The conversation summary for a burn message uses the generic burn text instead of
            // the file label.
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        } else {
            CharSequence content =
                    context.getResources().getString(io.rong.imkit.R.string.rc_message_content_file);
            return new SpannableString(content);
        }
    }
}
