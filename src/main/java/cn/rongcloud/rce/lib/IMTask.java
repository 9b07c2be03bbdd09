/*
 * Connects the RongIM SDK to the app's task lifecycle. onInit sets the server addresses and
 * initializes the SDK, then registers listeners for received messages, connection status, user
 * info lookups, conversation-list gestures, send interception and send events. Each received
 * message passes through the registered ReceiveMessageRouter instances. Outgoing messages pass
 * through the SendMessageRouter chain, then get a push config, and private chats also get a
 * friendship check. Connection changes go to EventBus, to ConnectStateObservers on the UI thread
 * and to the TaskDispatcher, and a bad token triggers a refresh and a reconnect. The observer and
 * receive-router lists are created inside onInit, so registrations made before it are dropped or
 * fail.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.common.CountDownTimer;
import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.AndroidConfig;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.IOSConfig;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMTask extends ITask {

	/**
	 * Shared SDK handles, assigned near the end of onInit and null before it runs.
	 */
	public static RongIM		IMKitApi;
	public static RongIMClient	IMLibApi;

	/**
	 * Holder idiom: the JVM creates sIns lazily and once, when getInstance first loads this nested
	 * class.
	 */
	private static class SingleTonHolder {

		private static IMTask sIns = new IMTask();
	}

	private IMTask() {}

	public static IMTask getInstance() {

		return IMTask.SingleTonHolder.sIns;
	}

	/**
	 * Created in onInit. Each connection status change walks it on the UI handler.
	 */
	private List<ConnectStateObserver> connectStateObservers;

	private Context					   mContext;
	private CountDownTimer			   countDownTimer;

	/**
	 * Created in onInit. Every received message is offered to each router in registration order.
	 */
	private ArrayList<ReceiveMessageRouter>	mReceiveMessageRouters;
	// 保存所有发送消息的路由
	private ArrayList<SendMessageRouter>	mSendMessageRouters	= new ArrayList<>();

	/**
	 * Single slot: adding replaces any earlier observer, and removing clears it whatever argument
	 * is passed.
	 */
	private ConversationClickObserver conversationClickObserver;

	@Override
	public void onInit(Context context, TaskDispatcher taskDispatcher) {

		super.onInit(context, taskDispatcher);

		mContext = context;

		// The feature config must already be loaded, because its fields are read without a null
		// check.
		RongIMInfo rongIMInfo = FeatureConfigManager.getInstance().getRongIMInfo();

		/**
		 * 设置导航、统计服务地址
		 */

		if (!TextUtils.isEmpty(rongIMInfo.getNaviServer())) {
			// Navigation and media servers are set only when a navigation server is configured.
			// The media server is passed as is, even when empty.
			RongIMClient.setServerInfo(rongIMInfo.getNaviServer(), rongIMInfo.getMediaServer());
		}

		if (!TextUtils.isEmpty(rongIMInfo.getStatsServer())) {
			RongIMClient.setStatisticDomain(rongIMInfo.getStatsServer());
		}

		// 关闭重连内踢逻辑
		RongIMClient.getInstance().setReconnectKickEnable(false);
		// 初始化 SDK
		RongIM.init(BaseApplication.getApp(), rongIMInfo.getAppKey());
		// Clears notifications left over from an earlier session right after the SDK starts.
		RongNotificationManager.getInstance().clearAllNotification();
		RLog.e(HttpClientHelper.class.getSimpleName(), "RongIM初始化");

		/**
		 * 设置接收消息监听器
		 */

		RongIM.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {

			@Override
			public boolean onReceived(Message message, int i, boolean hasPackage, boolean offline) {

				// Becomes the listener's return value to the SDK: true when any router or the
				// mention check claimed the message.
				boolean isProcess = false;
				RceLog.d(TAG, "onReceive:" + message.getObjectName());

				// A router returning true does not stop the loop, so every router sees every
				// message. For example, routers returning false, true, false are all called and
				// the result is true.
				for (final ReceiveMessageRouter router : mReceiveMessageRouters) {
					boolean onReceived = router.onReceived(message, i, hasPackage, offline);
					if (onReceived) {
						isProcess = true;
						continue;
					}
				}

				/**
				 * 不在上面拦截掉，则RongYun去处理，开始处理@消息
				 */
				if(!isProcess){
					// Reached only when no router claimed the message.
					isProcess =  handleMentionedMessage(message);
				}

				RceLog.d(TAG, "onReceive isProcess:"+isProcess);
				return isProcess;
			}
		});

		RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

			@Override
			public void onChanged(final ConnectionStatus connectionStatus) {

				RceLog.d(TAG, "onChanged : " + connectionStatus);
				// Posted right away on the SDK's callback thread. Observers are told later,
				// through the UI handler.
				EventBus.getDefault().post(new Event.IMConnectionStatusChangeEvent(connectionStatus));
				taskDispatcher.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						// 通知所有观察者连接状态变化
						for (ConnectStateObserver observer : connectStateObservers) {
							observer.onChanged(connectionStatus);
						}
					}
				});

				// A rejected token starts a refresh. The new token is cached before reconnecting,
				// so resumeConnect later uses it as well.
				if (connectionStatus.equals(ConnectionStatus.TOKEN_INCORRECT)) {
					AuthTask.getInstance().refreshToken(new SimpleResultCallback<String>() {

						@Override
						public void onSuccessOnUiThread(String token) {

							CacheTask.getInstance().cacheToken(token);
							RongIM.connect(token, new RongIMClient.ConnectCallback() {

								@Override
								public void onSuccess(String s) {

									taskDispatcher.connectSuccess(s);
								}

								@Override
								public void onError(RongIMClient.ConnectionErrorCode e) {

									Log.e(TAG, "connectChange refresh connect onError: " + e);
									// This branch only logs. The decision that matters comes next.
									if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
										Log.e(TAG, "onError: RC_CONN_TOKEN_INCORRECT");
									}
									// A blocked user is reported as a failure. For any other
									// error, the SDK's current user id decides: if one is still
									// set, the dispatcher gets a success; otherwise it gets the
									// failure.
									if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED)) {
										taskDispatcher.connectFail(e);

									} else {
										String currentUserId = RongIMClient.getInstance().getCurrentUserId();
										if (null != currentUserId && !currentUserId.isEmpty()) {
											taskDispatcher.connectSuccess(currentUserId);
										} else {
											taskDispatcher.connectFail(e);
										}
									}
								}

								@Override
								public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

								}
							});
						}
					});

				} else if (connectionStatus.equals(ConnectionStatus.CONN_USER_BLOCKED)) {
					// 禁用
					taskDispatcher.reLogin(ReLoginType.TYPE_ACCOUNT_DISABLE);
				} else if (connectionStatus.equals(ConnectionStatus.CONNECTED)) {
					// 连接成功

					String currentUserId = RongIMClient.getInstance().getCurrentUserId();
					// The id is passed on as the SDK returns it, without an empty check.
					taskDispatcher.connectSuccess(currentUserId);
				}
			}

		});

		// 给用户信息提供者 设置
		RongUserInfoManager.getInstance().setUserInfoProvider(new UserDataProvider.UserInfoProvider() {

			@Override
			public UserInfo getUserInfo(final String userId) {
				RceLog.e("IMTask","setUserInfoProvider 用户数据");
				// An empty user id is a hard error, so the SDK lookup throws instead of returning.
				if (TextUtils.isEmpty(userId)) {
					throw new RuntimeException("userId can't be null");
				}
				// The file-transfer robot is resolved through the robot lookup. Every other id
				// goes through the staff lookup.
				if (userId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
					UserTask.getInstance().getRobotUserInfo(FeatureConfigManager.getInstance().getFileTransferRobotId(), new SimpleResultCallback<UserBasicInfo>() {

						@Override
						public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
							Uri uri;
							if (TextUtils.isEmpty(userBasicInfo.getPortraitUrl())) {
								// With no portrait URL, a generated default avatar is built from
								// the robot's name and id.
								uri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(userBasicInfo.getName(), userBasicInfo.getId()));
							} else {
								uri = Uri.parse(userBasicInfo.getPortraitUrl());
							}
							String name = userBasicInfo.getName();

							UserInfo info = new UserInfo(userId, name, uri);
							// The provider returns null at once, so the SDK only shows the name
							// and portrait once this cache refresh runs.
							RongIM.getInstance().refreshUserInfoCache(info);
						}
					});
				} else {

					UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {

						@Override
						public void onSuccessOnUiThread(StaffInfo info) {
							Uri uri;
							// The approval robot keeps its own URL, or an empty Uri, and never
							// gets a generated avatar.
							if (info.getUserId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
								uri = Uri.parse(TextUtils.isEmpty(info.getPortraitUrl()) ? "" : info.getPortraitUrl());
							} else {
								if (TextUtils.isEmpty(info.getPortraitUrl())) {
									// Staff with no portrait URL get a generated default avatar
									// built from the whole StaffInfo.
									uri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(info));
								} else {
									//和APP拦截主机相同域名的http链接，产生隔离效果
									uri = Uri.parse(info.getPortraitUrl());
									RceLog.d(IMTask.class.getSimpleName(), "Scheme: " + uri.getScheme());
									RceLog.d(IMTask.class.getSimpleName(), "Host: " + uri.getHost());
									RceLog.d(IMTask.class.getSimpleName(), "Port: " + uri.getPort());
									// The portrait URL is checked by the isolation utility. When
									// the check does not intercept, the URL it returns replaces
									// the original.
									NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(uri.toString());
									if (result.isIntercept()) {
									} else {
										uri = Uri.parse(result.getUrl());
									}
								}
							}
							UserInfo userInfo = new UserInfo(userId, info.getName(), uri);
							// A null alias is stored as an empty string, so the cached UserInfo
							// never carries a null alias.
							String alias = info.getAlias() == null ? "" : info.getAlias();
							userInfo.setAlias(alias);
							RceLog.d(IMTask.class.getSimpleName(), "portraitUrl: " + uri.toString());
							RongIM.getInstance().refreshUserInfoCache(userInfo);
						}
					});
				}
				// Lookups are asynchronous, so the provider always answers null and fills the
				// cache later from the callbacks above.
				return null;
			}

		}, true);
        // Read receipts apply to private, group and encrypted conversations.
        Conversation.ConversationType[] support = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,Conversation.ConversationType.ENCRYPTED};
        RongIM.getInstance().setReadReceiptConversationTypeList(support);
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        RongConfigCenter.featureConfig().enableReference(true);


		// 设置允许发送已读回执的会话类型
		Conversation.ConversationType[] types = {
				Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.ENCRYPTED
		};

		// The same three types are allowed to send read receipts through the feature config.
		RongConfigCenter.featureConfig().enableReadReceipt(types);
		RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationListBehaviorListener() {

			@Override
			public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targeId) {
				// Delegates to the registered observer. Returning false with no observer leaves
				// the SDK's default handling in place.
				if (conversationClickObserver != null) {
					return conversationClickObserver.onConversationPortraitClick(context, conversationType, targeId);
				}
				return false;
			}

			@Override
			public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
				// Long presses on a portrait are never handled here.
				return false;
			}

			@Override
			public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseuiConversation) {
				final Conversation conversation = baseuiConversation.mCore;
				final boolean isTop = conversation.isTop();
				final boolean isGathered = baseuiConversation instanceof GatheredConversation;
				String[] items;
				// Gathered and encrypted conversations offer only "remove", at index 0. Other
				// conversations offer a pin toggle at index 0 and "remove" at index 1. For
				// example, a pinned private chat shows [cancel top, remove].
				if (isGathered || conversation.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
					items = new String[]{context.getResources().getString(io.rong.imkit.R.string.rc_conversation_list_dialog_remove)};
				} else {
					// These labels are app strings looked up by name at runtime, so the resources
					// must exist in the host package.
					String itemString = isTop ? context.getResources().getString(context.getResources()
							.getIdentifier("rce_conversation_list_dialog_cancel_top", "string", context.getPackageName())) : context.getResources().getString(context.getResources()
							.getIdentifier("rce_conversation_list_dialog_set_top", "string", context.getPackageName()));
					items = new String[]{itemString, context.getResources().getString(context.getResources()
							.getIdentifier("rce_conversation_list_dialog_remove", "string", context.getPackageName()))};
				}

				OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
					@Override
					public void onOptionsItemClicked(int which) {
						// What index 0 means depends on which item list was built above.
						if (which == 0) {
							if (conversation.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
								IMCenter.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
									@Override
									public void onSuccess(Boolean aBoolean) {
										if (aBoolean) {
											// After a successful removal, the read status is
											// synced up to the conversation's last sent time.
											RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(),conversation.getTargetId(),conversation.getSentTime(),null);
										}
									}

									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {

									}
								});
								return;
							} else if (isGathered) {
								// A gathered entry stands for many conversations, so all
								// conversations of its type are loaded and removed one by one.
								RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
									@Override
									public void onSuccess(List<Conversation> conversations) {
										if (conversations != null && conversations.size() > 0) {
											for (Conversation con : conversations) {
												IMCenter.getInstance().removeConversation(con.getConversationType(), con.getTargetId(), null);
											}
										}
									}

									@Override
									public void onError(RongIMClient.ErrorCode e) {

									}
								}, conversation.getConversationType());
							} else if (FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus()) {
								// When conversation status sync is enabled, the server-side pin
								// changes first, and the local pin follows only on success.
								ConversationTask.getInstance().setConversationTop(conversation.getConversationType(), conversation.getTargetId(), !isTop, new BooleanResultCallback() {
									@Override
									public void onTrueOnUiThread() {
										setItemTopStatus(conversation.getConversationType(), conversation.getTargetId(), !isTop);
									}
								});
							} else {
								// Otherwise only the local pin state is toggled.
								setItemTopStatus(conversation.getConversationType(), conversation.getTargetId(), !isTop);
							}
						} else if (which == 1) {
							// Index 1 exists only in the two-item list, so this branch never runs
							// for gathered or encrypted entries.
							IMCenter.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
								@Override
								public void onSuccess(Boolean aBoolean) {
									if(aBoolean){
										RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(),conversation.getTargetId(),conversation.getSentTime(),null);
									}

								}

								@Override
								public void onError(RongIMClient.ErrorCode errorCode) {

								}
							});
						}
					}
				}).show();
				// Returning true stops the SDK's own long-press menu.
				return true;

			}

			@Override
			public boolean onConversationClick(Context context, View view, BaseUiConversation conversation) {
				if (conversationClickObserver != null) {
					return conversationClickObserver.onConversationClick(context, view, conversation);
				}
				return false;
			}
		});

		// Observers added before this line are dropped silently by the null checks in
		// addConnectStateObserver.
		connectStateObservers = new ArrayList<ConnectStateObserver>();
		IMKitApi = RongIM.getInstance();
		IMLibApi = RongIMClient.getInstance();

		// addReceiveMessageRouter has no null check, so it only works once this list exists.
		mReceiveMessageRouters = new ArrayList<ReceiveMessageRouter>();
		// 注册自定义消息
		RongIMClient.registerMessageType(UpdateStatusMessage.class);

        IMLibApi.setRLogLevel(5);

		// 设置发送消息拦截器
		setSendMessageListener();

        // Only send events need handling here. The other callbacks are no-ops.
        IMCenter.getInstance().addMessageEventListener(new MessageEventListener() {
            @Override
            public void onSendMediaMessage(SendMediaEvent sendMediaEvent) {

            }

            @Override
            public void onSendMessage(SendEvent sendEvent) {
                // A send event with code 2 that was blocked for a sensitive word gets its local
                // sent status overwritten to READ and saved through IMCenter.
                if(sendEvent.getEvent()==2&& sendEvent.getCode()== RongIMClient.ErrorCode.RC_MSG_BLOCKED_SENSITIVE_WORD){
                    sendEvent.getMessage().setSentStatus(Message.SentStatus.READ);
                    IMCenter.getInstance().setMessageSentStatus(sendEvent.getMessage(),null);
                }
            }

            @Override
            public void onDownloadMessage(DownloadEvent downloadEvent) {

            }

            @Override
            public void onDeleteMessage(DeleteEvent deleteEvent) {

            }

            @Override
            public void onInsertMessage(InsertEvent insertEvent) {

            }

            @Override
            public void onRecallEvent(RecallEvent recallEvent) {

            }

            @Override
            public void onRefreshEvent(RefreshEvent refreshEvent) {

            }

            @Override
            public void onClearMessages(ClearEvent clearEvent) {

            }
        });
	}

	/**
	 * Waits 300 ms once, then pins or unpins. A RC_SETTING_SYNC_FAILED error calls this method
	 * again, so retries repeat every 300 ms until another result arrives.
	 */
	private void setItemTopStatus(final Conversation.ConversationType conversationType, final String targetId, final boolean isCheck) {
		new android.os.CountDownTimer(300L, 300L) {

			@Override
			public void onTick(long l) {
			}

			@Override
			public void onFinish() {
				RceLog.d("setConversationToTop,targetId:" + targetId, "isCheck:" + isCheck + " value: start");
				RongIM.getInstance().setConversationToTop(conversationType, targetId, isCheck, true, new RongIMClient.ResultCallback<Boolean>() {

					@Override
					public void onSuccess(final Boolean value) {
						RceLog.d("setConversationToTopSuccess,targetId:" + targetId, "isCheck:" + isCheck + " value:" + value);
						// The conversation is fetched here only so that both outcomes can be
						// logged.
						RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
							@Override
							public void onSuccess(Conversation conversation) {
								RceLog.d("setConversationToTopSuccess,targetId:" + targetId, "isCheck:" + isCheck + " value:" );
							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
								RceLog.d("setConversationToTopSuccess,targetId:" + targetId, "isCheck:" + isCheck + " value:" );
							}
						});

					}

					@Override
					public void onError(RongIMClient.ErrorCode error) {
						RceLog.d("setConversationToTopFailed,targetId:" + targetId, "isCheck:" + isCheck + " value:" + error);
						if (error == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
							setItemTopStatus(conversationType, targetId, isCheck);
						}
					}
				});
			}
		}.start();

	}

	/**
	 * Connects with no callback. The outcome arrives through the connection status listener
	 * registered in onInit.
	 */
	@Override
	public void onLoginSuccess(String token, StaffInfo staffInfo) {

		RceLog.i(TAG, "onLoginSuccess, do connect");
		// 连接融云服务器
		RongIM.connect(token, null);
	}

	@Override
	public void onReLogin(ReLoginType reLoginType) {

		RceLog.d(TAG, "onReLogin");
		// Relogin, logout and inactivity all end the SDK session the same way.
		RongIM.getInstance().logout();
	}

	@Override
	public void onLogout() {

		RceLog.d(TAG, "onLogout");
		RongIM.getInstance().logout();
	}

	@Override
	public void onInactive() {

		RceLog.d(TAG, "onInactive");
		RongIM.getInstance().logout();
	}

	@Override
	public void onConnectFail(RongIMClient.ConnectionErrorCode errorCode) {

		// Only a blocked user is handled: the login fails with USER_BLOCKED and every cache is
		// cleared.
		if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED)) {
			taskDispatcher.loginFail(RceErrorCode.USER_BLOCKED, null);
			CacheTask.getInstance().clearAllCache();
		}
	}

	public void resumeConnect() {

		// Reconnects with the cached token, which the token-refresh path in onInit keeps current.
		RongIM.connect(CacheTask.getInstance().getToken(), null);
	}

	public void addConnectStateObserver(ConnectStateObserver observer) {

		if (connectStateObservers != null) {
			connectStateObservers.add(observer);
		}
	}

	public void removeConnectStateObserver(ConnectStateObserver observer) {

		if (connectStateObservers != null) {
			connectStateObservers.remove(observer);
		}
	}

	/**
	 * Throws before onInit has created the list.
	 */
	public void addReceiveMessageRouter(ReceiveMessageRouter receiveMessageRouter) {

		mReceiveMessageRouters.add(receiveMessageRouter);
	}

	public void removeReceiveMessageRouter(ReceiveMessageRouter receiveMessageRouter) {

		mReceiveMessageRouters.remove(receiveMessageRouter);
	}

	/**
	 * This list is built at field creation, so send routers can be registered at any time.
	 */
	public void addSendMessageRouter(SendMessageRouter sendMessageRouter) {

		mSendMessageRouters.add(sendMessageRouter);
	}

	public void removeSendMessageRouter(SendMessageRouter sendMessageRouter) {

		mSendMessageRouters.remove(sendMessageRouter);
	}

	public void removeConversation(Conversation.ConversationType conversationType, String conversationId, RongIMClient.ResultCallback<Boolean> callback) {

		IMCenter.getInstance().removeConversation(conversationType, conversationId, callback);
	}

	/**
	 * True only while the SDK reports CONN_USER_BLOCKED as its current status.
	 */
	public boolean isAccountBlocked() {

		RceLog.i("RongIMClient", "isAccountBlocked-status:" + RongIMClient.getInstance().getCurrentConnectionStatus());
		return RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED);
	}

	public void addConversationClickObserver(ConversationClickObserver observer) {

		conversationClickObserver = observer;
	}

	/**
	 * Clears the slot even when a different observer is passed in.
	 */
	public void removeConversationClickObserver(ConversationClickObserver observer) {

		conversationClickObserver = null;
	}

	public interface ConnectStateObserver extends ITaskObserver {

		void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus);
	}

	public interface ReceiveMessageRouter {

		/**
		 * 接收到服务器端发送的消息。
		 *
		 * @param message 接收到的消息的实体信息。
		 * @param left    还剩余的未被接收的消息数。
		 * @param hasPackage
		 * @param offline
		 * @return 是否已处理该消息
		 */
		boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

	}

	/**
	 * onSend is chained: each router receives the previous router's output, and the first null
	 * stops the send.
	 */
	public interface SendMessageRouter {

		/**
		 * 消息发出时执行，返回 null 表示拦截该消息
		 */
		Message onSend(Message message);

		/**
		 * 消息发出后执行（消息不一定发送成功），返回 true 表示拦截
		 */
		boolean onSent(Message message);
	}

	/**
	 * Both methods return true to take the click over from the SDK.
	 */
	public interface ConversationClickObserver extends ITaskObserver {

		boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targeId);

		boolean onConversationClick(Context context, View conversationIconView, BaseUiConversation conversation);
	}

	public void removeAllEncryptedConversaion(HttpClientHelper.Callback<GsonBaseInfo> callback){

	}

	private boolean handleMentionedMessage(Message message) {
		if(message.getContent().getMentionedInfo()!=null){
			MentionedInfo mentionedInfo = message.getContent().getMentionedInfo();
			if(!mentionedInfo.getType().equals(MentionedInfo.MentionedType.ALL)){
				if(mentionedInfo.getType().equals(MentionedInfo.MentionedType.PART)){
					if(mentionedInfo.getMentionedUserIdList()!=null&&mentionedInfo.getMentionedUserIdList().contains(RongIMClient.getInstance().getCurrentUserId())){
					}
				}
			}
		}
		return false;
	}


	/**
	 * A null record, or any user type other than STAFF, counts as non-staff.
	 */
	private boolean isStaff(StaffInfo staffInfo) {

		return staffInfo != null && (staffInfo.getUserType() == UserType.STAFF);
	}

    /**
     * Installs the single SDK interceptor that runs the send-router chains and filters group
     * membership notices.
     */
    private void setSendMessageListener() {

		RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
			@Override
			public boolean interceptReceivedMessage(final Message message, int i, boolean b, boolean b1) {
				MessageContent messageContent = message.getContent();
				// Only quit and kick notices may be filtered out. Unsupported actions drop the
				// group conversation.
				if (messageContent instanceof GroupMemberChangedNotifyMessage) {
					GroupMemberChangedNotifyMessage groupMemberChangedNotifyMessage = (GroupMemberChangedNotifyMessage) messageContent;
					GroupMemberChangedNotifyMessage.GroupActionType actionType = groupMemberChangedNotifyMessage.getActionType();
					if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_QUIT || actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_KICK) {
						List<String> userIds = groupMemberChangedNotifyMessage.getTargetUserIds();
						String operatorId = groupMemberChangedNotifyMessage.getOperatorId();
						// Without target ids or an operator, the message passes through unchanged.
						if (userIds == null || operatorId == null)
							return false;
						String managerId = GroupTask.getInstance().getGroupManagerId(groupMemberChangedNotifyMessage.getGroupId());
						boolean needRemove = true;
						if (managerId == null)
							managerId = "";
						String currentUserId = RongIM.getInstance().getCurrentUserId();
						// The notice is kept when the current user is the operator, the group
						// manager or a target. For example, if A kicks B and C is neither manager
						// nor target, C's copy is deleted.
						if (operatorId.equals(currentUserId) || managerId.equals(currentUserId)) {
							needRemove = false;
						}
						for (String id : userIds) {
							if (id.equals(currentUserId)) {
								needRemove = false;
								break;
							}
						}
						if (needRemove) {
							int[] messages = new int[]{message.getMessageId()};
							// After the local delete, up to 3 of the newest history messages are
							// read. If any remain, a GroupMemberChangeEvent is posted; if none do,
							// the now-empty group conversation is removed.
							RongIM.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), messages, new RongIMClient.ResultCallback<Boolean>() {
								@Override
								public void onSuccess(Boolean aBoolean) {
									if (aBoolean) {
										IMLibApi.getHistoryMessages(Conversation.ConversationType.GROUP, message.getTargetId(), -1, 3, new RongIMClient.ResultCallback<List<Message>>() {
											@Override
											public void onSuccess(List<Message> messages) {
												if (messages != null && messages.size() != 0) {
													EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.GroupMemberChangeEvent(message.getTargetId(), message.getMessageId()));
												} else {
													IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP,
															message.getTargetId(), null);
												}
											}

											@Override
											public void onError(RongIMClient.ErrorCode errorCode) {
												RceLog.e(TAG,errorCode.getMessage());
											}
										});
									}
								}

								@Override
								public void onError(RongIMClient.ErrorCode errorCode) {
									RceLog.e(TAG,errorCode.getMessage());
								}
							});
							// Returning true keeps the deleted notice from reaching the UI.
							return true;
						}
					} else if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_UNSUPPORT) {
						// Unsupported membership actions remove the whole group conversation and
						// consume the message.
						IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP,
								message.getTargetId(), null);
						return true;
					}
				}
				return false;
			}

			@Override
			public boolean interceptOnSendMessage(Message message) {
				boolean intercept = false;
				// The null check at the top of each pass catches a null from the previous router.
				// The check after the loop catches a null from the last one.
				for(final SendMessageRouter router : mSendMessageRouters) {
					if (message == null) {
						return true;
					}
					message = router.onSend(message);
				}
				if (message == null) {
					return true;
				}
				Conversation.ConversationType conversationType = message.getConversationType();
				String targetId = message.getTargetId();
				RLog.e("push targetId", targetId);
				// Every vendor push channel id is set to the target id, and the iOS config uses it
				// as well.
				AndroidConfig config = new AndroidConfig.Builder()
						.setChannelIdHW(targetId)
						.setChannelIdMi(targetId)
						.setChannelIdOPPO(targetId)
						.setTypeVivo("1")
						.build();

				IOSConfig iosConfig = new IOSConfig(targetId, targetId);
				MessagePushConfig.Builder builder = new MessagePushConfig.Builder();
				builder.setDisablePushTitle(false);
				builder.setForceShowDetailContent(false);
				builder.setAndroidConfig(config);
				builder.setIOSConfig(iosConfig);
				message.setMessagePushConfig(builder.build());
				// Every outgoing message gets the push config, but only private chats go on to the
				// staff and friendship checks.
				if (conversationType != Conversation.ConversationType.PRIVATE)
					return false;
				StaffInfo targetInfo = UserTask.getInstance().getStaffInfoFromDB(targetId);
				StaffInfo selfInfo = UserTask.getInstance().getStaffInfoFromDB(RongIMClient.getInstance().getCurrentUserId());
				// Staff-to-staff private messages are always allowed.
				if (isStaff(targetInfo) && isStaff(selfInfo)) {
					return false;
				}
				boolean isFileTransferRobot = FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId);
				boolean isFriend = FriendTask.getInstance().isFriend(targetId);
				boolean isFriendUnidirectional = FriendTask.getInstance().isFriendUnidirectional(targetId);
				// For a non-friend, or a one-way friend, that is not the file-transfer robot, the
				// content is stored locally as FAILED along with an "add friends first" notice,
				// and the real send is blocked by returning true.
				if ((!isFriend || isFriendUnidirectional) && !isFileTransferRobot) {
					RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.FAILED, message.getContent(), null);
					InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(IMTask.this.context.getString(IMTask.this.context.getResources().getIdentifier("rce_please_add_friends_first", "string", IMTask.this.context.getPackageName())));
					informationNotificationMessage.setExtra(IMTask.this.context.getString(IMTask.this.context.getResources().getIdentifier("rce_add_friends_action", "string", IMTask.this.context.getPackageName())));
					RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENT, informationNotificationMessage, null);
					intercept = true;
				}

				return intercept;
			}

			@Override
			public boolean interceptOnSentMessage(Message message) {

				// Routers run in order, and the first one returning true stops the rest and
				// intercepts the message.
				for (SendMessageRouter router : mSendMessageRouters) {
					boolean isIntercept = router.onSent(message);
					if (isIntercept) {
						return true;
					}
				}
				return false;
			}
		});
	}
}
