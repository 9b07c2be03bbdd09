/*
 * Lets the user pick one favourite group, or several groups on top of contacts already chosen, as
 * targets for forwarding chat messages, then sends the messages there. onCreate reads the
 * messages, preselected contacts and mode flags from the launching intent. initView then loads the
 * group list asynchronously into ForwardSelectGroupAdapter, wiring each row either to a
 * confirmation dialog (single-select) or to a toggle on the shared selection map (multi-select).
 * That selection map drives the summary bar, the round-trip through the detail screen handled in
 * onActivityResult, and the confirm dialogs. Each confirm path either hands one-target
 * conversation lists to ForwardManager for a combined forward, or queues individual sends on a
 * background handler with staggered delays, and then finishes the activity.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.WaterMark;

import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ForwardSelectGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code that the multi-select OK button in the action bar passes to setResult; the
     * intent returned with it carries no extras.
     */
    private static final int MULTI_SELECTED_GROUP = 5;
    /**
     * Upper bound on entries in selectedContactInfoList when a group row is toggled on. The count
     * includes contacts preselected by the caller, so with 8 preselected contacts only 2 groups
     * can be added here.
     */
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;
    /**
     * Spacing in milliseconds between queued sends; message i is posted i * 300 ms after the
     * first, so the fourth message of a batch goes out at 900 ms.
     */
    private static final int TIME_DELAY = 300;
    /**
     * Messages for a batch forward, filled from FORWARD_MESSAGE_LIST; a non-empty list with no
     * single message switches isSingleForward to false.
     */
    private List<Message> forwardMessages = new ArrayList<>();
    /**
     * Chooses between sending forwardMessage alone and sending each entry of forwardMessages;
     * onCreate derives it from which of the two is present.
     */
    private boolean isSingleForward;
    /**
     * Switches the list to checkable rows, shows the summary bar and selects the action bar with
     * an OK button.
     */
    private boolean isMultiSelect;
    /**
     * When set, the confirm button just finishes the activity instead of opening a forward dialog.
     */
    private boolean isShared;
    private TextView selectedShowTextView;
    private TextView selectedConfirmTextView;
    private LinearLayout summaryLinearLayout;
    /**
     * Current selection keyed by target id, holding both contacts supplied by the caller and
     * groups toggled here. LinkedHashMap insertion order decides which entry the confirm handler
     * uses when there is exactly one, and the order of the list sent to the detail screen.
     */
    private LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList = new LinkedHashMap<>();
    private LinearLayout containerView;
    private RecyclerView selectForwardGroupView;
    private ForwardSelectGroupAdapter forwardGroupAdapter;

    private Message forwardMessage;
    /**
     * Contacts preselected by the caller; becomes null when the intent has no SELECTED_CONTACTS,
     * which onCreate checks before use.
     */
    private ArrayList<SelectedContactInfo> infos = new ArrayList();
    private ArrayList<Integer> msgIds = new ArrayList();

    private RelativeLayout rlEmptyResult;
    private ImageView imgEmpty;
    private TextView tvEmpty;
    /**
     * Row models that were checked; toggles add and remove them, while onActivityResult only
     * clears their checked flag and leaves them in the list.
     */
    private List<ForwardSelectGroupAdapter.ForwardGroupModel> selectedItemList;
    private String sendContactMsgUserName; // 名片发送者姓名
    /**
     * When set, every confirm path passes the targets to ForwardManager.setForwardMessageResult
     * instead of sending messages itself, and it takes precedence over isSingleForward.
     */
    private boolean isCombineSend;
    /**
     * Scratch list shared by the combine-forward paths; each use clears it and puts a single
     * conversation in it.
     */
    private ArrayList<Conversation> conversationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_forward_select_group);
        selectedItemList = new ArrayList<>();
        // The sender name comes from the cached staff info and stays null when nothing is cached.
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            sendContactMsgUserName = staffInfo.getName();
        }

        if (this.forwardMessages == null) {
            this.forwardMessages = new ArrayList<>();
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            // This extra is read but always overwritten by the branch below whenever an intent is
            // present.
            this.isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
            this.isMultiSelect = intent.getBooleanExtra(ForwardConst.IS_MULTI_SELECT, false);
            this.forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
            this.isShared = intent.getBooleanExtra(ForwardConst.IS_SHARED, false);
            // Any exception while reading the list is caught and printed, leaving forwardMessages
            // empty, which keeps single-forward mode.
            try {
                List<Message> messages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
                if (messages != null) {
                    this.forwardMessages.addAll(messages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Batch mode is chosen only when the single message is missing and the list is
            // non-empty. For example, a null forwardMessage with 3 listed messages gives false,
            // while every other combination, including both absent, gives true.
            if (this.forwardMessage == null && this.forwardMessages.size() > 0) {
                this.isSingleForward = false;
            } else if (this.forwardMessage != null && this.forwardMessages.size() == 0) {
                this.isSingleForward = true;
            } else {
                this.isSingleForward = true;
            }
            this.infos = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
            this.isCombineSend = intent.getBooleanExtra(ForwardConst.IS_COMBINE_SEND, false);
            this.msgIds = intent.getIntegerArrayListExtra(ForwardConst.MSG_IDS);
        }
        selectedItemList = new ArrayList<>();
        // Preselected contacts seed the selection, so they count toward the limit and their ids
        // match rows that start checked when the group list arrives.
        if (infos != null) {
            for (SelectedContactInfo contactInfo : infos) {
                selectedContactInfoList.put(contactInfo.getId(), contactInfo);
            }
        }
        initView();
    }

    private void initView() {
        summaryLinearLayout = findViewById(R.id.ll_group_selected_show);
        // The summary bar with count and confirm is made visible only in multi-select; otherwise
        // the layout's own visibility stands.
        if (isMultiSelect) {
            summaryLinearLayout.setVisibility(View.VISIBLE);
        }
        selectedShowTextView = findViewById(R.id.tv_group_selected_show);
        selectedConfirmTextView = findViewById(R.id.tv_group_selected_confirm);
        containerView = findViewById(R.id.layout_forward_select_group);
        selectForwardGroupView = findViewById(R.id.rv_select_forward_group_view);
        selectForwardGroupView.setLayoutManager(new LinearLayoutManager(this));
        forwardGroupAdapter = new ForwardSelectGroupAdapter(this);
        selectForwardGroupView.setAdapter(forwardGroupAdapter);
        rlEmptyResult = findViewById(R.id.empty_result);
        imgEmpty = findViewById(R.id.img_empty);
        tvEmpty = findViewById(R.id.text_empty);
        selectedConfirmTextView.setOnClickListener(this);
        selectedShowTextView.setOnClickListener(this);
        //初始化我的群列表
        GroupTask.getInstance().getFavGroupList(new SimpleResultCallback<List<FavGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavGroupInfo> favGroupInfoList) {
                List<ForwardSelectGroupAdapter.ForwardGroupModel> list = new ArrayList<>();
                // A null result leaves the adapter untouched and shows no empty view.
                if (favGroupInfoList != null) {
                    if (isMultiSelect) {
                        for (int i = 0; i < favGroupInfoList.size(); i++) {
                            FavGroupInfo favGroupInfo = favGroupInfoList.get(i);
                            ForwardSelectGroupAdapter.ForwardGroupModel forwardGroupModel = new ForwardSelectGroupAdapter.ForwardGroupModel();
                            forwardGroupModel.setId(favGroupInfo.getId());
                            forwardGroupModel.setPortraitUri(favGroupInfo.getPortraitUrl());
                            // The display name gets the member count appended through rce_counts,
                            // and this suffixed name is what a toggle later copies into
                            // SelectedContactInfo.
                            forwardGroupModel.setName(favGroupInfo.getName() + ForwardSelectGroupActivity.this.getString(R.string.rce_counts, favGroupInfo.getCount()));
                            forwardGroupModel.setMemberCnt(favGroupInfo.getCount());
                            forwardGroupModel.setMulti(isMultiSelect);
                            forwardGroupModel.setDefaultIcon(R.drawable.rce_ic_group_portrait);
                            forwardGroupModel.setGroupType(favGroupInfo.getType());
                            // Rows whose id is already in the selection start checked and are also
                            // tracked in selectedItemList.
                            if (selectedContactInfoList.keySet().contains(forwardGroupModel.getId())) {
                                forwardGroupModel.setChecked(true);
                                selectedItemList.add(forwardGroupModel);
                            } else {
                                forwardGroupModel.setChecked(false);
                            }
                            forwardGroupModel.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggling off removes the row from both collections. Toggling
                                    // on is allowed only while the map holds fewer than
                                    // DEFAULT_MAX_FORWARD_COUNT entries; otherwise a toast names
                                    // the limit and nothing changes.
                                    if (selectedContactInfoList.keySet().contains(forwardGroupModel.getId())) {
                                        selectedItemList.remove(forwardGroupModel);
                                        selectedContactInfoList.remove(forwardGroupModel.getId());
                                        forwardGroupModel.setChecked(false);
                                        setSelectedContactViewProperty();
                                        forwardGroupAdapter.notifyDataSetChanged();
                                    } else if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                                        selectedItemList.add(forwardGroupModel);
                                        forwardGroupModel.setChecked(true);
                                        // The new entry is typed GROUP, so setSelectedShowText
                                        // counts it as a group and the dialogs send to a group
                                        // conversation.
                                        SelectedContactInfo contactInfo =
                                                new SelectedContactInfo();
                                        contactInfo.setId(forwardGroupModel.getId());
                                        contactInfo.setPortraitUrl(forwardGroupModel.getPortraitUri());
                                        contactInfo.setName(forwardGroupModel.getName());
                                        contactInfo.setConversationType(Conversation.ConversationType.GROUP);
                                        contactInfo.setDefaultIcon(R.drawable.rce_ic_group_portrait);
                                        selectedContactInfoList.put(forwardGroupModel.getId(), contactInfo);
                                        setSelectedContactViewProperty();
                                        forwardGroupAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(ForwardSelectGroupActivity.this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            list.add(forwardGroupModel);
                        }
                    } else {
                        // The empty-state view is shown only in single-select mode; an empty list
                        // in multi-select just yields an empty adapter.
                        if (favGroupInfoList.size() == 0) {
                            selectForwardGroupView.setVisibility(View.GONE);
                            rlEmptyResult.setVisibility(View.VISIBLE);
                            imgEmpty.setBackgroundResource(R.drawable.rce_ic_no_groups);
                            tvEmpty.setText(R.string.rce_tips_no_groups);
                        } else {
                            for (FavGroupInfo info : favGroupInfoList) {
                                ForwardSelectGroupAdapter.ForwardGroupModel model = new ForwardSelectGroupAdapter.ForwardGroupModel();
                                model.setId(info.getId());
                                model.setPortraitUri(info.getPortraitUrl());
                                model.setDefaultIcon(R.drawable.rce_ic_group_portrait);
                                model.setGroupType(info.getType());
                                model.setName(info.getName() + ForwardSelectGroupActivity.this.getString(R.string.rce_counts, info.getCount()));
                                model.setMemberCnt(info.getCount());
                                model.setListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // In single-select, clicking a row goes straight to the
                                        // per-group confirmation.
                                        showForwardGroupDialog(model);
                                    }
                                });
                                list.add(model);
                            }
                        }
                    }
                    forwardGroupAdapter.setModelList(list);
                }

            }
        });
        // Both run synchronously, before the asynchronous group-list callback has filled the
        // adapter.
        setForwardSelectGroupWaterMark();
        setSelectedContactViewProperty();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Multi-select gets a custom bar whose OK finishes with MULTI_SELECTED_GROUP;
        // single-select gets a plain title with the option button hidden.
        if (isMultiSelect) {
            View view = actionBar.setActionBar(R.layout.rce_activity_multi_select_group);
            TextView title = view.findViewById(R.id.tv_nav_title);
            title.setText(getString(R.string.rce_select_forward_my_group));
            TextView ok = view.findViewById(R.id.tv_ok);
            ok.setText(getString(R.string.rce_OK));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    setResult(MULTI_SELECTED_GROUP, intent);
                    finish();
                }
            });

        } else {
            actionBar.setTitle(getString(R.string.rce_select_forward_select_one_group));
            actionBar.setOptionVisible(View.GONE);
        }
    }

    private void setForwardSelectGroupWaterMark() {
        // The watermark background is drawn only when this feature flag is on.
        boolean enable = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (enable) {
            WaterMark mWaterMark = new WaterMark.Builder(this)
                    .build();
            containerView.setBackground(mWaterMark.getBitmapDrawable());
        }
    }

    private void showForwardGroupDialog(ForwardSelectGroupAdapter.ForwardGroupModel model) {
        ForwardMessageDialog dialog = new ForwardMessageDialog(this);
        dialog.setTitle(getString(R.string.rce_selected_contact_title));
        dialog.setName(model.getName());
        dialog.setPortraitUri(model.getPortraitUri());
        dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        // The group type code chooses the tag: 1 department, 2 company, 4 all. Any other value
        // passes 0, so no tag resource is given.
        if (1 == model.getGroupType()) {
            dialog.setDepartStringRes(R.string.rce_group_tag_department);
        } else if (2 == model.getGroupType()) {
            dialog.setDepartStringRes(R.string.rce_group_tag_company);
        } else if (4 == model.getGroupType()) {
            dialog.setDepartStringRes(R.string.rce_group_tag_all);
        } else {
            dialog.setDepartStringRes(0);
        }
        dialog.setDefaultPortraitIcon(R.drawable.rce_ic_group_portrait);
        dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Combine forwarding wins over the other modes and hands ForwardManager a
                // one-element list holding this group.
                if (isCombineSend) {
                    conversationList.clear();
                    Conversation conversation = new Conversation();
                    conversation.setTargetId(model.getId());
                    conversation.setConversationType(Conversation.ConversationType.GROUP);
                    conversationList.add(conversation);
                    startForwardCombineMessages(conversationList);
                } else if (isSingleForward) {
                    // In single-forward mode a missing message means nothing is sent, yet the
                    // success toast and result below still follow.
                    if (forwardMessage != null) {
                        startForwardMessage(model.getId(), Conversation.ConversationType.GROUP, forwardMessage);
                    }
                } else {
                    // Each message is posted on the background handler at i * TIME_DELAY ms, so
                    // three messages go out at 0, 300 and 600 ms, in list order.
                    for (int i = 0; i < forwardMessages.size(); i++) {
                        final int finalI = i;
                        TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startForwardMessage(model.getId(), Conversation.ConversationType.GROUP, forwardMessages.get(finalI));
                            }
                        }, i * TIME_DELAY);
                    }
                }
                // The toast, the result and finish happen immediately, before the delayed sends
                // have run; the posted runnables still refer to this activity's message list.
                Toast.makeText(ForwardSelectGroupActivity.this, getString(R.string.rce_forward__message_success), Toast.LENGTH_LONG).show();
                ForwardSelectGroupActivity.this.setResult(IntentRequestCode.FORWARD_SUCCESS_RETURN);
                ForwardSelectGroupActivity.this.finish();
            }

            @Override
            public void onNegativeButtonClicked() {
                // Cancelling only sets RESULT_CANCELED and keeps the activity open for another choice.
                ForwardSelectGroupActivity.this.setResult(RESULT_CANCELED);
            }
        });
        dialog.show();
    }

    private void startForwardCombineMessages(ArrayList<Conversation> conversationList) {
        ForwardManager.setForwardMessageResult(this, conversationList);
    }

    /**
     * Builds a fresh message to the target with the original content and sends it with null
     * callbacks, so neither success nor failure is reported back here.
     */
    private void startForwardMessage(String targetId, Conversation.ConversationType conversationType, Message forwardMessage) {
        if (forwardMessage == null) {
            return;
        }
        // Location content goes through sendLocationMessage; every other content type goes through
        // sendMessage, whose null callback is cast to select the media-callback overload.
        if (forwardMessage.getContent() != null && forwardMessage.getContent() instanceof LocationMessage) {
            Message message = Message.obtain(targetId, conversationType, forwardMessage.getContent());
            IMTask.IMKitApi.sendLocationMessage(message, null, null, null);
        } else {
            Message message = Message.obtain(targetId, conversationType, forwardMessage.getContent());
            IMTask.IMKitApi.sendMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK goes to the base class; only an OK result for
        // REMOVE_ITEMS updates the selection.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == IntentRequestCode.REMOVE_ITEMS) {
            // The detail screen returns removed ids under ForwardConst.REMOVED. Each id is dropped
            // from the map, and any tracked row with that id is unchecked while its model stays in
            // selectedItemList.
            ArrayList<String> removedContacts = data.getStringArrayListExtra(ForwardConst.REMOVED);
            for (String id : removedContacts) {
                if (selectedContactInfoList.keySet().contains(id)) {
                    selectedContactInfoList.remove(id);
                }
                for (ForwardSelectGroupAdapter.ForwardGroupModel model : selectedItemList) {
                    if (model.getId().equals(id)) {
                        model.setChecked(false);
                        forwardGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Count text and button state are recomputed once, after all removals.
            setSelectedContactViewProperty();
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Counts only entries whose isCheckable is true. With at least one, both the summary and
     * confirm texts become clickable and primary-coloured; otherwise they are non-clickable and
     * grey.
     */
    protected void setSelectedContactViewProperty() {
        int selectedContactCount = 0;
        for (SelectedContactInfo info : selectedContactInfoList.values()) {
            if (info.isCheckable()) {
                selectedContactCount++;
            }
        }
        selectedShowTextView.setClickable(selectedContactCount > 0);
        selectedShowTextView.setTextColor(selectedContactCount > 0 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
        setSelectedShowText();

        selectedConfirmTextView.setClickable(selectedContactCount > 0);
        selectedConfirmTextView.setTextColor(selectedContactCount > 0 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
    }

    private void setSelectedShowText() {
        // Returns early when the text view has not been bound yet.
        if (selectedContactInfoList == null || selectedShowTextView == null) {
            return;
        }

        int groupNum = 0;
        int contactNum = 0;

        for (SelectedContactInfo selectedContactInfo : selectedContactInfoList.values()) {
            // The current user's own entry is left out of both counts, and an entry with a null
            // conversation type counts as a contact.
            if (selectedContactInfo.getId().equals(CacheTask.getInstance().getUserId())) {
                continue;
            }
            if (selectedContactInfo.getConversationType() != null && selectedContactInfo.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                groupNum++;
            } else {
                contactNum++;
            }
        }

        // With no groups, the text shows the full map size, which still includes any own entry
        // skipped above; for example, an own entry plus two contacts shows 3.
        if (groupNum == 0) {
            //都是单聊
            selectedShowTextView.setText(getString(R.string.rce_selected_contacts_count, selectedContactInfoList.size()));
        } else if (contactNum == 0) {
            //都是群聊
            selectedShowTextView.setText(getString(R.string.rce_selected_only_group, groupNum));
        } else {
            //两者都有
            String temp = "";
            // A mixed selection joins the contact count and then the group count, for example 2
            // contacts followed by 1 group.
            temp += getString(R.string.rce_selected_contacts_count, contactNum) + getString(R.string.rce_selected_groups_count, groupNum);
            selectedShowTextView.setText(temp);
        }
    }

    @Override
    public void onClick(View v) {
        // The summary opens the detail list with a snapshot of the current selection; removals
        // come back through onActivityResult under REMOVE_ITEMS.
        if (v.getId() == R.id.tv_group_selected_show) {
            ArrayList<SelectedContactInfo> tmpList = new ArrayList<>();
            tmpList.addAll(selectedContactInfoList.values());
            Intent intent = new Intent(this, ForwardSelectedDetailActivity.class);
            intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, true);
            intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, tmpList);
            startActivityForResult(intent, IntentRequestCode.REMOVE_ITEMS);
        } else if (v.getId() == R.id.tv_group_selected_confirm) {
            // In shared mode, confirm just finishes via onBackClick.
            if (isShared) {
                onBackClick();
                return;
            }
            // Exactly one entry gets the single-target dialog, built from the map's first key; any
            // other count goes to the multi-target dialog.
            if (selectedContactInfoList.size() == 1) {
                String selectedId = (String) selectedContactInfoList.keySet().toArray()[0];
                showSingleForwardDialog(selectedContactInfoList.get(selectedId));
            } else {
                showMultiForwardMessageDialog();
            }
        }
    }

    private void showMultiForwardMessageDialog() {
        ForwardMessageDialog dialog = new ForwardMessageDialog(this);
        dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        dialog.setTitle(getString(R.string.rce_multi_selected_contact_title));
        final List<SelectedContactInfo> forwardInfos = new ArrayList<>();
        for (SelectedContactInfo info : selectedContactInfoList.values()) {
            // Entries whose id contains the current user id as a substring are left out of the
            // targets.
            if (info.getId().contains(IMTask.IMKitApi.getCurrentUserId())) {
                continue;
            }
            // Entries without a conversation type are copied into new PRIVATE entries so the
            // dialog and sends treat them as one-to-one chats; typed entries are passed on as they
            // are.
            if (info.getConversationType() == null) {
                SelectedContactInfo selectedContactInfo = new SelectedContactInfo();
                selectedContactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                selectedContactInfo.setName(info.getName());
                selectedContactInfo.setPortraitUrl(info.getPortraitUrl());
                selectedContactInfo.setId(info.getId());
                forwardInfos.add(selectedContactInfo);
            } else {
                forwardInfos.add(info);
            }
        }
        dialog.setSelectedContactInfoList(forwardInfos);
        dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // i counts the targets that received a delayed send and sets each target's start
                // offset.
                int i = 0;
                for (SelectedContactInfo info : forwardInfos) {
                    Conversation.ConversationType conversationType;
                    if (info.getConversationType() == null) {
                        conversationType = Conversation.ConversationType.PRIVATE;
                    } else {
                        conversationType = info.getConversationType();
                    }
                    // The shared list is cleared and refilled for each target, so each combine
                    // call is made while it holds one conversation.
                    conversationList.clear();
                    Conversation conversation = new Conversation();
                    conversation.setTargetId(info.getId());
                    conversation.setConversationType(conversationType);
                    conversationList.add(conversation);
                    if (isCombineSend) {
                        startForwardCombineMessages(conversationList);
                        // On the combine path the increment of i is skipped, since no delays are
                        // used there.
                        continue;
                    } else if (isSingleForward) {
                        // Single-forward: target k sends forwardMessage at k * 300 ms.
                        TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startForwardMessage(info.getId(), conversationType, forwardMessage);
                            }
                        }, i * TIME_DELAY);
                    } else {
                        // Batch mode posts target k at k * 300 * n ms, where n is the message
                        // count, and then posts each message j at j * 300 ms after that. With 2
                        // targets and 3 messages, target 0 sends at 0, 300 and 600 ms and target 1
                        // at 900, 1200 and 1500 ms, so the targets never interleave.
                        TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int j = 0; j < forwardMessages.size(); j++) {
                                    final int finalI = j;
                                    TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startForwardMessage(info.getId(), conversationType, forwardMessages.get(finalI));
                                        }
                                    }, j * TIME_DELAY);
                                }
                            }
                        }, i * TIME_DELAY * forwardMessages.size());
                    }
                    i++;
                }
                // As in the other dialogs, finish happens before the queued sends run.
                Toast.makeText(ForwardSelectGroupActivity.this, getString(R.string.rce_forward__message_success), Toast.LENGTH_SHORT).show();
                ForwardSelectGroupActivity.this.setResult(IntentRequestCode.FORWARD_SUCCESS_RETURN);
                ForwardSelectGroupActivity.this.finish();
            }

            // Declining leaves the selection and the activity as they are, without setting a
            // result.
            @Override
            public void onNegativeButtonClicked() {
            }
        });
        dialog.show();
    }

    /**
     * Confirmation for exactly one selected entry, which may be a private contact or a group.
     */
    private void showSingleForwardDialog(SelectedContactInfo selectedContactInfo) {
        ForwardMessageDialog dialog = new ForwardMessageDialog(this);
        dialog.setTitle(getString(R.string.rce_selected_contact_title));
        dialog.setName(selectedContactInfo.getName());
        dialog.setPortraitUri(selectedContactInfo.getPortraitUrl());
        dialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        // Uses the generic default portrait rather than the group icon, since the target may be a
        // person.
        dialog.setDefaultPortraitIcon(R.drawable.rc_default_portrait);

        dialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // A missing type falls back to PRIVATE, and every branch below uses the resolved
                // type.
                final Conversation.ConversationType conversationType = selectedContactInfo.getConversationType() == null
                        ? Conversation.ConversationType.PRIVATE : selectedContactInfo.getConversationType();
                if (isCombineSend) {
                    conversationList.clear();
                    Conversation conversation = new Conversation();
                    conversation.setTargetId(selectedContactInfo.getId());
                    conversation.setConversationType(conversationType);
                    conversationList.add(conversation);
                    startForwardCombineMessages(conversationList);
                } else if (isSingleForward) {
                    // In this path the stored conversation type is used, with a PRIVATE
                    // fallback.
                    startForwardMessage(selectedContactInfo.getId(), conversationType, forwardMessage);
                } else {
                    // Each message is queued at i * TIME_DELAY ms for this single target.
                    for (int i = 0; i < forwardMessages.size(); i++) {
                        final int finalI = i;
                        TaskManager.getInstance().getBackgroundHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startForwardMessage(selectedContactInfo.getId(), conversationType, forwardMessages.get(finalI));
                            }
                        }, i * TIME_DELAY);
                    }
                }
                // This path shows a different success string from the group dialog, then sets the
                // same result and finishes.
                Toast.makeText(ForwardSelectGroupActivity.this, getString(R.string.rce_select_forward_message_success), Toast.LENGTH_SHORT).show();
                ForwardSelectGroupActivity.this.setResult(IntentRequestCode.FORWARD_SUCCESS_RETURN);
                ForwardSelectGroupActivity.this.finish();
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        dialog.show();
    }
}
