/*
 * Lets the user choose private contacts and other conversations as targets for forwarding chat
 * messages, on top of the contact multi-pick screen and its PickManager set of checked staff ids.
 * In onCreate the Intent extras pick the mode: one message, a list sent one by one, a combined
 * forward, sharing, or creating a new group from the picks. The messages are also posted as a
 * sticky ForwardMessageEvent, which onDestroy removes. selectedInfos holds the current targets and
 * is kept in step with PickManager by updateSelectContact and by removals coming back from the
 * detail screen. Confirming opens a single-target or multi-target dialog whose positive button
 * sends through startForwardMessage or hands the targets to ForwardManager, then finishes with
 * FORWARD_SUCCESS_RETURN; back returns the checked ids with RESULT_BACK.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.searchx.common.OnBackPressedListener;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rongcloud.moment.kit.RongMomentKit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天信息点击转发后跳转的类
 * 包含 更新页面UI 启动forwardMessage、forwardCombineMessages
 */
public class ForwardSelectContactActivity extends ContactMultiPickActivity {
    private static final String TAG = ForwardSelectContactActivity.class.getSimpleName();
    /**
     * Sent when isSingleForward is set; each target gets a new Message built around this message's
     * content.
     */
    private Message forwardMessage;
    /**
     * Sent one by one when neither combine nor single mode applies; replaced in initialize by
     * whatever list the Intent carries.
     */
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    // 群聊数量
    private int groupCount = 0;
    // 是否是单条转发
    private boolean isSingleForward;
    /**
     * When set, confirming several picks creates one new group holding the current user and the
     * picks, and the forward goes to that group instead of to each pick.
     */
    private boolean isCreateGroup;
    // 是否为合并转发
    private boolean isCombineSend;
    private boolean isMultiSelect;
    /**
     * When set, confirming sends nothing and takes the back path, so the caller receives the
     * checked ids instead.
     */
    private boolean isShared;
    /**
     * Rebuilt on every single-target confirm and kept in a field so onDestroy can cancel it if it
     * is still showing.
     */
    private ForwardMessageDialog singleForwardMessageDialog;
    /**
     * Built once on the first avatar callback and reused afterwards, so its group name, avatar and
     * listener stay those of the first build.
     */
    private ForwardMessageDialog multiForwardMessageDialog;
    private ArrayList<Integer> msgIds = new ArrayList<>();
    // 合并转发的目标会话
    private ArrayList<Conversation> conversationList = new ArrayList<>();
    /**
     * Member ids for group creation, current user first and then each selected id in order; the
     * same list is hashed into the avatar key.
     */
    private ArrayList<String> selectedIds;
    /**
     * Current targets; private entries mirror PickManager checks, while group and other entries
     * are kept apart from it; entries may be ForwardContactInfo.
     */
    private ArrayList<SelectedContactInfo> selectedInfos;
    /**
     * Scratch list of the ids in selectedInfos, rebuilt on each updateSelectContact call.
     */
    private ArrayList<String> selectedInfoId = new ArrayList<>();
    // 默认群名称的最大长度
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    // 加入延时，是为了保证转发消息顺序和选中的转发顺序保持一致
    private static final int TIME_DELAY = 300;
    // 默认最大转发限制数
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;

