/*
 * Wires the moments SDK into the app. onInit starts RongMomentKit with the app key, a token cut
 * from the stored cookie and the current user id, points RongMomentClient at the configured
 * server, and installs the user info, upload, department and click providers. Feed updates and
 * unread changes are relayed as EventBus events, and a receive router claims
 * MomentsCommentMessage. Later lifecycle callbacks keep the SDK in step: a login passes the user
 * id, a connection triggers an unread check, and a feature config refresh replaces the server
 * address set in onInit.
 */
package cn.rongcloud.rce;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.utils.language.RongConfigurationManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.event.MomentEvent;
import io.rongcloud.moment.kit.listener.OnClearMomentUpdateListener;
import io.rongcloud.moment.kit.listener.OnDeptSelectListener;
import io.rongcloud.moment.kit.listener.OnMomentClickListener;
import io.rongcloud.moment.lib.IUpdateMomentObserver;
import io.rongcloud.moment.lib.IUploadFileCallback;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.message.MomentsCommentMessage;
import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.FeedRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;
import io.rongcloud.moment.lib.net.callback.MomentCallback;
import io.rongcloud.moment.lib.net.callback.MomentUICallback;
import io.rongcloud.moment.lib.utils.CookieUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class MomentTask extends ITask {
    final static String CONVERSATION_TYPE = "conversation_type";
    final static String MOMENT_MESSAGE = "moment_message";
    /**
     * This key and the next two are extras of the forward intent built in onForwardClick.
     */
    final static String IS_FROM_MOMENT = "is_from_moment";
    final static String SINGLE_FORWARD = "single_transmit";
    final static String FORWARD_MESSAGE = "message";
    final static String IS_FORWARD = "isForward";
    final static String IS_MULTI_SELECT = "isMultiSelect";
    /**
     * Broadcast action for favorited feed content. Its Message travels under MOMENT_MESSAGE, and
     * the broadcast is limited to this app's package.
     */
    final static String MOMENT_FAVORITE_ACTION = "cn.rongcloud.rce.favorites.MomentBroadcastReceiver";

    @Override
    public void onInit(final Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);

        context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
        String cookie = CookieUtil.getCookie(context);
        // The user id is whatever the IM client holds at init time. An empty or null cookie is
        // passed on unchanged as the token below.
        String userId = RongIMClient.getInstance().getCurrentUserId();

        // 从 cookie 中截取出真实的 token
        String token = !TextUtils.isEmpty(cookie)
                ? CookieUtil.cutCookie(cookie)
                : cookie;

        // 初始化 RCMoments
        RongMomentKit.getInstance().init(
                context,
                FeatureConfigManager.getInstance().getRongIMInfo().getAppKey(),
                token,
                userId);
        // For every context the kit supplies, it gets back the configuration context
        // RongConfigurationManager builds, so moment screens use that configuration.
        RongMomentKit.getInstance().setContextProvider(new RongMomentKit.ContextProvider() {
            @Override
            public Context onCreateConfigurationContext(Context context) {
                return RongConfigurationManager.getInstance().getConfigurationContext(context);
            }
        });

        //使用 FeatureConfigManager 中提供的地址配置朋友圈服务器
        RongMomentClient.getInstance().setMomentServer(
                FeatureConfigManager.getInstance().getMomentUrl());

        //设置自定义的昵称信息提供者
        RongMomentKit.getInstance().setUserInfoProvider(new RongMomentKit.UserInfoProvider() {
            @Override
            public void getUserInfo(final String userId, final UserInfoCallback callback) {
                // An empty or null id throws at once and never reaches the staff lookup.
                if (TextUtils.isEmpty(userId)) {
                    throw new RuntimeException("userId can't be null");
                }
                UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo data) {
                        // 生成默认头像uri
                        String generateDefaultAvatar = DefaultPortraitGenerate.generateDefaultAvatar(data);
                        Uri generateDefaultAvatarUri = Uri.parse(generateDefaultAvatar);
                        // The name goes into the name field and the alias into the alias field,
                        // using "" when no alias is set, so the kit receives both.
                        UserInfo userInfo = new UserInfo(userId, data.getName(), generateDefaultAvatarUri);
                        userInfo.setAlias(!TextUtils.isEmpty(data.getAlias()) ? data.getAlias() : "");
                        callback.getUserInfoCallback(userInfo);
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        // Only NOT_PERMITTED triggers a second attempt: the single id is fetched
                        // from the server in a batch call and the first entry is used. Other error
                        // codes, or an empty batch result, leave the kit's callback uncalled.
                        if (errorCode == RceErrorCode.NOT_PERMITTED) {
                            UserTask.getInstance().getBatchStaffInfoFromServer(Collections.singletonList(userId),
                                    new SimpleResultCallback<List<StaffInfo>>() {
                                        @Override
                                        public void onSuccessOnUiThread(List<StaffInfo> data) {
                                            if (data != null && data.size() > 0) {
                                                StaffInfo staffInfo = data.get(0);
                                                String generateDefaultAvatar = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
                                                Uri generateDefaultAvatarUri = Uri.parse(generateDefaultAvatar);
                                                UserInfo userInfo = new UserInfo(userId, staffInfo.getName(), generateDefaultAvatarUri);
                                                userInfo.setAlias(!TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getAlias() : "");
                                                callback.getUserInfoCallback(userInfo);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });

        //朋友圈更新被清除时发送事件
        RongMomentKit.getInstance().setOnClearMomentUpdateListener(new OnClearMomentUpdateListener() {
            @Override
            public void onClearMomentUpdate() {
                // When the kit clears its moment update state, a ClearMomentUpdateEvent is posted
                // so other EventBus subscribers can react.
                EventBus.getDefault().post(new Event.ClearMomentUpdateEvent());
            }
        });

        //监听朋友圈更新，并通过事件通知界面
        RongMomentClient.getInstance().addMomentUpdateObserver(new IUpdateMomentObserver() {
            @Override
            public void onMomentUpdate(String userId) {
                // A new feed posts FeedHaveNewEvent. The other three observer methods all post the
                // same UnReadCountEvent, without passing on the count, comment or praise.
                EventBus.getDefault().post(new MomentEvent.FeedHaveNewEvent());

            }

            @Override
            public void onUnReadMsgCountChanged(String userId, int amount) {

                EventBus.getDefault().post(new MomentEvent.UnReadCountEvent());

            }

            @Override
            public void onCommendsUpdate(CommentRepo comment) {
                EventBus.getDefault().post(new MomentEvent.UnReadCountEvent());

            }

            @Override
            public void onPraisesUpdate(PraiseRepo praise) {
                EventBus.getDefault().post(new MomentEvent.UnReadCountEvent());

            }
        });

        // 注册 MomentsCommentMessage 消息路由，过滤掉该类型消息
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // The router returns true only for MomentsCommentMessage and false for every other
                // message.
                if (message.getContent() instanceof MomentsCommentMessage) {
                    return true;
                }
                return false;
            }
        });

        // 文件上传回调 获取 fileUrl
        RongMomentClient.getInstance().setUploadFileCallback(new IUploadFileCallback() {
            @Override
            public String uploadFile(File file) {
                // The upload API reports through callbacks, but uploadFile must return a URL. The
                // calling thread therefore waits on a one-count latch that either callback
                // releases.
                final CountDownLatch latch = new CountDownLatch(1);
                // This local holder lets the anonymous callback hand its String back, because it
                // may only capture effectively final variables.
                class Result<T> {
                    T t;
                }
                final Result<String> result = new Result<>();
                ThemeTask.getInstance().uploadFile(file, new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccessOnUiThread(String s) {
                        result.t = s;
                        latch.countDown();
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        // A failure releases the latch without setting result.t, so uploadFile
                        // returns null.
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // An interrupted wait is only logged. result.t is returned as it stands, which
                    // is null unless the upload already succeeded.
                    e.printStackTrace();
                }
                return result.t;
            }
        });

        //取第一个根公司的 id，供发送朋友圈时选择公司机构
        RongMomentKit.getInstance().setOnDeptSelectListener(new OnDeptSelectListener() {
            @Override
            public void getDeptList(final MomentCallback<List<String>> org) {

                CompanyTask.getInstance().getAllRootCompaniesFromDb(new SimpleResultCallback<List<CompanyInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<CompanyInfo> data) {
                        List<String> companyList = new ArrayList<>();
                        // The loop stops at the first company with an empty parent id. The list
                        // passed to org.onSuccess therefore holds at most one id, and is empty
                        // when there is no root company.
                        for (CompanyInfo companyInfo : data) {
                            if (TextUtils.isEmpty(companyInfo.getParentId())) {
                                companyList.add(companyInfo.getId());
                                break;
                            }
                        }
                        org.onSuccess(companyList);
                    }
                });

            }
        });

        // 点击监听
        RongMomentKit.getInstance().setOnMomentClick(new OnMomentClickListener() {
            @Override
            public void onClick(View view, String userId) {
                Intent intent = new Intent();
                // The implicit intent is limited to this app's package, so only its own UserDetail
                // handler receives it. The user id travels under the "USER_ID" key.
                intent.setPackage(context.getPackageName());
                intent.setAction("cn.rongcloud.action.UserDetail");
                intent.putExtra("USER_ID", userId);
                view.getContext().startActivity(intent);
            }

            @Override
            public void onForwardClick(View view, Uri uri) {
                ImageMessage imageContent = ImageMessage.obtain();
                imageContent.setLocalUri(uri);
                // The forwarded image message has no target id and carries only the local URI. The
                // extras mark it as a single forward that came from moments.
                Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE, imageContent);
                Intent intentToForward = new Intent();
                intentToForward.setPackage(context.getPackageName());
                intentToForward.setAction("cn.rongcloud.action.Forward");
                intentToForward.putExtra(SINGLE_FORWARD, true);
                intentToForward.putExtra(FORWARD_MESSAGE, message);
                intentToForward.putExtra(IS_FROM_MOMENT, true);
                view.getContext().startActivity(intentToForward);
            }

            @Override
            public void onFavoritesImageClick(final View view, final Uri localUri, final Uri remoteUri, String feedId) {
                List<String> list = new ArrayList<>();
                list.add(feedId);
                RongMomentClient.getInstance().getFeedsByFeedIds(list, new MomentUICallback<List<FeedRepo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<FeedRepo> feedBeans) {
                        // The message is built from the first feed returned. Remote and local URIs
                        // are both set and the local one doubles as the thumbnail, the feed id
                        // becomes the UId, and the feed author is both sender and target.
                        ImageMessage imageContent = ImageMessage.obtain();
                        imageContent.setRemoteUri(remoteUri);
                        imageContent.setLocalUri(localUri);
                        imageContent.setThumUri(localUri);
                        Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE, imageContent);
                        message.setUId(String.valueOf(feedBeans.get(0).getFeedId()));
                        // The object name is read from ImageMessage's MessageTag annotation, so
                        // the receiver sees the standard image message type.
                        message.setObjectName(ImageMessage.class.getAnnotation(MessageTag.class).value());
                        message.setSenderUserId(feedBeans.get(0).getUserId());
                        message.setTargetId(feedBeans.get(0).getUserId());
                        // The sent time is stamped with the current time, because this message was
                        // never actually sent.
                        message.setSentTime(System.currentTimeMillis());
                        Intent data = new Intent();
                        data.setPackage(context.getPackageName());
                        data.putExtra(MOMENT_MESSAGE, message);
                        data.setAction(MOMENT_FAVORITE_ACTION);
                        view.getContext().sendBroadcast(data);

                    }
                });
            }

            @Override
            public void onFavoritesTextClick(final View view, final String message, String feedId) {
                List<String> list = new ArrayList<>();
                list.add(feedId);
                RongMomentClient.getInstance().getFeedsByFeedIds(list, new MomentUICallback<List<FeedRepo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<FeedRepo> feedBeans) {
                        // Built like the image case but from the favorited text. No sent time is
                        // set here.
                        TextMessage textContent = TextMessage.obtain(message);
                        Message textMessage = Message.obtain(null, Conversation.ConversationType.PRIVATE, textContent);
                        textMessage.setUId(feedBeans.get(0).getFeedId());
                        textMessage.setObjectName(TextMessage.class.getAnnotation(MessageTag.class).value());
                        textMessage.setSenderUserId(feedBeans.get(0).getUserId());
                        textMessage.setTargetId(feedBeans.get(0).getUserId());
                        Intent data = new Intent();
                        data.setPackage(context.getPackageName());
                        data.putExtra(MOMENT_MESSAGE, textMessage);
                        data.setAction(MOMENT_FAVORITE_ACTION);
                        view.getContext().sendBroadcast(data);
                    }
                });
            }
        });

    }

    @Override
    public void onLoginSuccess(String token, StaffInfo myInfo) {
        super.onLoginSuccess(token, myInfo);
        // The moments kit is given the logged-in user's id only after login succeeds.
        RongMomentKit.getInstance().loginSuccess(myInfo.getUserId());
    }

    @Override
    public void onLoginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
        super.onLoginFail(errorCode, loginInfo);
    }

    @Override
    public void onConnectSuccess(String imUserId) {
        // 连接成功后通知朋友圈处理未读消息
        RongMomentClient.getInstance().notifyUnReadMessage();
    }

    @Override
    public void onConnectFail(RongIMClient.ConnectionErrorCode errorCode) {
        super.onConnectFail(errorCode);
    }


    @Override
    protected void onRefreshFeatureConfig(ConfigInfo configInfo) {
        // Replaces the server address set in onInit with the one in the refreshed feature config.
        RongMomentClient.getInstance().setMomentServer(
                configInfo.getFeatures().getMoment().getServerAddress());
    }
}
