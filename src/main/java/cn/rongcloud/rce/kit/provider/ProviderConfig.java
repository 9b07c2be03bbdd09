/*
 * Configures the messaging kit once at startup. `init` registers custom message types and routes
 * conversation and file-preview screens to the app's activities. It replaces conversation-list and
 * message-item renderers, and installs image loaders, click and long-press handlers, a
 * notification filter, the long-press menu and chat-input extension modules. Most configuration is
 * written into the kit's global singletons. This class keeps only the extension modules passed to
 * its setters and a list of forward listeners. Other screens also use it for recall eligibility
 * and for turning error codes into text.
 */
package cn.rongcloud.rce.kit.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.module.RceDestructExtensionModule;
import cn.rongcloud.rce.kit.module.RceSightExtensionModule;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.reference.RceReferenceMessageItemProvider;
import cn.rongcloud.rce.kit.ui.call.CallContext;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.MessageZoomActivity;
import cn.rongcloud.rce.kit.ui.chat.PublicServiceChatDetailActivity;
import cn.rongcloud.rce.kit.ui.chat.RceTextMessageItemProvider;
import cn.rongcloud.rce.kit.ui.chat.ReadReceiptDetailActivity;
import cn.rongcloud.rce.kit.ui.chat.provider.FileHelperChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceBaseConversationProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceBillingInformationChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkCardChangeItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkLawyerNoteItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkMallItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkMeetingNtyItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkPersonalCenterUserInfoChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkPrisonAuthItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkPrisonQqdhAuthItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkRiskNtyItemProvide;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkSrlsLawyerMessChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkWebsiteItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkWorksChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkWorksServiceItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkYFCardChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkYqqItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkmgChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkmgOfficialAccountsItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGksqChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGksqOfficialAccountsItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkyfChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkyfOfficialAccountsItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkywChatItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGkywOfficialAccountsItemProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGroupConversationProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RcePrivateConversationProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RcePublicServiceBusinessProcessor;
import cn.rongcloud.rce.kit.ui.chat.provider.RceXmglOffcialAccountsItemProvider;
import cn.rongcloud.rce.kit.ui.delete.RceDeleteClickActions;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.action.FavoritesClickActions;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.forward.RceForwardClickActions;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.pin.PinAlbumBitmapCacheHelper;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.GkYqqItemMessage;
import cn.rongcloud.rce.lib.message.GroupCommandMessage;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.LoginLockMessage;
import cn.rongcloud.rce.lib.message.PublicServiceInfoUpdateMessage;
import cn.rongcloud.rce.lib.message.RCEDeviceMonitorMessage;
import cn.rongcloud.rce.lib.message.RCEMultiClientMessage;
import cn.rongcloud.rce.lib.message.UserTypeChangedMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.extension.ImageViewExtensionKt;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.messgelist.processor.ConversationProcessorFactory;
import io.rong.imkit.conversation.messgelist.provider.FileMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.GIFMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.RichContentMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.VoiceMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructSightMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imkit.feature.forward.ForwardExtensionModule;
import io.rong.imkit.feature.publicservice.PublicServiceManager;
import io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.location.LocationExtensionModule;
import io.rong.location.provider.LocationMessageItemProvider;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.ImageMessage;
import io.rong.message.NotificationMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and there is no instance state; callers use init and the static helpers.
 */
public class ProviderConfig {

    private static final String TAG = "ProviderConfig";

    /**
     * Filled by setContactCardExtensionModule and read only in configExtensionModule. It is
     * therefore registered only when the setter ran before init and no module with the same simple
     * class name is already registered.
     */
    private static IExtensionModule contactCardExtensionModule;
    private static IExtensionModule recognizeExtensionModule;
    /**
     * Stored by setSightExtensionModule; configExtensionModule registers a newly created sight
     * module held in a local variable of the same name, not this field.
     */
    private static IExtensionModule sightExtensionModule;

