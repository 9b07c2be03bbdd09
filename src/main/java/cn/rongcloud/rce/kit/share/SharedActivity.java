/*
 * Receives content that another app shares into this one, lets the user pick where to send it, and
 * sends it as IM messages. The content can be an image, a GIF, any other file, or text that
 * contains a web URL. onCreate reads the incoming "extras" bundle into fileUrl or link plus a
 * numeric shareType, then fills the RecyclerView from recent conversations through chained IM,
 * group and staff lookups. In single mode, tapping a target opens a confirmation dialog that calls
 * sendShareMessage; in multi mode, taps build up the static selectedContactInfoList map (at most
 * ten entries), which the bottom bar, onResume, onActivityResult and the confirm dialogs all read.
 * Keyword search runs on a HandlerThread and merges robot, group and staff matches into the list,
 * and every successful send finishes the activity.
 */
package cn.rongcloud.rce.kit.share;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.router.From;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.share.SharedAdapter.DividerModel;
import cn.rongcloud.rce.kit.share.SharedAdapter.ListItemModel;
import cn.rongcloud.rce.kit.share.SharedAdapter.RecentContactModel;
import cn.rongcloud.rce.kit.share.SharedAdapter.SelectModel;
import cn.rongcloud.rce.kit.share.linktask.Callback;
import cn.rongcloud.rce.kit.share.linktask.LinkPreviewTask;
import cn.rongcloud.rce.kit.share.model.Link;
import cn.rongcloud.rce.kit.share.utils.UriTofilePath;
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.forward.ForwardConst;
import cn.rongcloud.rce.kit.ui.forward.ForwardContactInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardMessageDialog;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectContactActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectGroupActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectedDetailActivity;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.widget.WaterMark;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.StringUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * showLoading, cancelLoadDialog, loadingDialog, TAG and the onCreateActionBar hook are not
 * declared here, so they come from BaseActivity or its parents; the loading dialog is shown before
 * each async load or send and dismissed in the matching callbacks.
 */
public class SharedActivity extends BaseActivity  {
    private TextView multiSelect;
    private SharedAdapter adapter;
    private LinearLayout noResultLayout;
    private IMTask.ConnectStateObserver connectStateObserver;
    /**
     * Flipped together with isMulti by the multi-select toggle, and passed to the contact and
     * group pickers under ForwardConst.SINGLE_FORWARD.
     */
    private boolean isSingleForward = false;
    /**
     * Read by handleConversations when it builds list items, to choose whether a tap toggles
     * selection or opens the confirm dialog; items built earlier are rewired by
     * refreshSelectRecyclerView when the mode changes.
     */
    private boolean isMulti = false;
    /**
     * Taken from the contact picker's result; when it is true and more than one id comes back,
     * onActivityResult creates a group instead of opening the send dialog.
     */
    private boolean isCreateGroup = false;
    /**
     * List models the user has ticked, kept so that onActivityResult can untick the matching rows
     * when the detail page reports removed ids.
     */
    private HashSet<ListItemModel> selectedItems;
    /**
     * Static, so it is shared by every instance; initData replaces it with an empty set on each
     * creation.
     */
    private static HashSet<String> selectedItemIds;
    /**
     * The current selection, keyed by target id in insertion order. It is static so every instance
     * and every selection view reads one map. Values are plain SelectedContactInfo placeholders
     * from the picker result or richer ForwardContactInfo built from list rows.
     */
    static private LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    /**
     * Points to the map that this instance created in initData, so onDestroy clears the static map
     * only if no later instance has replaced it.
     */
    private LinkedHashMap<String, SelectedContactInfo> ownSelectedContactInfoList;
    /**
     * Filled by the async chain in initRecyclerView and cleared at the start of each reload, so a
     * reload does not append to the old conversations.
     */
    private List<ConversationModel> recentConversations;
    /**
     * Backing list handed to the adapter: two SelectModel header rows and a divider first, then
     * conversation rows appended when the async loads finish.
     */
    private List<ListItemModel> modelList;
    /**
     * Character budget for generateDefaultGroupName; a single name longer than this is skipped
     * entirely.
     */
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    private RelativeLayout containerView;
    private LinearLayout summaryLinearLayout;
    private TextView selectedShowTextView;
    private TextView selectedConfirmTextView;
    private EditText searchEditText;
    /**
     * Upper bound on the selection map size in both multi-select listeners, and the "limit" extra
     * sent to the contact picker from multi mode and from the single-mode create-new-chat row.
     */
    private static final  int DEFAULT_MAX_FORWARD_COUNT = 10;

    /**
     * Link preview fields, filled by the LinkPreviewTask callback and read by doShareLink; they
     * are instance state, so consecutive link sends reuse whatever the last preview set.
     */
    private String linkTitle;
    private String linkUrl;
    private String linkImage;
    private String description;
    private String link;
    /**
     * Title taken from EXTRA_SUBJECT; it starts out empty so the title priority in
     * sendShareMessage falls through to the fetched title when no subject was given.
     */
    private String linkShareTitle = "";
    /**
     * Text that comes before the first "http" in the shared text when no subject is present; it is
     * the third choice for the link title.
     */
    private String linkShareTitleSub = "";
    private Uri fileUrl;//图片、gif或文件
    /**
     * Holds one ShareType code after onCreate. It stays 0 when the bundle has neither a stream nor
     * text, and then no dispatch branch matches and nothing is sent.
     */
    private int shareType;//1:图片 2:链接 3:gif 4:文件
    /**
     * MIME strings compared exactly with what ContentResolver.getType returns; the GIF type
     * appears in two letter cases because equals is case-sensitive.
     */
    public static final String IMAGE_PNG = "image/png";
    public static final String IMAGE_JPG = "image/jpg";
    public static final String IMAGE_JPEG = "image/jpeg";
    public static final String GIF_TYPE = "image/gif";
    public static final String GIF_TYPE_UPPER_CASE = "image/GIF";
    /**
     * Set by refreshSelectRecyclerView when the adapter list contains a SelectModel header row; it
     * decides whether the create-new-chat row is removed or re-inserted at position 0.
     */
    boolean isExistSelectModel = false;

    /**
     * Lets outside code read the current selection mode.
     */
    public boolean isMulti() {
        return this.isMulti;
    }


    /**
     * Each constant's code equals the int kept in shareType, so dispatch compares getShareType()
     * with that field rather than storing the enum itself.
     */
    private enum ShareType {
        IMG(1),
        LINK(2),
        GIF(3),
        FILE(4);
        private int shareType;
        private ShareType(int shareType) {
            this.shareType=shareType;
        }

        public int getShareType(){
            return this.shareType;
        }
    }

    /**
     * Builds the adapter before initData because initData may finish() early on bad input.
     * initRecyclerView then starts the async conversation load, and initWorkHandler creates the
     * search thread. The search listener set in initData uses workHandler only when the user
     * submits a keyword, which is after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_share);
        noResultLayout = findViewById(R.id.rc_conversation_list_empty_layout);
        showLoading();
        RecyclerView recyclerView = findViewById(R.id.rce_share_rv);
        adapter = new SharedAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initData();
        initRecyclerView();
        initWorkHandler();
    }

    /**
     * Background looper thread for search result processing; onDestroy quits it and sets it to
     * null.
     */
    HandlerThread handlerThread;

