/*
 * Lets the user pick one or several targets (recent conversations, search results or contacts from
 * picker screens) and forwards the message or messages passed in through the launching Intent.
 * onCreate reads the mode flags and payload from the Intent, builds the recent list through nested
 * asynchronous lookups (conversation list, then group infos, then staff infos), and starts a
 * HandlerThread where search results are converted off the UI thread. Each row gets a click
 * listener that either opens a confirmation dialog for one target or toggles the row in the shared
 * selection map, which is capped at DEFAULT_MAX_FORWARD_COUNT and drives the summary bar. On
 * confirmation the code picks combined forwarding, forwarding of one message, or
 * message-by-message forwarding with staggered background posts, then sets FORWARD_SUCCESS and
 * finishes. Picker screens started for results report new picks, removals or completion codes back
 * through onActivityResult.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.router.From;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.widget.WaterMark;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends BaseActivity, whose onCreateActionBar hook is overridden below to install the title bar
 * with cancel, the multi-select toggle and the search field.
 */
public class ForwardActivity extends BaseActivity {

    /**
     * False means single-select, where a tap opens a confirmation dialog at once; true means a tap
     * toggles the row in selectedContactInfoList. handleConversations reads it when it builds
     * listeners, so rows built before a toggle keep their old listener until
     * refreshSelectRecyclerView replaces them.
     */
    private boolean isMulti = false;
    /**
     * Row models added while multi-selecting; onActivityResult scans it on REMOVE_ITEMS to uncheck
     * the rows whose ids were removed in the detail screen. refreshSelectRecyclerView clears
     * selectedContactInfoList without clearing this set.
     */
    private HashSet<ForwardAdapter.ListItemModel> selectedItemIdsList;
    private EditText searchEditText;
    private LinearLayout summaryLinearLayout;
    private TextView selectedShowTextView;
    private TextView selectedConfirmTextView;
    private RelativeLayout containerView;

    /**
     * Conversation models gathered by initRecyclerView's callbacks; cleared at the start of each
     * initRecyclerView so a reload after an emptied search starts from nothing instead of
     * appending to the previous rows.
     */
    private List<ConversationModel> recentConversations;
    private ForwardAdapter adapter;
    /**
     * Static, so every instance of the activity shares it; initData replaces it with a new set,
     * and each toggle adds or removes the row id here alongside the selection map.
     */
    private static HashSet<String> itemIds;

    /**
     * The unfiltered list: the create chat and select group entries and a divider first, then the
     * recent rows that the staff callback appends after the asynchronous loads finish.
     */
    private List<ForwardAdapter.ListItemModel> models;
    /**
     * Selection keyed by target id, so picking an id that is already present replaces its entry
     * instead of duplicating it; insertion order is kept, so the dialogs list targets in the order
     * they were picked. Static; initData creates it and onDestroy clears and nulls it.
     */
    private static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;

    // 单一转发
    private boolean isSingleForward;
    /**
     * When set, startForwardMessage treats every payload that is neither location nor public
     * service content as an ImageMessage and resends it from its local path.
     */
    private boolean isFromMoment;
    /**
     * When set, plain payloads are sent through RongIM.sendMediaMessage instead of
     * IMKitApi.sendMessage.
     */
    private boolean isFromGroupQRCode;

    // 单一转发转发消息
    private Message forwardMessage;
    // 合并转发消息集合
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    /**
     * Target list for combined forwarding; each confirm handler clears and refills it right before
     * startForwardCombineMessages, so targets from an earlier confirmation never leak into the
     * next one.
     */
    private ArrayList<Conversation> conversationList = new ArrayList<>();

    // 合并转发标志
    private boolean isCombineSend = false;

    // 最多转发数
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;

    /**
     * Runs search result conversion on handlerThread's looper; onDestroy sets it to null, and
     * every search callback checks for null before posting so late results are dropped.
     */
    private Handler workHandler;
    /**
     * Background looper thread created in initWorkHandler; onDestroy quits it after removing the
     * pending runnables.
     */
    HandlerThread handlerThread;
    /**
     * Kept so a new search or onDestroy can cancel the pending delayed search. Each of these four
     * runnables is replaced on every search, so only the latest instance of each can be removed.
     */
    private Runnable searchKeyRunnable;
    private Runnable onSearchRobotSuccessRunnable;
    private Runnable onSearchGroupSuccessRunnable;
    private Runnable onSearchStaffSuccessRunnable;

    // 间隔
    private static final int TIME_DELAY = 300;
    //合并转发的消息ID
    private ArrayList<Integer> msgIds = new ArrayList<>();