    /**
     * Must run with an application context before any conversation screen is shown. Later steps
     * rely on earlier ones: provider lists are emptied before the app's providers are added, the
     * long-press menu is cleared and refilled, and extension modules are reset last.
     */
    public static void init(final Context context) {
        Log.e(TAG, "ProviderConfig-init: ");

        //注册自定义消息
        List<Class<? extends MessageContent>> messageList = new ArrayList<>();
        // Registering these content classes with the client is what lets incoming messages of
        // these types be parsed into them.
        messageList.add(GroupCommandMessage.class);
        messageList.add(GroupNotifyMessage.class);
        messageList.add(GroupMemberChangedNotifyMessage.class);
        messageList.add(ApprovalMessage.class);
        messageList.add(GroupNoticeMessage.class);
        messageList.add(GroupJoinVerifyNotifyMessage.class);
        messageList.add(RCEMultiClientMessage.class);
        messageList.add(RCEDeviceMonitorMessage.class);
        messageList.add(UserTypeChangedMessage.class);
        messageList.add(RceReferenceMessage.class);
        messageList.add(PublicServiceInfoUpdateMessage.class);
        messageList.add(LoginLockMessage.class);
        RongIMClient.registerMessageType(messageList);

        // Conversation and file-preview navigation inside the kit now starts ChatActivity and
        // RceFilePreviewActivity.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.registerActivity(RouteUtils.RongActivityType.FilePreviewActivity, RceFilePreviewActivity.class);

        //设置会话列表默认 provider，并替换已有 provider
        RongConfigCenter.conversationListConfig().getProviderManager().setDefaultProvider(new RceBaseConversationProvider());

        // Providers are removed by index from the last position down so that the remaining indices
        // stay valid; with 3 providers the loop removes index 2, then 1, then 0.
        int providerCount = RongConfigCenter.conversationListConfig().getProviderManager().getProviderCount();
        if (providerCount > 0) {
            for (int i = providerCount - 1; i >= 0; i--) {
                RongConfigCenter.conversationListConfig().getProviderManager().removeProvider(i);
            }
        }
        // After the list is emptied, only these two app providers, for group and private
        // conversations, are in it.
        RongConfigCenter.conversationListConfig().getProviderManager().addProvider(new RceGroupConversationProvider());
        RongConfigCenter.conversationListConfig().getProviderManager().addProvider(new RcePrivateConversationProvider());

        // addMessageProvider adds renderers for the app's own message types, while each
        // replaceMessageProvider call below puts an app subclass in place of one built-in renderer
        // class.
        RongConfigCenter.conversationConfig().addMessageProvider(new RceReferenceMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupNotifyMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupMemberChangedNotifyMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new ApprovalMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupNoticeMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupJoinVerifyNotifyMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(ImageMessageItemProvider.class, new RceImageMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(SightMessageItemProvider.class, new RceSightMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(LocationMessageItemProvider.class, new RceLocationMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(RichContentMessageItemProvider.class, new RceRichContentMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(PublicServiceRichContentMessageProvider.class, new RcePublicServiceRichContentMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(DestructImageMessageItemProvider.class, new RceDestructImageMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(DestructSightMessageItemProvider.class, new RceDestructSightMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(DestructVoiceMessageItemProvider.class, new RceDestructVoiceMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(GIFMessageItemProvider.class, new RceGIFMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(FileMessageItemProvider.class, new RceFileMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(TextMessageItemProvider.class, new RceTextMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(InformationNotificationMessageItemProvider.class, new RceInformationNotificationMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(VoiceMessageItemProvider.class, new RceVoiceMessageItemProvider());
        RongConfigCenter.conversationConfig().replaceMessageProvider(DestructTextMessageItemProvider.class, new RceDestructTextMessageItemProvider());
        // 公告号消息条目样式
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkywOfficialAccountsItemProvider());
        // More app renderers are appended after those above, one addMessageProvider call each.
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkyfOfficialAccountsItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkywChatItemProvider());

        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkyfChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGksqOfficialAccountsItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGksqChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkmgOfficialAccountsItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkmgChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkWebsiteItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new FileHelperChatItemProvider()); // 文件传输助手
        RongConfigCenter.conversationConfig().addMessageProvider(new RceBillingInformationChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkPersonalCenterUserInfoChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkRiskNtyItemProvide());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkWorksChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkWorksServiceItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkYFCardChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkPrisonAuthItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkPrisonQqdhAuthItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkLawyerNoteItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkYqqItemProvider()); // 一起签
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkSrlsLawyerMessChatItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkMallItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkMeetingNtyItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceGkCardChangeItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RceXmglOffcialAccountsItemProvider());

        // The kit's multi-select actions are cleared, so only forward at position 0 and delete at
        // position 1 remain.
        RongConfigCenter.conversationConfig().getMoreClickActions().clear();
        RongConfigCenter.conversationConfig().addMoreClickAction(0, new RceForwardClickActions());
        RongConfigCenter.conversationConfig().addMoreClickAction(1, new RceDeleteClickActions());

        // Recorded voice uses the ordinary voice type, not the high-quality one.
        RongIM.getInstance().setVoiceMessageType(IMCenter.VoiceMessageType.Ordinary);

        //设置公众号业务处理类
        ConversationProcessorFactory.getInstance().setProcessor(Conversation.ConversationType.APP_PUBLIC_SERVICE, new RcePublicServiceBusinessProcessor());

        //设置会话列表数据处理器
        RongConfigCenter.conversationListConfig().setDataProcessor(new BaseDataProcessor<Conversation>() {
            @Override
            public Conversation.ConversationType[] supportedTypes() {
                // The conversation list is limited to these five conversation types.
                return new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.PUBLIC_SERVICE,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                        Conversation.ConversationType.SYSTEM
                };
            }

            @Override
            public boolean isGathered(Conversation.ConversationType type) {
                // APP_PUBLIC_SERVICE is the only gathered type, so those conversations are
                // collected under one list entry while the other four types are listed
                // individually.
                return type == Conversation.ConversationType.APP_PUBLIC_SERVICE;
            }
        });

        //设置RongIM的图片加载器
        RongConfigCenter.featureConfig().setKitImageEngine(new RceKitImageEngineAdapter() {
            //会话页面-用于加载单聊/群聊消息中对端头像
            @Override
            public void loadConversationPortrait(Context context, String url, ImageView imageView, Message message) {
                // An empty URL loads nothing and leaves the view as it is; otherwise the default
                // person portrait serves as placeholder and fallback.
                if (TextUtils.isEmpty(url)) {
                } else {
                    RceGlideManager.getInstance().loadPortraitGk(url, imageView, R.drawable.rce_default_portrait);
                }
            }

            //会话列表界面-加载会话头像
            @Override
            public void loadConversationListPortrait(Context context, final String url, final ImageView imageView, final Conversation conversation) {
                // Without a conversation there is no type or target id to decide on, so nothing is
                // loaded.
                if (conversation == null) {
                    return;
                }
                Conversation.ConversationType conversationType = conversation.getConversationType();
                final String targetId = conversation.getTargetId();
                // The branches are tried in order. File-transfer and approval robot conversations
                // load nothing here. A group whose URL is not a URL, or is a local file that does
                // not exist, gets the built-in group image. Any other conversation with a target
                // id loads the URL, with the group or person default chosen by type. An empty
                // target id loads nothing.
                if (!TextUtils.isEmpty(targetId) && FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
                } else if (!TextUtils.isEmpty(targetId) && FeatureConfigManager.getInstance().getApprovalRobotId().equals(targetId)) {
                } else if (!TextUtils.isEmpty(targetId) && conversationType == Conversation.ConversationType.GROUP && (!GlideManager.getInstance().isUrl(url) || (GlideManager.getInstance().isFile(url) && !GlideManager.getInstance().fileIsExists(url)))) {
                    // 群头像地址无效时加载默认群头像
                    ImageViewExtensionKt.loadLocalCircle(imageView, R.drawable.rce_default_group_portrait);
                } else if (!TextUtils.isEmpty(targetId)) {
                    RceGlideManager.getInstance().loadPortraitGk(url, imageView, conversationType == Conversation.ConversationType.GROUP ? R.drawable.rce_default_group_portrait : R.drawable.rce_default_portrait);
                }
            }
        });

        // Call screens get their own image adapter, separate from the chat kit engine set above.
        RongCallKit.setKitImageEngine(new RceCallKitImageEngineAdapter());

        // Holds the times of the last two message clicks for as long as the listener lives;
        // onMessageClick shifts it on every click to detect a double click within 500 ms.
        final long[] mHits = new long[2];
        // 聊天 UI 对外回调接口
        RongIM.setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(final Context context, final Conversation.ConversationType conversationType, final UserInfo user, final String targetId) {

                // In public service conversations, tapping anyone other than the current user
                // opens the account detail screen instead of a profile. Encrypted conversations
                // consume the tap and open nothing.
                if ((conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE))
                        && !user.getUserId().equals(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
                    Intent intent = new Intent(context, PublicServiceChatDetailActivity.class);
                    intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
                    intent.putExtra(Const.TARGET_ID, targetId);
                    context.startActivity(intent);
                    return true;
                }
                if (conversationType == Conversation.ConversationType.ENCRYPTED) {
                    return true;
                }
                // Staff info is fetched asynchronously, and the method returns true at once; the
                // profile screen opens in the callback. For a non-robot user in a group, the
                // member's group nickname is also fetched from the server. Robots skip that fetch
                // but still reach the profile screen.
                UserTask.getInstance().getStaffInfo(user.getUserId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(final StaffInfo newStaffInfo) {
                        if (newStaffInfo.getUserType() != UserType.ROBOT) {
                            if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                                GroupTask.getInstance().getGroupMemberFromServer(targetId, user.getUserId()
                                        , new SimpleResultCallback<GroupSingleMemberInfo>() {
                                            @Override
                                            public void onSuccessOnUiThread(GroupSingleMemberInfo newGroupMemberInfo) {
                                                if (newGroupMemberInfo == null) {
                                                } else {
                                                    String newNickname = newGroupMemberInfo.getNickName();
                                                    String newGroupName = newGroupMemberInfo.getName();
                                                    // A null or empty group nickname falls back to the
                                                    // member's name; for example, nickname "" with name
                                                    // X stores X.
                                                    if (newNickname == null || newNickname.isEmpty()) {
                                                        newNickname = newGroupName;
                                                    }
                                                    // The resolved nickname is written to three places
                                                    // in turn: the kit's group user cache, the local
                                                    // database, and an EventBus event carrying group id,
                                                    // user id and nickname.
                                                    RongIM.getInstance().refreshGroupUserInfoCache(
                                                            new GroupUserInfo(targetId, user.getUserId(), newNickname));
                                                    GroupTask.getInstance().saveGroupMemberNickName2DB(targetId,user.getUserId(),newNickname);
                                                    // 广播通知群成员信息更新
                                                    EventBus.getDefault().post(new Event.GroupMemberInfoUpdateEvent(targetId, user.getUserId(), newNickname));
                                                }
                                            }
                                        });
                            }
                        }
                        // This runs for robots as well as people, and it does not wait for the
                        // group member request above to finish.
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra(Const.USER_ID, user.getUserId());
                        context.startActivity(intent);
                    }
                });
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, final UserInfo user, final String targetId) {
                if (conversationType == Conversation.ConversationType.GROUP) {
                    GroupTask.GroupMuteStatus groupMuteStatus = GroupTask.getInstance().getGroupMuteStatus(targetId);
                    GroupMemberInfo groupMemberFromDb = GroupTask.getInstance().getGroupMemberFromDb(targetId, user.getUserId());
                    // A member counts as muted when the whole group is muted and the member is not
                    // whitelisted; for example, MUTE_ON with a whitelisted member gives false. The
                    // blacklist check in the next condition applies regardless of the group state.
                    boolean muteStatus = groupMuteStatus == GroupTask.GroupMuteStatus.MUTE_ON && groupMemberFromDb.getMemberMuteStatus() != GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST;
                    // 判断是否禁言
                    if (muteStatus || groupMemberFromDb.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                        // Returning true consumes the long press, so the kit's default portrait
                        // long-press handling is skipped for muted members.
                        return true;
                    } else {
                        if (!TextUtils.isEmpty(user.getUserId())) {
                            StaffInfo userInfo = UserTask.getInstance().getStaffInfoFromDB(user.getUserId());
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                                GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, user.getUserId());
                                // When the cached group nickname differs from the staff name, the
                                // cache is rewritten with the staff name. If the old nickname
                                // equalled the staff alias, it is written back after 100 ms, so
                                // the staff name stays in the cache only briefly. In every other
                                // case the staff name remains.
                                if (groupUserInfo != null && !groupUserInfo.getNickname().equals(userInfo.getName())) {
                                    // 缓存中的群昵称与员工名不同时先刷新为员工名，若缓存群昵称等于备注名，则 100 毫秒后恢复为原群昵称
                                    RongUserInfoManager.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(targetId, user.getUserId(), userInfo.getName()));
                                    if (groupUserInfo.getNickname().equals(userInfo.getAlias())) {
                                        // CountDownTimer(100, 100) calls onFinish once after 100
                                        // ms; onTick does nothing.
                                        new CountDownTimer(100, 100) {
                                            //倒计时过程中调用，参数millisUntilFinished为剩余时间。
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                            }

                                            // 计时完成时触发
                                            @Override
                                            public void onFinish() {
                                                RongUserInfoManager.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(targetId, user.getUserId(), groupUserInfo.getNickname()));
                                            }
                                        }.start();
                                    }
                                }
                            }
                        }
                    }
                }
                // False lets the kit continue its default long-press handling for non-muted group
                // members and for every non-group conversation.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // The file URL goes through the isolation check first. A blocked URL shows a
                // toast; otherwise the URL returned by the check replaces the one in the message
                // content before the preview gets it. A file with no URL opens nothing but the tap
                // is still consumed.
                if (message.getContent() instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) message.getContent();
                    if (fileMessage != null && fileMessage.getFileUrl() != null) {
                        NetIsolationUtil.IsolationResult checkResult = NetIsolationUtil.isIMIsolationDetection(fileMessage.getFileUrl().toString());
                        if (checkResult.isIntercept()) {
                            ToastUtil.showToast(R.string.current_environment_can_not_access);
                            return true;
                        }
                        Uri url = Uri.parse(checkResult.getUrl());
                        if (url == null) {
                            return true;
                        } else {
                            ((FileMessage) message.getContent()).setFileUrl(url);
                        }
                        Intent intent = new Intent(context,
                                RceFilePreviewActivity.class);
                        // The preview receives the file content, the whole message and the file
                        // content's current progress value.
                        intent.setPackage(view.getContext().getPackageName());
                        intent.putExtra(Const.FILE_MESSAGE, message.getContent());
                        intent.putExtra(Const.MESSAGE_START_UPPER_CASE, message);
                        intent.putExtra(Const.PROGRESS, ((FileMessage) message.getContent()).progress);
                        view.getContext().startActivity(intent);
                    }
                    return true;
                } else if (message.getContent() instanceof ImageMessage || message.getObjectName().equals("RC:SightMsg")) {
                    // Sight messages are matched by object name, not by class. A blocked URL shows
                    // a toast, and a denied media permission consumes the tap. Otherwise, or when
                    // there is no media URL, control leaves this branch, passes the double-click
                    // check and returns false, leaving playback to the kit.
                    if (message.getObjectName().equals("RC:SightMsg")) {
                        SightMessage sightMessage = (SightMessage) message.getContent();
                        if (sightMessage.getMediaUrl() == null) {
                        } else {
                            NetIsolationUtil.IsolationResult checkResult = NetIsolationUtil.isIMIsolationDetection(((SightMessage) message.getContent()).getMediaUrl().toString());
                            if (checkResult.isIntercept()) {
                                ToastUtil.showToast(R.string.current_environment_can_not_access);
                                return true;
                            } else {
                                //校验读写权限
                                boolean permitted = RongOperationPermissionUtils.isMediaOperationPermit(view.getContext());
                                if (!permitted) {
                                    return true;
                                }
                            }
                        }
                    }

                    //显示大图阅览界面
                    if (!message.getObjectName().equals("RC:SightMsg")) {
                        // An image whose URL passes the check opens the picture pager started from
                        // the chat screen; an image without a media URL opens nothing but the tap
                        // is still consumed.
                        if (message.getContent() instanceof ImageMessage) {
                            ImageMessage imageMessage = (ImageMessage) message.getContent();
                            if (imageMessage.getMediaUrl() == null) {
                            } else {
                                NetIsolationUtil.IsolationResult checkResult = NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString());
                                if (checkResult.isIntercept()) {
                                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                                    return true;
                                } else {
                                    Intent intent = new Intent(context.getApplicationContext(), ConversationPicturesPagerActivity.class);
                                    intent.putExtra(Const.MESSAGE, message);
                                    intent.putExtra("startFrom", ChatActivity.class.getSimpleName());
                                    view.getContext().startActivity(intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent(context.getApplicationContext(), ConversationPicturesPagerActivity.class);
                            intent.putExtra(Const.MESSAGE, message);
                            intent.putExtra("startFrom", ChatActivity.class.getSimpleName());
                            view.getContext().startActivity(intent);
                        }
                        return true;
                    }

                } else if (message.getContent() instanceof RichContentMessage) {
                    // Rich content opens its URL in the in-app web view; an empty URL does
                    // nothing, but the tap is still consumed.
                    RichContentMessage messageContent = (RichContentMessage) message.getContent();
                    String url = messageContent.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, RceWebViewActivity.class);
                        intent.putExtra(Const.URL, url);
                        context.startActivity(intent);
                    }
                    return true;
                } else if (message.getContent() instanceof CombineMessage) {
                    // A combined message without a media URL is refused with a toast. With a URL,
                    // it is refused only when the URL text is non-empty and the check intercepts
                    // it; otherwise control falls through and the method returns false.
                    CombineMessage combineMessage = (CombineMessage) message.getContent();
                    Uri mediaUrl = combineMessage.getMediaUrl();
                    if (mediaUrl == null) {
                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                        return true;
                    } else {
                        NetIsolationUtil.IsolationResult checkResult = NetIsolationUtil.isIMIsolationDetection(mediaUrl.toString());
                        boolean isTest = !TextUtils.isEmpty(mediaUrl.toString());
                        if (isTest && checkResult.isIntercept()) {
                            ToastUtil.showToast(R.string.current_environment_can_not_access);
                            return true;
                        }
                    }
                } else if (message.getContent() instanceof CallSTerminateMessage) {
                    // 如果关闭语音功能
                    if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO)) {
                        // Taps on a call-ended record are consumed when either audio or video
                        // calling is turned off in feature config. With both on, control falls
                        // through and false hands the tap to the kit.
                        return true;
                    }
                    // 如果关闭视频功能
                    if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO)) {
                        return true;
                    }
                }
                // 双击文本或群公告消息时放大显示
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // The array is shifted left and the current uptime is stored last, so mHits[0]
                // holds the previous click. Example: clicks at 10000 and 10300 ms give [10000,
                // 10300], and 10000 >= 9800 counts as a double click; a click at 10600 after one
                // at 10000 does not. The two clicks need not be on the same message.
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (mHits[mHits.length - 1] - 500)
                        && (message.getContent() instanceof TextMessage || message.getContent() instanceof GroupNoticeMessage)
                        && !message.getContent().isDestruct()) {
                    // Only non-burn text and group notice messages are zoomed; the fade transition
                    // is applied only when the context is an Activity.
                    Intent intent1 = new Intent(context, MessageZoomActivity.class);
                    intent1.putExtra("MessageAmplification", message);
                    context.startActivity(intent1);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    return true;
                }
                // False hands the tap back to the kit for its default handling.
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // 阅后即焚消息隐藏更多操作，仅自己发出且可撤回时继续处理
                if (message.getContent().isDestruct()) {
                    // The show-more flag is global kit config, so it is reset on every long press:
                    // off for burn-after-reading messages and on for the rest. A received burn
                    // message, or an own burn message that can no longer be recalled, is consumed
                    // here with no menu. An own recallable burn message falls through to the menu.
                    RongConfigCenter.conversationConfig().setShowMoreClickAction(false);
                    if (message.getMessageDirection() == Message.MessageDirection.RECEIVE)
                        return true;
                    if (!isShowRecallLongClickAction(message)) {
                        return true;
                    }
                } else {
                    RongConfigCenter.conversationConfig().setShowMoreClickAction(true);
                }
                // 隐藏群通知长按事件
                if (message.getContent() instanceof GroupNotifyMessage || message.getContent() instanceof GroupMemberChangedNotifyMessage) {
                    // Group notify and member-change notices show no long-press menu.
                    return true;
                }
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                // Only non-empty text that fully matches the platform's web URL pattern opens the
                // in-app web view; anything else, such as an email address, returns false for the
                // kit to handle.
                if (s != null && !s.isEmpty()) {
                    if (Patterns.WEB_URL.matcher(s).matches()) {
                        Intent intent = new Intent(context, RceWebViewActivity.class);
                        intent.putExtra(Const.URL, s);
                        context.startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                // Only group messages get the read receipt detail screen, but true is returned in
                // every case, so taps in other conversation types are consumed with no effect.
                if (message.getConversationType() == Conversation.ConversationType.GROUP){
                    Intent intent = new Intent(context, ReadReceiptDetailActivity.class);
                    intent.putExtra(Const.MESSAGE, message);
                    context.startActivity(intent);
                }
                return true;
            }
        });

        // These run after the click listener is set. configExtensionModule comes last and resets
        // the kit's extension module list.
        setNotificationInterceptor();
        setMessageItemLongClickAction(context);
        // 二维码配置
        new QRCodeManager.Config().setVibrateMode(false).setVoiceMode(false);
        PinAlbumBitmapCacheHelper.init(context);
        CallContext.init(context);
        // 注册扩展按钮
        configExtensionModule(context);
    }

    /**
     * Logs the target id and regenerates the group portrait on a worker thread; the passed
     * ImageView is not touched here.
     */
    private static void requestGroupInfoLoadImg(final ImageView imageView, final Conversation conversation) {
        Log.e(TAG, "requestGroupInfoLoadImg，" + "targetId:" + (conversation != null ? conversation.getTargetId() : ""));
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                GroupTask.getInstance().generateAndRefreshGroupPortrait(conversation.getTargetId(), null);
            }
        });
    }

    /**
     * 此方法中可以自定义要过滤的通知消息
     */
    private static void setNotificationInterceptor() {
        // A message whose sender is the current user, for example one sent from another of the
        // user's devices, raises no notification; for every other message this override returns
        // false.
        RongConfigCenter.notificationConfig().setInterceptor(new DefaultInterceptor() {
            @Override
            public boolean isNotificationIntercepted(Message message) {
                // 拦截自己发送的消息
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 此方法中可以自定义要过滤的消息
     * 对群成员变更通知进行过滤，与本人无关的退出或踢出通知会被删除
     */
    private static void setRceGroupNotificationMessageInterceptor() {
        // 消息拦截器
        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptReceivedMessage(final Message message, int offlineLeft, boolean hasPackage, boolean offline) {
                // Returning true stops the kit from handling the received message further. Quit
                // and kick notices are dropped unless the current user is the operator, the group
                // manager, or one of the affected members. ACTION_UNSUPPORT removes the whole
                // group conversation. Every other message passes through.
                MessageContent content = message.getContent();
                if (content instanceof GroupMemberChangedNotifyMessage) {
                    GroupMemberChangedNotifyMessage groupMemberChangedNotifyMessage = (GroupMemberChangedNotifyMessage) content;
                    GroupMemberChangedNotifyMessage.GroupActionType actionType = groupMemberChangedNotifyMessage.getActionType();
                    // 如果是退出或踢出成员
                    if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_QUIT
                            || actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_KICK) {
                        List<String> targetUserIds = groupMemberChangedNotifyMessage.getTargetUserIds();
                        // 操作人
                        String operator = groupMemberChangedNotifyMessage.getOperatorId();
                        if (targetUserIds != null && operator != null) {
                            // 获取群组管理员
                            String manager = GroupTask.getInstance().getGroupManagerId(groupMemberChangedNotifyMessage.getGroupId());
                            // A missing manager id becomes an empty string, so the equality check
                            // below fails instead of dereferencing null.
                            String managerId = manager == null ? "" : manager;
                            String currentUserId = RongIM.getInstance().getCurrentUserId();
                            // 我是否为操作人
                            boolean operatorIsMySelf = operator.equals(currentUserId);
                            // 群组管理员是否为我
                            boolean managerIsMySelf = managerId.equals(currentUserId);
                            // 操作人为本人，或者为群组管理员
                            boolean bl = operatorIsMySelf || managerIsMySelf;
                            // 被操作人中是否有本人
                            boolean operaterMySelf = false;
                            // Scans the affected user ids for the current user; for example,
                            // targets [a, b] with current user b sets the flag and stops at b.
                            for (String userId : targetUserIds) {
                                if (userId.equals(currentUserId)) {
                                    operaterMySelf = true;
                                    break;
                                }
                            }
                            // 如果没有在被操作人中没有我，并且操作人不是本人也不是群组管理员
                            if (!operaterMySelf && !bl) {
                                // The stored notice is deleted locally. After a successful delete,
                                // up to 3 messages are read from the newest end, with -1 as the
                                // anchor id. If any remain, an event with the group and message id
                                // is posted; if none remain, the empty group conversation is
                                // removed.
                                RongIM.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        if (aBoolean) {
                                            RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, message.getTargetId(), -1, 3, new RongIMClient.ResultCallback<List<Message>>() {
                                                @Override
                                                public void onSuccess(List<Message> messages) {
                                                    if (messages != null && messages.size() != 0) {
                                                        // 发出有人成员变更被删除的消息
                                                        EventBus.getDefault().post(new Event.GroupMemberChangeEvent(message.getTargetId(), message.getMessageId()));
                                                    } else {
                                                        IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    RceLog.e(TAG, errorCode.getMessage());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        RceLog.e(TAG, errorCode.getMessage());
                                    }
                                });
                                // True is returned immediately, before the asynchronous delete and
                                // history lookup complete.
                                return true;
                            }
                        }
                    } else if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_UNSUPPORT) {
                        // 删除会话
                        IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                        // Unsupported member-change actions remove the group conversation and
                        // intercept the notice.
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean interceptOnSendMessage(Message message) {
                // Outgoing messages are not intercepted, either before or after sending.
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                return false;
            }
        });
    }

    /**
     * Clears every module the kit has registered and installs the app's extension config. It then
     * registers the app's modules one at a time, each only when no registered module shares its
     * simple class name. The contact card module takes part only if its setter ran earlier.
     */
    private static void configExtensionModule(final Context context) {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // Stepping the index back after each unregister checks the same position again, which
        // empties the list as it shrinks; a null entry is passed over without stepping back.
        for (int i = 0; i < moduleList.size(); i++) {
            defaultModule = moduleList.get(i);
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                i--;
            }
        }
        RceExtensionConfig extensionConfig = new RceExtensionConfig();
        RongExtensionManager.getInstance().setExtensionConfig(extensionConfig);
        if (contactCardExtensionModule != null && !checkWhetherToRegister(contactCardExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(contactCardExtensionModule);
        }
        // The public service module is obtained from PublicServiceManager rather than created
        // here.
        IExtensionModule publicServiceEM = PublicServiceManager.getInstance().getExtensionModule();
        if (!checkWhetherToRegister(publicServiceEM.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(publicServiceEM);
        }
        // 小视频扩展模块
        IExtensionModule sightExtensionModule = new RceSightExtensionModule();
        // This local variable shadows the static field of the same name; the module registered is
        // this new instance.
        if (!checkWhetherToRegister(sightExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(sightExtensionModule);
        }
        // 阅后即焚
        IExtensionModule destructIExtensionModule = new RceDestructExtensionModule();
        if (!checkWhetherToRegister(destructIExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(destructIExtensionModule);
        }
        // 转发扩展模块
        IExtensionModule forwardEM = new ForwardExtensionModule();
        if (!checkWhetherToRegister(forwardEM.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(forwardEM);
        }
        // 位置
        IExtensionModule locationExtensionModule = new LocationExtensionModule();
        if (!checkWhetherToRegister(locationExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(locationExtensionModule);
        }
    }

    private static void setMessageItemLongClickAction(Context context) {
        // The actions are collected first, then the kit's global list is cleared and refilled, so
        // the menu holds exactly recall, copy and forward in that order; each title is logged as
        // it is added.
        List<MessageItemLongClickAction> messageItemLongClickActions = new CopyOnWriteArrayList<>();
        messageItemLongClickActions.add(getRecallMessageAction());
        messageItemLongClickActions.add(getCopyMessageAction());
        messageItemLongClickActions.add(getForwardMessageAction());
        MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions().clear();
        for (MessageItemLongClickAction messageItemLongClickAction : messageItemLongClickActions) {
            MessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(messageItemLongClickAction);
            RceLog.e("MessageItemLongClickAction", messageItemLongClickAction.getTitle(context));
        }
        RceLog.e("MessageItemLongClickAction", "-----------------------------------");
    }

    private static MessageItemLongClickAction getfavoriteMessageAction() {
        // Messages allowed by FavoritesClickActions become FavoritesInfo entries saved in one
        // batch request, with a toast on success; disallowed messages get a hint toast instead.
        // Burn-after-reading messages never show this entry.
        MessageItemLongClickAction favoriteMessageItemLongClickAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rc_dialog_item_message_favorite)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, final UiMessage uiMessage) {
                        if (FavoritesClickActions.allowCollect(uiMessage.getMessage())) {
                            List<FavoritesInfo> favorites = new ArrayList<>();
                            MessageContent content = uiMessage.getContent();
                            // Public service cards are rebuilt as plain rich content messages
                            // before being saved. The UId gets "0" appended for a single card and
                            // the item index for multi-card messages; for example, UId u with 3
                            // items yields u0, u1 and u2, so each favorite gets a distinct id.
                            if (content instanceof PublicServiceRichContentMessage) {
                                RichContentItem richContentItem = ((PublicServiceRichContentMessage) content).getMessage();
                                RichContentMessage richContentMessage = RichContentMessage.obtain(
                                        richContentItem.getTitle(),
                                        richContentItem.getDigest(),
                                        richContentItem.getImageUrl(),
                                        richContentItem.getUrl());
                                Message staticMessage = Message.obtain(uiMessage.getTargetId(),
                                        uiMessage.getConversationType(),
                                        richContentMessage);
                                staticMessage.setUId(uiMessage.getUId() + "0");
                                staticMessage.setObjectName(RichContentMessage.class.getAnnotation(MessageTag.class).value());
                                staticMessage.setSenderUserId(uiMessage.getSenderUserId());
                                staticMessage.setTargetId(uiMessage.getTargetId());
                                staticMessage.setConversationType(uiMessage.getConversationType());
                                favorites.add(FavoritesUtils.renderFavoritesInfoFromMessage(context, staticMessage));
                            } else if (content instanceof PublicServiceMultiRichContentMessage) {
                                // Each card item becomes its own favorite, and all of them go out
                                // together in the batch request below.
                                ArrayList<RichContentItem> messages = ((PublicServiceMultiRichContentMessage) content).getMessages();
                                for (int i = 0; i < messages.size(); i++) {
                                    RichContentItem richContentItem = messages.get(i);
                                    RichContentMessage richContentMessage = RichContentMessage.obtain(
                                            richContentItem.getTitle(),
                                            richContentItem.getDigest(),
                                            richContentItem.getImageUrl(),
                                            richContentItem.getUrl());
                                    Message staticMessage = Message.obtain(uiMessage.getTargetId(),
                                            uiMessage.getConversationType(),
                                            richContentMessage);
                                    staticMessage.setUId(uiMessage.getUId() + i);
                                    staticMessage.setObjectName(RichContentMessage.class.getAnnotation(MessageTag.class).value());
                                    staticMessage.setSenderUserId(uiMessage.getSenderUserId());
                                    staticMessage.setTargetId(uiMessage.getTargetId());
                                    staticMessage.setConversationType(uiMessage.getConversationType());
                                    favorites.add(FavoritesUtils.renderFavoritesInfoFromMessage(context, staticMessage));
                                }
                            } else {
                                favorites.add(FavoritesUtils.renderFavoritesInfoFromMessage(context, uiMessage.getMessage()));
                            }
                            FavoritesTask.getInstance().addBatchFavorite(favorites, new SimpleResultCallback<InternalFavoritesListInfo>() {
                                @Override
                                public void onSuccessOnUiThread(InternalFavoritesListInfo internalFavoritesListInfo) {
                                    ToastUtil.showToast(R.string.rce_favorites_message_success);
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode rceErrorCode) {

                                }
                            });
                        } else {
                            ToastUtil.showToast(R.string.rce_favorites_forbid_hint);
                        }

                        return true;
                    }
                }).showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UiMessage uiMessage) {
                        return !uiMessage.getMessage().getContent().isDestruct();
                    }
                }).build();
        return favoriteMessageItemLongClickAction;
    }

    private static MessageItemLongClickAction getForwardMessageAction() {
        MessageItemLongClickAction forwardMessageAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rce_forward_message)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UiMessage data) {
                        // The entry is hidden for notifications, voice, live location, call-ended
                        // records, group notify and member-change notices, GkYqqItemMessage,
                        // failed or canceled sends and encrypted conversations. It is also hidden
                        // for burn-after-reading images, GIFs, texts and sights, and for file
                        // messages with no file URL.
                        MessageContent content = data.getContent();
                        boolean isDestructImage = content.isDestruct() && content instanceof ImageMessage;
                        boolean isDestructGIF = content.isDestruct() && content instanceof GIFMessage;
                        boolean isDestructText = content.isDestruct() && content instanceof TextMessage;
                        boolean isDestructSight = content.isDestruct() && content instanceof SightMessage;
                        boolean isFile = content instanceof FileMessage && ((FileMessage) content).getFileUrl() == null;
                        boolean noShow = content instanceof NotificationMessage
                                || content instanceof VoiceMessage
                                || content instanceof RealTimeLocationStartMessage
                                || content instanceof HQVoiceMessage
                                || content instanceof GroupNotifyMessage
                                || content instanceof GroupMemberChangedNotifyMessage
                                || content instanceof GkYqqItemMessage
                                || data.getSentStatus() == Message.SentStatus.FAILED
                                || data.getSentStatus() == Message.SentStatus.CANCELED
                                || data.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)
                                || content instanceof CallSTerminateMessage
                                || isDestructImage
                                || isDestructText
                                || isDestructSight
                                || isFile
                                || isDestructGIF;

                        return !noShow;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UiMessage uiMessage) {
                        Message forwardMessage = null;
                        // Registered listeners are asked in registration order, and the first
                        // non-null message is used; if every listener returns null, the default
                        // conversions below apply.
                        for (ForwardActionListener actionListener : forwardActionListeners) {
                            forwardMessage = actionListener.onFilterMessage(uiMessage);
                            if (forwardMessage != null) {
                                break;
                            }
                        }
                        // Group notices are always forwarded as a plain text message holding the
                        // notice body, even when a listener returned a message.
                        if (uiMessage.getContent() instanceof GroupNoticeMessage) {
                            GroupNoticeMessage groupNoticeMessage = (GroupNoticeMessage) uiMessage.getContent();
                            TextMessage textMessage = TextMessage.obtain(groupNoticeMessage.getContent());
                            forwardMessage = Message.obtain(uiMessage.getTargetId(), uiMessage.getConversationType(), textMessage);
                        } else if (forwardMessage == null) {
                            // Text and RceReferenceMessage content is copied into a new content
                            // object with the same extra, user info and burn settings. Any other
                            // content is forwarded as the original Message. The new Message gets
                            // only target id, conversation type and content.
                            if (uiMessage.getContent() instanceof TextMessage) {
                                TextMessage textMessage = (TextMessage) uiMessage.getContent();
                                TextMessage forwardTextMessage = TextMessage.obtain(textMessage.getContent());
                                forwardTextMessage.setExtra(textMessage.getExtra());
                                forwardTextMessage.setDestruct(textMessage.isDestruct());
                                forwardTextMessage.setUserInfo(textMessage.getUserInfo());
                                forwardTextMessage.setDestructTime(textMessage.getDestructTime());
                                forwardMessage = Message.obtain(uiMessage.getTargetId(), uiMessage.getConversationType(), forwardTextMessage);
                            } else if (uiMessage.getContent() instanceof RceReferenceMessage) {
                                RceReferenceMessage referenceMessage = (RceReferenceMessage) uiMessage.getContent();
                                RceReferenceMessage forwardReferenceMessage = RceReferenceMessage.obtainMessage(referenceMessage.getUserId(), referenceMessage.getReferenceContent());
                                forwardReferenceMessage.setEditSendText(referenceMessage.getEditSendText());
                                forwardReferenceMessage.setName(referenceMessage.getName());
                                forwardReferenceMessage.setUserInfo(referenceMessage.getUserInfo());
                                forwardReferenceMessage.setExtra(referenceMessage.getExtra());
                                forwardReferenceMessage.setMediaUrl(referenceMessage.getMediaUrl());
                                forwardReferenceMessage.setLocalPath(referenceMessage.getLocalPath());
                                forwardReferenceMessage.setDestruct(referenceMessage.isDestruct());
                                forwardReferenceMessage.setDestructTime(referenceMessage.getDestructTime());
                                forwardMessage = Message.obtain(uiMessage.getTargetId(), uiMessage.getConversationType(), forwardReferenceMessage);
                            } else {
                                forwardMessage = uiMessage.getMessage();
                            }
                        }
                        // ForwardActivity receives one message in single-forward mode.
                        Intent intent = new Intent(context, ForwardActivity.class);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, true);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                        context.startActivity(intent);

                        return true;
                    }
                })
                .build();
        return forwardMessageAction;
    }

    public static MessageItemLongClickAction getCopyMessageAction() {
        MessageItemLongClickAction copyMessageAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rce_copy_message)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UiMessage uiMessage) {
                        // The branch order decides what is copied: plain text, the edited text of
                        // an RceReferenceMessage, or the edited text of a ReferenceMessage. Given
                        // the show filter below, the final branch receives group notices, copied
                        // with the all-members prefix string. A recall notice returns false.
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (uiMessage.getContent() instanceof RecallNotificationMessage) {
                            return false;
                        } else if (uiMessage.getContent() instanceof TextMessage) {
                            if (clipboard != null) {
                                clipboard.setText(((TextMessage) uiMessage.getContent()).getContent());
                            }
                            return true;
                        } else if (uiMessage.getContent() instanceof RceReferenceMessage) {
                            clipboard.setText(((RceReferenceMessage) uiMessage.getContent()).getEditSendText());
                            RceReferenceMessage referenceMessage = (RceReferenceMessage) uiMessage.getContent();
                            if (referenceMessage == null) return false;
                            if (clipboard != null) {
                                String ss = referenceMessage.getEditSendText();
                                clipboard.setText(ss);
                            }
                            return true;
                        } else if (uiMessage.getContent() instanceof ReferenceMessage) {
                            if (clipboard != null) {
                                String ss = ((ReferenceMessage) uiMessage.getContent()).getEditSendText();
                                clipboard.setText(ss);
                            }
                            return true;
                        } else {
                            clipboard.setText(context.getString(R.string.rce_group_notice_all) + ((GroupNoticeMessage) uiMessage.getContent()).getContent());
                            return true;
                        }
                    }
                }).showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UiMessage data) {
                        // Shown only for text, ReferenceMessage, RceReferenceMessage and group
                        // notice content, and for those only outside encrypted conversations and
                        // when the message is not burn-after-reading; every other type yields
                        // false.
                        return data.getContent() instanceof TextMessage
                                || data.getContent() instanceof ReferenceMessage
                                || data.getContent() instanceof GroupNoticeMessage
                                || data.getContent() instanceof RceReferenceMessage
                                ? !data.getConversationType().equals(Conversation.ConversationType.ENCRYPTED) && !(data.getContent().isDestruct()) : false;
                    }
                }).build();
        return copyMessageAction;
    }

    private static MessageItemLongClickAction getDeleteMessageAction() {

        // Stops voice playback if the deleted voice message is the one playing, then deletes the
        // message locally by id. Success and failure are only logged, and true is returned without
        // waiting for the delete.
        MessageItemLongClickAction deleteMessageAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rc_dialog_item_message_delete)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UiMessage uiMessage) {
                        if (uiMessage.getMessage().getContent() instanceof VoiceMessage) {
                            Uri voiceUri = ((VoiceMessage) uiMessage.getMessage().getContent()).getUri();
                            Uri playingUri = AudioPlayManager.getInstance().getPlayingUri();
                            if (playingUri != null && playingUri == voiceUri) {
                                AudioPlayManager.getInstance().stopPlay();
                            }
                        }
                        RongIM.getInstance().deleteMessages(uiMessage.getConversationType(), uiMessage.getTargetId(), new int[]{uiMessage.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RceLog.d(TAG, "conversation delete success");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                RceLog.d(TAG, "conversation delete failed:" + errorCode);
                            }
                        });
                        return true;
                    }
                }).build();
        return deleteMessageAction;
    }

    private static MessageItemLongClickAction getRecallMessageAction() {
        MessageItemLongClickAction recallMessageAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rc_dialog_item_message_recall)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, final UiMessage uiMessage) {
                        // With no network, the recall is refused with a toast and no time check is
                        // made.
                        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
                            Toast.makeText(context, context.getResources().getString(R.string.rc_recall_failed_for_network_unavailable), Toast.LENGTH_SHORT).show();
                            return true;
                        } else {
                            // The kit's delta corrects local time toward server time before the
                            // message age is measured. With a resource value of 120, a message
                            // sent 90000 ms ago is recalled, while one sent 150000 ms ago shows
                            // the overtime dialog.
                            long deltaTime = RongIM.getInstance().getDeltaTime();
                            long normalTime = System.currentTimeMillis() - deltaTime;
                            int recallInterval = -1;
                            try {
                                // A missing rc_message_recall_interval resource is logged and
                                // leaves the interval at -1, making the window negative so the
                                // overtime dialog is shown.
                                recallInterval = BaseApplication.getContext().getResources().getInteger(R.integer.rc_message_recall_interval);
                            } catch (Resources.NotFoundException e) {
                                RLog.e(getClass().getSimpleName(), "rc_message_recall_interval not configure in rc_config.xml");
                                e.printStackTrace();
                            }
                            boolean enableRecall = (normalTime - uiMessage.getSentTime()) <= recallInterval * 1000;
                            if (enableRecall) {
                                // The push content names the sender as found in the user cache.
                                RongIM.getInstance().recallMessage(uiMessage.getMessage(), getPushContent(context, uiMessage));
                            } else {
                                // An overtime recall shows a non-cancelable dialog with only a
                                // confirm button and logs the failure.
                                new AlertDialog.Builder(context).setMessage(R.string.rc_recall_overtime).setPositiveButton(R.string.rc_confirm, null).setCancelable(false).create().show();
                                RLog.e(getClass().getSimpleName(), "撤回消息失败");
                            }
                            return true;
                        }

                    }
                }).showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UiMessage uiMessage) {
                        // The entry appears under the same rule that onMessageLongClick applies to
                        // burn messages.
                        return isShowRecallLongClickAction(uiMessage.getMessage());
                    }
                }).build();

        return recallMessageAction;
    }

    /**
     * 判断当前消息是否在消息的长按事件显示撤回按钮
     */
    public static boolean isShowRecallLongClickAction(Message message) {
        // The result is true only when every check passes. The content is not a notification,
        // handshake, public service card, live location or unknown type. The send is not canceled,
        // sending or failed. The conversation is not encrypted. The message falls inside the
        // recall window and was sent by the current user. The conversation is not customer
        // service, public service, system or chat room, and the content is not a call-ended
        // record.
        boolean atRecallInterval = false;
        if (!(message.getContent() instanceof NotificationMessage)
                && !(message.getContent() instanceof HandshakeMessage)
                && !(message.getContent() instanceof PublicServiceRichContentMessage)
                && !(message.getContent() instanceof RealTimeLocationStartMessage)
                && !(message.getContent() instanceof UnknownMessage)
                && !(message.getContent() instanceof PublicServiceMultiRichContentMessage)
                && !message.getSentStatus().equals(Message.SentStatus.CANCELED)
                && !message.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
            long deltaTime = RongIM.getInstance().getDeltaTime();
            long normalTime = System.currentTimeMillis() - deltaTime;
            int recallInterval = -1;
            boolean canRecall = true;

            // Messages still sending or already failed skip the time check, so atRecallInterval
            // stays false.
            if (message.getSentStatus().equals(Message.SentStatus.SENDING) || message.getSentStatus().equals(Message.SentStatus.FAILED)) {
                canRecall = false;
            }

            try {
                recallInterval = BaseApplication.getContext().getResources().getInteger(R.integer.rc_message_recall_interval);
            } catch (Resources.NotFoundException e) {
                RLog.e(ProviderConfig.class.getSimpleName(), "rc_message_recall_interval not configure in rc_config.xml");
                e.printStackTrace();
            }
            if (canRecall) {
                // The resource is in seconds and is multiplied as a long: 120 gives 120000 ms, so
                // a corrected age of 119999 ms qualifies and 120001 ms does not. A missing
                // resource gives -1000 ms, which no message sent at or before the corrected
                // current time meets.
                atRecallInterval = (normalTime - message.getSentTime()) <= recallInterval * 1000L;
            }

            if (atRecallInterval) {
                //自己发送且在可撤回时间内的消息可以被撤回
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())
                        && !message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)
                        && !message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                        && !message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                        && !message.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                        && !message.getConversationType().equals(Conversation.ConversationType.CHATROOM)
                        && !(message.getContent() instanceof CallSTerminateMessage)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 撤回需求推送内容
     */
    private static String getPushContent(Context context, UiMessage uiMessage) {
        // The name stays empty when the sender is not in the user cache, and the string is then
        // formatted with an empty name.
        String name = "";
        UserInfo senderUserInfo = RongUserInfoManager.getInstance().getUserInfo(uiMessage.getSenderUserId());
        if (senderUserInfo != null) {
            name = senderUserInfo.getName();
        }
        // The sender name is substituted into the recall push string resource.
        return context.getString(R.string.rc_user_recalled_message, name);
    }

    /**
     * 根据错误码查找对应提示
     */
    public static String getReminderMessage(RceErrorCode errorCode, Context context) {
        // Each known code maps to one string resource, and some codes share one, such as
        // USER_NOT_FOUND and STAFF_NOT_FOUND. Any unmapped code returns its numeric value as text;
        // for example, a code whose value is 42 yields "42".
        String remindMessage = null;
        if (errorCode.equals(RceErrorCode.NOT_PERMITTED)) {
            remindMessage = context.getString(R.string.rce_not_permitted);
        } else if (errorCode.equals(RceErrorCode.NOT_SUPPORT)) {
            remindMessage = context.getString(R.string.rce_not_support);
        } else if (errorCode.equals(RceErrorCode.MISC_FAILURE)) {
            remindMessage = context.getString(R.string.rce_misc_failure);
        } else if (errorCode.equals(RceErrorCode.NOT_IMPLEMENT)) {
            remindMessage = context.getString(R.string.rce_not_implementation);
        } else if (errorCode.equals(RceErrorCode.RONG_SERVER_FAILURE)) {
            remindMessage = context.getString(R.string.rce_service_unavailable);
        } else if (errorCode.equals(RceErrorCode.INVALID_PARAMETER)) {
            remindMessage = context.getString(R.string.rce_invalid_parameter);
        } else if (errorCode.equals(RceErrorCode.USER_NOT_FOUND) || errorCode.equals(RceErrorCode.STAFF_NOT_FOUND)) {
            remindMessage = context.getString(R.string.rce_account_not_exist);
        } else if (errorCode.equals(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH)) {
            remindMessage = context.getString(R.string.rce_login_password_error);
        } else if (errorCode.equals(RceErrorCode.USER_UNAUTHORIZED)) {
            remindMessage = context.getString(R.string.rce_user_unauthorized);
        } else if (errorCode.equals(RceErrorCode.USER_NO_LOGIN)) {
            remindMessage = context.getString(R.string.rce_user_not_login);
        } else if (errorCode.equals(RceErrorCode.USER_DISABLED)) {
            remindMessage = context.getString(R.string.rce_user_disabled);
        } else if (errorCode.equals(RceErrorCode.USER_SEND_CODE_OVER_FREQUENCY)) {
            remindMessage = context.getString(R.string.rce_request_frequency);
        } else if (errorCode.equals(RceErrorCode.USER_INVALID_PHONE_NUMBER)) {
            remindMessage = context.getString(R.string.rce_phone_number_format_error);
        } else if (errorCode.equals(RceErrorCode.USER_VERIFY_CODE_ERROR) || errorCode.equals(RceErrorCode.USER_VERIFY_CODE_OVER_TIME)) {
            remindMessage = context.getString(R.string.rce_verify_code_invalid);
        } else if (errorCode == RceErrorCode.USER_NAME_INVALID_FORMAT) {
            remindMessage = context.getString(R.string.rce_register_invalid_name);
        } else if (errorCode.equals(RceErrorCode.NETWORK_ERROR)) {
            remindMessage = context.getString(R.string.rce_network_error);
        } else if (errorCode.equals(RceErrorCode.USER_ACCOUNT_LOCKED)) {
            remindMessage = context.getString(R.string.rce_account_locked);
        } else if (errorCode.equals(RceErrorCode.UNKNOWN)) {
            remindMessage = context.getString(R.string.rce_unknown_error);
        } else {
            remindMessage = Integer.toString(errorCode.getValue());
        }
        return remindMessage;
    }

    /**
     * Lets other modules choose the message a forward sends; the forward action shows how listener
     * results combine with the defaults.
     */
    public interface ForwardActionListener {
        Message onFilterMessage(UiMessage uiMessage);//返回要转发的消息，返回 null 时使用默认处理
    }

    /**
     * Static and append-only: each setForwardActionListeners call adds one more listener,
     * duplicates included, and none is ever removed.
     */
    private static List<ForwardActionListener> forwardActionListeners = new ArrayList<>();

    public static void setForwardActionListeners(ForwardActionListener forwardActionListener) {
        forwardActionListeners.add(forwardActionListener);
    }

    /**
     * Must be called before init for the module to be registered, because configExtensionModule
     * reads this field during init.
     */
    public static void setContactCardExtensionModule(IExtensionModule moduleByName) {
        RceLog.e(TAG, "setContactCardExtensionModule:" + moduleByName);
        ProviderConfig.contactCardExtensionModule = moduleByName;
    }

    public static void setRecognizeExtensionModule(IExtensionModule moduleByName) {
        ProviderConfig.recognizeExtensionModule = moduleByName;
    }

    public static void setSightExtensionModule(IExtensionModule sightExtension) {
        ProviderConfig.sightExtensionModule = sightExtension;
    }

    /**
     * 检测同名扩展模块是否已注册
     */
    private static boolean checkWhetherToRegister(String moduleName) {
        // Returns true when a module with the same simple class name is already registered,
        // meaning the caller skips registration. An empty name, such as an anonymous class gives,
        // returns false, so that module is registered.
        if (TextUtils.isEmpty(moduleName))
            return false;
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        for (IExtensionModule module : moduleList) {
            if (module.getClass().getSimpleName().equals(moduleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a recall notice locally, without a server request. The command carries the message's
     * UId, conversation type, target, sent time and user info, and its admin and delete flags are
     * read from this fresh command. Text content also keeps the recalled text and the current time
     * as the recall time.
     */
    private static RecallNotificationMessage makeRecallMsgForError(UiMessage msg) {
        //构建RecallCommandMessage
        RecallCommandMessage recallCommandMessage = new RecallCommandMessage(msg.getUId());
        recallCommandMessage.setConversationType(msg.getConversationType().getValue());
        recallCommandMessage.setTargetId(msg.getTargetId());
        recallCommandMessage.setSentTime(msg.getSentTime());
        recallCommandMessage.setUserInfo(msg.getContent().getUserInfo());

        //构建RecallNotificationMessage
        RecallNotificationMessage cachedRecallNotificationMessage = new RecallNotificationMessage(RongIMClient.getInstance().getCurrentUserId(), msg.getSentTime(), msg.getObjectName(), recallCommandMessage.isAdmin(), recallCommandMessage.isDelete());

        //文本消息保留撤回内容
        MessageContent content = msg.getContent();
        if (content instanceof TextMessage) {
            cachedRecallNotificationMessage.setRecallContent(((TextMessage) content).getContent());
            cachedRecallNotificationMessage.setRecallActionTime(System.currentTimeMillis());
        }
        cachedRecallNotificationMessage.setUserInfo(recallCommandMessage.getUserInfo());

        return cachedRecallNotificationMessage;
    }

}
