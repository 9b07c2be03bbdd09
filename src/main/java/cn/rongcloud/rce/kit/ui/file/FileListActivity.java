/*
 * Lists the file messages of one conversation, chosen by the target id and conversation type
 * passed in the Intent. onCreate fetches up to DEFAULT_FILE_COUNT file messages and collects their
 * distinct sender ids. It then asks UserTask for staff records, and either outcome hands the
 * messages to setListAdapterData. That method drops canceled messages, resolves a sender name for
 * each one and fills FileListAdapter. The adapter shows each row's file name, sender, time and
 * size with an icon chosen from the file type, and tapping a row opens the file preview unless the
 * network isolation check intercepts the file's address.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends BaseActivity {
    /**
     * Size of the single history request this screen makes, so at most this many file messages are
     * listed.
     */
    private static final int DEFAULT_FILE_COUNT = 100;

    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * Empty-state view, made visible when history returns nothing or when every returned message
     * turns out to be canceled.
     */
    private LinearLayout linearFileEmptyLayout;

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getResources().getString(R.string.rce_file));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_file_list);
        Intent intent = getIntent();
        targetId = intent.getStringExtra(Const.TARGET_ID);
        // The type arrives as its int value and is turned back into the enum here; a missing extra
        // reads as 0.
        conversationType = Conversation.ConversationType.setValue(intent.getIntExtra(Const.CONVERSATION_TYPE, 0));
        ListView listView = findViewById(R.id.fileList);
        linearFileEmptyLayout = findViewById(R.id.rce_conversation_file_empty_layout);
        // Declared final so both nested callbacks fill this same adapter instance once the data
        // arrives.
        final FileListAdapter fileListAdapter = new FileListAdapter();
        listView.setAdapter(fileListAdapter);
        // Only messages whose object name is the file message type are requested, at most
        // DEFAULT_FILE_COUNT of them.
        IMTask.IMLibApi.getHistoryMessages(conversationType, targetId, "RC:FileMsg", -1, DEFAULT_FILE_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(final List<Message> messages) {
                if (messages != null && messages.size() > 0) {
                    ArrayList<String> userIds = new ArrayList<>();
                    for (Message message : messages) {
                        // Removes duplicate sender ids while keeping first-seen order, so each
                        // staff record is asked for once; for example, senders A, B, A give [A,
                        // B].
                        if (!userIds.contains(message.getSenderUserId())) {
                            userIds.add(message.getSenderUserId());
                        }
                    }
                    // Both outcomes run on the UI thread and both fill the list; on failure, null
                    // staff info makes every row fall back to the raw sender id.
                    UserTask.getInstance().getStaffInfoList(userIds, new SimpleResultCallback<List<StaffInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                            setListAdapterData(messages, staffInfoList, fileListAdapter);
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            super.onFailOnUiThread(errorCode);
                            setListAdapterData(messages, null, fileListAdapter);
                        }
                    });
                } else {
                    // There is nothing to show, so the empty layout is revealed and the adapter
                    // stays empty.
                    linearFileEmptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error, only a log line is written; the list and the empty layout are left as
                // they were.
                RceLog.e(TAG, "getFileMessage Error : " + e);
            }
        });
    }

    /**
     * Builds one ItemData per message in the given order, skipping messages whose sent status is
     * CANCELED. The sender name is the staff name when a matching record exists, otherwise the
     * sender id itself. It touches views and notifies the adapter, which is why callers invoke it
     * from UI-thread callbacks.
     */
    private void setListAdapterData(List<Message> messages, List<StaffInfo> staffInfoList, FileListAdapter fileListAdapter) {
        List<ItemData> itemDataList = new ArrayList<>();
        for (Message message : messages) {
            if (message.getSentStatus() == Message.SentStatus.CANCELED) {
                continue;
            }
            ItemData data = new ItemData();
            data.message = message;
            StaffInfo staffInfo = getStaffInfo(staffInfoList, message.getSenderUserId());
            data.senderName = null != staffInfo ? staffInfo.getName() : message.getSenderUserId();
            data.senderId = message.getSenderUserId();
            itemDataList.add(data);
        }

        // Every message may have been canceled, so emptiness is checked again after filtering.
        if (itemDataList.size() == 0) {
            linearFileEmptyLayout.setVisibility(View.VISIBLE);
        }

        fileListAdapter.setFileData(itemDataList);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by user id that returns null when the list is null or has no match; the caller
     * treats null as "show the id".
     */
    private StaffInfo getStaffInfo(List<StaffInfo> staffInfoList, String userId) {
        if (staffInfoList == null) {
            return null;
        }
        for (StaffInfo staffInfo : staffInfoList) {
            if (userId.equals(staffInfo.getUserId())) {
                return staffInfo;
            }
        }
        return null;
    }

    /**
     * Picks the unit by thresholds in steps of 1024. For example, 500 gives "500 B", 1536 gives
     * 1536/1024 = "1.50 KB", and 3145728 gives "3.00 MB". Sizes from 1024^3 upward use the "G"
     * suffix.
     */
    private String convertFileSize(long size) { //將檔案大小轉換單位
        if (size < 1024) {
            return String.format("%d B", (int) size);
        } else if (size < 1024 * 1024) {
            return String.format("%.2f KB", (float) size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2f MB", (float) size / (1024 * 1024));
        } else {
            return String.format("%.2f G", (float) size / (1024 * 1024 * 1024));
        }
    }

    /**
     * Holds the rows built by setListAdapterData; notifyDataSetChanged must follow setFileData for
     * the ListView to redraw.
     */
    private class FileListAdapter extends BaseAdapter {

        List<ItemData> fileData = new ArrayList<>();

        /**
         * Appends to the current rows rather than replacing them.
         */
        public void setFileData(List<ItemData> fileData) {
            this.fileData.addAll(fileData);
        }

        @Override
        public int getCount() {
            return fileData.size();
        }

        @Override
        public Object getItem(int position) {
            return fileData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: the three child views are looked up once at inflation, then reused
            // from the tag when the ListView recycles a row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_file_list_item, null);
                holder = new ViewHolder();
                holder.itemIcon = convertView.findViewById(R.id.rce_portrait);
                holder.itemTitle = convertView.findViewById(R.id.rce_title);
                holder.itemDetail = convertView.findViewById(R.id.rce_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ItemData fileItemData = fileData.get(position);
            final Message message = fileItemData.message;
            // The cast relies on the history request having asked only for file messages.
            final FileMessage fileMessage = (FileMessage) message.getContent();
            String time = TimeUtils.formatData(FileListActivity.this, message.getSentTime());
            String fileSize = convertFileSize(fileMessage.getSize());
            String senderName = fileItemData.senderName;
            // In groups, the cached in-group display name is used, with the already resolved name
            // passed as the fallback.
            if (conversationType == Conversation.ConversationType.GROUP) {
                senderName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(targetId, fileItemData.senderId, senderName);
            }

            String detail = String.format("%s %s %s", senderName, time, fileSize);
            String fileName = fileMessage.getName();
            String type = fileMessage.getType();
            holder.itemTitle.setText(fileName);
            holder.itemDetail.setText(detail);
            // Order matters here. An empty type gets the generic file icon. WORD uses startsWith,
            // so both "doc" and "docx" match, while mp3, xlsx and pdf must match exactly after
            // lowercasing. Any other type gets an icon derived from the file name.
            if (TextUtils.isEmpty(type)) {
                holder.itemIcon.setImageResource(R.drawable.rce_ic_file);
            } else if (type.toLowerCase().startsWith(FileFormat.WORD.format)) {
                holder.itemIcon.setImageResource(R.drawable.rce_ic_word);
            } else if (type.toLowerCase().equals(FileFormat.MP3.format)) {
                holder.itemIcon.setImageResource(R.drawable.rce_ic_music);
            } else if (type.toLowerCase().equals(FileFormat.EXCEL.format)) {
                holder.itemIcon.setImageResource(R.drawable.rce_ic_excel);
            } else if (type.toLowerCase().equals(FileFormat.PDF.format)) {
                holder.itemIcon.setImageResource(R.drawable.rce_ic_pdf);
            } else if (!TextUtils.isEmpty(fileName)) {
                holder.itemIcon.setImageResource(FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), fileMessage.getName()));
            }

            // The listener is set again on every bind, so a recycled row opens the message it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    // The remote URL is preferred, and the local path is used only when no URL is
                    // set; any exception while reading them leaves url empty, and the isolation
                    // check still runs.
                    try {
                        if (fileMessage.getFileUrl() != null && !TextUtils.isEmpty(fileMessage.getFileUrl().toString())) {
                            url = fileMessage.getFileUrl().toString();
                        } else {
                            url = fileMessage.getLocalPath().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An address intercepted by the network isolation check gets a toast, and the
                    // preview is not opened.
                    if (NetIsolationUtil.isIMIsolationDetection(url).isIntercept()) {
                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                        return;
                    }
                    RouteUtils.routeToFilePreviewActivity(FileListActivity.this, message, fileMessage, fileMessage.progress);
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView itemIcon;
        TextView itemTitle;
        TextView itemDetail;
    }


    /**
     * format holds the lowercase extension that getView compares against the message's type
     * string.
     */
    private enum FileFormat {
        WORD(0, "doc"), TXT(1, "txt"), MP3(2, "mp3"), EXCEL(3, "xlsx"), PDF(4, "pdf"), OTHER(5, "");
        private int value = 0;
        private String format = "";

        FileFormat(int value, String format) {
            this.value = value;
            this.format = format;
        }
    }

    /**
     * Row model that pairs a message with its resolved sender name and raw sender id; the id is
     * kept for the group display-name lookup.
     */
    private static class ItemData {
        Message message;
        String senderName;
        String senderId;
    }
}
