/*
 * Collects the messages selected in a conversation's multi-select mode as favorites. onClick reads
 * the selected UiMessages from the fragment's MessageViewModel and splits them with allowCollect,
 * asking the user first when some are forbidden. It then hands the collectable ones to
 * startFavoritesMessage, which checks the count limit, turns public-service rich messages into
 * plain rich-content messages and renders each into a FavoritesInfo. All of them go out in one
 * batch request, and edit mode ends on success. The context field is set only by obtainDrawable,
 * so obtainDrawable has to run before onClick.
 */
package cn.rongcloud.rce.kit.ui.favorites.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;
import cn.rongcloud.widget.PromptDialog;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.MessageTag;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class FavoritesClickActions implements IClickActions {
    /**
     * Upper bound on selected messages per batch. It is compared with the message count before
     * multi-article public service messages are expanded, so the rendered batch can hold more
     * entries than this.
     */
    private static final int FAVORITES_SELECT_UP_MAX_COUNT = 100;
    /**
     * Only assigned in obtainDrawable; every dialog, string lookup and rendering call in this
     * class reads it.
     */
    private Context context;
    /**
     * Kept so the asynchronous success callback can check that the screen is still alive and reach
     * its MessageViewModel.
     */
    private ConversationFragment fragment;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return ContextCompat.getDrawable(context, R.drawable.rce_selector_multi_favorites);
    }

    @Override
    public void onClick(Fragment curFragment) {
        if (curFragment == null) return;
        // The cast assumes this action is only attached to a ConversationFragment; any other
        // fragment type throws ClassCastException here.
        this.fragment = (ConversationFragment) curFragment;
        MessageViewModel viewModel = new ViewModelProvider(curFragment).get(MessageViewModel.class);
        List<Message> messages = new ArrayList<>();
        List<UiMessage> uiMessages = viewModel.getSelectedUiMessages();
        for (UiMessage uiMessage : uiMessages) {
            messages.add(uiMessage.getMessage());
        }
        List<Message> allowMessagesList = new ArrayList<>();
        List<Message> forbiddenMessagesList = new ArrayList<>();

        // Each message lands in exactly one list, so the allowed and forbidden sizes always add up
        // to the selection size.
        for (Message message : messages) {
            if (allowCollect(message)) {
                allowMessagesList.add(message);
            } else {
                forbiddenMessagesList.add(message);
            }
        }

        // Mixed selection: only the positive button continues, and then with the allowed subset
        // alone; the negative button does nothing.
        if (forbiddenMessagesList.size() > 0 && forbiddenMessagesList.size() < messages.size()) {
            PromptDialog promptDialog = PromptDialog.newInstance(context, "", context.getString(R.string.rce_favorites_forbid_hint), context.getString(R.string.rce_favorites_ignore_forbid_hint));
            promptDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startFavoritesMessage(allowMessagesList);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            promptDialog.show();
        } else if (forbiddenMessagesList.size() > 0 && forbiddenMessagesList.size() == messages.size()) {
            // Every selected message is forbidden, so only the hint is shown and nothing is
            // collected.
            PromptDialog dialog = PromptDialog.newInstance(context, context.getString(R.string.rce_favorites_forbid_hint));
            dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {

                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            dialog.disableCancel();
            dialog.show();
        } else {
            // No forbidden messages; this branch also covers an empty selection, which passes an
            // empty list onward.
            startFavoritesMessage(allowMessagesList);
        }
    }

    private void startFavoritesMessage(List<Message> messageList) {
        // For example, 101 messages show the beyond-limit hint and return before any rendering or
        // request; exactly 100 passes.
        if (messageList.size() > FAVORITES_SELECT_UP_MAX_COUNT) {
            PromptDialog dialog = PromptDialog.newInstance(context, context.getString(R.string.rce_favorites_beyond_hint));
            dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {

                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            dialog.disableCancel();
            dialog.show();
            return;
        }
        List<FavoritesInfo> favoritesInfoList = new ArrayList<>();
        for (Message message : messageList) {
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof PublicServiceRichContentMessage) {
                // A single-article public service message is rebuilt as a RichContentMessage with
                // the same title, digest, image URL and link, so the favorites renderer treats it
                // like an ordinary rich message.
                PublicServiceRichContentMessage publicServiceRichContentMessage = ((PublicServiceRichContentMessage) messageContent);

                RichContentItem item = publicServiceRichContentMessage.getMessage();
                RichContentMessage outMessage = RichContentMessage.obtain(item.getTitle(), item.getDigest(), item.getImageUrl(), item.getUrl());
                Message outContentMessage = Message.obtain(message.getTargetId(), message.getConversationType(), outMessage);
                // The UId gets a "0" suffix, e.g. "abc" becomes "abc0", so the derived message has
                // an id of its own.
                outContentMessage.setUId(message.getUId() + "0");
                // The object name comes from RichContentMessage's MessageTag annotation, so the
                // derived message is typed as rich content rather than as the public service type.
                outContentMessage.setObjectName(RichContentMessage.class.getAnnotation(MessageTag.class).value());
                outContentMessage.setSenderUserId(message.getSenderUserId());
                outContentMessage.setTargetId(message.getTargetId());
                outContentMessage.setConversationType(message.getConversationType());
                favoritesInfoList.add(FavoritesUtils.renderFavoritesInfoFromMessage(context, outContentMessage));
            } else if (messageContent instanceof PublicServiceMultiRichContentMessage) {
                PublicServiceMultiRichContentMessage publicServiceMultiRichContentMessage = ((PublicServiceMultiRichContentMessage) messageContent);
                ArrayList<RichContentItem> richContentItemList = publicServiceMultiRichContentMessage.getMessages();
                // Each article becomes its own favorite with its index appended to the UId: "abc"
                // with three articles yields "abc0", "abc1" and "abc2".
                for (int j = 0; j < richContentItemList.size(); j++) {
                    RichContentItem item = richContentItemList.get(j);
                    RichContentMessage outMessage = RichContentMessage.obtain(item.getTitle(), item.getDigest(), item.getImageUrl(), item.getUrl());
                    Message outContentMessage = Message.obtain(message.getTargetId(), message.getConversationType(), outMessage);
                    outContentMessage.setUId(message.getUId() + j);
                    outContentMessage.setObjectName(RichContentMessage.class.getAnnotation(MessageTag.class).value());
                    outContentMessage.setSenderUserId(message.getSenderUserId());
                    outContentMessage.setTargetId(message.getTargetId());
                    outContentMessage.setConversationType(message.getConversationType());
                    favoritesInfoList.add(FavoritesUtils.renderFavoritesInfoFromMessage(context, outContentMessage));
                }
            } else {
                // All other collectable types are rendered from the original message unchanged.
                favoritesInfoList.add(FavoritesUtils.renderFavoritesInfoFromMessage(context, message));
            }
        }
        FavoritesTask.getInstance().addBatchFavorite(favoritesInfoList, new SimpleResultCallback<InternalFavoritesListInfo>() {
            @Override
            public void onSuccessOnUiThread(InternalFavoritesListInfo data) {
                // The request is asynchronous and the screen may be gone by now, so the toast and
                // leaving edit mode happen only while the activity exists and is not finishing.
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    Toast.makeText(context, context.getString(R.string.rce_favorites_message_success), Toast.LENGTH_SHORT).show();
                    MessageViewModel viewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);
                    // 退出编辑态
                    viewModel.quitEditMode();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // On any error code this shows the same forbid hint used for forbidden messages,
                // and the selection and edit mode are left as they were.
                PromptDialog dialog = PromptDialog.newInstance(context, context.getString(R.string.rce_favorites_forbid_hint));
                dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {

                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
                dialog.disableCancel();
                dialog.show();
            }
        });
    }

    /**
     * Decides whether a message may be collected. It starts as true unless sending failed, and
     * each later check can only turn it false. For example, a sent TextMessage in an ordinary
     * conversation passes. The same text is rejected when sent to the file transfer robot or
     * flagged by isDestruct, and contact cards and FileMessages without a URL are rejected too.
     */
    public static boolean allowCollect(Message message) {
        boolean result = (message.getSentStatus() != Message.SentStatus.FAILED);
        // Messages whose target is the configured file transfer robot are never collectable.
        boolean robot = message.getTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId());
        MessageContent content = message.getContent();
        result = result && !robot;
        // Only these eleven content types can pass; any other type, ContactMessage included, is
        // rejected here.
        if (!(
                content instanceof TextMessage
                        || content instanceof VoiceMessage
                        || content instanceof HQVoiceMessage
                        || content instanceof LocationMessage
                        || content instanceof ImageMessage
                        || content instanceof FileMessage
                        || content instanceof SightMessage
                        || content instanceof RichContentMessage
                        || content instanceof PublicServiceRichContentMessage
                        || content instanceof PublicServiceMultiRichContentMessage
                        || content instanceof GIFMessage
        )) {
            result = false;
        }
        if (content.isDestruct()) {
            result = false;
        }
        if (content instanceof ContactMessage) {
            result = false;
        }
        // A FileMessage passes only when it has a file URL.
        if (content instanceof FileMessage && ((FileMessage) content).getFileUrl() == null) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean filter(UiMessage uiMessage) {
        return false;
    }

    @Override
    public String obtainBgColorStr() {
        return "";
    }
}
