/*
 * Shows the details screen for a one-to-one chat: the partner's name and portrait, and links to
 * their profile, personal center, message search, picture album and date search, plus turning the
 * chat into a group. onCreate fills the views, loads staff info asynchronously and handles the
 * file transfer robot as a special case. EventBus is registered at the end of onCreate and
 * unregistered in onDestroy; its events keep the name and portrait current and open searches or
 * conversations. Creating a group is a chain of activity results: contact picker, then
 * SetGroupInfoActivity, then opening the new group chat and finishing.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.group.ConversationMessageSearchActivity;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil;
import cn.rongcloud.rce.kit.ui.DateSelectActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.widget.ListItemTextView;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChatDetailActivity extends ChatDetailActivity{

	private String portraitUri;
	TextView userNameTextView;
	AsyncImageView portraitImageView;
	private String userName;
	private ListItemTextView addMemberItem;
	private View addMemberItemDivider;
	private StaffInfo staffInfo;
	private TextView tvDetail;
	/**
	 * Set from the staff name, not the alias, so the title can be restored when an alias is
	 * cleared.
	 */
	private String originalName; // 原始昵称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rce_activity_private_chat_detail);
		Intent intent = getIntent();
		userNameTextView = findViewById(R.id.tv_user_name);
		// The intent name is shown only until staff info arrives; updateStaffPortrait then
		// replaces it with the alias or the name.
		userName = intent.getStringExtra(Const.NAME);
		userNameTextView.setText(userName);
		portraitImageView = findViewById(R.id.user_portrait);
		addMemberItem = findViewById(R.id.liv_add_member);
		addMemberItemDivider = findViewById(R.id.divider_add_member);
		tvDetail = findViewById(R.id.tv_detail);
		// When the callback gets staff info, it stores it, records originalName and refreshes the
		// name and portrait.
		UserTask.getInstance().getStaffInfo(targetId, new SimpleResultCallback<StaffInfo>() {
			@Override
			public void onSuccessOnUiThread(StaffInfo staff) {
				if (staff != null) {
					staffInfo = staff;
					originalName = staffInfo.getName();
					updateStaffPortrait(staffInfo);
					// 判断聊天对象是否有创建群组的权限，如果没有，则添加按钮不显示
					if (!IAM.granted(staffInfo.getUserId(), staffInfo.isExecutive())) {
						addMemberItem.setVisibility(View.GONE);
						addMemberItemDivider.setVisibility(View.GONE);
					}
				}
			}
		});

		// The file transfer robot gets no add-member entry and shows the detail text, and its
		// portrait comes from the locally stored robot info.
		if (targetId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
			UserBasicInfo info = UserTask.getInstance().getRobotUserInfoFromDb(targetId);
			// 隐藏手动添加群成员按钮
			addMemberItem.setVisibility(View.GONE);
			addMemberItemDivider.setVisibility(View.GONE);

			tvDetail.setVisibility(View.VISIBLE);
			if (info != null) {
				if (TextUtils.isEmpty(info.getPortraitUrl())) {
					portraitImageView.setAvatar(info.getId(), R.drawable.common_file_robot);
				} else {
					portraitImageView.setAvatar("", R.drawable.rce_file_help);
				}
			} else {
				RceLog.e(TAG, "UserTask getRobotUserInfoFromDb return null! targetId:" + targetId);
			}
		}
		initCommonView();
		portraitImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Portrait taps are ignored for the robot; for anyone else they open the user
				// detail screen.
				if (targetId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
					return;
				}

				Intent intent = new Intent(PrivateChatDetailActivity.this, UserDetailActivity.class);
				intent.putExtra(Const.USER_ID, targetId);
				startActivityForResult(intent, IntentRequestCode.VIEW_USER_DETAIL);
			}
		});

		findViewById(R.id.liv_person_center).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("rceId", targetId);
				// The partner's id is passed under the key rceId to the personal center route.
				SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle);
			}
		});

		addMemberItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 登录类型为 2 时不允许发起群聊
				if (UserRouteUtil.INSTANCE.getLoginType() == 2) {
					MyDialogUtilKt.showMessageDialog("温馨提示", "根据国家相关规定,无法使用“群聊”功能。",
							"确定", "", null, null);
					return;
				}

				//查询实名认证
				boolean isIdentityVerified = GkLoginUtils.getIdentityState(false);
				if (isIdentityVerified) {
					// The picker starts with the chat partner already chosen. The limit of 3000 is
					// passed both as the maximum and in the message shown to the user.
					ArrayList<String> members = new ArrayList<>();
					members.add(targetId);
					SimpleContactMultiPickActivity.startPickForResult(PrivateChatDetailActivity.this, IntentRequestCode.CHAT_PRIVATE_TO_GROUP,
							null, members, 3000, 0,
							String.format(getString(R.string.rce_group_member_maximum), 3000), From.SIMPLE_CONTACT_MULTIPICK.getFrom());
				} else {
					// Confirm goes to the identity verification route and cancel does nothing.
					// Both lambdas return null where Kotlin expects Unit.
					MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示", "请先进行实名认证！", "立即认证", "稍后认证",
							new Function0<Unit>() {
								@Override
								public Unit invoke() {
									SkipRouterUtil.skipGreen("/mine/authMain");
									return null;
								}
							}, new Function0<Unit>() {
								@Override
								public Unit invoke() {
									return null;
								}
							}));
				}
			}
		});


		//消息查找
		findViewById(R.id.itv_msg_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrivateChatDetailActivity.this, ConversationMessageSearchActivity.class);
				intent.putExtra("conversationType", conversationType.getValue());
				intent.putExtra("conversationId", targetId);
				intent.putExtra("conversationTitle", userName);
				PrivateChatDetailActivity.this.startActivity(intent);
			}
		});

		//相册
		findViewById(R.id.itv_msg_images).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PermissionCheckUtil.requestPermissions(PrivateChatDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
					return;
				}
				// 点击相册
				Intent intent = new Intent(PrivateChatDetailActivity.this, ConversationPicturesPreviewActivity.class);
				intent.putExtra("target_id", targetId);
				intent.putExtra("conversation_type", conversationType.getValue());
				startActivity(intent);
			}
		});


		// The date item opens the same search screen, with the same extras as message search.
		findViewById(R.id.itv_msg_date).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrivateChatDetailActivity.this, ConversationMessageSearchActivity.class);
				intent.putExtra("conversationType",conversationType.getValue());
				intent.putExtra("conversationId", targetId);
				intent.putExtra("conversationTitle", userName);
				PrivateChatDetailActivity.this.startActivity(intent);
			}
		});


		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(Event.FileSearch event) {
		if (event != null) {
			// Taps are debounced using lastMills, which the file, picture and date handlers share.
			// Example: lastMills 4500 and now 5000 gives 500, so the event is dropped. lastMills
			// is still moved to 5000, so a burst of events keeps being dropped.
			long currentTimeMillis = System.currentTimeMillis();
			long result = currentTimeMillis - lastMills;
			lastMills = currentTimeMillis;
			if (result > 1000)
				toFileSearch();
		}
	}

	@Subscribe
	public void onEvent(Event.PicSearch event) {
		if (event != null) {
			long currentTimeMillis = System.currentTimeMillis();
			long result = currentTimeMillis - lastMills;
			lastMills = currentTimeMillis;
			if (result > 1000)
				toPicSearch();
		}
	}

	@Subscribe
	public void onEvent(Event.DateSearch event) {
		if (event != null) {
			long currentTimeMillis = System.currentTimeMillis();
			long result = currentTimeMillis - lastMills;
			lastMills = currentTimeMillis;
			if (result > 1000)
				startActivity(new Intent(this, DateSelectActivity.class));
		}
	}


	@Subscribe
	public void onEvent(Long event) {
		// The Long is the time at which to open the conversation. It has its own timer,
		// lastDateMills, so it is not blocked by the search debounce.
		if (event != null) {
			long currentTimeMillis = System.currentTimeMillis();
			long result = currentTimeMillis - lastDateMills;
			lastDateMills = currentTimeMillis;
			if (result > 1000)
				IMTask.IMKitApi.startConversation(this, conversationType, targetId, userName, event);
		}
	}


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.BackToConversationListEvent event) {
		finish();
	}
	
	/**
	 * 备注名修改后更新显示的名字，备注名为空时恢复原始昵称
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.AliasChangedEvent event) {
		String newName = event.getAlias();
		// A non-empty alias replaces both userName and the title; an empty one puts originalName
		// back in the title.
		if (!TextUtils.isEmpty(newName)) {
			userName = newName;
			userNameTextView.setText(newName);
		} else {
			userNameTextView.setText(originalName);
		}
	}
	
	/**
	 * 当前聊天对象的员工信息更新时刷新头像和名字
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
		// Updates for other users are ignored.
		if (targetId.equals(event.getStaffInfo().getUserId())) {
			staffInfo = event.getStaffInfo();
			updateStaffPortrait(staffInfo);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and unknown request codes fall through to super. The two
		// group-creation cases return early.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case IntentRequestCode.CHAT_PRIVATE_TO_GROUP:{
					// The picked ids go to addMember, which adds the partner and opens group
					// setup.
					ArrayList<String> pickedIds = data.getStringArrayListExtra("pickedIds");
					addMember(pickedIds);
					return;
				}
				case IntentRequestCode.CHAT_GROUP_CREATE:{
					String groupId = data.getStringExtra(Const.TARGET_ID);
					String groupName = data.getStringExtra(Const.NAME);
					if (groupId != null) {
						IMTask.IMKitApi.startGroupChat(this, groupId, groupName);
					}
					// RESULT_OK is set before finishing, so the screen that opened this one is
					// told a group was created.
					setResult(Activity.RESULT_OK);
					finish();
					return;
				}

				case IntentRequestCode.GROUP_SELECT_DATE:
					if (data != null) {
						// If no date is returned, the current time is used.
						long value = data.getLongExtra("data_select", System.currentTimeMillis());
						IMTask.IMKitApi.startConversation(this, conversationType, targetId, userName, value);
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更新用户头像和名字
	 */
	private void updateStaffPortrait(StaffInfo staffInfo) {
		// An alias, when present, takes priority over the staff name.
		userName = staffInfo.getName();
		if (!TextUtils.isEmpty(staffInfo.getAlias())) {
			userName = staffInfo.getAlias();
		}
		userNameTextView.setText(userName);

		portraitUri = staffInfo.getPortraitUrl();
		// The robot always gets the fixed help icon. Others get an avatar built from the user id
		// when the portrait URL is empty, otherwise the URL is loaded.
		if (staffInfo.getUserId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
			// 设置帮助机器人icon
			portraitImageView.setImageResource(R.drawable.rce_file_help);
		} else {
			if (TextUtils.isEmpty(portraitUri)) {
				portraitImageView.setAvatar(staffInfo.getUserId(), R.drawable.rc_default_portrait);
			} else {
				portraitImageView.setAvatar(Uri.parse(portraitUri));
			}
		}
	}

	private void addMember(ArrayList<String> memberIds) {
		// A null or empty pick does nothing.
		if (memberIds == null || memberIds.size() < 1)
			return;
		// The partner's own id is added after the picked ids, so the new group has the partner
		// plus everyone picked.
		memberIds.add(staffInfo.getUserId());
		Intent intent = new Intent(this, SetGroupInfoActivity.class);
		intent.putStringArrayListExtra("groupMembers", memberIds);
		startActivityForResult(intent, IntentRequestCode.CHAT_GROUP_CREATE);
	}
}