    /**
     * Starts the thread before creating the Handler, because getLooper needs a started thread.
     */
    private void initWorkHandler(){
        handlerThread = new HandlerThread("forwardSearch");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Creates the selection containers, finds the views, wires the click and search listeners,
     * then parses the shared content from the launching Intent. On invalid content it shows a
     * toast and finishes, returning before the watermark step.
     */
    private void initData() {
        selectedItems = new HashSet<>();
        // Both static containers are replaced here, so another live instance that was reading them
        // loses its selection.
        selectedItemIds = new HashSet<>();
        selectedContactInfoList = new LinkedHashMap<>();
        // Records identity, not a copy, so onDestroy can tell whether the static map is still the
        // one this instance made.
        ownSelectedContactInfoList = selectedContactInfoList;
        recentConversations = new ArrayList<>();
        containerView = findViewById(R.id.layout_select_shared_contact);
        summaryLinearLayout = findViewById(R.id.ll_selected_show_view);
        selectedShowTextView = findViewById(R.id.tv_selected_show_view);
        selectedConfirmTextView = findViewById(R.id.tv_selected_confirm);
        searchEditText = findViewById(R.id.ac_et_search);
        multiSelect = findViewById(R.id.tv_select_forward_contact_multi);
        setSelectedContactViewProperty();
        // Opens the selected-contacts detail page with a copy of the map values; the page answers
        // with REMOVE_ITEMS, which onActivityResult handles.
        selectedShowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelectedContactInfo> selectedContactInfos = new ArrayList<>();
                selectedContactInfos.addAll(selectedContactInfoList.values());
                Intent intent = new Intent(SharedActivity.this, ForwardSelectedDetailActivity.class);
                intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, false);
                intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, (ArrayList<? extends Parcelable>) selectedContactInfos);
                startActivityForResult(intent, IntentRequestCode.REMOVE_ITEMS);
            }
        });
        // With exactly one entry, the single-target dialog shows that contact's name and portrait;
        // with two or more, the multi dialog lists them all. The button is only clickable when
        // setSelectedContactViewProperty found at least one checkable entry.
        selectedConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedContactInfoList.size() == 1) {
                    // A LinkedHashMap keeps insertion order, so the first key is the earliest
                    // pick, and here it is the only one.
                    final String id = (String) selectedContactInfoList.keySet().toArray()[0];
                    final SelectedContactInfo  selectedContactInfo = selectedContactInfoList.get(id);
                    showSingleForwardDialog(selectedContactInfo);
                } else {
                    showMultiForwardMessageDialog();
                }
            }
        });
        // Toggles between single and multi mode: the button label swaps, both mode flags flip,
        // existing rows are rewired by refreshSelectRecyclerView and the bottom summary bar is
        // shown only in multi mode.
        multiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMulti) {
                    multiSelect.setText(getString(R.string.rce_select_forward_contact_multi));
                    isMulti = false;
                    isSingleForward = false;
                    refreshSelectRecyclerView(false);
                    summaryLinearLayout.setVisibility(View.GONE);
                } else {
                    multiSelect.setText(getString(R.string.rce_select_forward_contact_single));
                    isMulti = true;
                    isSingleForward = true;
                    refreshSelectRecyclerView(true);
                    summaryLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs for any editor action, but only IME_ACTION_SEARCH triggers a search; returning true
        // consumes the search action, while every other path returns false.
        searchEditText.setOnEditorActionListener((v, actionId, event)->{
            // The loading dialog goes up before the action is checked; the search callbacks or the
            // reload from initRecyclerView dismiss it.
            showLoading();
            String searchText = searchEditText.getText().toString();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(searchText)) {
                    // Drops the pending search and any partial-result runnables not yet started,
                    // so a superseded keyword's work that has not yet run does not reach the list.
                    workHandler.removeCallbacks(searchKeyRunnable);
                    workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
                    workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
                    workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
                    searchKeyRunnable = new Runnable() {
                        @Override
                        public void run() {
                            searchConversation(searchText);
                        }
                    };
                    // Waits 1000 ms on the work thread; submitting again within that window
                    // removes this runnable above before it runs.
                    workHandler.postDelayed(searchKeyRunnable, 1000);
                    return true;
                } else {
                   // An empty keyword reloads the full recent-conversation list instead of
                   // searching.
                   initRecyclerView();
                }
            }
            return false;
        });
        // The share payload is expected inside a nested bundle under the "extras" key rather than
        // directly in the Intent extras.
        Bundle bundle = getIntent().getBundleExtra("extras");
        ContentResolver cr = this.getContentResolver();
        if (bundle.containsKey(Intent.EXTRA_STREAM)) {
            fileUrl = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
            if (fileUrl != null && ContentResolver.SCHEME_FILE.equals(fileUrl.getScheme())
                    && isAppPrivateFile(fileUrl.getPath())) {
                MyToastUtil.show("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                finish();
                return;
            }
           // The MIME type chooses the branch: either GIF spelling, then JPEG, PNG or JPG, and
           // anything else, including a null type, is treated as a generic file.
           String fileType = cr.getType(fileUrl);
           if (GIF_TYPE.equals(fileType) || GIF_TYPE_UPPER_CASE.equals(fileType)){//gif图片
               // The GIF is copied to disk and fileUrl is pointed at the copy, so
               // GIFMessage.obtain later reads a local file.
               String filePath = FileUtils.saveGifCopyToDisk(this, fileUrl.toString());
               fileUrl = Uri.parse("file://" + filePath);
               shareType = ShareType.GIF.getShareType();
           } else if (IMAGE_JPEG.equals(fileType) || IMAGE_PNG.equals(fileType) || IMAGE_JPG.equals(fileType)) {//png、jpg、jpeg图片
                // The image is decoded and saved locally; if the stream cannot be opened, the
                // exception is printed and fileUrl keeps the original content URI while shareType
                // is still set to IMG.
                try {
                    String filePath = FileUtils.saveBitmapToLocal(this,
                            BitmapFactory.decodeStream(cr.openInputStream(fileUrl), null, new BitmapFactory.Options()),
                            fileUrl.toString());
                    fileUrl = Uri.parse("file://" + filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                shareType = ShareType.IMG.getShareType();
            } else { //文件分享
                // A generic file must resolve to a real path; an empty result or a path inside the
                // app data directory ends the share with a toast.
                String fileFilePath = UriTofilePath.getPath(this, fileUrl);
                if (TextUtils.isEmpty(fileFilePath) || isAppPrivateFile(fileFilePath)){
                    MyToastUtil.show("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    finish();
                    return;
                } else {
                    fileUrl = Uri.parse("file://" + fileFilePath);
                    shareType = ShareType.FILE.getShareType();
                }
            }
            // Dismisses the loading dialog opened at the start of onCreate once the stream has
            // been processed.
            cancelLoadDialog();
        } else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
            shareType = ShareType.LINK.getShareType();
            String shareText = (String) bundle.get(Intent.EXTRA_TEXT);
            Log.e("eee","shareText="+shareText);
            CharSequence text = bundle.getCharSequence(Intent.EXTRA_SUBJECT);
            // Without a subject, the text before the first "http" becomes the sub-title: for "Read
            // this " followed by a URL, the sub-title is "Read this ". When the text has no
            // "http", indexOf gives -1, substring throws, and the empty default stays.
            if (TextUtils.isEmpty(text)) {
                try {
                    int httpIndex = shareText.indexOf("http");
                    linkShareTitleSub = shareText.substring(0, httpIndex);
                } catch (Exception e) {
                }
            } else {
                this.linkShareTitle = text.toString();
            }
            // Only the first WEB_URL match is kept; the loop breaks right after it.
            Pattern WEB_URL = Patterns.WEB_URL;
            Matcher m = WEB_URL.matcher(shareText);
            String findUrl = "";
            while (m.find()) {
                findUrl = m.group(0);
                this.link = findUrl;
                break;
            }
            // Text with no URL match is refused with a toast and the activity closes.
            if (link == null || link.isEmpty()) {
                MyToastUtil.show("\u5206\u4eab\u5931\u8d25\uff0c\u6682\u4e0d\u652f\u6301\u5206\u4eab\u8be5\u7c7b\u578b\u94fe\u63a5\uff01");
                finish();
                return;
            }
            cancelLoadDialog();
        }
        // Only reached when parsing did not finish the activity early.
        setForwardWaterMark();
    }

    /**
     * Reports whether a path resolves inside this app's data directory. Both sides are
     * canonicalised so ".." segments and symlinks are resolved first. With dataDir "/data/x/app",
     * "/data/x/app/files/a" matches, but "/data/x/app2/f" does not, because the separator is
     * appended before startsWith.
     */
    private boolean isAppPrivateFile(String path) {
        // An empty path counts as outside, so each caller makes its own empty check where it needs
        // one.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When canonicalisation fails the path counts as private, so callers refuse the share.
            return true;
        }
    }

    /**
     * Hides the action bar's option button and sets the share title.
     */
    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_share_title);
    }

    /**
     * Milliseconds the thread that sends a file share sleeps after dispatching it, in
     * sendShareMessage.
     */
    private static final int TIME_DELAY = 400;
    /**
     * Created in initWorkHandler and set to null in onDestroy; the search callbacks check for null
     * before posting.
     */
    private Handler workHandler;
    private Runnable searchKeyRunnable;


    /**
     * 搜索会话
     * @param searchKey 搜索关键字
     */
    private void searchConversation(String searchKey) {
        // One list shared by the three result runnables: each appends its own matches and
        // publishes a copy, so the visible result grows as robots, groups and then staff arrive.
        List<ConversationModel> searchResultConversations = new ArrayList<>();
        // Robot search runs in parallel with the group search; the staff search starts only inside
        // the group callback.
        UserTask.getInstance().searchRobotFromDB(searchKey, new SimpleResultCallback<List<UserBasicInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<UserBasicInfo> userBasicInfos) {
                // Each result callback dismisses the loading dialog, so it closes when the first
                // of them returns.
                cancelLoadDialog();
                if (userBasicInfos == null) {
                    return;
                }
                // Set to null in onDestroy, so results that arrive after the activity is destroyed
                // stop here.
                if (workHandler == null){
                    return;
                }
                // Replaces any robot runnable that has not yet run, so two quick keywords do not
                // both post robot rows.
                workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
                onSearchRobotSuccessRunnable = new Runnable() { // 查询robot 会话
                    @Override
                    public void run() {
                        for(UserBasicInfo result: userBasicInfos) {
                            ConversationModel conversationModel = new ConversationModel();
                            conversationModel.setName(result.getName());
                            // The file-transfer robot is shown under a fixed local label instead
                            // of its stored name.
                            if (result.getId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                                conversationModel.setName(getResources().getString(R.string.rce_file_transfer));
                            }
                            conversationModel.setPortraitUrl(TextUtils.isEmpty(result.getPortraitUrl())? "" : result.getPortraitUrl());
                            conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                            conversationModel.setTargetId(result.getId());
                            searchResultConversations.add(conversationModel);
                        }
                        // A copy is handed to the UI thread because the work thread may still
                        // append group or staff rows to the shared list.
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
        // Group search; the staff search below is started inside this callback even when the group
        // result is null.
        GroupTask.getInstance().searchGroupFromDb(searchKey, new SimpleResultCallback<List<SearchGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<SearchGroupInfo> searchGroupInfos) {
                cancelLoadDialog();
                if (searchGroupInfos != null) {
                    if (workHandler == null){
                        return;
                    }
                    workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
                    onSearchGroupSuccessRunnable = new Runnable() {
                        @Override
                        public void  run() {
                            for (SearchGroupInfo searchGroupInfo : searchGroupInfos) { // 查询群聊会话
                                ConversationModel conversationModel = new ConversationModel();
                                conversationModel.setName(searchGroupInfo.getGroupName());
                                conversationModel.setPortraitUrl(searchGroupInfo.getGroupPortraitUrl());
                                conversationModel.setMemberCnt(searchGroupInfo.getMemberCnt());
                                conversationModel.setGroupType(searchGroupInfo.getType());
                                conversationModel.setConversationType(Conversation.ConversationType.GROUP);
                                conversationModel.setTargetId(searchGroupInfo.getId());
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

                // Staff search with both numeric arguments set to -1, started only after the group
                // database search has answered.
                UserTask.getInstance().searchStaff(searchKey, -1, -1, new SimpleResultCallback<List<SearchStaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(final List<SearchStaffInfo> searchStaffInfos) {
                        cancelLoadDialog();
                        if (searchStaffInfos != null) {
                            if (workHandler == null){
                                return;
                            }
                            workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
                            onSearchStaffSuccessRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    for (SearchStaffInfo result : searchStaffInfos) { //查询staff会话
                                        ConversationModel conversationModel = new ConversationModel();
                                        conversationModel.setName(result.getName());
                                        conversationModel.setPortraitUrl(TextUtils.isEmpty(result.getPortraitUrl()) ? "" : result.getPortraitUrl());
                                        conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                                        conversationModel.setTargetId(result.getId());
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
                            workHandler.post(onSearchStaffSuccessRunnable);
                        }
                    }
                });

            }
        });
    }

    private Runnable onSearchRobotSuccessRunnable;
    private Runnable onSearchGroupSuccessRunnable;
    private Runnable onSearchStaffSuccessRunnable;
    /**
     * Converts and sorts the merged matches, re-ticks rows whose id is already in the selection
     * map, and replaces the adapter list, so the header rows are absent while search results are
     * shown.
     */
    private void searchSuccess(List<ConversationModel> models){
        List<ListItemModel> listItemModels = handleConversations(models);
        if (selectedContactInfoList != null && selectedContactInfoList.size() > 0) {
            if (listItemModels != null && listItemModels.size() > 0) {
                for (SelectedContactInfo selectedContactInfo : selectedContactInfoList.values()) {
                    for (int i = 0; i < listItemModels.size(); i++) {
                        // The cast holds because handleConversations builds only
                        // RecentContactModel rows.
                        if (listItemModels.get(i).getId().equals(selectedContactInfo.getId())) {
                            ((RecentContactModel)listItemModels.get(i)).setChecked(true);
                        }
                    }
                }
            }
        }
        adapter.setModelList(listItemModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the two header rows and a divider, shows them at once, and then loads recent
     * conversations in a chain: IM conversation list, then group records from the database, then
     * staff records. Only when the staff step returns are the conversation rows sorted and
     * appended to modelList.
     */
    private void initRecyclerView() {
        modelList = new ArrayList<>();
        if (recentConversations != null) {
            recentConversations.clear();
        }
        DividerModel dividerModel = new DividerModel();

        SelectModel createNewChatModel = new SelectModel(getString(R.string.rce_select_forward_create_new_chat),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SharedActivity.this, ForwardSelectContactActivity.class);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                        intent.putExtra(ForwardConst.CREATE_NEW_CHAT, true);
                        intent.putExtra(ForwardConst.IS_SHARED, true);
                        // This create-new-chat row passes a limit of 3000, while the one rebuilt
                        // in refreshSelectRecyclerView passes DEFAULT_MAX_FORWARD_COUNT.
                        intent.putExtra("limit", 3000);
                        intent.putExtra("selfCheckFlag", 1);
                        intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                        startActivityForResult(intent, IntentRequestCode.TO_FORWARD_SELECT_ACTIVITY);
                    }
                });
        SelectModel selectGroupModel = new SelectModel(getString(R.string.rce_select_forward_select_group),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SharedActivity.this, ForwardSelectGroupActivity.class);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                        intent.putExtra(ForwardConst.IS_SHARED, true);
                        startActivityForResult(intent, IntentRequestCode.FORWARD_GROUP);
                    }
                });
        modelList.add(createNewChatModel);
        modelList.add(selectGroupModel);
        modelList.add(dividerModel);
        // A null conversation list ends the load with only the header rows shown.
        IMTask.IMKitApi.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                cancelLoadDialog();
                if (conversations == null) {
                    return;
                }
                List<String> groupIdList = new ArrayList<>();
                final List<String> staffIdList = new ArrayList<>();
                // Group ids go to the group lookup; every other target id, except a private chat
                // with the approval robot, goes to the staff lookup.
                for (Conversation conversation : conversations) {
                    if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        groupIdList.add(conversation.getTargetId());
                    } else {
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE &&
                                conversation.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                            continue;
                        }
                        staffIdList.add(conversation.getTargetId());
                    }
                }
                // The group rows are built first and the staff lookup is chained inside this
                // callback, so recentConversations holds groups before private chats.
                GroupTask.getInstance().getGroupBaseInfosFromDb(groupIdList, new SimpleResultCallback<List<GroupInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupInfo> baseGroupInfos) {
                        for (Conversation conversation : conversations) {
                            ConversationModel conversationModel = new ConversationModel();
                            conversationModel.setConversation(conversation);
                            if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                                conversationModel.setSentTime(conversation.getSentTime());
                                conversationModel.setMemberCnt(getMemberCount(conversation.getTargetId(), baseGroupInfos));
                                conversationModel.setName(getGroupName(conversation.getTargetId(), baseGroupInfos));
                                String url = getGroupPortraitUrl(conversation.getTargetId(), baseGroupInfos);
                                // When the record has no portrait, a generated group portrait URI
                                // is used and written back locally, so later loads find it in the
                                // record.
                                if (TextUtils.isEmpty(url)){
                                    String tempUrl = null;
                                    Uri uri = PortraitUtils.getGroupPortraitUri(conversation.getTargetId());
                                    if (uri != null) {
                                        tempUrl = uri.toString();
                                    }
                                    if (tempUrl != null) {
                                        GroupTask.getInstance().updateLocalGroupPortrait(conversation.getTargetId(), tempUrl);
                                    }
                                    url = tempUrl;
                                }
                                conversationModel.setPortraitUrl(url);
                                conversationModel.setConversationType(Conversation.ConversationType.GROUP);
                                conversationModel.setTargetId(conversation.getTargetId());
                                if (getGroupInfoById(conversation.getTargetId(), baseGroupInfos) != null) {
                                    conversationModel.setGroupType(getGroupInfoById(conversation.getTargetId(), baseGroupInfos).getType());
                                }
                                // Groups whose name could not be resolved are left out of the
                                // list.
                                if (conversationModel.getConversationType() == Conversation.ConversationType.GROUP && TextUtils.isEmpty(conversationModel.getName())) {
                                    continue;
                                }
                                recentConversations.add(conversationModel);
                            }
                        }

                        // Staff records for all non-group targets; this callback builds the
                        // private rows and then publishes the whole list.
                        UserTask.getInstance().getStaffInfoList(staffIdList, new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> baseUserInfos) {
                                String fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                                for (Conversation conversation : conversations) {
                                    // Looked up for each conversation, including groups, but only
                                    // used for private ones.
                                    UserBasicInfo robotBaseInfo = UserTask.getInstance().getRobotUserInfoFromDb(conversation.getTargetId());
                                    if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        // Hides private chats with the approval robot, and with
                                        // any robot or application user except the file-transfer
                                        // robot.
                                        if (conversation.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())
                                                || (robotBaseInfo != null && (robotBaseInfo.getUserType() == UserType.ROBOT || robotBaseInfo.getUserType() == UserType.APPLICATION)
                                                && !robotBaseInfo.getId().equals(fileTransferRobotId))) {
                                            continue;
                                        }
                                    }
                                    ConversationModel conversationModel = new ConversationModel();
                                    conversationModel.setConversation(conversation);
                                    // Only private conversations are added here and groups were
                                    // added above, so conversations of any other type never reach
                                    // the list.
                                    if (conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                                        conversationModel.setSentTime(conversation.getSentTime());
                                        conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                                        conversationModel.setTargetId(conversation.getTargetId());
                                        // The file-transfer robot takes its name and portrait from
                                        // its robot record; if that record is missing, the row has
                                        // no name.
                                        if (conversation.getTargetId().equals(fileTransferRobotId)) {
                                            if (robotBaseInfo != null && robotBaseInfo.getId().equals(fileTransferRobotId)) {
                                                conversationModel.setName(robotBaseInfo.getName());
                                                conversationModel.setPortraitUrl(robotBaseInfo.getPortraitUrl());
                                            }
                                        } else {
                                            String name = getUserName(conversation.getTargetId(), baseUserInfos);
                                            StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(conversation.getTargetId());

                                            // Name and portrait fall back from the fetched staff
                                            // list to the staff record in the database.
                                            if (TextUtils.isEmpty(name) && staffInfo != null) {
                                                name = staffInfo.getName();
                                            }
                                            conversationModel.setName(name);
                                            String portraitUrl = getUserPortraitUrl(conversation.getTargetId(), baseUserInfos);
                                            if (TextUtils.isEmpty(portraitUrl) && staffInfo != null) {
                                                portraitUrl = staffInfo.getPortraitUrl();
                                            }
                                            // When both sources lack a portrait, a default avatar
                                            // is generated from the fetched name, which may be
                                            // null, and the target id.
                                            if (TextUtils.isEmpty(portraitUrl)) {
                                                String defaultAvatar = DefaultPortraitGenerate.generateDefaultAvatar(getUserName(conversation.getTargetId(),
                                                        baseUserInfos), conversation.getTargetId());
                                                portraitUrl = defaultAvatar;
                                            }
                                            conversationModel.setPortraitUrl(portraitUrl);
                                        }
                                        recentConversations.add(conversationModel);
                                    }
                                }
                                // Sorts recentConversations in place by newest first and appends
                                // the rows after the header rows; modelList is the list the
                                // adapter already holds.
                                List<ListItemModel> models = handleConversations(recentConversations);
                                if (models != null) {
                                    modelList.addAll(models);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                cancelLoadDialog();
                MyToastUtil.show("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
            }
        });
        // The adapter gets the header rows right away; the async callbacks above later append to
        // this same list object and notify.
        adapter.setModelList(modelList);
        adapter.notifyDataSetChanged();
    }

    //按时间戳倒序
    private void sortConversationList(List<ConversationModel> list) {
        // Sorts newest first; an empty list gives end -1, and a one-element list gives end 0, so
        // quickSort does nothing.
        int len = list.size() - 1;
        quickSort(list, 0, len);
    }

    /**
     * Iterative quicksort over [start, end]: an explicit stack of (low, high) pairs replaces
     * recursion, and each partition pushes only the sides that have more than one element.
     */
    private void quickSort(List<ConversationModel> list, int start, int end) {
        // Each pair is pushed high first and then low, so the two pops read low and then high.
        LinkedList<Integer> stack = new LinkedList<Integer>();
        if (start < end) {
            stack.push(end);
            stack.push(start);
            while (!stack.isEmpty()) {
                int low = stack.pop();
                int high = stack.pop();
                int index = partition(list, low, high);
                if (low < index - 1) {
                    stack.push(index - 1);
                    stack.push(low);
                }
                if (high > index + 1) {
                    stack.push(high);
                    stack.push(index + 1);
                }
            }
        }
    }

    /**
     * Moves the first element's key into its final place for descending sentTime and returns that
     * index. For sentTimes [3,5,1]: high skips 1, 5 is copied to index 0, low steps to 1, the loop
     * ends, and 3 goes to index 1, giving [5,3,1] and returning 1.
     */
    private int partition(List<ConversationModel> list, int low, int high) {
        ConversationModel key = list.get(low);
        while (low < high) {
            // Uses <= and >= so elements equal to the key stay where they are; search rows never
            // set sentTime, so they all compare equal at 0.
            while (low < high && list.get(high).getSentTime() <= key.getSentTime())
                high--;
            list.set(low, list.get(high));
            while (low < high && list.get(low).getSentTime() >= key.getSentTime())
                low++;
            list.set(high, list.get(low));
        }
        list.set(low, key);
        return low;
    }

    /**
     * The watermark is drawn as the background of the selection container only when the feature
     * flag is on.
     */
    private void setForwardWaterMark() {
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            WaterMark markManager = new WaterMark
                    .Builder(this)
                    .build();
            Drawable drawable = markManager.getBitmapDrawable();
            containerView.setBackground(drawable);
        }
    }

    /**
     * Turns conversation models into list rows, sorting the given list in place first. The click
     * behaviour of each row is fixed now from isMulti; refreshSelectRecyclerView rewires it when
     * the mode changes. A null or empty input returns a new empty list.
     */
    private List<ListItemModel> handleConversations(List<ConversationModel> conversations) {
        List<ListItemModel> models = new ArrayList<>();
        if (conversations == null || conversations.size() == 0) {
            return models;
        }
        sortConversationList(conversations);
        for (final ConversationModel conversation : conversations) {
            final String name = conversation.getName();
            final String portraitUrl = conversation.getPortraitUrl();
            final RecentContactModel recentContactModel = new RecentContactModel();
            final int groupType = conversation.getGroupType();
            recentContactModel.setConversationType(conversation.getConversationType());
            recentContactModel.setName(name);
            recentContactModel.setId(conversation.getTargetId());
            recentContactModel.setPortraitUri(portraitUrl);
            recentContactModel.setGroupType(groupType);
            // Multi mode: a tap removes the id from all three selection containers if it is
            // present, and otherwise adds a ForwardContactInfo copy of the row as long as fewer
            // than ten are selected.
            if (isMulti) {
                recentContactModel.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedContactInfoList.keySet().contains(recentContactModel.getId())) {
                            selectedItemIds.remove(recentContactModel.getId());
                            selectedItems.remove(recentContactModel);
                            selectedContactInfoList.remove(recentContactModel.getId());
                            setSelectedContactViewProperty();
                            recentContactModel.setChecked(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            // With ten entries already selected, an eleventh tap shows the limit
                            // toast with 10 and changes nothing.
                            if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                                selectedItemIds.add(recentContactModel.getId());
                                selectedItems.add(recentContactModel);
                                recentContactModel.setChecked(true);
                                ForwardContactInfo forwardContactInfo = new ForwardContactInfo();
                                forwardContactInfo.setId(recentContactModel.getId());
                                forwardContactInfo.setPortraitUrl(recentContactModel.getPortraitUri());
                                forwardContactInfo.setName(recentContactModel.getName());
                                forwardContactInfo.setConversationType(recentContactModel.getConversationType());
                                forwardContactInfo.setDefaultIcon(recentContactModel.getDefaultIcon());
                                forwardContactInfo.setGroupType(recentContactModel.getGroupType());
                                selectedContactInfoList.put(recentContactModel.getId(), forwardContactInfo);
                                setSelectedContactViewProperty();
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(SharedActivity.this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                // Single mode: a tap closes the keyboard and asks for confirmation; confirming
                // sends the shared content straight to this conversation.
                recentContactModel.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.closeKeyBoard(SharedActivity.this, searchEditText);
                        final ForwardMessageDialog promptDialog = new ForwardMessageDialog(SharedActivity.this);
                        promptDialog.setTitle(getString(R.string.rce_selected_contact_title));
                        promptDialog.setName(name);
                        promptDialog.setPortraitUri(portraitUrl);
                        promptDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
                        promptDialog.setDefaultPortraitIcon(recentContactModel.getDefaultIcon());
                        promptDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                showLoading();
                                // shareType holds one code, so exactly one of the four checks
                                // matches; with 0, none does.
                                if (ShareType.IMG.getShareType() == shareType){//图片
                                    sendShareMessage(ShareType.IMG, conversation.getConversationType(), conversation.getTargetId());
                                }
                                if (ShareType.GIF.getShareType() == shareType){//gif
                                    sendShareMessage(ShareType.GIF, conversation.getConversationType(), conversation.getTargetId());
                                }
                                if (ShareType.LINK.getShareType() == shareType) {//链接
                                    sendShareMessage(ShareType.LINK,  conversation.getConversationType(), conversation.getTargetId());
                                }
                                if (ShareType.FILE.getShareType() == shareType) {//文件
                                    sendShareMessage(ShareType.FILE,  conversation.getConversationType(), conversation.getTargetId());
                                }
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                            }
                        });
                        promptDialog.show();
                    }
                });
            }
            models.add(recentContactModel);
        }
        return models;
    }

    /**
     * Rewires the rows already in the adapter for the new mode without reloading. Multi mode
     * removes the first row when a header row exists, relabels the remaining header to open the
     * multi contact picker, clears the selection and makes each recent row a toggle. Single mode
     * relabels the header back to group selection, gives each recent row a confirm dialog and
     * re-inserts a create-new-chat row at position 0.
     */
    private void refreshSelectRecyclerView(boolean isMulti) {
        isExistSelectModel = false;
        List<ListItemModel> models = adapter.getModelList();
        if (models == null) {
            return;
        }
        for (ListItemModel model : models) {
            if (model instanceof SelectModel) {
                isExistSelectModel = true;
            }
        }
        if (isMulti) {
            if (isExistSelectModel) {
                // Assumes position 0 is the create-new-chat row, as initRecyclerView builds it;
                // search results have no header row, so nothing is removed there.
                models.remove(0);
            }
            for (final ListItemModel model : models) {
                if (model instanceof SelectModel) {
                    SelectModel selectModel = (SelectModel) model;
                    selectModel.setName(getString(R.string.rce_select_forward_more_contact));
                    selectModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only name, id, portrait and conversation type are copied into the
                            // list passed to the picker; the picker's answer comes back as
                            // RESULT_BACK.
                            List<SelectedContactInfo> selectedContactInfoClone = new ArrayList<>();
                            for (SelectedContactInfo selectedContactInfo : selectedContactInfoList.values()) {
                                SelectedContactInfo contactInfo = new SelectedContactInfo();
                                contactInfo.setName(selectedContactInfo.getName());
                                contactInfo.setId(selectedContactInfo.getId());
                                contactInfo.setPortraitUrl(selectedContactInfo.getPortraitUrl());
                                contactInfo.setConversationType(selectedContactInfo.getConversationType());
                                selectedContactInfoClone.add(contactInfo);
                            }
                            Intent intent = new Intent(SharedActivity.this, ForwardSelectContactActivity.class);
                            intent.putExtra(ForwardConst.IS_MULTI_SELECT, true);
                            intent.putExtra(ForwardConst.CREATE_NEW_CHAT, false);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            intent.putExtra(ForwardConst.IS_SHARED, true);
                            intent.putExtra("limit", DEFAULT_MAX_FORWARD_COUNT);
                            intent.putExtra("selfCheckFlag", 2);
                            intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, (ArrayList<? extends Parcelable>) selectedContactInfoClone);
                            intent.putExtra("from", From.FORWARD_SELECT.getFrom());
                            startActivityForResult(intent, IntentRequestCode.TO_FORWARD_SELECT_ACTIVITY);
                        }
                    });

                } else if (model instanceof RecentContactModel) {
                    RecentContactModel recentContactModel = (RecentContactModel) model;
                    recentContactModel.setChecked(false);
                    // Clearing happens once for each recent row, but the result is the same:
                    // switching to multi mode always starts from an empty selection.
                    if (selectedContactInfoList != null) {
                        selectedContactInfoList.clear();
                    }
                    setSelectedContactViewProperty();

                    recentContactModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same toggle-and-cap rule as the multi listener in
                            // handleConversations, applied to rows that already exist.
                            if (selectedContactInfoList.keySet().contains(model.getId())) {
                                selectedItemIds.remove(model.getId());
                                selectedItems.remove(model);
                                selectedContactInfoList.remove(model.getId());
                                setSelectedContactViewProperty();
                                ((RecentContactModel)model).setChecked(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                                    selectedItemIds.add(model.getId());
                                    selectedItems.add(model);
                                    ((RecentContactModel)model).setChecked(true);
                                    ForwardContactInfo forwardContactInfo = new ForwardContactInfo();
                                    forwardContactInfo.setId(model.getId());
                                    forwardContactInfo.setPortraitUrl(((RecentContactModel)model).getPortraitUri());
                                    forwardContactInfo.setName(((RecentContactModel)model).getName());
                                    forwardContactInfo.setConversationType(((RecentContactModel)model).getConversationType());
                                    forwardContactInfo.setDefaultIcon(((RecentContactModel)model).getDefaultIcon());
                                    forwardContactInfo.setGroupType(((RecentContactModel)model).getGroupType());
                                    selectedContactInfoList.put(model.getId(), forwardContactInfo);
                                    setSelectedContactViewProperty();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(SharedActivity.this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // Back to single mode; the selection map is left as it is here.
            for (final ListItemModel model : models) {
                if (model instanceof SelectModel) {
                    SelectModel selectModel = (SelectModel) model;
                    selectModel.setName(getString(R.string.rce_select_forward_select_group));
                    selectModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SharedActivity.this, ForwardSelectGroupActivity.class);
                            intent.putExtra(ForwardConst.IS_SHARED, true);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            startActivityForResult(intent, IntentRequestCode.FORWARD_GROUP);
                        }
                    });

                } else if (model instanceof RecentContactModel) {
                    final RecentContactModel recentContactModel = (RecentContactModel) model;
                    recentContactModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ForwardMessageDialog promptDialog = new ForwardMessageDialog(SharedActivity.this);
                            promptDialog.setTitle(getString(R.string.rce_selected_contact_title));
                            promptDialog.setName(recentContactModel.getName());
                            promptDialog.setPortraitUri(recentContactModel.getPortraitUri());
                            promptDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
                            promptDialog.setDefaultPortraitIcon(recentContactModel.getDefaultIcon());
                            promptDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    showLoading();
                                    if (ShareType.IMG.getShareType() == shareType){//图片
                                        sendShareMessage(ShareType.IMG, recentContactModel.getConversationType(), recentContactModel.getId());
                                    }
                                    if (ShareType.GIF.getShareType() == shareType){//gif
                                        sendShareMessage(ShareType.GIF, recentContactModel.getConversationType(), recentContactModel.getId());
                                    }
                                    if (ShareType.LINK.getShareType() == shareType) {//链接
                                        sendShareMessage(ShareType.LINK,  recentContactModel.getConversationType(), recentContactModel.getId());
                                    }
                                    if (ShareType.FILE.getShareType() == shareType) {//文件
                                        sendShareMessage(ShareType.FILE,  recentContactModel.getConversationType(), recentContactModel.getId());
                                    }
                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                }
                            });
                            promptDialog.show();
                        }
                    });
                }
            }
            SelectModel createNewChatModel = new SelectModel(getString(R.string.rce_select_forward_create_new_chat),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SharedActivity.this, ForwardSelectContactActivity.class);
                            intent.putExtra(ForwardConst.CREATE_NEW_CHAT, true);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            // Passes fileUrl as the forwarded message; for a link share it is
                            // null.
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, fileUrl);
                            intent.putExtra(ForwardConst.IS_SHARED, true);
                            intent.putExtra("limit", DEFAULT_MAX_FORWARD_COUNT);
                            intent.putExtra("selfCheckFlag", 1);
                            intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                            startActivityForResult(intent, IntentRequestCode.TO_FORWARD_SELECT_ACTIVITY);
                        }
                    });

            // Only re-inserted when a header row exists, which mirrors the removal done when
            // entering multi mode.
            if (isExistSelectModel) {
                models.add(0 , createNewChatModel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists every selected contact in one dialog. Confirming sends the content once per contact,
     * one after another without waiting for results, and shows the loading dialog for each.
     */
    private void showMultiForwardMessageDialog() {
        final ForwardMessageDialog promptDialog = new ForwardMessageDialog(this);
        promptDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        promptDialog.setTitle(getString(R.string.rce_multi_selected_contact_title));
        List<String> excludedIds = new ArrayList<>();
        excludedIds.add(IMTask.IMLibApi.getCurrentUserId());
        excludedIds.addAll(selectedContactInfoList.keySet());
        final List<SelectedContactInfo> selectedContactList = new ArrayList<>();
        selectedContactList.addAll(selectedContactInfoList.values());
        promptDialog.setSelectedContactInfoList(selectedContactList);
        promptDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                for(SelectedContactInfo contactInfo: selectedContactList){
                    String selectedId;
                    Conversation.ConversationType conversationType;
                    // ForwardContactInfo entries are read through their own getters, while
                    // placeholders from the picker result use the base ones.
                    if (contactInfo instanceof ForwardContactInfo) {
                        selectedId = ((ForwardContactInfo) contactInfo).getId();
                        conversationType = ((ForwardContactInfo) contactInfo).getConversationType();
                    } else {
                        selectedId = contactInfo.getId();
                        conversationType = contactInfo.getConversationType();
                    }
                    showLoading();
                    if (ShareType.IMG.getShareType() == shareType){//图片
                        sendShareMessage(ShareType.IMG, conversationType, selectedId);
                    }
                    if (ShareType.GIF.getShareType() == shareType){//gif
                        sendShareMessage(ShareType.GIF, conversationType, selectedId);
                    }
                    if (ShareType.LINK.getShareType() == shareType) {//链接
                        sendShareMessage(ShareType.LINK, conversationType, selectedId);
                    }
                    if (ShareType.FILE.getShareType() == shareType) {//文件
                        sendShareMessage(ShareType.FILE, conversationType, selectedId);
                    }
                }
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        promptDialog.show();
    }

    /**
     * RESULT_OK only handles removals from the detail page. RESULT_BACK from the contact picker
     * merges its ids into the selection. The two forward codes finish this activity with a result,
     * and every other code goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentRequestCode.REMOVE_ITEMS) {
                // Each removed id leaves the map and the id set, and any ticked row with that id
                // is unticked.
                List<String> removedIds = data.getStringArrayListExtra(ForwardConst.REMOVED);
                for (String removedId : removedIds) {
                    if (selectedContactInfoList.keySet().contains(removedId)) {
                        selectedItemIds.remove(removedId);
                        selectedContactInfoList.remove(removedId);
                        setSelectedContactViewProperty();
                        for (ListItemModel model : selectedItems) {
                            if (model.getId().equals(removedId)) {
                                ((RecentContactModel)model).setChecked(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            return;
        } else if (resultCode == IntentRequestCode.RESULT_BACK) {
            if (requestCode == IntentRequestCode.TO_FORWARD_SELECT_ACTIVITY) {
                // Every returned id first enters the map as a private-chat placeholder with only
                // its id. Rows present in the list then replace their placeholder with a full
                // ForwardContactInfo, and rows not returned are removed, so returned ids that have
                // no row keep their placeholder.
                ArrayList<String> selectedIds = data.getStringArrayListExtra(ForwardConst.SELECTED_BACK);
                isCreateGroup = data.getBooleanExtra(ForwardConst.CREATE_NEW_CHAT, false);
                for (String id : selectedIds) {
                    SelectedContactInfo contactInfo = new SelectedContactInfo();
                    contactInfo.setId(id);
                    contactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                    selectedContactInfoList.put(id, contactInfo);
                }

                for (ListItemModel model : adapter.getModelList()) {
                    if (model instanceof RecentContactModel) {
                        if (selectedIds.contains(model.getId())) {
                            ((RecentContactModel) model).setChecked(true);
                            selectedItemIds.add(((RecentContactModel) model).getId());
                            ForwardContactInfo forwardContactInfo = new ForwardContactInfo();
                            forwardContactInfo.setId(((RecentContactModel) model).getId());
                            forwardContactInfo.setPortraitUrl(((RecentContactModel) model).getPortraitUri());
                            forwardContactInfo.setName(((RecentContactModel) model).getName());
                            forwardContactInfo.setConversationType(((RecentContactModel) model).getConversationType());
                            forwardContactInfo.setDefaultIcon(((RecentContactModel) model).getDefaultIcon());
                            forwardContactInfo.setGroupType(((RecentContactModel) model).getGroupType());
                            selectedContactInfoList.put(((RecentContactModel) model).getId(), forwardContactInfo);
                        } else {
                            ((RecentContactModel) model).setChecked(false);
                            selectedItemIds.remove(((RecentContactModel) model).getId());
                            selectedContactInfoList.remove(((RecentContactModel) model).getId());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // When the picker started a new chat, one id opens the send dialog for that
                // contact and two or more create a group; otherwise any non-empty selection opens
                // the send dialog.
                if (isCreateGroup && selectedContactInfoList != null) {
                    if (selectedIds.size() == 1) {
                        showMultiForwardMessageDialog();
                        return;
                    } else if (selectedIds.size() > 1) {
                        createGroup(selectedIds);
                        return;
                    }
                }
                if (selectedContactInfoList != null && selectedContactInfoList.size() != 0) {
                    showMultiForwardMessageDialog();
                }
            }
        } else if (resultCode == IntentRequestCode.FORWARD_SUCCESS_RETURN) {
            // Passes the success code on to this activity's caller and closes it.
            setResult(IntentRequestCode.FORWARD_SUCCESS);
            finish();
        } else if (resultCode == IntentRequestCode.FORWARD_RECALL_BACK) {
            // Passes RESULT_OK on to this activity's caller and closes it.
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Re-derives each row's tick from the static map, so picks changed while another screen was in
     * front show correctly, and then refreshes the bottom bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (ListItemModel model : adapter.getModelList()) {
            if (model instanceof RecentContactModel) {
                RecentContactModel contactModel = (RecentContactModel) model;
                if (selectedContactInfoList.keySet().contains(model.getId())) {
                    contactModel.setChecked(true);
                } else {
                    contactModel.setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        setSelectedContactViewProperty();
    }

    /**
     * The selection map is static, so the map this instance created is cleared and nulled here. Pending work is removed
     * before the thread quits.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedContactInfoList != null && selectedContactInfoList == ownSelectedContactInfoList) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }
        EventBus.getDefault().unregister(this);
        if (handlerThread != null) {
            workHandler.removeCallbacks(searchKeyRunnable);
            workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
            workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
            workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
            handlerThread.quit();
            handlerThread = null;
        }
        // After the handler is set to null, search callbacks that arrive late stop at their
        // workHandler == null checks instead of posting work.
        if (workHandler != null) {
            workHandler = null;
        }
    }

    /**
     * Linear scan returning the first staff record's name for the id, or null when none matches;
     * the portrait lookup below follows the same rule.
     */
    private String getUserName(String userId, List<StaffInfo> baseUserInfos) {
        String userName = null;
        for (StaffInfo userInfo : baseUserInfos) {
            if (userInfo.getUserId().equals(userId)) {
                userName = userInfo.getName();
                break;
            }
        }
        return userName;
    }

    private String getUserPortraitUrl(String userId, List<StaffInfo> baseUserInfos) {
        String portraitUrl = null;
        for (StaffInfo userInfo : baseUserInfos) {
            if (userInfo.getUserId().equals(userId)) {
                portraitUrl = userInfo.getPortraitUrl();
                break;
            }
        }
        return portraitUrl;
    }

    /**
     * Returns the member count of the first group with the id, or 0 when none matches; the name,
     * record and portrait lookups below return null in that case.
     */
    private int getMemberCount(String id, List<GroupInfo> groupInfos) {
        int count = 0;
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo.getId().equals(id)) {
                count = groupInfo.getMemberCnt();
                break;
            }
        }
        return count;
    }

    private String getGroupName(String id, List<GroupInfo> groupInfos) {
        String name = null;
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo.getId().equals(id)) {
                name = groupInfo.getName();
                break;
            }
        }
        return name;
    }

    private GroupInfo getGroupInfoById(String id, List<GroupInfo> groupInfos) {
        GroupInfo info = null;
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo.getId().equals(id)) {
                info = groupInfo;
                break;
            }
        }
        return info;
    }

    private String getGroupPortraitUrl(String id, List<GroupInfo> groupInfos) {
        String url = null;
        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo.getId().equals(id)) {
                url = groupInfo.getPortraitUrl();
                break;
            }
        }
        return url;
    }

    /**
     * Counts checkable entries in the selection map; the count-and-open link and the confirm
     * button are clickable and coloured as primary only when that count is above zero, otherwise
     * they are greyed out.
     */
    protected void setSelectedContactViewProperty() {
        int checkedNum = 0;
        for (SelectedContactInfo uiInfo : selectedContactInfoList.values()) {
            if (uiInfo.isCheckable()) {
                checkedNum++;
            }
        }
        selectedShowTextView.setClickable(checkedNum > 0);
        selectedShowTextView.setTextColor(checkedNum > 0 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
        setSelectedShowText();
        selectedConfirmTextView.setClickable(checkedNum > 0);
        selectedConfirmTextView.setTextColor(checkedNum > 0 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
    }

    /**
     * Counts group entries against all others, where a null conversation type counts as a person.
     * For example, 2 people and 1 group give the people-count text followed by the group-count
     * text; groups only give the group-only text; no groups show the total count.
     */
    private void setSelectedShowText() {
        if (selectedContactInfoList == null || selectedShowTextView == null) {
            return;
        }
        int numberOfPerson = 0;
        int numberOfGroup = 0;
        for (SelectedContactInfo contactInfo : selectedContactInfoList.values()) {
            if (contactInfo.getConversationType() != null && contactInfo.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                numberOfGroup++;
            } else {
                numberOfPerson++;
            }
        }
        if (numberOfGroup == 0) {
            selectedShowTextView.setText(this.getString(R.string.rce_selected_contacts_count, selectedContactInfoList.size()));
        } else if (numberOfPerson == 0) {
            selectedShowTextView.setText(this.getString(R.string.rce_selected_only_group, numberOfGroup));
        } else {
            selectedShowTextView.setText(this.getString(R.string.rce_selected_contacts_count, numberOfPerson) + this.getString(R.string.rce_selected_groups_count, numberOfGroup));
        }
    }

    /**
     * Confirmation for a single picked entry; confirming sends the shared content to that entry's
     * id and conversation type.
     */
    private void showSingleForwardDialog(final SelectedContactInfo selectedContactInfo) {
        final ForwardMessageDialog promptDialog = new ForwardMessageDialog(this);
        promptDialog.setTitle(getString(R.string.rce_selected_contact_title));
        promptDialog.setName(selectedContactInfo.getName());
        promptDialog.setPortraitUri(selectedContactInfo.getPortraitUrl());
        promptDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
        promptDialog.setDefaultPortraitIcon(selectedContactInfo.getDefaultIcon());
        promptDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                showLoading();
                if (ShareType.IMG.getShareType() == shareType){//图片
                    sendShareMessage(ShareType.IMG, selectedContactInfo.getConversationType(), selectedContactInfo.getId());
                }
                if (ShareType.GIF.getShareType() == shareType){//gif
                    sendShareMessage(ShareType.GIF, selectedContactInfo.getConversationType(), selectedContactInfo.getId());
                }
                if (ShareType.LINK.getShareType() == shareType) {//链接
                    sendShareMessage(ShareType.LINK,  selectedContactInfo.getConversationType(), selectedContactInfo.getId());
                }
                if (ShareType.FILE.getShareType() == shareType) {//文件
                    sendShareMessage(ShareType.FILE,  selectedContactInfo.getConversationType(), selectedContactInfo.getId());
                }
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        promptDialog.show();
    }

    /**
     * Sends the shared content to one conversation according to type. Image and GIF successes
     * dismiss the loading dialog and finish. File and link sends finish on both success and
     * failure. A link share first fetches a preview and then sends through doShareLink.
     */
    private void sendShareMessage(ShareType type, Conversation.ConversationType mConversationType, String mTargetId){
        RongIMClient.SendImageMessageCallback callback = new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (errorCode.getValue() == 34003){
                    long size = ((GIFMessage) message.getContent()).getGifDataSize();
                    Log.e(TAG, "Gif\u56fe\u7247\u8fc7\u5927\uff0c\u5f53\u524d\u5927\u5c0f:" + size);
                    MyToastUtil.show(R.string.rce_share_gif_to_large);
                } else {
                    MyToastUtil.show(R.string.rce_share_error);
                }
                cancelLoadDialog();
                SharedActivity.this.finish();
            }

            @Override
            public void onSuccess(Message message) {
                MyToastUtil.show(R.string.rce_share_success);
                cancelLoadDialog();
                SharedActivity.this.finish();
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        };

        // Used for the GIF send. On success it closes the activity; on failure it only dismisses
        // the dialog, so the user can pick another target.
        IRongCallback.ISendMediaMessageCallback callback2 = new IRongCallback.ISendMediaMessageCallback() {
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
                loadingDialog.dismiss();
                SharedActivity.this.finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // For error code 34003 the content is read as a GIFMessage so its data size can be
                // logged, and a dedicated toast is shown; other codes show the generic error
                // toast.
                if (errorCode.getValue() == 34003){
                    long size = ((GIFMessage) message.getContent()).getGifDataSize();
                    Log.e(TAG, "Gif\u56fe\u7247\u8fc7\u5927\uff0c\u5f53\u524d\u5927\u5c0f:" + size);
                    MyToastUtil.show(R.string.rce_share_gif_to_large);
                } else {
                    MyToastUtil.show(R.string.rce_share_error);
                }
                loadingDialog.dismiss();
            }
        };

        if(ShareType.IMG.getShareType()== type.getShareType()){
            // The same fileUrl is passed for both URI arguments, with the boolean argument set to
            // true.
            ImageMessage imageMessage = ImageMessage.obtain(fileUrl, fileUrl, true);
            LogUtils.e(TAG, imageMessage);
            Message message =  Message.obtain(mTargetId, mConversationType,(imageMessage));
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
                    loadingDialog.dismiss();
                    SharedActivity.this.finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    // The GIF size is only read when the content really is a GIFMessage, so an
                    // image send with this code falls through to the generic toast.
                    if (errorCode.getValue() == 34003 && message.getContent() instanceof GIFMessage){
                        long size = ((GIFMessage) message.getContent()).getGifDataSize();
                        Log.e(TAG, "Gif\u56fe\u7247\u8fc7\u5927\uff0c\u5f53\u524d\u5927\u5c0f:" + size);
                        MyToastUtil.show(R.string.rce_share_gif_to_large);
                    } else {
                        MyToastUtil.show(R.string.rce_share_error);
                    }
                    loadingDialog.dismiss();
                }
            });
        }
        if(ShareType.GIF.getShareType()== type.getShareType()){
            GIFMessage gifMessage = GIFMessage.obtain(fileUrl);
            Message message = Message.obtain(mTargetId, mConversationType, gifMessage);
            RongIM.getInstance().sendMediaMessage(message, null, null, callback2);
        }
        if (ShareType.FILE.getShareType() == type.getShareType()) {
            // A null result from FileMessage.obtain shows a fixed toast and dismisses the loading
            // dialog without closing the activity.
            FileMessage fileMessage = FileMessage.obtain(fileUrl);
            LogUtils.e(TAG, fileMessage);

            if (fileMessage != null) {
                // The message type is set to the literal "file" before sending.
                fileMessage.setType("file");
                Message message = Message.obtain(mTargetId, mConversationType, fileMessage);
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
                        SharedActivity.this.finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        MyToastUtil.show(R.string.rce_share_error);
                        cancelLoadDialog();
                        SharedActivity.this.finish();
                    }
                });
                try {
                    // Sleeps the calling thread for TIME_DELAY ms after dispatch; if interrupted,
                    // the error is logged and the interrupt flag is set again.
                    Thread.sleep(TIME_DELAY);
                } catch (InterruptedException e) {
                    RLog.e(TAG, "sendMediaMessage e:" + e.toString());
                    Thread.currentThread().interrupt();
                }
            } else {
                MyToastUtil.show("\u6587\u4ef6\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5\uff01");
                cancelLoadDialog();
            }
        }
        // The preview is fetched on a started task; every outcome, success, failure or malformed
        // URL, still ends in doShareLink, so a link is sent even without a preview.
        if (ShareType.LINK.getShareType() == type.getShareType()) {
            new LinkPreviewTask(this, link, new Callback() {
                @Override
                public void onSuccess(Link mLink) {
                    linkImage = mLink.getImage();
                    description = mLink.getDescription();
                    // Title priority: the shared subject, then the fetched page title, then the
                    // text before the URL, then the URL itself.
                    if (!TextUtils.isEmpty(linkShareTitle)) {
                        linkTitle = linkShareTitle;//自定义title
                    } else if (!TextUtils.isEmpty(mLink.getTitle())) {
                        linkTitle = mLink.getTitle();
                    } else if (!TextUtils.isEmpty(linkShareTitleSub)) {
                        linkTitle = linkShareTitleSub;
                    } else {
                        linkTitle = mLink.getUrl();
                    }
                    // A title that StringUtils reports as garbled is cleared, so doShareLink sends
                    // an empty title.
                    if (StringUtils.isMessyCode(linkTitle)) {
                        linkTitle = "";
                    }
                    // A garbled description is replaced by a fixed default text.
                    if (StringUtils.isMessyCode(description)) {
                        description = "\u6211\u5206\u4eab\u7684\u94fe\u63a5\uff1a";
                    }
                    doShareLink(type,mConversationType,mTargetId);
                }

                @Override
                public void onFailed() {
                    doShareLink(type,mConversationType,mTargetId);
                }

                @Override
                public void onMalformedUrl() {
                    doShareLink(type,mConversationType,mTargetId);
                }
            }).start();
        }
    }

    /**
     * Builds the rich-content message from the link fields; an empty title becomes "" and an empty
     * description becomes a fixed default text, while linkImage may be null. Both outcomes close
     * the activity.
     */
    private void doShareLink(ShareType type, Conversation.ConversationType mConversationType, String mTargetId) {
        RichContentMessage richContentMessage = RichContentMessage.obtain(TextUtils.isEmpty(linkTitle) ? "" : linkTitle, TextUtils.isEmpty(description) ? "\u6211\u5206\u4eab\u7684\u94fe\u63a5" : description, linkImage, link);
        RongIM.getInstance().sendMessage(mConversationType,
                mTargetId, richContentMessage, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        MyToastUtil.show(R.string.rce_share_success);
                        cancelLoadDialog();
                        SharedActivity.this.finish();
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(SharedActivity.this, R.string.rce_share_error, Toast.LENGTH_SHORT).show();
                        cancelLoadDialog();
                        SharedActivity.this.finish();
                    }
                });
    }

    /**
     * Joins contact names with a one-character separator while the total stays within 16
     * characters, then drops the trailing separator. With names of 5 and 3 characters the text
     * grows to 6 and then 10; a next name of 11 would make 21, so the loop stops there. Names that
     * are empty or longer than 16 on their own are skipped.
     */
    private String generateDefaultGroupName(List<SelectedContactInfo> contacts) {
        String name = "";
        if (contacts == null || contacts.size() == 0) {
            // No contacts shows a waiting toast and returns an empty name.
            Toast.makeText(getApplicationContext(), R.string.rce_waiting, Toast.LENGTH_SHORT).show();
            return name;
        }
        for (SelectedContactInfo contact : contacts) {
            if (!TextUtils.isEmpty(contact.getName()) && contact.getName().length() <= GROUP_NAME_MAX_CHARACTER_COUNT) {
                if (name.length() + contact.getName().length() <= GROUP_NAME_MAX_CHARACTER_COUNT) {
                    name += contact.getName() + "\u3001";
                    if (name.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (name.endsWith("\u3001")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * Builds the member list (the current user plus every selected entry), derives the group id
     * and a default name, and assembles a group avatar. Only once the avatar is ready does it show
     * the confirm dialog. Confirming runs the login-type and identity checks, creates the group,
     * refreshes its info and sends the shared content into it.
     */
    private void createGroup(final ArrayList<String> selectedIds) {
        final List<UserInfo> userInfoList = new ArrayList<>();
        // Mutates the caller's list: the current user's id is appended, and then every id in the
        // selection map is appended again below, so the list passed to createGroup can repeat ids.
        selectedIds.add(IMTask.IMLibApi.getCurrentUserId());

        // The current user's entry uses the cached staff name and a generated default avatar.
        UserInfo self = new UserInfo(IMTask.IMKitApi.getCurrentUserId(), CacheTask.getInstance().getMyStaffInfo().getName(), Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(CacheTask.getInstance().getMyStaffInfo().getName(), IMTask.IMKitApi.getCurrentUserId())));

        userInfoList.add(self);
        for (SelectedContactInfo selectedContactInfo : selectedContactInfoList.values()) {
            selectedIds.add(selectedContactInfo.getId());
            UserInfo userInfo = new UserInfo(selectedContactInfo.getId(), selectedContactInfo.getName(), Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(selectedContactInfo.getName(), selectedContactInfo.getId())));
            userInfoList.add(userInfo);
        }
        List<SelectedContactInfo> selectedContactInfos = new ArrayList<>();
        selectedContactInfos.addAll(selectedContactInfoList.values());
        // The local group id for the avatar is derived from the whole id list by Utils.shortMD5.
        final String groupId = Utils.shortMD5(selectedIds);
        final String name = generateDefaultGroupName(selectedContactInfos);

        int marginLeft = (int) getResources().getDimension(R.dimen.rce_dimen_size_75);
        // The confirm dialog only appears from onCreated; onError just logs, so the user sees
        // nothing.
        PortraitUtils.getInstance().assembleAvatar(groupId, marginLeft, new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap bitmap, File file) {
                ForwardMessageDialog promptDialog = new ForwardMessageDialog(SharedActivity.this);
                promptDialog.setTitle(getString(R.string.rce_selected_contact_title));
                promptDialog.setName(name);
                promptDialog.setBitmap(bitmap);
                promptDialog.setLayoutRes(R.layout.rce_dialog_forward_message_selected_contact);
                promptDialog.setButtonClickedListener(new ForwardMessageDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // Login type 2 blocks group creation with a message dialog.
                        if (UserRouteUtil.INSTANCE.getLoginType() == 2) {
                            MyDialogUtilKt.showMessageDialog("\u6e29\u99a8\u63d0\u793a", "\u6839\u636e\u56fd\u5bb6\u76f8\u5173\u89c4\u5b9a,\u65e0\u6cd5\u4f7f\u7528\u201c\u7fa4\u804a\u201d\u529f\u80fd\u3002", "\u786e\u5b9a", "", null, null);
                            return;
                        }
                        // Without the identity state, a confirm dialog offers to route to the
                        // verification page instead of creating the group.
                        if (GkLoginUtils.getIdentityState(false)) {
                            // The callback receives the new group's id and uses it as the send
                            // target after the group info has been fetched from the server.
                            GroupTask.getInstance().createGroup(name, null, selectedIds, new SimpleResultCallback<String>() {
                                @Override
                                public void onSuccessOnUiThread(final String data) {
                                    showLoading();
                                    GroupTask.getInstance().getGroupInfoFromServer(data, null, new SimpleResultCallback<GroupInfo>() {
                                        @Override
                                        public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                            // Announces the fetched group info on EventBus before
                                            // the share message is sent into the group.
                                            Event.GroupInfoUpdateEvent event = new Event.GroupInfoUpdateEvent(groupInfo);
                                            EventBus.getDefault().post(event);
                                            if (ShareType.IMG.getShareType() == shareType) {//图片
                                                sendShareMessage(ShareType.IMG, Conversation.ConversationType.GROUP, data);
                                            }
                                            if (ShareType.GIF.getShareType() == shareType) {//gif
                                                sendShareMessage(ShareType.GIF, Conversation.ConversationType.GROUP, data);
                                            }
                                            if (ShareType.LINK.getShareType() == shareType) {//链接
                                                sendShareMessage(ShareType.LINK, Conversation.ConversationType.GROUP, data);
                                            }
                                            if (ShareType.FILE.getShareType() == shareType) {//文件
                                                sendShareMessage(ShareType.FILE, Conversation.ConversationType.GROUP, data);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("\u63d0\u793a", "\u8bf7\u5148\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\uff01", "\u7acb\u5373\u8ba4\u8bc1",
                                    "\u7a0d\u540e\u8ba4\u8bc1", new Function0<Unit>() {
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

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
                promptDialog.show();
            }

            @Override
            public void onError() {
                RceLog.e(TAG, "createPortrait error");
            }
        }, userInfoList);
    }

    /**
     * Intermediate row data for the recent and search lists. Search results never set sentTime, so
     * they keep 0 and tie when sorted. memberCnt and groupType default to 0 when no group record
     * is found.
     */
    private class ConversationModel {
        private String name = null;
        private String portraitUrl;
        private Conversation.ConversationType conversationType;
        private String targetId;
        private Conversation conversation;
        /**
         * Last message time, copied from the Conversation for recent rows; it is the only sort key
         * used by partition.
         */
        private long sentTime;
        private int memberCnt = 0;
        private int groupType;

        public ConversationModel() {
        }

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
}