    /**
     * The order matters: initData binds the views and reads the Intent flags before
     * initRecyclerView builds rows whose listeners forward those flags, and initWorkHandler comes
     * last because only a search, which needs user input, uses the work handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_select_forward_contact);
        initData();
        initRecyclerView();
        initWorkHandler();
    }

    /**
     * Starts a dedicated looper thread named forwardSearch and binds workHandler to it; posted
     * runnables run one at a time on that thread, which keeps appends to the shared search list in
     * order.
     */
    private void initWorkHandler() {
        handlerThread = new HandlerThread("forwardSearch");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Creates the selection containers, binds the list and summary views, wires the summary and
     * confirm buttons, reads the forward payload and mode flags from the launching Intent and
     * applies the watermark.
     */
    private void initData() {
        selectedItemIdsList = new HashSet<>();
        itemIds = new HashSet<>();
        selectedContactInfoList = new LinkedHashMap<>();
        recentConversations = new ArrayList<>();
        containerView = findViewById(R.id.layout_select_forward_contact);
        RecyclerView recyclerView = findViewById(R.id.rv_select_forward_contact);
        summaryLinearLayout = findViewById(R.id.ll_selected_show_view);
        selectedShowTextView = findViewById(R.id.tv_selected_show_view);
        selectedConfirmTextView = findViewById(R.id.tv_selected_confirm);
        // The adapter receives this activity; rows are installed later through setModelList in
        // initRecyclerView or searchSuccess.
        adapter = new ForwardAdapter(this);
        // 初始化视图相关设置
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // 初始化已选联系人窗口属性
        setSelectedContactViewProperty();
        // 点击选中联系人内容
        selectedShowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selection values into a new list so the detail screen receives a
                // parcelable list; the ids it removes come back under REMOVE_ITEMS and are handled
                // in onActivityResult.
                ArrayList<SelectedContactInfo> contactInfos = new ArrayList<>();
                contactInfos.addAll(selectedContactInfoList.values());
                Intent intent = new Intent(ForwardActivity.this, ForwardSelectedDetailActivity.class);
                intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, false);
                intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, contactInfos);
                startActivityForResult(intent, IntentRequestCode.REMOVE_ITEMS);
            }
        });
        // Exactly one selected target gets the single-target dialog with its name and portrait;
        // any other count goes to the multi-target dialog. setSelectedContactViewProperty makes
        // this button unclickable while no entry is checkable.
        selectedConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认
                if (selectedContactInfoList.size() == 1) {
                    // A map has no direct first-entry access, so the key set is turned into an
                    // array and its first key read; with exactly one entry this is the only
                    // target.
                    Object[] array = selectedContactInfoList.keySet().toArray();
                    String key = (String) array[0];
                    SelectedContactInfo selectedContactInfo = selectedContactInfoList.get(key);
                    showSingleForwardDialog(selectedContactInfo);
                } else {
                    showMultiForwardMessageDialog();
                }
            }
        });
        // Reads all mode flags and payloads; a null Intent leaves the field defaults in place.
        Intent intent = getIntent();
        if (intent != null) {
            isFromMoment = intent.getBooleanExtra(ForwardConst.IS_FROM_MOMENT, false);
            isFromGroupQRCode = intent.getBooleanExtra(ForwardConst.IS_FROM_QRCODE_GROUP, false);
            // SINGLE_FORWARD defaults to true, so a caller that omits it is treated as forwarding
            // the single message in FORWARD_MESSAGE.
            isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
            forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
            // getParcelableArrayListExtra returns null when the extra is absent, replacing the
            // empty list from the field initializer; the message-by-message branches call
            // forwardMessages.size(), so a caller that clears both SINGLE_FORWARD and
            // IS_COMBINE_SEND must supply this list.
            forwardMessages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
            isCombineSend = intent.getBooleanExtra(ForwardConst.IS_COMBINE_SEND, false);
            // Like the list above, this becomes null when the extra is absent; it is only passed
            // on to the picker screens.
            msgIds = intent.getIntegerArrayListExtra(ForwardConst.MSG_IDS);
        }
        // Needs containerView, so it runs after the view lookups above.
        setForwardWaterMark();
    }

    /**
     * Builds the custom title bar: cancel closes the keyboard and finishes, the multi button
     * switches between selection modes, and the search field starts a delayed search on the IME
     * search action.
     */
    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View barView = actionBar.setActionBar(R.layout.rce_activity_select_forward_contact_title_bar);
        barView.findViewById(R.id.tv_select_forward_contact_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出之前关闭软键盘
                Utils.closeKeyBoard(ForwardActivity.this, searchEditText);
                finish();
            }
        });
        final TextView multiSelect = barView.findViewById(R.id.tv_select_forward_contact_multi);
        multiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving multi mode hides the summary bar and entering it shows the bar; the
                // label always names the mode the next tap switches to, and
                // refreshSelectRecyclerView rewires every row for the new mode.
                if (isMulti) {
                    multiSelect.setText(getString(R.string.rce_select_forward_contact_multi));
                    isMulti = false;
                    refreshSelectRecyclerView(isMulti);
                    summaryLinearLayout.setVisibility(View.GONE);
                } else {
                    multiSelect.setText(getString(R.string.rce_select_forward_contact_single));
                    isMulti = true;
                    refreshSelectRecyclerView(isMulti);
                    summaryLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEditText = barView.findViewById(R.id.ac_et_search);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The loading dialog is shown before the action id is checked, so it appears for
                // any editor action; cancelLoadDialog in the robot search callback or in
                // initRecyclerView's conversation callbacks dismisses it.
                showLoading();
                final String keyword = searchEditText.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(keyword)) {
                        // Cancels the previous delayed search and any conversions still queued
                        // from it, so only the latest keyword's results get built on the work
                        // thread.
                        workHandler.removeCallbacks(searchKeyRunnable);
                        workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
                        workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
                        workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
                        searchKeyRunnable = new Runnable() {
                            @Override
                            public void run() {
                                searchConversation(keyword);
                            }
                        };
                        // Waits 1000 ms on the work thread before searching; submitting again
                        // within that window replaces the pending search with the new keyword.
                        workHandler.postDelayed(searchKeyRunnable, 1000);
                        // Returning true consumes the search action so the IME does not handle it
                        // further.
                        return true;
                    } else {
                        // An empty keyword reloads the unfiltered list from the conversation store
                        // instead of searching.
                        initRecyclerView();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Runs three independent searches (robots, groups, staff) whose callbacks all append to one
     * shared list. Each callback posts its conversion to the work thread and then publishes a copy
     * of the list so far, so the adapter is refreshed up to three times and the last snapshot
     * holds the merged results. Example: if 2 robots arrive before 3 groups, the UI first shows 2
     * rows and then 5.
     */
    private void searchConversation(final String keyword) {
        // Shared by all three callbacks and appended only on the work thread, whose runnables run
        // one at a time, so appends never interleave.
        final List<ConversationModel> searchResultConversations = new ArrayList<>();
        // 搜索机器人
        UserTask.getInstance().searchRobotFromDB(keyword, new SimpleResultCallback<List<UserBasicInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<UserBasicInfo> userBasicInfos) {
                // Only the robot search callback dismisses the loading dialog.
                cancelLoadDialog();
                if (userBasicInfos == null) {
                    return;
                }
                // Null after onDestroy, so a result arriving once the activity is gone is dropped
                // here.
                if (workHandler == null) {
                    return;
                }
                workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
                onSearchRobotSuccessRunnable = new Runnable() {
                    @Override
                    public void run() {
                        for (UserBasicInfo info : userBasicInfos) {
                            ConversationModel conversationModel = new ConversationModel();
                            conversationModel.setName(info.getName());
                            // The file transfer robot is shown under the localized
                            // R.string.rce_file_transfer label instead of its stored name.
                            if (info.getId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                                conversationModel.setName(getResources().getString(R.string.rce_file_transfer));
                            }
                            // A null or empty portrait becomes an empty string, which
                            // handleConversations treats as missing and replaces with the
                            // RongUserInfoManager portrait when one is cached.
                            conversationModel.setPortraitUrl(!TextUtils.isEmpty(info.getPortraitUrl()) ?
                                    info.getPortraitUrl() : "");
                            conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                            conversationModel.setTargetId(info.getId());
                            searchResultConversations.add(conversationModel);
                        }
                        // Copied because the shared list keeps growing on the work thread while
                        // the UI thread reads it, and handleConversations sorts the list it
                        // receives in place, so it must not get the shared one.
                        final List<ConversationModel> snapshot = new ArrayList<>(searchResultConversations);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchSuccess(snapshot);
                            }
                        });
                    }
                };
                workHandler.post(onSearchRobotSuccessRunnable);
            }
        });

        // 搜索群聊
        GroupTask.getInstance().searchGroupFromDb(keyword, new SimpleResultCallback<List<SearchGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<SearchGroupInfo> searchGroupInfos) {
                if (searchGroupInfos == null) {
                    return;
                }
                if (workHandler == null) {
                    return;
                }
                // Same pattern as the robot search: cancel the older queued conversion, then post
                // a new one that appends groups and publishes a snapshot.
                workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
                onSearchGroupSuccessRunnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SearchGroupInfo info : searchGroupInfos) {
                            ConversationModel conversationModel = new ConversationModel();
                            conversationModel.setName(info.getGroupName());
                            conversationModel.setPortraitUrl(info.getGroupPortraitUrl());
                            // Member count and group type are carried on the model;
                            // handleConversations copies the group type onto the row.
                            conversationModel.setMemberCnt(info.getMemberCnt());
                            conversationModel.setGroupType(info.getType());
                            conversationModel.setConversationType(Conversation.ConversationType.GROUP);
                            conversationModel.setTargetId(info.getId());
                            searchResultConversations.add(conversationModel);
                        }
                        final List<ConversationModel> snapshot = new ArrayList<>(searchResultConversations);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchSuccess(snapshot);
                            }
                        });
                    }
                };
                workHandler.post(onSearchGroupSuccessRunnable);
            }
        });

        // 搜索成员
        UserTask.getInstance().searchStaff(keyword, -1, -1, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<SearchStaffInfo> searchStaffInfos) {
                // A null staff result is ignored and leaves whatever the other two searches
                // already published.
                if (searchStaffInfos == null) {
                    return;
                }
                if (workHandler == null) {
                    return;
                }
                workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
                onSearchStaffSuccessRunnable = new Runnable() {
                    @Override
                    public void run() {
                        for (SearchStaffInfo info : searchStaffInfos) {
                            ConversationModel conversationModel = new ConversationModel();
                            conversationModel.setName(info.getName());
                            conversationModel.setPortraitUrl(!TextUtils.isEmpty(info.getPortraitUrl()) ?
                                    info.getPortraitUrl() : "");
                            // Staff results become PRIVATE conversations, the same as robots, so
                            // tapping them in single mode goes through the staff info lookup in
                            // handleConversations.
                            conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                            conversationModel.setTargetId(info.getId());
                            searchResultConversations.add(conversationModel);
                        }
                        // Snapshot taken for the same reason as in the robot callback.
                        final List<ConversationModel> snapshot = new ArrayList<>(searchResultConversations);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchSuccess(snapshot);
                            }
                        });
                    }
                };
                workHandler.post(onSearchStaffSuccessRunnable);
            }
        });
    }

    /**
     * Converts the snapshot into rows, re-checks rows whose id is in the current selection so
     * earlier picks stay visible in the results, and then replaces the adapter's list; the entry
     * rows and divider are not part of this list while results are shown.
     */
    private void searchSuccess(List<ConversationModel> searchResultConversations) {
        List<ForwardAdapter.ListItemModel> listItemModels = handleConversations(searchResultConversations);
        if (selectedContactInfoList != null && selectedContactInfoList.size() > 0) {
            if (listItemModels != null && listItemModels.size() > 0) {
                Collection<SelectedContactInfo> values = selectedContactInfoList.values();
                for (SelectedContactInfo selectedContactInfo : values) {
                    for (int i = 0; i < listItemModels.size(); i++) {
                        // Every row produced by handleConversations is a RecentContactModel, so
                        // this cast holds; the comparison costs selections times rows.
                        if (listItemModels.get(i).getId().equals(selectedContactInfo.getId())) {
                            ((ForwardAdapter.RecentContactModel) listItemModels.get(i)).setChecked(true);
                        }
                    }
                }
            }
        }
        // Replaces the whole model list, so refreshSelectRecyclerView later finds no SelectModel
        // and sets isExistSelectModel to false.
        adapter.setModelList(listItemModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the unfiltered list: the two entry rows and a divider are set at once, then the
     * conversation list, the group infos for group conversations and the staff infos for the rest
     * load in nested callbacks. Group rows are added to recentConversations in the group callback
     * and private rows in the staff callback, so both kinds are sorted together by
     * handleConversations at the end.
     */
    private void initRecyclerView() {
        // A new list on every call, so rows from an earlier load are not kept.
        models = new ArrayList<>();
        if (recentConversations != null) {
            recentConversations.clear();
        }
        // 创建占位符
        ForwardAdapter.DividerModel dividerModel = new ForwardAdapter.DividerModel();
        // 创建新聊天的入口
        ForwardAdapter.SelectModel createChatModel = new ForwardAdapter.SelectModel(
                getString(R.string.rce_select_forward_create_new_chat),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the contact picker in create-new-chat mode with the full forward
                        // payload; its result returns under FORWARD_NEW_CONTACT, and a picker that
                        // already forwarded can return FORWARD_SUCCESS_RETURN instead.
                        Intent intent = new Intent(ForwardActivity.this, ForwardSelectContactActivity.class);
                        intent.putExtra(ForwardConst.IS_FORWARD, true);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                        intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                        intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                        intent.putExtra(ForwardConst.CREATE_NEW_CHAT, true);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                        // The limit and selfCheckFlag extras are read by the picker; this entry
                        // passes a limit of 3000, while the more contacts entry and the rebuilt
                        // create chat entry in refreshSelectRecyclerView pass 10.
                        intent.putExtra("limit", 3000);
                        intent.putExtra("selfCheckFlag", 1);
                        intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                        startActivityForResult(intent, IntentRequestCode.FORWARD_NEW_CONTACT);
                    }
                });

        ForwardAdapter.SelectModel selectGroupModel = new ForwardAdapter.SelectModel(
                getString(R.string.rce_select_forward_select_group),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the group picker with the forward payload; its result returns
                        // under FORWARD_GROUP and is handled in onActivityResult.
                        Intent intent = new Intent(ForwardActivity.this, ForwardSelectGroupActivity.class);
                        intent.putExtra(ForwardConst.IS_FORWARD, true);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                        intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                        intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                        startActivityForResult(intent, IntentRequestCode.FORWARD_GROUP);
                    }
                });
        // The entry rows must stay at the front: refreshSelectRecyclerView removes index 0 when
        // entering multi mode and reinserts the create chat row at index 0 when leaving it.
        models.add(createChatModel);
        models.add(selectGroupModel);
        models.add(dividerModel);

        IMTask.IMKitApi.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                // Dismisses the loading dialog shown by a search action that led back to this
                // reload.
                cancelLoadDialog();
                // A null or empty conversation list leaves only the entry rows and the divider.
                if (conversations != null && conversations.size() > 0) {
                    List<String> groupIds = new ArrayList<>();
                    final List<String> userIds = new ArrayList<>();
                    // 遍历，筛选出群ID数组和用户ID数组
                    for (Conversation conversation : conversations) {
                        // Splits target ids into group ids and user ids for the two batch lookups
                        // below.
                        if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                            groupIds.add(conversation.getTargetId());
                        } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            // The approval robot is never looked up as staff, and the staff
                            // callback skips its conversation as well.
                            if (conversation.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                                continue;
                            }
                            userIds.add(conversation.getTargetId());
                        } else {
                            // Conversations that are neither GROUP nor PRIVATE are looked up as
                            // users too, but the staff callback builds rows only for PRIVATE
                            // conversations, so they produce no row.
                            userIds.add(conversation.getTargetId());
                        }
                    }
                    // Group infos are read from the local database; all rows are built only after
                    // this and the nested staff lookup both return.
                    GroupTask.getInstance().getGroupBaseInfosFromDb(groupIds, new SimpleResultCallback<List<GroupInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<GroupInfo> groupInfos) {
                            // Only group conversations become rows here; every other type is
                            // skipped and handled after the staff infos arrive.
                            for (Conversation conversation : conversations) {
                                ConversationModel conversationModel = new ConversationModel();
                                conversationModel.setConversation(conversation);
                                if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                                    conversationModel.setSentTime(conversation.getSentTime());
                                    // The lookup helpers return 0 for the member count and null
                                    // for the name when the group is missing from groupInfos.
                                    conversationModel.setMemberCnt(getMemberCount(conversation.getTargetId(), groupInfos));
                                    conversationModel.setName(getGroupName(conversation.getTargetId(), groupInfos));
                                    String portraitUrl = getGroupPortraitUrl(conversation.getTargetId(), groupInfos);
                                    // With no stored portrait a group portrait URI from
                                    // PortraitUtils is used and written back through
                                    // updateLocalGroupPortrait, so a later load can find it in the
                                    // stored group info.
                                    if (TextUtils.isEmpty(portraitUrl)) {
                                        Uri uri = PortraitUtils.getGroupPortraitUri(conversation.getTargetId());
                                        portraitUrl = uri != null ? uri.toString() : null;
                                        if (portraitUrl != null) {
                                            GroupTask.getInstance().updateLocalGroupPortrait(conversation.getTargetId(), portraitUrl);
                                        }
                                    }
                                    conversationModel.setPortraitUrl(portraitUrl);
                                    conversationModel.setConversationType(Conversation.ConversationType.GROUP);
                                    conversationModel.setTargetId(conversation.getTargetId());
                                    // The group type is set only when the group info is found;
                                    // otherwise the model keeps its default of 0.
                                    GroupInfo groupInfo = getGroupInfoById(conversation.getTargetId(), groupInfos);
                                    if (groupInfo != null) {
                                        conversationModel.setGroupType(getGroupInfoById(conversation.getTargetId(), groupInfos).getType());
                                    }
                                } else {
                                    // 个人会话在获取完个人数据之后再放入
                                    continue;
                                }
                                // A group whose name is null or empty, for example one missing
                                // from groupInfos, is left out of the list.
                                if (conversationModel.getConversationType() == Conversation.ConversationType.GROUP) {
                                    if (TextUtils.isEmpty(conversationModel.getName())) {
                                        continue;
                                    }
                                }
                                recentConversations.add(conversationModel);
                            }
                            // Staff infos for all user ids are fetched in one batch; this callback
                            // then adds the private rows and publishes the full list.
                            UserTask.getInstance().getStaffInfoList(userIds, new SimpleResultCallback<List<StaffInfo>>() {
                                @Override
                                public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                                    String fileTrsRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                                    for (Conversation conversation : conversations) {
                                        // 获取机器人信息，审批机器人以及除文件传输助手外的机器人和应用不展示
                                        UserBasicInfo userBasicInfo = UserTask.getInstance().getRobotUserInfoFromDb(conversation.getTargetId());
                                        // Skips private conversations with the approval robot and
                                        // with any robot or application user except the file
                                        // transfer robot; group conversations pass this check but
                                        // create nothing below.
                                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE && (conversation.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId()) ||
                                                (userBasicInfo != null && (userBasicInfo.getUserType() == UserType.ROBOT || userBasicInfo.getUserType() == UserType.APPLICATION) && !userBasicInfo.getId().equals(fileTrsRobotId)))) {
                                            continue;
                                        }
                                        ConversationModel conversationModel = new ConversationModel();
                                        conversationModel.setConversation(conversation);
                                        if (conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                                            conversationModel.setSentTime(conversation.getSentTime());
                                            conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                                            conversationModel.setTargetId(conversation.getTargetId());
                                            // The file transfer robot takes its name and portrait
                                            // only from its robot record; without that record the
                                            // row has neither.
                                            if (conversation.getTargetId().equals(fileTrsRobotId)) {
                                                if (userBasicInfo != null && userBasicInfo.getId().equals(fileTrsRobotId)) {
                                                    conversationModel.setName(userBasicInfo.getName());
                                                    conversationModel.setPortraitUrl(userBasicInfo.getPortraitUrl());
                                                }
                                            } else {
                                                // The name comes from the fetched staffInfos, else
                                                // from the local staff record; the portrait follows
                                                // the same order and then falls back to a generated
                                                // default avatar built from the staffInfos name and
                                                // the target id. Example: an id missing from
                                                // staffInfos but stored locally with a name and no
                                                // portrait gets the local name and a generated
                                                // avatar.
                                                String name = getUserName(conversation.getTargetId(), staffInfos);
                                                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(conversation.getTargetId());
                                                if (TextUtils.isEmpty(name) && staffInfo != null) {
                                                    name = staffInfo.getName();
                                                }
                                                conversationModel.setName(name);
                                                String portraitUrl = getUserPortraitUrl(conversation.getTargetId(), staffInfos);
                                                if (TextUtils.isEmpty(portraitUrl) && staffInfo != null) {
                                                    portraitUrl = staffInfo.getPortraitUrl();
                                                }
                                                if (TextUtils.isEmpty(portraitUrl)) {
                                                    portraitUrl = DefaultPortraitGenerate.generateDefaultAvatar(getUserName(conversation.getTargetId(), staffInfos), conversation.getTargetId());
                                                }
                                                conversationModel.setPortraitUrl(portraitUrl);
                                            }
                                            recentConversations.add(conversationModel);
                                        }
                                    }
                                    // Sorts all recent models newest first and builds rows with
                                    // listeners for the mode that is current now.
                                    List<ForwardAdapter.ListItemModel> listItemModels = handleConversations(recentConversations);
                                    if (listItemModels != null) {
                                        // Appended after the divider, so the entry rows stay at
                                        // the front.
                                        models.addAll(listItemModels);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the loading dialog is dismissed and an error toast is shown; the
                // entry rows set below stay in the list.
                cancelLoadDialog();
                MyToastUtil.show("搜索失败，请重试！");
            }
        });
        // Runs before any callback fires, so the entry rows and divider show first; the staff
        // callback later appends to models and notifies the adapter.
        adapter.setModelList(models);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts the whole list in place, newest first by sentTime; an empty or one-element list
     * returns at once because s >= t.
     */
    private void sortConversationList(List<ConversationModel> pinMessageInfoList) {
        quickSort(pinMessageInfoList, 0, pinMessageInfoList.size() - 1);
    }

    /**
     * @explain：通过快速排序
     */
    private void quickSort(List<ConversationModel> modelList, int s, int t) {
        // Uses an explicit stack of range bounds instead of recursion; s is pushed last so it pops
        // first, and only sub-ranges with at least two elements are pushed. Example: sentTimes [5,
        // 9, 1] partition around 5 into [9, 5, 1] with the pivot at index 1, and neither
        // one-element side is pushed.
        LinkedList<Integer> stack = new LinkedList();
        if (s >= t)
            return;
        stack.push(t);
        stack.push(s);
        while (!stack.isEmpty()) {
            // Pops start then end, matching the order in which the bounds were pushed.
            int i = stack.pop();
            int j = stack.pop();
            int p = partition(modelList, i, j);
            if (i < p - 1) {
                stack.push(p - 1);
                stack.push(i);
            }
            if (j > p + 1) {
                stack.push(j);
                stack.push(p + 1);
            }
        }
    }

    /**
     * @explain：对集合排序
     */
    private int partition(List<ConversationModel> modelList, int i, int j) {
        // Takes the first element as pivot and moves a hole between the two ends: entries newer
        // than or equal to the pivot end up before it and older or equal ones after it, giving
        // descending order. Returns the pivot's final index.
        ConversationModel msgInfo = modelList.get(i);
        while (i < j) {
            // Scans from the right past entries not newer than the pivot, then moves the first
            // newer one into the hole at i.
            while (i < j && modelList.get(j).getSentTime() <= msgInfo.getSentTime()) {
                j--;
            }
            modelList.set(i, modelList.get(j));
            // Scans from the left past entries not older than the pivot, then moves the first
            // older one into the hole at j.
            while (i < j && modelList.get(i).getSentTime() >= msgInfo.getSentTime()) {
                i++;
            }
            modelList.set(j, modelList.get(i));
        }
        // The pivot fills the last hole, where i and j have met.
        modelList.set(i, msgInfo);
        return i;
    }

    /**
     * 设置转发页水印
     */
    private void setForwardWaterMark() {
        // 水印
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            // Only when the watermark feature flag is on; the watermark bitmap becomes the
            // background of the root container bound in initData.
            WaterMark waterMark = new WaterMark.Builder(this)
                    .build();
            containerView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    /**
     * 处理会话列表
     */
    private List<ForwardAdapter.ListItemModel> handleConversations(final List<ConversationModel> conversations) {
        // Sorts the given list in place newest first, then maps each model to a RecentContactModel
        // whose click listener depends on isMulti at build time: in multi mode a tap toggles the
        // selection, otherwise it confirms a single target. Null or empty input returns an empty
        // list, never null.
        final List<ForwardAdapter.ListItemModel> searchModels = new ArrayList<>();
        searchModels.clear();
        if (conversations == null || conversations.size() == 0) {
            return searchModels;
        }
        // Descending by sentTime; equal times compare as 0 and Collections.sort is stable, so ties
        // keep their order. Search results never set sentTime, so they all stay 0 and keep the
        // order in which the robot, group and staff results were appended.
        Collections.sort(conversations, new Comparator<ConversationModel>() {
            @Override
            public int compare(ConversationModel o1, ConversationModel o2) {
                if (o1.sentTime > o2.sentTime) {
                    return -1;
                }
                return o1.sentTime < o2.sentTime ? 1 : 0;
            }
        });
        for (final ConversationModel model : conversations) {
            final String name;
            String portraitUri;
            final String finalPortraitUrl;
            name = model.getName();
            // A model without a portrait falls back to the portrait URI of the user cached in
            // RongUserInfoManager under the same id, else to an empty string.
            if (!TextUtils.isEmpty(model.getPortraitUrl())) {
                finalPortraitUrl = model.getPortraitUrl();
            } else {
                if (RongUserInfoManager.getInstance().getUserInfo(model.getTargetId()) != null) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(model.getTargetId());
                    if (userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                        portraitUri = userInfo.getPortraitUri().toString();
                    } else {
                        portraitUri = "";
                    }
                } else {
                    portraitUri = "";
                }
                finalPortraitUrl = portraitUri;
            }
            final ForwardAdapter.RecentContactModel recentContactModel = new ForwardAdapter.RecentContactModel();
            // The group type is copied from the model; it is 0 for private rows and for groups
            // whose info was missing.
            int groupType = model.getGroupType();
            recentContactModel.setConversationType(model.getConversationType());
            recentContactModel.setName(name);
            recentContactModel.setId(model.getTargetId());
            recentContactModel.setPortraitUri(finalPortraitUrl);
            recentContactModel.setGroupType(groupType);
            if (isMulti) {
                recentContactModel.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selected id is removed from itemIds, selectedItemIdsList and the map;
                        // an unselected one is added only while fewer than
                        // DEFAULT_MAX_FORWARD_COUNT are selected. Example: with 10 selected, an
                        // eleventh tap shows the limit toast and changes nothing.
                        if (selectedContactInfoList.keySet().contains(recentContactModel.getId())) {
                            itemIds.remove(recentContactModel.getId());
                            selectedItemIdsList.remove(recentContactModel);
                            selectedContactInfoList.remove(recentContactModel.getId());
                            setSelectedContactViewProperty();
                            recentContactModel.setChecked(false);
                            adapter.notifyDataSetChanged();
                        } else if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                            itemIds.add(recentContactModel.getId());
                            selectedItemIdsList.add(recentContactModel);
                            recentContactModel.setChecked(true);
                            // The selection entry copies the row's id, portrait, name, type,
                            // default icon and group type, so the dialogs can show it without the
                            // row.
                            ForwardContactInfo selectedContactInfo = new ForwardContactInfo();
                            selectedContactInfo.setId(recentContactModel.getId());
                            selectedContactInfo.setPortraitUrl(recentContactModel.getPortraitUri());
                            selectedContactInfo.setName(recentContactModel.getName());
                            selectedContactInfo.setConversationType(recentContactModel.getConversationType());
                            selectedContactInfo.setDefaultIcon(recentContactModel.getDefaultIcon());
                            selectedContactInfo.setGroupType(recentContactModel.getGroupType());
                            selectedContactInfoList.put(recentContactModel.getId(), selectedContactInfo);
                            // Refreshes the summary text and the clickable state of the confirm
                            // button after the map changed.
                            setSelectedContactViewProperty();
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ForwardActivity.this,
                                    getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                recentContactModel.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Group rows open the dialog at once; private rows first fetch the staff
                        // info and open nothing when the contact is flagged as executive.
                        if (recentContactModel.getConversationType() == Conversation.ConversationType.GROUP) {
                            showSendMessageDialog(name, finalPortraitUrl, recentContactModel, model);
                        } else {
                            UserTask.getInstance().getStaffInfo(recentContactModel.getId(), new SimpleResultCallback<StaffInfo>() {
                                @Override
                                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                    if (staffInfo.isExecutive()) {
                                        // 高管不能响应
                                        return;
                                    }
                                    showSendMessageDialog(name, finalPortraitUrl, recentContactModel, model);
                                }
                            });
                        }
                    }
                });
            }
            searchModels.add(recentContactModel);
        }
        return searchModels;
    }

    /**
     * 展示针对单项转发的 Dialog
     *
     * @param name           显示名称
     * @param finalPortraitUrl 头像 uri
     */
    private void showSendMessageDialog(final String name, final String finalPortraitUrl,
                                       final ForwardAdapter.RecentContactModel recentContactModel, final ConversationModel model) {
        // 关闭软键盘
        Utils.closeKeyBoard(ForwardActivity.this, searchEditText);
        // Builds the confirmation dialog for one target; confirming forwards according to the mode
        // flags, shows the success toast, sets FORWARD_SUCCESS and finishes, while cancelling does
        // nothing.
        final ForwardMessageDialog forwardMessageDialog = new ForwardMessageDialog(ForwardActivity.this);
        forwardMessageDialog.setTitle(getString(R.string.rce_selected_contact_title));
        forwardMessageDialog.setName(name);
        forwardMessageDialog.setPortraitUri(finalPortraitUrl);
        forwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        forwardMessageDialog.setDefaultPortraitIcon(recentContactModel.getDefaultIcon());
        forwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // 撤回通知消息不转发
                if (forwardMessage != null && forwardMessage.getContent() instanceof RecallNotificationMessage) {
                    // A recall notification is not sent; the screen still reports FORWARD_SUCCESS
                    // and finishes, without the success toast.
                    setResult(IntentRequestCode.FORWARD_SUCCESS);
                    finish();
                    return;
                }
                // Combined forwarding hands a one-element target list to ForwardManager; the other
                // two branches send directly.
                if (isCombineSend) {
                    conversationList.clear();
                    Conversation conversation = new Conversation();
                    conversation.setTargetId(model.getTargetId());
                    conversation.setConversationType(model.getConversationType());
                    conversationList.add(conversation);
                    startForwardCombineMessages(conversationList);
                } else if (isSingleForward) {
                    startForwardMessage(model.getTargetId(), model.getConversationType(), forwardMessage);
                } else {
                    // 逐条转发
                    for (int i = 0; i < forwardMessages.size(); i++) {
                        // Message-by-message forwarding posts the i-th send on the background
                        // handler after TIME_DELAY * i ms. Example: 3 messages go out at 0, 300
                        // and 600 ms, in list order.
                        final int index = i;
                        TaskManager.getInstance().getBackgroundHandler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startForwardMessage(model.getTargetId(), model.getConversationType(), forwardMessages.get(index));
                                    }
                                }, TIME_DELAY * i);
                    }
                }
                // Runs right after scheduling, before the delayed sends execute, so the screen
                // finishes while sends are still queued on TaskManager's background handler.
                Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                setResult(IntentRequestCode.FORWARD_SUCCESS);
                finish();
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        // Without a portrait URL the dialog opens at once and receives a generated avatar when the
        // asynchronous generation calls back on the UI thread.
        if (TextUtils.isEmpty(finalPortraitUrl)) {
            DefaultPortraitGenerate.generateDefaultAvatarAsync(model.getName(), model.getTargetId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                @Override
                public void onPortraitUriOnUiThread(String uri) {
                    forwardMessageDialog.setPortraitUri(uri);
                }
            });
        }
        forwardMessageDialog.show();
    }

    // 合并转发
    private void startForwardCombineMessages(ArrayList<Conversation> conversationList) {
        // Passes the target conversations to ForwardManager.setForwardMessageResult together with
        // this activity; every combined-forward path ends here.
        ForwardManager.setForwardMessageResult(this, conversationList);
    }

    /**
     * Set by refreshSelectRecyclerView to record whether the current list holds entry rows; a
     * search result list holds none, so a mode toggle while results are shown leaves its first row
     * in place.
     */
    boolean isExistSelectModel = false;

    /**
     * 刷新列表的单选/多选状态
     *
     * @param isMulti true 刷新成多选；false 刷新成单选
     */
    private void refreshSelectRecyclerView(boolean isMulti) {
        // Reset on every call, then recomputed from the adapter's current list.
        isExistSelectModel = false;
        List<ForwardAdapter.ListItemModel> modelList = adapter.getModelList();
        if (modelList == null) {
            return;
        }
        //判断是否存在选择入口Item
        for (ForwardAdapter.ListItemModel itemModel : modelList) {
            // Any SelectModel counts, so the flag is true for the unfiltered list in either mode.
            if (itemModel instanceof ForwardAdapter.SelectModel) {
                isExistSelectModel = true;
            }
        }
        if (isMulti) {
            // 改成多选状态所有listItem
            if (isExistSelectModel) {
                // Entering multi mode drops the create chat row at index 0; the remaining
                // SelectModel, until now select group, is renamed to more contacts below.
                modelList.remove(0);
            }
            for (ForwardAdapter.ListItemModel listItemModel : modelList) {
                // 第一项改成"更多联系人"
                if (listItemModel instanceof ForwardAdapter.SelectModel) {
                    ForwardAdapter.SelectModel selectModel = (ForwardAdapter.SelectModel) listItemModel;
                    selectModel.setName(getString(R.string.rce_select_forward_more_contact));
                    selectModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the selection as plain SelectedContactInfo with only name,
                            // id, portrait and type so the picker starts with the current picks;
                            // the picker returns ids under SELECTED_BACK with RESULT_BACK.
                            ArrayList<SelectedContactInfo> selectedContacts = new ArrayList<>();
                            for (SelectedContactInfo fcInfo : selectedContactInfoList.values()) {
                                SelectedContactInfo info = new SelectedContactInfo();
                                info.setName(fcInfo.getName());
                                info.setId(fcInfo.getId());
                                info.setPortraitUrl(fcInfo.getPortraitUrl());
                                info.setConversationType(fcInfo.getConversationType());
                                selectedContacts.add(info);
                            }
                            Intent intent = new Intent(ForwardActivity.this, ForwardSelectContactActivity.class);
                            // 多选
                            intent.putExtra(ForwardConst.IS_MULTI_SELECT, true);
                            // 非createNewChat
                            intent.putExtra(ForwardConst.CREATE_NEW_CHAT, false);
                            // 是否单一转发
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            // 单一转发消息体
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                            // 是否合并转发
                            intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                            intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                            // 转发消息集合
                            intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                            // Passes a limit of 10, the same value as DEFAULT_MAX_FORWARD_COUNT.
                            intent.putExtra("limit", 10);
                            intent.putExtra("selfCheckFlag", 2);
                            // 已选择的联系人传给SelectContact
                            intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedContacts);
                            intent.putExtra("from", From.FORWARD_SELECT.getFrom());
                            startActivityForResult(intent, IntentRequestCode.TO_FORWARD_SELECT_ACTIVITY);
                        }
                    });
                    // 除第一项“更多联系人”之外listItem都刷新
                } else if (listItemModel instanceof ForwardAdapter.RecentContactModel) {
                    final ForwardAdapter.RecentContactModel recentContactModel = (ForwardAdapter.RecentContactModel) listItemModel;
                    // Every recent row is unchecked and the selection map emptied, so entering
                    // multi mode always starts with nothing selected.
                    recentContactModel.setChecked(false);
                    if (selectedContactInfoList != null) {
                        selectedContactInfoList.clear();
                    }
                    setSelectedContactViewProperty();
                    recentContactModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same toggle as in handleConversations, applied to the row held
                            // by the loop variable.
                            if (selectedContactInfoList.keySet().contains(listItemModel.getId())) {
                                itemIds.remove(listItemModel.getId());
                                selectedItemIdsList.remove(listItemModel);
                                selectedContactInfoList.remove(listItemModel.getId());
                                setSelectedContactViewProperty();
                                ((ForwardAdapter.RecentContactModel) listItemModel).setChecked(false);
                                adapter.notifyDataSetChanged();
                            } else if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                                itemIds.add(listItemModel.getId());
                                selectedItemIdsList.add(listItemModel);
                                ((ForwardAdapter.RecentContactModel) listItemModel).setChecked(true);
                                ForwardContactInfo selectedContactInfo = new ForwardContactInfo();
                                selectedContactInfo.setId(listItemModel.getId());
                                selectedContactInfo.setPortraitUrl(((ForwardAdapter.RecentContactModel) listItemModel).getPortraitUri());
                                selectedContactInfo.setName(((ForwardAdapter.RecentContactModel) listItemModel).getName());
                                selectedContactInfo.setConversationType(((ForwardAdapter.RecentContactModel) listItemModel).getConversationType());
                                selectedContactInfo.setDefaultIcon(((ForwardAdapter.RecentContactModel) listItemModel).getDefaultIcon());
                                selectedContactInfo.setGroupType(((ForwardAdapter.RecentContactModel) listItemModel).getGroupType());
                                selectedContactInfoList.put(listItemModel.getId(), selectedContactInfo);
                                setSelectedContactViewProperty();
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ForwardActivity.this,
                                        getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        } else {
            // 改成单选状态所有listItem
            for (ForwardAdapter.ListItemModel model : modelList) {
                // 第一项改成"选择群聊"
                if (model instanceof ForwardAdapter.SelectModel) {
                    // Leaving multi mode restores the select group label and its listener on the
                    // remaining entry row.
                    ForwardAdapter.SelectModel selectModel = (ForwardAdapter.SelectModel) model;
                    selectModel.setName(getString(R.string.rce_select_forward_select_group));
                    selectModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ForwardActivity.this, ForwardSelectGroupActivity.class);
                            intent.putExtra(ForwardConst.IS_FORWARD, true);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                            intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                            intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                            intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                            intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                            startActivityForResult(intent, IntentRequestCode.FORWARD_GROUP);
                        }
                    });
                    // 除第一项“选择群聊”之外model都刷新
                } else if (model instanceof ForwardAdapter.RecentContactModel) {
                    // In single mode this listener opens the dialog directly for both group and
                    // private rows, with no staff lookup.
                    final ForwardAdapter.RecentContactModel recentContactModel = (ForwardAdapter.RecentContactModel) model;
                    recentContactModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ForwardMessageDialog forwardMessageDialog = new ForwardMessageDialog(ForwardActivity.this);
                            forwardMessageDialog.setTitle(getString(R.string.rce_selected_contact_title));
                            forwardMessageDialog.setName(recentContactModel.getName());
                            forwardMessageDialog.setPortraitUri(recentContactModel.getPortraitUri());
                            forwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
                            forwardMessageDialog.setDefaultPortraitIcon(recentContactModel.getDefaultIcon());
                            forwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    // Same three-way choice as the other confirm handlers:
                                    // combined forwarding for one target, the single message, or
                                    // the message list staggered by TIME_DELAY.
                                    if (isCombineSend) {
                                        conversationList.clear();
                                        Conversation conversation = new Conversation();
                                        conversation.setTargetId(recentContactModel.getId());
                                        conversation.setConversationType(recentContactModel.getConversationType());
                                        conversationList.add(conversation);
                                        startForwardCombineMessages(conversationList);
                                        // 单一转发
                                    } else if (isSingleForward) {
                                        startForwardMessage(recentContactModel.getId(), recentContactModel.getConversationType(), forwardMessage);
                                        // 逐条转发
                                    } else {
                                        // The i-th message is sent after TIME_DELAY * i ms, so
                                        // with 4 messages the last goes out at 900 ms.
                                        for (int i = 0; i < forwardMessages.size(); i++) {
                                            final int index = i;
                                            TaskManager.getInstance().getBackgroundHandler()
                                                    .postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startForwardMessage(recentContactModel.getId(), recentContactModel.getConversationType(), forwardMessages.get(index));
                                                        }
                                                    }, TIME_DELAY * i);
                                        }
                                    }
                                    Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                                    setResult(IntentRequestCode.FORWARD_SUCCESS);
                                    finish();
                                }

                                @Override
                                public void onNegativeButtonClicked() {

                                }
                            });
                            forwardMessageDialog.show();
                        }
                    });
                }
            }
            // A new create chat entry is built because the old one was removed when multi mode was
            // entered.
            ForwardAdapter.SelectModel createChatModel = new ForwardAdapter.SelectModel(
                    getString(R.string.rce_select_forward_create_new_chat),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ForwardActivity.this, ForwardSelectContactActivity.class);
                            // 转发
                            intent.putExtra(ForwardConst.IS_FORWARD, true);
                            // 是否createNewChat
                            intent.putExtra(ForwardConst.CREATE_NEW_CHAT, true);
                            // 是否单一转发
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            // 单一转发消息体
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                            // 是否合并转发
                            intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                            intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                            // This rebuilt entry passes a limit of 10, while the one built in
                            // initRecyclerView passes 3000.
                            intent.putExtra("limit", 10);
                            intent.putExtra("selfCheckFlag", 1);
                            // 转发消息集合
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                            intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                            startActivityForResult(intent, IntentRequestCode.FORWARD_NEW_CONTACT);
                        }
                    });
            // 添加"创建新聊天"Item
            if (isExistSelectModel) {
                // Reinserted at the front only if the list had entry rows, restoring the create
                // chat then select group order from initRecyclerView.
                modelList.add(0, createChatModel);
            }
        }
        // Redraws the list once after all rows have been relabelled and rewired.
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists every selected target and, on confirm, forwards to all of them: combined mode builds
     * one target list and calls ForwardManager once, single-message mode staggers one send per
     * target, and message-by-message mode staggers a block of sends per target.
     */
    private void showMultiForwardMessageDialog() {
        final ForwardMessageDialog forwardMessageDialog = new ForwardMessageDialog(ForwardActivity.this);
        forwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        forwardMessageDialog.setTitle(getString(R.string.rce_multi_selected_contact_title));
        final List<String> userIdsList = new ArrayList<>();
        userIdsList.add(IMTask.IMLibApi.getCurrentUserId());
        userIdsList.addAll(selectedContactInfoList.keySet());
        // The dialog receives a copy of the selected values in selection order.
        final List<SelectedContactInfo> selectedContactList = new ArrayList<>();
        selectedContactList.addAll(selectedContactInfoList.values());
        forwardMessageDialog.setSelectedContactInfoList(selectedContactList);
        forwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                conversationList.clear();
                int i = 0;
                for (SelectedContactInfo contactInfo : selectedContactList) {
                    Conversation.ConversationType conversationType;
                    String id;
                    // Entries from row taps are ForwardContactInfo; entries added from
                    // SELECTED_BACK are plain SelectedContactInfo with PRIVATE type.
                    if (contactInfo instanceof ForwardContactInfo) {
                        conversationType = ((ForwardContactInfo) contactInfo).getConversationType();
                        id = ((ForwardContactInfo) contactInfo).getId();
                    } else {
                        conversationType = contactInfo.getConversationType();
                        id = contactInfo.getId();
                    }
                    if (isCombineSend) {
                        Conversation conversation = new Conversation();
                        conversation.setTargetId(id);
                        conversation.setConversationType(conversationType);
                        conversationList.add(conversation);
                    } else if (isSingleForward) {
                        final String finalId = id;
                        final Conversation.ConversationType finalConversationType = conversationType;
                        // Target i gets its send after TIME_DELAY * i ms; with 3 targets the sends
                        // go out at 0, 300 and 600 ms.
                        TaskManager.getInstance().getBackgroundHandler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startForwardMessage(finalId, finalConversationType, forwardMessage);
                                    }
                                }, TIME_DELAY * i);
                    } else {
                        final String finalId = id;
                        final Conversation.ConversationType finalConversationType = conversationType;

                        // Target i's block starts after TIME_DELAY * messageCount * i ms and
                        // message j in it after a further TIME_DELAY * j ms. Example: 2 targets
                        // and 3 messages give sends at 0, 300 and 600 ms for the first target and
                        // at 900, 1200 and 1500 ms for the second, so the blocks do not overlap.
                        TaskManager.getInstance().getBackgroundHandler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int j = 0; j < forwardMessages.size(); j++) {
                                            final int index = j;
                                            TaskManager.getInstance().getBackgroundHandler()
                                                    .postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startForwardMessage(finalId, finalConversationType, forwardMessages.get(index));
                                                        }
                                                    }, TIME_DELAY * j);
                                        }
                                    }
                                }, TIME_DELAY * forwardMessages.size() * i);
                    }
                    // Counts targets so that each gets the next delay slot.
                    i++;
                }
                // Combined forwarding is started once, after all targets have been collected.
                if (isCombineSend) {
                    startForwardCombineMessages(conversationList);
                }
                // A long toast here, while the single-target dialogs use a short one.
                Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_LONG).show();
                setResult(IntentRequestCode.FORWARD_SUCCESS);
                finish();
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        forwardMessageDialog.show();
    }

    /**
     * Dispatches picker results: RESULT_OK carries combined-forward targets or removals,
     * RESULT_BACK carries multi-select picks, and the two custom codes close this screen with a
     * result of their own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentRequestCode.FORWARD_GROUP:
                case IntentRequestCode.FORWARD_NEW_CONTACT:
                    // For the group and new contact pickers only combined forwarding needs work
                    // here: the picker returns the chosen targets under "conversations" and this
                    // screen forwards them; other modes do nothing on RESULT_OK.
                    if (isCombineSend) {
                        startForwardCombineMessages(data.<Conversation>getParcelableArrayListExtra("conversations"));
                    }
                    break;
                case IntentRequestCode.REMOVE_ITEMS:
                    // The detail screen must return the REMOVED list, since the loop below
                    // iterates it directly.
                    List<String> removed = data.getStringArrayListExtra(ForwardConst.REMOVED);
                    for (String itemRemoved : removed) {
                        // Ids removed in the detail screen leave itemIds and the map, and rows
                        // tracked in selectedItemIdsList with that id are unchecked.
                        if (selectedContactInfoList.keySet().contains(itemRemoved)) {
                            itemIds.remove(itemRemoved);
                            selectedContactInfoList.remove(itemRemoved);
                            setSelectedContactViewProperty();
                            for (ForwardAdapter.ListItemModel model : selectedItemIdsList) {
                                if (model.getId().equals(itemRemoved)) {
                                    ((ForwardAdapter.RecentContactModel) model).setChecked(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == IntentRequestCode.RESULT_BACK) {
            //多选转发
            if (requestCode == IntentRequestCode.TO_FORWARD_SELECT_ACTIVITY) {
                // Every returned id is first stored as a bare PRIVATE entry; rows present in the
                // list then replace those entries with full ForwardContactInfo, and private rows
                // not returned are unselected. Example: returned [a, b] with only a shown: a gets
                // a checked row and full info, b stays a bare entry without name or portrait.
                List<String> idList = data.getStringArrayListExtra(ForwardConst.SELECTED_BACK);
                // 进行字符串转对象逻辑
                for (String id : idList) {
                    SelectedContactInfo selectedContactInfo = new SelectedContactInfo();
                    selectedContactInfo.setId(id);
                    selectedContactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                    selectedContactInfoList.put(id, selectedContactInfo);
                }
                // 遍历刷新数据
                for (ForwardAdapter.ListItemModel model : adapter.getModelList()) {
                    if (model instanceof ForwardAdapter.RecentContactModel) {
                        ForwardAdapter.RecentContactModel item = (ForwardAdapter.RecentContactModel) model;
                        // 只设置单人item
                        if (item.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            if (idList.contains(model.getId())) {
                                item.setChecked(true);
                                itemIds.add(item.getId());
                                ForwardContactInfo selectedContactInfo = new ForwardContactInfo();
                                selectedContactInfo.setId(item.getId());
                                selectedContactInfo.setPortraitUrl(item.getPortraitUri());
                                selectedContactInfo.setName(item.getName());
                                selectedContactInfo.setConversationType(item.getConversationType());
                                selectedContactInfo.setDefaultIcon(item.getDefaultIcon());
                                selectedContactInfo.setGroupType(item.getGroupType());
                                selectedContactInfoList.put(item.getId(), selectedContactInfo);
                            } else {
                                item.setChecked(false);
                                itemIds.remove(item.getId());
                                selectedContactInfoList.remove(item.getId());
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == IntentRequestCode.FORWARD_SUCCESS_RETURN) {
            // A child screen that already forwarded returns FORWARD_SUCCESS_RETURN; this passes
            // FORWARD_SUCCESS up and closes.
            setResult(IntentRequestCode.FORWARD_SUCCESS);
            finish();
        } else if (resultCode == IntentRequestCode.FORWARD_RECALL_BACK) {
            // FORWARD_RECALL_BACK closes this screen with RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Any other result code goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-syncs every row's check mark with the selection map and refreshes the summary bar,
     * covering changes made while a picker screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (ForwardAdapter.ListItemModel model : adapter.getModelList()) {
            if (model instanceof ForwardAdapter.RecentContactModel) {
                ForwardAdapter.RecentContactModel item = (ForwardAdapter.RecentContactModel) model;
                if (selectedContactInfoList.keySet().contains(model.getId())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        setSelectedContactViewProperty();
    }

    /**
     * Clears and nulls the static selection map, cancels queued search work and quits the looper;
     * workHandler is then nulled so late search callbacks stop at their null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedContactInfoList != null) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }
        if (handlerThread != null) {
            // handlerThread and workHandler are created together in initWorkHandler, so a non-null
            // thread means the handler exists here.
            workHandler.removeCallbacks(searchKeyRunnable);
            workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
            workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
            workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
            handlerThread.quit();
            handlerThread = null;
        }
        if (workHandler != null) {
            workHandler = null;
        }
    }

    // 获取成员Name
    private String getUserName(String userId, List<StaffInfo> staffInfoList) {
        // Linear search by user id returning the first match's name, or null when absent; the
        // staffInfos list passed in must not be null.
        for (StaffInfo staffInfo : staffInfoList) {
            if (staffInfo.getUserId().equals(userId)) {
                return staffInfo.getName();
            }
        }
        return null;
    }

    // 获取成员头像
    private String getUserPortraitUrl(String userId, List<StaffInfo> staffInfoList) {
        // Same linear search returning the portrait URL, or null when absent, which leads the
        // caller to its local and generated fallbacks.
        for (StaffInfo staffInfo : staffInfoList) {
            if (staffInfo.getUserId().equals(userId)) {
                return staffInfo.getPortraitUrl();
            }
        }
        return null;
    }

    // 获取人数
    private int getMemberCount(String targetId, List<GroupInfo> groupInfos) {
        // Returns 0 when the group is absent, which matches the model's default member count.
        for (GroupInfo info : groupInfos) {
            if (info.getId().equals(targetId)) {
                return info.getMemberCnt();
            }
        }
        return 0;
    }

    // 获取群名
    private String getGroupName(String targetId, List<GroupInfo> groupInfos) {
        // Returns null when the group is absent, which makes initRecyclerView leave that group
        // out.
        for (GroupInfo info : groupInfos) {
            if (info.getId().equals(targetId)) {
                return info.getName();
            }
        }
        return null;
    }

    // 通过群ID获取群信息
    private GroupInfo getGroupInfoById(String targetId, List<GroupInfo> groupInfos) {
        // Returns the whole group info, used for the group type, or null when absent.
        for (GroupInfo info : groupInfos) {
            if (info.getId().equals(targetId)) {
                return info;
            }
        }
        return null;
    }

    // 获取头像
    private String getGroupPortraitUrl(String targetId, List<GroupInfo> groupInfos) {
        // Null when absent, which triggers the generated group portrait fallback in
        // initRecyclerView.
        for (GroupInfo info : groupInfos) {
            if (info.getId().equals(targetId)) {
                return info.getPortraitUrl();
            }
        }
        return null;
    }

    // 聊天转发请求
    private void startForwardMessage(String id, io.rong.imlib.model.Conversation.ConversationType conversationType, Message forwardMessage) {
        // 转发时去掉用户信息
        if (null != forwardMessage && null != forwardMessage.getContent()) {
            forwardMessage.getContent().setUserInfo(null);
        }
        // Chooses the send path by content type: location content goes through
        // sendLocationMessage, public service rich content is rebuilt as a RichContentMessage, and
        // everything else is resent with its original content, where the moment and group QR code
        // flags select the image or media send path.
        if (forwardMessage.getContent() != null && forwardMessage.getContent() instanceof LocationMessage) {
            // Message.obtain builds a new message for the chosen target that carries the original
            // content.
            Message newMessage = Message.obtain(id, conversationType, forwardMessage.getContent());

            IMTask.IMKitApi.sendLocationMessage(newMessage, null, null, null);
        } else if (forwardMessage.getContent() != null && forwardMessage.getContent() instanceof PublicServiceRichContentMessage) {// 处理公众号图文消息，转发成RichContentMessage
            PublicServiceRichContentMessage richContentMessage = (PublicServiceRichContentMessage) forwardMessage.getContent();
            // The item from getMessage supplies the title, link, image and digest copied into the
            // new RichContentMessage.
            RichContentItem img_text_item = richContentMessage.getMessage();

            String title = img_text_item.getTitle();
            String url = img_text_item.getUrl();
            String imgUrl = img_text_item.getImageUrl();
            String content = img_text_item.getDigest();

            RichContentMessage sendMessage = new RichContentMessage();
            sendMessage.setTitle(title);
            sendMessage.setImgUrl(imgUrl);
            sendMessage.setUrl(url);
            sendMessage.setContent(content);

            Message newMessage = Message.obtain(id, conversationType, sendMessage);
            IMTask.IMKitApi.sendMessage(newMessage, null, null, (IRongCallback.ISendMessageCallback) null);
        } else {
            if (isFromMoment) {
                // In moment mode the content is cast to ImageMessage and sent again from its local
                // path through SendImageManager as a new image.
                ImageMessage imageMessage = (ImageMessage) forwardMessage.getContent();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageMessage.getLocalPath().toString());
                SendImageManager.getInstance().sendImage(conversationType, id, localMedia, false);
            } else {
                Message newMessage = Message.obtain(id, conversationType, forwardMessage.getContent());
                if (isFromGroupQRCode) {
                    // Group QR code payloads go through RongIM.sendMediaMessage; all other plain
                    // payloads use IMKitApi.sendMessage.
                    RongIM.getInstance().sendMediaMessage(newMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                } else {
                    IMTask.IMKitApi.sendMessage(newMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                }
            }
        }
    }

    /**
     * 设置已选择联系人内容展示框
     */
    protected void setSelectedContactViewProperty() {
        // 是否可选中
        int checkableSize = 0;
        // Counts only checkable entries: the summary text and confirm button are clickable and
        // primary colored when at least one is checkable, otherwise gray and unclickable. Example:
        // two entries that are both not checkable leave confirm disabled while the text still
        // reports two.
        for (SelectedContactInfo info : selectedContactInfoList.values()) {
            if (info.isCheckable()) {
                checkableSize++;
            }
        }
        // 设置已选中联系人点击
        selectedShowTextView.setClickable(checkableSize > 0);
        // 设置已选中联系人颜色
        selectedShowTextView.setTextColor(checkableSize > 0 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
        // 设置已选中联系人文本内容
        setSelectedShowText();
        // 设置确定按钮是否可点击
        selectedConfirmTextView.setClickable(checkableSize > 0 ? true : false);
        // 设置确定按钮颜色
        selectedConfirmTextView.setTextColor(checkableSize > 0 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
    }

    // 设置文本内容
    private void setSelectedShowText() {
        // Returns early when the map was nulled by onDestroy or the view is not bound.
        if (selectedContactInfoList == null || selectedShowTextView == null) {
            return;
        }
        // 多少群聊，多少联系人
        int groupCount = 0;
        int contactCount = 0;
        // Entries without a conversation type count as contacts.
        for (SelectedContactInfo info : selectedContactInfoList.values()) {
            if (info.getConversationType() != null) {
                if (info.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    groupCount++;
                } else {
                    contactCount++;
                }
            } else {
                contactCount++;
            }
        }
        // Three wordings: with no groups the total count is shown, with no contacts only the group
        // count, and in a mixed case the contact count string followed by the group count string.
        // Example: 2 private and 1 group show the contacts string with 2 and the groups string
        // with 1.
        if (groupCount == 0) {
            selectedShowTextView.setText(getString(R.string.rce_selected_contacts_count, selectedContactInfoList.size()));
        } else if (contactCount == 0) {
            selectedShowTextView.setText(getString(R.string.rce_selected_only_group, groupCount));
        } else {
            selectedShowTextView.setText(getString(R.string.rce_selected_contacts_count, contactCount) + getString(R.string.rce_selected_groups_count, groupCount));
        }
    }

    /**
     * @param selectedContactInfo 要显示的联系人对象
     * @explain:单一转发
     */
    private void showSingleForwardDialog(SelectedContactInfo selectedContactInfo) {
        // Used by the confirm button when exactly one target is selected; confirming forwards to
        // that target by the same three-way choice, shows the success toast, sets FORWARD_SUCCESS
        // and finishes.
        final ForwardMessageDialog forwardMessageDialog = new ForwardMessageDialog(ForwardActivity.this);
        forwardMessageDialog.setTitle(getString(R.string.rce_selected_contact_title));
        forwardMessageDialog.setName(selectedContactInfo.getName());
        forwardMessageDialog.setPortraitUri(selectedContactInfo.getPortraitUrl());
        forwardMessageDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        forwardMessageDialog.setDefaultPortraitIcon(selectedContactInfo.getDefaultIcon());
        forwardMessageDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // 合并转发
                if (isCombineSend) {
                    conversationList.clear();
                    Conversation conversation = new Conversation();
                    conversation.setTargetId(selectedContactInfo.getId());
                    conversation.setConversationType(selectedContactInfo.getConversationType());
                    conversationList.add(conversation);
                    startForwardCombineMessages(conversationList);
                    // 单一转发
                } else if (isSingleForward) {
                    startForwardMessage(selectedContactInfo.getId(), selectedContactInfo.getConversationType(), forwardMessage);
                } else {
                    // Staggers the message list by TIME_DELAY, so the i-th message is sent i * 300
                    // ms after confirmation.
                    for (int i = 0; i < forwardMessages.size(); i++) {
                        final int index = i;
                        TaskManager.getInstance().getBackgroundHandler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startForwardMessage(selectedContactInfo.getId(), selectedContactInfo.getConversationType(), forwardMessages.get(index));
                                    }
                                }, TIME_DELAY * i);
                    }
                }
                // Runs before the delayed sends execute, so the screen closes while messages are
                // still queued.
                Toast.makeText(ForwardActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                setResult(IntentRequestCode.FORWARD_SUCCESS);
                finish();
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        forwardMessageDialog.show();
    }

    /**
     * @explain：最近会话数据模型
     */
    private class ConversationModel {

        /**
         * Used for newest-first ordering; search result models never set it, so it stays 0 for
         * them.
         */
        private long sentTime;          // 时间戳
        private String targetId;        // 最近会话 ID
        private Conversation.ConversationType conversationType;        // 会话类型
        private String name;            // 最近会话名
        private String portraitUrl;     // 最近会话头像地址
        private Conversation conversation;
        /**
         * Stays 0 for private conversations and for groups missing from the stored group infos.
         */
        private int memberCnt = 0;
        /**
         * Defaults to 0 when no group info was found; handleConversations copies it onto the row.
         */
        private int groupType;

        public long getSentTime() {
            return sentTime;
        }

        public void setSentTime(long sentTime) {
            this.sentTime = sentTime;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getMemberCnt() {
            return memberCnt;
        }

        public void setMemberCnt(int memberCnt) {
            this.memberCnt = memberCnt;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }

    /**
     * Exposes the current selection mode to code that holds this activity.
     */
    public boolean isMulti() {
        return isMulti;
    }
}