    /**
     * Current user's name from the cached staff info; left null when no staff info is cached.
     */
    private String sendContactMsgUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that anything reading the "limit" extra while the base
        // picker is created already sees the reduced value.
        reCalculateLimit();
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * 从选择上限中扣除已选择的非单聊会话数量
     */
    private void reCalculateLimit() {
        Intent open = getIntent();
        // A missing "limit" extra counts as 0, so the stored value then becomes 0 minus the count
        // of non-private picks.
        int limit = open.getIntExtra("limit", 0);
        int count = 0;
        selectedInfos = new ArrayList<>();
        if (open.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS) != null) {
            selectedInfos = open.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        }
        if (selectedInfos != null) {
            for (SelectedContactInfo info : selectedInfos) {
                if (info.getConversationType() != Conversation.ConversationType.PRIVATE) {
                    count++;
                }
            }
        }
        // Example: limit 10 with one group, one other non-private conversation and two private
        // contacts preselected stores 10 - 2 = 8; private contacts are not deducted here.
        open.putExtra("limit", limit - count);
    }


    /**
     * 初始化
     */
    private void initialize() {
        // Reset first so that, without a SELECTED_CONTACTS extra, the list is empty rather than
        // the one built in reCalculateLimit.
        selectedInfos = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // 是否创建新群聊
            isCreateGroup = intent.getBooleanExtra(ForwardConst.CREATE_NEW_CHAT, false);
            // true 单条转发，false 逐条转发
            isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
            isCombineSend = intent.getBooleanExtra(ForwardConst.IS_COMBINE_SEND, false);
            isShared = intent.getBooleanExtra(ForwardConst.IS_SHARED, false);
            isMultiSelect = intent.getBooleanExtra(ForwardConst.IS_MULTI_SELECT, false);
            forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
            forwardMessages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
            if (intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS) != null) {
                selectedInfos = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
            }
            msgIds = intent.getIntegerArrayListExtra(ForwardConst.MSG_IDS);
            // Posts both the single message and the list as a sticky event, so EventBus
            // subscribers that register later still receive it; onDestroy removes it.
            Event.ForwardMessageEvent forwardMessageEvent = new Event.ForwardMessageEvent(forwardMessages, forwardMessage);
            EventBus.getDefault().postSticky(forwardMessageEvent);
        }
        StaffInfo user = CacheTask.getInstance().getMyStaffInfo();
        if (user != null) {
            sendContactMsgUserName = user.getName();
        }
        if (selectedInfos != null) {
            for (SelectedContactInfo info : selectedInfos) {
                if (info.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // Preselected private contacts are marked checked so they appear in
                    // getCheckedStaffIds and survive updateSelectContact, which drops private
                    // entries that are not checked.
                    PickManager.getInstance().checkStaff(info.getId(), true);
                } else {
                    // 非单聊计入群聊数量
                    groupCount++;
                }
            }
        }
    }

    @Override
    protected void onClickConfirmButton(List<String> resultIds) {
        // resultIds is not consulted; the choice rests on selectedInfos, and an empty list also
        // takes the multi-target path.
        if (selectedInfos.size() == 1) {
            // 仅选中一个联系人
            SelectedContactInfo info = selectedInfos.get(0);
            // With an empty portrait URL the user info is fetched first and copied into the entry;
            // if the callback gets null, no dialog appears.
            if (TextUtils.isEmpty(info.getPortraitUrl())) {
                // 头像为空时先获取用户信息
                RongMomentKit.getInstance().getUserInfo(info.getId(), new RongMomentKit.UserInfoProvider.UserInfoCallback() {
                    @Override
                    public void getUserInfoCallback(UserInfo userInfo) {
                        if (userInfo != null) {
                            info.setName(userInfo.getName());
                            // The portrait URL becomes null when the fetched user has no portrait
                            // URI.
                            info.setPortraitUrl(userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null);
                            showSingleForwardDialog(info);
                        }
                    }
                });
            } else {
                showSingleForwardDialog(info);
            }
        } else {
        // 未选中联系人或选中多个联系人
            showMultiForwardMessageDialog();
        }
    }

    /**
     * 已选择多个联系人
     * 转发消息至多个会话
     */
    private void showMultiForwardMessageDialog() {
        // Share mode returns the checked ids via the back path instead of sending.
        if (isShared) {
            onBackClick();
        } else if (isCreateGroup) {
            selectedIds = new ArrayList<>();
            List<UserInfo> userInfos = new ArrayList<>();
            // add account info
            selectedIds.add(IMTask.IMLibApi.getCurrentUserId());
            // The user's own entry takes its name and portrait from the cached staff info.
            userInfos.add(new UserInfo(IMTask.IMKitApi.getCurrentUserId(), CacheTask.getInstance().getMyStaffInfo().getName(), Uri.parse(CacheTask.getInstance().getMyStaffInfo().getPortraitUrl())));
            // add selected contact info
            for (SelectedContactInfo info : selectedInfos) {
                selectedIds.add(info.getId());
                userInfos.add(new UserInfo(info.getId(), info.getName(), Uri.parse(info.getPortraitUrl())));
            }
            final List<SelectedContactInfo> selectedContactInfoList = new ArrayList<>();
            selectedContactInfoList.addAll(selectedInfos);
            // The short MD5 of the ordered member ids is the key for the assembled avatar; the
            // same members in the same order give the same key.
            String code = Utils.shortMD5(selectedIds);
            final String groupName = generateDefaultGroupName(selectedContactInfoList);
            // The avatar width comes from the rce_dimen_size_75 dimension, cast to int and so
            // truncated toward zero.
            float groupIconWidth = getResources().getDimension(R.dimen.rce_dimen_size_75);
            PortraitUtils.getInstance().assembleAvatar(code, (int) groupIconWidth, new PortraitUtils.CreatePortraitCallback() {
                @Override
                public void onCreated(final Bitmap bitmap, File file) {
                    // Only the first callback builds the dialog; later confirms reuse it with its
                    // first name, bitmap and listener.
                    if (multiForwardMessageDialog == null) {
                        multiForwardMessageDialog = new ForwardMessageDialog(ForwardSelectContactActivity.this);
                        multiForwardMessageDialog.setTitle(getString(R.string.rce_selected_contact_title));
                        multiForwardMessageDialog.setName(groupName);
                        multiForwardMessageDialog.setBitmap(bitmap);
                        multiForwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
                        multiForwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                // When UserRouteUtil reports login type 2, the click ends here: no
                                // group is created and nothing is sent.
                                if (UserRouteUtil.INSTANCE.getLoginType() == 2) {
                                    return;
                                }

                                // Without real-name verification, a confirm dialog offers to route
                                // to "/mine/authMain"; either choice leaves the group uncreated
                                // and nothing sent.
                                if (!GkLoginUtils.getIdentityState(false)){
                                    MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示",
                                            "请先进行实名认证！",
                                            "立即认证", "稍后认证",
                                            new Function0<Unit>() {
                                                @Override
                                                public Unit invoke() {
                                                    SkipRouterUtil.skipGreen("/mine/authMain");
                                                    return null;
                                                }
                                            },
                                            new Function0<Unit>() {
                                                @Override
                                                public Unit invoke() {
                                                    return null;
                                                }
                                            }));
                                }else {
                                    // Creates the group from selectedIds under the generated name;
                                    // only the success callback is handled, and it runs on the UI
                                    // thread with the new group id.
                                    GroupTask.getInstance().createGroup(groupName, null, selectedIds, new SimpleResultCallback<String>() {
                                        @Override
                                        public void onSuccessOnUiThread(final String groupId) {
                                            if (isCombineSend) {
                                                // 合并转发结束时调用
                                                conversationList.clear();
                                                Conversation conversation = new Conversation();
                                                conversation.setTargetId(groupId);
                                                conversation.setConversationType(Conversation.ConversationType.GROUP);
                                                conversationList.add(conversation);
                                                startForwardCombineMessages(conversationList);
                                            } else if (isSingleForward) {
                                                startForwardMessage(groupId, Conversation.ConversationType.GROUP, forwardMessage);
                                            } else {
                                                for (int j = 0; j < forwardMessages.size(); j++) {
                                                    int index = j;
                                                    // Each message is posted 300 ms after the previous
                                                    // one, e.g. three messages at 0, 300 and 600 ms, so
                                                    // they arrive in list order.
                                                    TaskManager.getInstance().getBackgroundHandler().postDelayed(() -> startForwardMessage(groupId, Conversation.ConversationType.GROUP, forwardMessages.get(index)), TIME_DELAY * j);
                                                }
                                            }
                                            // Toast and finish come right after posting; the
                                            // delayed sends still run later because they sit on
                                            // TaskManager's background handler.
                                            MyToastUtil.show(getString(R.string.rce_select_forward_message_success));
                                            setResult(IntentRequestCode.FORWARD_SUCCESS_RETURN);
                                            finish();
                                            // Fetches the new group's info from the server and
                                            // posts GroupInfoUpdateEvent so other listeners get
                                            // the server copy.
                                            GroupTask.getInstance().getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
                                                @Override
                                                public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.GroupInfoUpdateEvent(groupInfo));
                                                }
                                            });
                                        }
                                    });
                            }
                            }

                            @Override
                            public void onNegativeButtonClicked() {

                            }
                        });
                    }
                    // The avatar callback can arrive after the activity has begun finishing; the
                    // dialog is not shown then.
                    if (!isFinishing()) {
                        multiForwardMessageDialog.show();
                    }
                }

                @Override
                public void onError() {
                    // On avatar failure only a log line is written, and no dialog appears.
                    RceLog.e(TAG, "createPortrait error");
                }
            }, userInfos);
        } else {
            // Without group creation, a new dialog is built on every confirm and lists the
            // deduplicated targets.
            ForwardMessageDialog forwardMessageDialog = new ForwardMessageDialog(ForwardSelectContactActivity.this);
            forwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
            forwardMessageDialog.setTitle(getString(R.string.rce_multi_selected_contact_title));
            // 去除已选择的重复联系人(去重)
            final List<SelectedContactInfo> selectedContactList = new ArrayList<>();
            selectedContactList.addAll(selectedInfos);
            // Keeps each id's first entry: the inner loop walks from the end down to i + 1, so
            // removals never shift entries it has yet to check. Example: [A, B, A, C, B] becomes
            // [A, B, C, B] at i = 0 and [A, B, C] at i = 1.
            for (int i = 0; i < selectedContactList.size(); i++) {
                for (int j = selectedContactList.size() - 1; j > i; j--) {
                    if (selectedContactList.get(i).getId().equals(selectedContactList.get(j).getId())) {
                        selectedContactList.remove(j);
                    }
                }
            }

            forwardMessageDialog.setSelectedContactInfoList(selectedContactList);
            forwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // Position of the target in the list; it scales the send delays below.
                    int index = 0;
                    conversationList.clear();
                    for (SelectedContactInfo contactInfo : selectedContactList) {
                        final Conversation.ConversationType conversationType;
                        final String targetId;
                        // ForwardContactInfo entries are read through the subtype; both branches
                        // read the same type and id getters.
                        if (contactInfo instanceof ForwardContactInfo) {
                            ForwardContactInfo info = (ForwardContactInfo) contactInfo;
                            conversationType = info.getConversationType();
                            targetId = info.getId();
                        } else {
                            conversationType = contactInfo.getConversationType();
                            targetId = contactInfo.getId();
                        }
                        // In combine mode nothing is sent in this loop; each target is collected
                        // into conversationList and forwarded once after the loop.
                        if (isCombineSend) {
                            // 合并转发结束后调用
                            Conversation conversation = new Conversation();
                            conversation.setTargetId(targetId);
                            conversation.setConversationType(conversationType);
                            conversationList.add(conversation);
                        } else if (isSingleForward) {
                            // In single mode, target k is sent at k × 300 ms, e.g. three targets
                            // at 0, 300 and 600 ms.
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startForwardMessage(targetId, conversationType, forwardMessage);
                                }
                            }, index * TIME_DELAY);
                        } else {
                            // 遍历每个forwardMessages逐条转发
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (int j = 0; j < forwardMessages.size(); j++) {
                                        int i = j;
                                        // Inside a target's slot the messages are again 300 ms
                                        // apart, so target 1 sends at 900, 1200 and 1500 ms and
                                        // never overlaps the next target.
                                        TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startForwardMessage(targetId, conversationType, forwardMessages.get(i));
                                            }
                                        }, TIME_DELAY * j);
                                    }
                                }
                            }, forwardMessages.size() * TIME_DELAY * index);
                        }
                        // 每个转发消息加0.3秒转发间隔
                        index++;
                    }
                    // One call after the loop hands every collected target to the combined forward
                    // together.
                    if (isCombineSend) {
                        startForwardCombineMessages(conversationList);
                    }
                    // Success is reported before the delayed sends run; they continue on the
                    // background handler after finish.
                    MyToastUtil.show(getString(R.string.rce_select_forward_message_success));
                    setResult(IntentRequestCode.FORWARD_SUCCESS_RETURN);
                    finish();
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            forwardMessageDialog.show();
        }
    }

    /**
     * 生成组名
     */
    private String generateDefaultGroupName(List<SelectedContactInfo> groupMembers) {
        // Example: user "Li" gives "Li、" (3 chars); "Wang" fits (3 + 4 ≤ 16) giving 8 chars; an
        // 8-char name fits (8 + 8 = 16), giving 17 chars, so the loop stops and the trailing "、"
        // is cut, leaving 16.
        String groupName = "";
        if (groupMembers == null || groupMembers.size() == 0) {
            // With no members the user sees the rce_waiting toast and an empty name is returned.
            Toast.makeText(getApplicationContext(), R.string.rce_waiting, Toast.LENGTH_SHORT).show();
            return groupName;
        }
        // 加入自己的账户名
        groupName = CacheManager.getInstance().getUserName() + "、";
        // 添加其他联系人昵称
        for (SelectedContactInfo contactInfo : groupMembers) {
            // Empty names and names longer than 16 characters are skipped rather than ending the
            // loop.
            if (!TextUtils.isEmpty(contactInfo.getName()) && contactInfo.getName().length() <= GROUP_NAME_MAX_CHARACTER_COUNT) {
                // A name that would push the length past 16 ends the loop; its separator is not
                // counted in this check.
                if (groupName.length() + contactInfo.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                    break;
                }
                groupName += contactInfo.getName() + "、";
                // Once the name with its separator reaches 16 characters, no more names are added.
                if (groupName.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                    break;
                }
            }
        }

        // Drops the final separator, so the result may end one character under the length reached
        // in the loop.
        if (groupName.endsWith("、")) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
        return groupName;
    }

    /**
     * 用户单选联系人时显示转发确认框
     */
    private void showSingleForwardDialog(final SelectedContactInfo info) {
        // Share mode returns the checked ids via the back path instead of sending.
        if (isShared) {
            onBackClick();
        } else {
            singleForwardMessageDialog = new ForwardMessageDialog(ForwardSelectContactActivity.this);
            singleForwardMessageDialog.setTitle(getString(R.string.rce_selected_contact_title));
            singleForwardMessageDialog.setName(info.getName());
            singleForwardMessageDialog.setPortraitUri(info.getPortraitUrl());
            singleForwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
            singleForwardMessageDialog.setDefaultPortraitIcon(info.getDefaultIcon());
            singleForwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // 最终转发
                    if (isCombineSend) {
                        // 合并转发结束时调用
                        Conversation conversation = new Conversation();
                        conversation.setTargetId(info.getId());
                        conversation.setConversationType(info.getConversationType());
                        // Appended without clearing, unlike the multi-target paths, which clear
                        // conversationList first.
                        conversationList.add(conversation);
                        startForwardCombineMessages(conversationList);
                    } else if (isSingleForward) {
                        startForwardMessage(info.getId(), info.getConversationType(), forwardMessage);
                    } else {
                        // Messages go to this one target 300 ms apart, e.g. 0, 300 and 600 ms for
                        // three, keeping list order.
                        for (int i = 0; i < forwardMessages.size(); i++) {
                            int index = i;
                            TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startForwardMessage(info.getId(), info.getConversationType(), forwardMessages.get(index));
                                }
                            }, TIME_DELAY * i);
                        }
                    }
                    MyToastUtil.show(getString(R.string.rce_select_forward_message_success));
                    setResult(IntentRequestCode.FORWARD_SUCCESS_RETURN);
                    finish();
                }
                @Override
                public void onNegativeButtonClicked() {

                }
            });
            singleForwardMessageDialog.show();
        }
    }

    @Override
    protected void onPickSummaryViewClick() {
        // Sends a copy of the current targets to ForwardSelectedDetailActivity; removals made
        // there come back in onActivityResult under REMOVE_ITEMS.
        ArrayList<SelectedContactInfo> selectedInfolist = new ArrayList<>();
        selectedInfolist.addAll(selectedInfos);
        Intent intent = new Intent(ForwardSelectContactActivity.this, ForwardSelectedDetailActivity.class);
        intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, false);
        intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedInfolist);
        startActivityForResult(intent, IntentRequestCode.REMOVE_ITEMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentRequestCode.REMOVE_ITEMS) {
                // Recounted from zero over the remaining entries; this pass counts only GROUP
                // entries, while initialize counts every non-private type.
                groupCount = 0;
                // 移除在详情页中删除的联系人
                ArrayList<String> removeIds = data.getStringArrayListExtra(ForwardConst.REMOVED);
                Iterator<SelectedContactInfo> iterator = selectedInfos.iterator();
                while (iterator.hasNext()) {
                    SelectedContactInfo info = iterator.next();
                    if (removeIds.contains(info.getId())) {
                        iterator.remove();
                    }
                }

                for (SelectedContactInfo info : selectedInfos) {
                    if (info.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        groupCount++;
                    }
                }
                // The label is rewritten only while groups remain; with none, it stays as it was.
                if (groupCount > 0) {
                    countTextView.setText(getString(R.string.rce_selected_contacts_count, PickManager.getInstance().getCheckedStaffIds().size()) + getString(R.string.rce_selected_groups_count, groupCount));
                }
            }
        }
    }
    /**
     * 多选下更新已选择对话栏数量显示
     */
    @Override
    protected void updateCountView() {
        if (groupCount > 0) {
            // Combined label: the number of checked staff ids plus the group count.
            countTextView.setText(getString(R.string.rce_selected_contacts_count, PickManager.getInstance().getCheckedStaffIds().size()) + getString(R.string.rce_selected_groups_count, groupCount));
        } else {
            super.updateCountView();
        }
        // Runs on every count refresh, so selectedInfos follows each check or uncheck.
        updateSelectContact();
    }

    /**
     * 使已选列表与当前勾选的联系人保持一致
     */
    private void updateSelectContact() {
        selectedInfoId.clear();
        Set<String> checkedId = PickManager.getInstance().getCheckedStaffIds();
        Iterator<SelectedContactInfo> iterator = selectedInfos.iterator();
        while (iterator.hasNext()) {
            SelectedContactInfo info = iterator.next();
            // A private entry whose id is no longer checked in PickManager is dropped.
            if (info.getConversationType() == Conversation.ConversationType.PRIVATE && !checkedId.contains(info.getId())) {
                // Only private entries are removed; group and other selections are kept.
                iterator.remove();
            }
        }
        // Ids kept so far, used below to find checked staff not yet listed.
        for (SelectedContactInfo info : selectedInfos) {
            selectedInfoId.add(info.getId());
        }
        for (String id : checkedId) {
            if (!selectedInfoId.contains(id)) {
                // Newly checked ids are fetched and appended as PRIVATE entries when the callback
                // returns on the UI thread; until then selectedInfos does not include them.
                UserTask.getInstance().getStaffInfo(id, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo result) {
                        SelectedContactInfo info = new SelectedContactInfo();
                        info.setName(result.getName());
                        info.setId(result.getUserId());
                        info.setPortraitUrl(result.getPortraitUrl());
                        info.setConversationType(Conversation.ConversationType.PRIVATE);
                        selectedInfos.add(info);
                    }
                });
            }
        }
    }

    @Override
    public void onBackClick() {
        // Closes the summary panel, then returns the checked ids to the caller.
        hideSummaryLayout();
        handleBack();
    }

    @Override
    public void onBackPressed() {
        // The fragment in R.id.container gets the back press first; if it reports it handled, the
        // activity stays open.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean hasBackShown = false;
        if (fragment instanceof OnBackPressedListener) {
            boolean handled = ((OnBackPressedListener) fragment).onBackPressed();
            if (handled) {
                hasBackShown = true;
            }
        }
        if (!hasBackShown) {
            hideSummaryLayout();
            handleBack();
        }
    }

    private void hideSummaryLayout() {
        // Hides the summary panel only when it is currently visible.
        if (summaryLinearLayout.getVisibility() == View.VISIBLE) {
            summaryLinearLayout.setVisibility(View.GONE);
        }
    }

    private void handleBack() {
        // Returns the ids checked in PickManager, so the caller can restore the picks, together
        // with the create-group flag.
        ArrayList<String> selectedBackList = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ForwardConst.SELECTED_BACK, selectedBackList);
        intent.putExtra(ForwardConst.CREATE_NEW_CHAT, isCreateGroup);
        setResult(IntentRequestCode.RESULT_BACK, intent);
        finish();
    }

    /**
     * 选择数量超过上限时提示
     */
    @Override
    public void onPickStaffOverMaxLimit(int maxLimit) {
        // The toast always quotes DEFAULT_MAX_FORWARD_COUNT (10), whatever maxLimit is passed in.
        Toast.makeText(this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 转发消息至单个会话
     */
    private void startForwardMessage(String targetId, Conversation.ConversationType conversationType, Message forwardMessage) {
        // The original content object is wrapped in a new Message addressed to the target; no copy
        // is made here.
        MessageContent content = forwardMessage.getContent();
        if (content instanceof LocationMessage) {
            // Location content goes through sendLocationMessage; everything else goes through
            // sendMessage.
            Message locationMessage = Message.obtain(targetId, conversationType, content);
            IMTask.IMKitApi.sendLocationMessage(locationMessage, null, null, null);
        } else {
            Message msg = Message.obtain(targetId, conversationType, content);
            if (content instanceof ImageMessage) {
                // 图片仅在已上传时转发
                if (((ImageMessage) content).getRemoteUri() != null) {
                    // The null is cast to ISendMediaMessageCallback to pick that sendMessage
                    // overload.
                    IMTask.IMKitApi.sendMessage(msg, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            } else {
                IMTask.IMKitApi.sendMessage(msg, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }

    /**
     * 发起合并转发
     */
    private void startForwardCombineMessages(ArrayList<Conversation> conversationList) {
        // Hands this activity and the target list to ForwardManager, which carries out the
        // combined forward.
        ForwardManager.setForwardMessageResult(ForwardSelectContactActivity.this, conversationList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky event posted in initialize so later subscribers do not receive these
        // messages again.
        Event.ForwardMessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(Event.ForwardMessageEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // A single-target dialog still showing at destroy time is cancelled; the multi-target
        // dialogs are not handled here.
        if (singleForwardMessageDialog != null && singleForwardMessageDialog.isShowing()) {
            singleForwardMessageDialog.cancel();
        }
    }
}
