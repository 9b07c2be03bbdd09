/*
 * Receives content shared into the app from another app and forwards it as a message to one chosen
 * private or group conversation. onCreate builds the conversation list, then initData sorts the
 * shared extras into an image, GIF, file or link and stores the share in fields. The list loads
 * once the IM connection is up, and each row gets a title and portrait from the kit cache or from
 * a server fetch. Tapping a row opens a confirmation dialog for the stored share type. Confirming
 * calls sendShareMessage, and its success callbacks close the activity.
 */
package cn.rongcloud.rce.kit.share;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.share.linktask.Callback;
import cn.rongcloud.rce.kit.share.linktask.LinkPreviewTask;
import cn.rongcloud.rce.kit.share.model.Link;
import cn.rongcloud.rce.kit.share.utils.UriTofilePath;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.StringUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Screen that lists private and group conversations as share targets and sends the pending share
 * to the one the user confirms. State flows one way: initData fills the share fields, and the
 * dialogs and sendShareMessage only read them.
 */
public class SharedReceiverActivity extends BaseActivity {
    public static final String GIF_TYPE = "image/gif";
    public static final String GIF_TYPE_UPPER_CASE = "image/GIF";
    public static final String IMAGE_JPEG = "image/jpeg";
    public static final String IMAGE_PNG = "image/png";
    public static final String IMAGE_JPG = "image/jpg";
    private static final String TAG = "SharedReceiverActivity";
    /**
     * Milliseconds the calling thread sleeps after a file message is queued in sendShareMessage.
     */
    private static final int TIME_DELAY = 400;
    private Uri imgUrl;
    private IMTask.ConnectStateObserver connectStateObserver;
    /**
     * Backs the adapter. Click handlers index into this list by row position, so it must always be
     * the same list the adapter was last refreshed with.
     */
    private List<Conversation> conversationList = new ArrayList<>();
    private ShareAdapter adapter;
    private LinearLayout noResultLayout;
    /**
     * The first web URL found in the shared text. It is what the link message actually carries,
     * while linkUrl is only shown in the confirmation dialog.
     */
    private String link;
    private Uri fileUrl;
    /**
     * linkTitle, description, linkImage and linkUrl are filled only when the link preview task
     * succeeds. Until then, or after a failed preview, they stay null.
     */
    private String linkTitle;
    private String description;
    private String linkImage;
    private String linkUrl;
    /**
     * Holds one ShareType code (1 to 4), or the default 0 when the intent carried neither a stream
     * nor text. In that case a row tap does nothing.
     */
    private int shareType;

    /**
     * The adapter is attached before initIM because the conversation callbacks refresh it,
     * possibly right away. initData may call finish() and return early for an unusable share, but
     * the rest of onCreate still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_share);
        noResultLayout = findViewById(R.id.rc_conversation_list_empty_layout);
        // The loading dialog shown here is dismissed by initData through cancelLoadDialog, or
        // stays up if the intent has neither extra.
        showLoading();
        RecyclerView recyclerView = findViewById(R.id.rce_share_rv);
        adapter = new ShareAdapter(conversationList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initIM();
        initData();
        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // These checks are independent ifs, not else-ifs. Because shareType holds a single
                // code, at most one of them matches. For example, shareType 3 opens only the GIF
                // confirmation.
                if (ShareType.IMG.getShareType()==shareType){
                    shareImg(position,ShareType.IMG);
                }if (ShareType.GIF.getShareType()==shareType){
                    shareImg(position,ShareType.GIF);
                } if (ShareType.LINK.getShareType() == shareType) {
                    shareLink(position);
                }if (ShareType.FILE.getShareType() == shareType) {
                    shareFile(position,ShareType.FILE);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_share_title);
    }

    /**
     * Loads conversations at once if already connected. Otherwise it waits for the connection
     * observer to report CONNECTED, since the conversation list query needs a live connection.
     */
    private void initIM() {
        ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            initIMConversationListView();
        } else {
            initListener();
        }
    }


    /**
     * Reads the share from the "extras" bundle of the launching intent. When both a stream and
     * text are present, the text branch runs second and overrides shareType to LINK.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("extras");
        ContentResolver cR = getContentResolver();
        if (bundle.containsKey(Intent.EXTRA_STREAM)) {
            fileUrl = bundle.getParcelable(Intent.EXTRA_STREAM);
            // The MIME type picks the share kind. "image/gif" or "image/GIF" gives GIF,
            // jpeg/png/jpg gives IMG, and anything else, including a null type, gives FILE.
            String type = cR.getType(fileUrl);
            if (GIF_TYPE.equals(type) || GIF_TYPE_UPPER_CASE.equals(type)) {
                shareType = ShareType.GIF.getShareType();
            } else if (IMAGE_JPEG.equals(type) || IMAGE_PNG.equals(type) || IMAGE_JPG.equals(type)) {
                shareType = ShareType.IMG.getShareType();
            }else {
                shareType = ShareType.FILE.getShareType();
            }
            //分享文件到融云，解析成file:///格式路径
            String path = UriTofilePath.getPath(this, fileUrl);
            cancelLoadDialog();
            // An unresolved path, or one inside this app's own data directory, aborts the share
            // with a toast and closes the screen.
            if (TextUtils.isEmpty(path) || isInAppDataDir(path)) {
                MyToastUtil.show("分享失败，请重试！");
                finish();
                return;
            }
            fileUrl = Uri.parse("file://" + path);
        }
        if (bundle.containsKey(Intent.EXTRA_TEXT)) {
            shareType = ShareType.LINK.getShareType();
            String content = String.valueOf(bundle.get(Intent.EXTRA_TEXT));
            Matcher matcher = Patterns.WEB_URL.matcher(content);
            if (matcher.find()) {
                link = matcher.group(0);
            }
            if (link == null || link.isEmpty()) {
                MyToastUtil.show("分享失败，暂不支持分享该类型链接！");
                finish();
                return;
            }
            //获取链接信息
            new LinkPreviewTask(this, link, new Callback() {
                @Override
                public void onSuccess(Link bean) {
                    linkImage = bean.getImage();
                    description = bean.getDescription();
                    linkTitle = bean.getTitle();
                    linkUrl = bean.getUrl();
                    // Garbled text is replaced: an unreadable title becomes empty, and an
                    // unreadable description becomes a fixed prefix for the shared link.
                    if (StringUtils.isMessyCode(linkTitle)) {
                        linkTitle = "";
                    }
                    if (StringUtils.isMessyCode(description)) {
                        description = "我分享的链接：";
                    }
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onMalformedUrl() {
                }
            }).start();
            cancelLoadDialog();

        }
    }

    /**
     * Compares canonical paths, so symlinks and ".." segments are resolved before the check. With
     * dataDir "/data/user/0/pkg", the path "/data/user/0/pkg/files/x" is inside, but
     * "/data/user/0/pkgother/x" is not, because the separator is appended before startsWith. If
     * either path cannot be canonicalised, it counts as inside, so initData rejects the share.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Shows a non-cancelable preview of fileUrl. Only the confirm button sends, and it looks up
     * the conversation at tap time from the current conversationList using the captured row
     * position. The shareType parameter shadows the field and decides between image and GIF
     * sending.
     */
    private void shareImg(final int position,final ShareType shareType) {
        final Dialog imgDialog = new Dialog(this);
        imgDialog.setContentView(R.layout.rce_share_img_dialog);
        imgDialog.setCancelable(false);
        final ImageView imageView = imgDialog.findViewById(R.id.share_image);
        imageView.setImageURI(fileUrl);
        final Button btnConfirm = imgDialog.findViewById(R.id.share_ok);
        Button btnCancel = imgDialog.findViewById(R.id.share_cancel);


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
                showLoading();
                Conversation conversation = conversationList.get(position);
                sendShareMessage(shareType,conversation.getConversationType(),conversation.getTargetId());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
        imgDialog.show();
    }

    /**
     * Same confirm/cancel flow as shareImg, but without a preview. The dialog layout alone
     * describes the file share.
     */
    private void shareFile(final int position,final ShareType shareType) {
        final Dialog imgDialog = new Dialog(this);
        imgDialog.setContentView(R.layout.rce_share_file_dialog);
        imgDialog.setCancelable(false);
        final Button btnConfirm = imgDialog.findViewById(R.id.share_ok);
        Button btnCancel = imgDialog.findViewById(R.id.share_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
                showLoading();
                Conversation conversation = conversationList.get(position);
                sendShareMessage(shareType,conversation.getConversationType(),conversation.getTargetId());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
        imgDialog.show();
    }

    /**
     * Fills the dialog from the preview fields as they are at the moment it opens. If the preview
     * has not finished, title, source and image are shown from null values.
     */
    private void shareLink(final int position) {
        final Dialog linkDialog = new Dialog(this);
        linkDialog.setContentView(R.layout.rce_share_link_dialog);
        linkDialog.setCancelable(false);
        TextView titleView = linkDialog.findViewById(R.id.share_title);
        LinearLayout fromLayout = linkDialog.findViewById(R.id.share_from_layout);
        TextView contentTxt = linkDialog.findViewById(R.id.share_content);
        contentTxt.setText(linkTitle);
        TextView fromTxt = linkDialog.findViewById(R.id.share_from);
        fromLayout.setVisibility(View.VISIBLE);
        fromTxt.setText(linkUrl);
        ImageView imageView = linkDialog.findViewById(R.id.share_link_image);
        GlideManager.getInstance().loadImgBase(new GlideLoadInfo(linkImage), imageView, 0, 0, null);
        titleView.setVisibility(View.GONE);
        Button btnConfirm = linkDialog.findViewById(R.id.share_ok);
        Button btnCancel = linkDialog.findViewById(R.id.share_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
                showLoading();
                Conversation conversation = conversationList.get(position);
                sendShareMessage(ShareType.LINK,conversation.getConversationType(),conversation.getTargetId());
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });
        linkDialog.show();
    }

    /**
     * The observer stays registered until onDestroy, so every later transition to CONNECTED
     * reloads the conversation list.
     */
    private void initListener() {
        connectStateObserver = new IMTask.ConnectStateObserver() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                if (connectionStatus == ConnectionStatus.CONNECTED) {
                    initIMConversationListView();
                }
            }
        };
        IMTask.getInstance().addConnectStateObserver(connectStateObserver);
    }

    /**
     * Requests only PRIVATE and GROUP conversations. getConversationInfoByKit's else branch relies
     * on this by treating every non-private conversation as a group.
     */
    private void initIMConversationListView() {
        RongIMClient.ResultCallback<List<Conversation>> resultCallback = new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // On a null or empty result, the empty-state view is shown and the list and
                // adapter are left unchanged.
                if (conversations == null || conversations.size() == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // drop group receive-notification conversations
                Iterator<Conversation> iterator = conversations.iterator();
                while(iterator.hasNext()){
                    Conversation conversation = iterator.next();
                    if("RCE:GrpRcvNtfy".equals(conversation.getObjectName())){
                        iterator.remove();
                    }
                }
                noResultLayout.setVisibility(View.GONE);
                // The SDK list, already filtered in place, becomes the backing list, so row
                // positions used by the share dialogs match what the adapter shows.
                conversationList = conversations;
                adapter.refresh(conversationList);
                // Each row is refreshed on its own as its title and portrait arrive, so rows may
                // update in any order after the initial refresh.
                for (Conversation conversation : conversations) {
                    getConversationInfoByKit(conversation, new OnRefreshListener() {
                        @Override
                        public void done(Conversation conversation) {
                            adapter.refreshItem(conversation);
                        }
                    });
                }


            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RceLog.e(TAG, "getConversationList was failed with error code:" + errorCode);
            }
        };
        RongIMClient.getInstance().getConversationList(resultCallback, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);

    }


    /**
     * Server fallback for a row's title and portrait. Private conversations use the staff record,
     * and any other type uses the group record. The listener is called only from the success
     * callbacks, so on a failed fetch the row keeps its existing title and portrait.
     */
    private void getConversationInfo(final Conversation conversation, final OnRefreshListener onRefreshListener) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserTask.getInstance().getStaffInfo(conversation.getTargetId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo result) {
                    conversation.setConversationTitle(result.getName());
                    conversation.setPortraitUrl(result.getPortraitUrl());
                    onRefreshListener.done(conversation);
                }
            });
        } else {
            GroupTask.getInstance().getGroupInfo(conversation.getTargetId(), new SimpleResultCallback<GroupInfo>() {
                @Override
                public void onSuccessOnUiThread(final GroupInfo groupInfo) {
                    // A group with no portrait gets a generated one; in either path the row is
                    // then refreshed through onRefreshListener.
                    if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getPortraitUrl())) {
                        conversation.setConversationTitle(groupInfo.getName());
                        conversation.setPortraitUrl(groupInfo.getPortraitUrl());
                        Log.e(TAG, "getConversationInfo: 22222");
                        onRefreshListener.done(conversation);
                    } else {
                        // When no portrait is stored, one is generated. Its URI becomes the row
                        // portrait and the group name becomes the title before the refresh.
                        GroupTask.getInstance().generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
                            @Override
                            public void onSuccessOnUiThread(Uri gradientUri) {
                                conversation.setPortraitUrl(String.valueOf(gradientUri));
                                conversation.setConversationTitle(groupInfo.getName());
                                Log.e(TAG, "getConversationInfo: 3333");
                                onRefreshListener.done(conversation);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Tries the kit's cached user or group info first and uses it only if the info, its portrait
     * URI and its name are all present. If any is missing, it falls back to getConversationInfo. A
     * cache hit calls done synchronously, before the method returns.
     */
    private void getConversationInfoByKit(final Conversation conversation, final OnRefreshListener onRefreshListener) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (info == null || info.getPortraitUri() == null || TextUtils.isEmpty(info.getPortraitUri().toString()) || TextUtils.isEmpty(info.getName())) {
                getConversationInfo(conversation, onRefreshListener);
            } else {
                conversation.setConversationTitle(info.getName());
                conversation.setPortraitUrl(String.valueOf(info.getPortraitUri()));
                onRefreshListener.done(conversation);
            }
        } else {
            Group info = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (info == null || info.getPortraitUri() == null || TextUtils.isEmpty(info.getPortraitUri().toString()) || TextUtils.isEmpty(info.getName())) {
                getConversationInfo(conversation, onRefreshListener);
            } else {
                conversation.setConversationTitle(info.getName());
                conversation.setPortraitUrl(String.valueOf(info.getPortraitUri()));
                onRefreshListener.done(conversation);
            }

        }
    }


    /**
     * Sends a plain text message built from content, with no push content, push data or callback.
     */
    private void sendRemindMessage(Conversation.ConversationType conversationType, String targetId, String content) {
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(content), null, null, null);
    }

    /**
     * Builds and sends one message of the given kind to the target conversation. Every kind reads
     * the fields filled by initData: fileUrl for image, GIF and file, and the link fields for a
     * link. Success callbacks show a toast, dismiss the loading dialog and close the activity.
     */
    private void sendShareMessage(ShareType shareType,Conversation.ConversationType conversationType,String targetId) {
        RongIMClient.SendImageMessageCallback imgCallback = new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                // The code treats error value 34003 as the GIF-too-large case. It reads the GIF
                // size from the message content for the log and shows a dedicated toast.
                if (code.getValue() == 34003) {
                    Log.e(TAG, "Gif图片过大，当前大小:" + ((GIFMessage)message.getContent()).getGifDataSize());
                    MyToastUtil.show(R.string.rce_share_gif_to_large);
                } else {
                    MyToastUtil.show(R.string.rce_share_error);
                }
                cancelLoadDialog();
                finish();
            }

            @Override
            public void onSuccess(Message message) {
                MyToastUtil.show(R.string.rce_share_success);
                cancelLoadDialog();
                finish();
            }

            @Override
            public void onProgress(Message message, int i) {
                cancelLoadDialog();
            }
        };
        // Used for GIF sends. On error it only dismisses the loading dialog and shows a toast
        // without finishing, so the user stays on the list and can pick another conversation.
        IRongCallback.ISendMediaMessageCallback gifCallBack = new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int progress) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_success, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                if (code.getValue() == 34003) {
                    Log.e(TAG, "Gif图片过大，当前大小:" + ((GIFMessage)message.getContent()).getGifDataSize());
                    Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_gif_to_large, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_error, Toast.LENGTH_SHORT).show();
                }

                loadingDialog.dismiss();
            }
        };
        if (ShareType.IMG.getShareType()==shareType.getShareType()){
            Uri uri = fileUrl;
            // The same local file URI is passed as both image URIs.
            ImageMessage imgMessage = ImageMessage.obtain(uri, uri,true);
            LogUtils.e(TAG, imgMessage);
            Message content = Message.obtain(targetId, conversationType, imgMessage);
            RongIM.getInstance().sendMediaMessage(content, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int progress) {

                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_success, Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {
                    // The image path reuses the GIF size check, which applies only to a GIFMessage
                    // content.
                    if (code.getValue() == 34003 && message.getContent() instanceof GIFMessage) {
                        Log.e(TAG, "Gif图片过大，当前大小:" + ((GIFMessage)message.getContent()).getGifDataSize());
                        Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_gif_to_large, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_error, Toast.LENGTH_SHORT).show();
                    }
                    loadingDialog.dismiss();
                }
            });
        }
        if (ShareType.GIF.getShareType()==shareType.getShareType()){
            Message content = Message.obtain(targetId, conversationType, GIFMessage.obtain(fileUrl));
            RongIM.getInstance().sendMediaMessage(content, null, null,gifCallBack);
        }
        // FileMessage.obtain can return null here, and that case is handled below with a toast and
        // no send.
        if (ShareType.FILE.getShareType() == shareType.getShareType()) {
            FileMessage fileMessage = FileMessage.obtain(fileUrl);
            LogUtils.e(TAG, fileMessage);
            if (fileMessage != null) {
                fileMessage.setType("file");
                Message message = Message.obtain(targetId, conversationType, fileMessage);
                RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int i) {
                    }

                    @Override
                    public void onCanceled(Message message) {
                    }

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        MyToastUtil.show(R.string.rce_share_success);
                        cancelLoadDialog();
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        MyToastUtil.show(R.string.rce_share_error);
                        cancelLoadDialog();
                        finish();
                    }
                });
                try {
                    // Runs on whatever thread called sendShareMessage, which from the dialog
                    // buttons is the UI thread. If interrupted, it logs and restores the interrupt
                    // flag instead of discarding it.
                    Thread.sleep(TIME_DELAY);
                } catch (InterruptedException e) {
                    RLog.e(TAG, "sendMediaMessage e:" + e.toString());
                    Thread.currentThread().interrupt();
                }
            } else {
                MyToastUtil.show("文件异常，请重试！");
                cancelLoadDialog();
            }
        }
        if (ShareType.LINK.getShareType() == shareType.getShareType()) {
            // The message carries link, the URL matched from the shared text, rather than the
            // preview's linkUrl. A null or empty title or description is sent as an empty string,
            // while linkImage is passed as is.
            RichContentMessage content = RichContentMessage.obtain(TextUtils.isEmpty(linkTitle) ? "" : linkTitle, TextUtils.isEmpty(description) ? "" : description, linkImage, link);
            RongIM.getInstance().sendMessage(conversationType, targetId, content, null, null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                            MyToastUtil.show(R.string.rce_share_success);
                            cancelLoadDialog();
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(SharedReceiverActivity.this, R.string.rce_share_error, Toast.LENGTH_SHORT).show();
                            cancelLoadDialog();
                            finish();
                        }
                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added by initListener so it no longer reloads this screen's
        // list after destruction.
        IMTask.getInstance().removeConnectStateObserver(connectStateObserver);
    }

    /**
     * Maps each share kind to the int code stored in the shareType field. Code 0 is not used, so
     * the field's default means no share kind was set.
     */
    private enum ShareType {
        IMG(1),LINK(2),GIF(3),FILE(4);
        private int shareType;
        ShareType(int shareType) {
            this.shareType=shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }

    /**
     * Called once a conversation's title and portrait have been filled, so the adapter can redraw
     * that row.
     */
    interface OnRefreshListener {
        void done(Conversation conversation);
    }
}
