/*
 * Shows the profile page for one contact when visitors are involved, deciding from the viewer's
 * and target's user types and friend status which rows, card and photo grid to show. handleAddView
 * builds the extra detail panel and finds its views, and updateUIWithFriendState picks a layout
 * for the current relationship each time it is called. The first handleCard(true) for a view
 * starts a chain of requests: photos and the target's id, then the electronic card id, then its
 * update flag. Each request is held in one CompositeDisposable that onDestroyView clears.
 * Uploading a photo posts the whole photo list back, and the grid changes only after the save
 * succeeds.
 */
package cn.rongcloud.contact;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.agk.util.GkMediaUtils;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendInfoBean;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.NotesGridDecoration;

import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.net.config.NetConfig;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnNormalWithResponseObserver;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.sdk.base.entity.GkOssBean;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VisitorDetailFragment extends UserDetailBaseFragment {

    private static final String TAG = "VisitorDetailFragment";

    protected Dialog loadingDialog;
    private View detailView;
    private String userNameStr = "";
    private RecyclerView layoutPhotoRv;
    private NotesImgAdapter mAdapter;
    private CompositeDisposable mDisposables;
    private String cardId = "";
    private View layoutPersonCenter;
    private View dividerPersonCenter;
    private View layoutCard;
    private View dividerCard;
    private View cardNewTv;
    private View layoutPhotoTitle;
    public final static int REQUEST_CODE_NOTES = 1002;
    private boolean loaded = false;
    private View startCallBtn;

    /**
     * Stores the target under the "staffInfo" key, so the base fragment can read it from the
     * arguments after the fragment is recreated.
     */
    public static VisitorDetailFragment newInstance(StaffInfo staffInfo) {
        Bundle bundle = new Bundle();
        VisitorDetailFragment fragment = new VisitorDetailFragment();
        bundle.putParcelable("staffInfo", staffInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new loading dialog is made for each view, and showLoading and cancelLoadDialog use it
        // while a photo upload and save are running.
        loadingDialog = MyDialogUtilKt.createLoadingDialog(getActivity(), "请稍候...");
        momentLayout.setVisibility(View.GONE);
        //通话功能
        if (isFromSearchSelect || !(FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO) ||
                FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO))) {
            // Relies on startCallBtn already being assigned by handleAddView. The button is hidden
            // when the page was opened from search select or when neither the audio nor the video
            // feature is on.
            startCallBtn.setVisibility(View.GONE);
        } else {
            // Which conference setting applies depends on the viewer's own type: staff viewers use
            // the staff setting and everyone else uses the visitor setting. When the setting is
            // off, the button keeps whatever visibility the layout gave it.
            boolean show = false;
            if (myStaffInfo.getUserType().equals(UserType.STAFF)) {
                show = FeatureConfigManager.getInstance().conferenceCallEnableAsStaff();
            } else {
                show = FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
            }
            if (show) {
                if (CacheTask.getInstance().isOpenAudioAndVideo()) {
                    //当前是否开启音视频功能
                    startCallBtn.setVisibility(View.VISIBLE);
                } else {
                    startCallBtn.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    @Override
    public void handleAddView() {
        // The panel is inflated with no parent and added by hand, and it stays hidden until a
        // friend-state branch decides to show it.
        detailView = LayoutInflater.from(getActivity()).inflate(R.layout.rce_module_view_user_detail_info, null);
        detailInfoLayout.addView(detailView);
        detailView.setVisibility(View.GONE);
        layoutPersonCenter = detailView.findViewById(R.id.layout_person_center);
        dividerPersonCenter = detailView.findViewById(R.id.divider_person_center);
        layoutCard = detailView.findViewById(R.id.layout_card);
        dividerCard = detailView.findViewById(R.id.divider_card);
        cardNewTv = detailView.findViewById(R.id.card_new);
        startCallBtn = detailView.findViewById(R.id.rLayout_call);
        layoutPhotoTitle = detailView.findViewById(R.id.liv_photo);
        layoutPhotoRv = detailView.findViewById(R.id.liv_photo_rv);

        layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardId is empty until loadCardInfo answers, so taps before then do nothing. The
                // literal "null" means the server returned no card, and the user gets a toast
                // instead.
                if (!TextUtils.isEmpty(cardId)) {
                    if ("null".equals(cardId)) {
                        MyToastUtil.show("Ta没有设置名片！");
                        return;
                    }
                    // Opening the card clears the "new" marker that loadCardUpdateFlag may have
                    // shown.
                    cardNewTv.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    // isSelf is 1 when the loaded id matches the signed-in user name stored under
                    // "user_user_name", otherwise 0. The %S conversion puts cardId into the URL in
                    // upper case.
                    int isSelf = userNameStr.equals(MmkvUtil.getString("gkfwtc", "user_user_name", "")) ? 1 : 0;
                    bundle.putString("web_url", String.format(NetConfig.getBaseUrl() + "/h5/#/yunfu-card?id=%S&isSelf=%d&isInApp=%d&appSource=gkfw", cardId, isSelf, 1));
                    bundle.putInt("web_title", 0);
                    SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle);
                }
            }
        });
        detailView.findViewById(R.id.rLayout_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextChatClick(v);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing stops pending replies from reaching views that are being destroyed. Resetting
        // loaded lets the next view set up its grid and fetch photos again.
        releaseDispose();
        loaded = false;
        super.onDestroyView();
    }

    @Override
    protected void updateUIWithFriendState() {
        // The personal-center row is only shown and made clickable when there is a target id to
        // pass as "rceId".
        if (!TextUtils.isEmpty(userId)) {
            dividerPersonCenter.setVisibility(View.VISIBLE);
            layoutPersonCenter.setVisibility(View.VISIBLE);
            layoutPersonCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rceId", userId);
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle);
                }
            });
        }
        detailView.findViewById(R.id.detail_divider).setVisibility(View.GONE);
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_MOMENT)) {
            momentLayout.setVisibility(View.VISIBLE);
        } else {
            momentLayout.setVisibility(View.GONE);
        }
        // The panel is hidden first. Only the branches that call updateVisitorUI or
        // showVisitorOwnUI make it visible again.
        detailView.setVisibility(View.GONE);
        // showOption decides whether the options menu is offered. Every branch that shows the
        // friend-request view passes its own value to initFriendRequestView and then resets
        // showOption to false.
        boolean showOption = true;
        // A visitor looking at a profile gets a narrower view than staff do.
        if (UserType.VISITOR.equals(myStaffInfo.getUserType())) {
            //查看自己的信息
            if (userId.equals(myStaffInfo.getUserId())) {
                showVisitorOwnUI(myStaffInfo);
                return;
            }
            //已经是好友
            if (getFriendRelationship().isFriend()) {
                handleCard(true);
                //显示详细信息，主动联系按钮
                updateVisitorUI();
            } else {
                // For a non-friend whose full name is hidden, only the last character is masked,
                // so "Alice" is shown as "Alic*". An alias, if set, replaces either form.
                String name = staffInfo.getName();
                if (!hideFullName) {
                    showName.setText(name);
                } else {
                    String maskedName = staffInfo.getName().substring(0, name.length() - 1) + "*";
                    showName.setText(maskedName);
                }
                handleCard(false);
                momentLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(alias)) {
                    showName.setText(alias);
                }
                showGkh.setText(staffInfo.getGkh());
                setVisitorViewVisibility();
                ListItemTextView tvName = detailView.findViewById(R.id.liv_name);
                tvName.setDetail(staffInfo.getName());

                // The request controls are enabled only while the status is INVITED. Any other
                // status, or none, shows the request view with the controls off.
                if (getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED)) {
                    showOption = true;
                } else {
                    showOption = false;
                }
                //针对非好友且正在等待对方同意的游客显示内容
                initFriendRequestView(showOption);
                showOption = false;
            }
        } else {
            // Order matters here: a pending request from the request list wins over the other
            // cases, friends then see the full card, and staff targets come next.
            if (isFromFriendRequestList() && !getFriendRelationship().isFriend()) {
                if (getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED)) {
                    showOption = true;
                } else {
                    showOption = false;
                }
                initFriendRequestView(showOption);
                updateFriendUI();
                showOption = false;
            } else if (getFriendRelationship().isFriend()) {
                handleCard(true);
                updateVisitorUI();
            } else if (UserType.STAFF.equals(staffInfo.getUserType())) {
                handleCard(true);
                // Only executives may see an executive's card, so a non-executive viewer loses the
                // card row that the line above turned on.
                if (!myStaffInfo.isExecutive() && staffInfo.isExecutive()) {
                    //只有高管能查看个人名片
                    handleCard(false);
                }
                updateVisitorUI();
            } else {
                if (getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED)) {
                    showOption = true;
                } else {
                    showOption = false;
                }
                initFriendRequestView(showOption);
                momentLayout.setVisibility(View.GONE);
                showName.setText(TextUtils.isEmpty(alias) ? name : alias);
                showGkh.setText(staffInfo.getGkh());
                setVisitorViewVisibility();
                showOption = false;
            }
        }
        // Search-select mode overrides every branch above, hiding the card and moments and
        // withholding the options menu.
        if (isFromSearchSelect()) {
            //隐藏电子名片
            handleCard(false);
            momentLayout.setVisibility(View.GONE);
            showOption = false;
        }
        if (optionShowObserver != null) {
            optionShowObserver.showOption(showOption);
        }

        //当前是否开启音视频功能
        if (!CacheTask.getInstance().isOpenAudioAndVideo()) {
            startCallBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Viewing your own profile as a visitor: no menu, no card, no friend button, and the phone row
     * only when a mobile number exists.
     */
    private void showVisitorOwnUI(StaffInfo staff) {
        if (optionShowObserver != null) {
            optionShowObserver.showOption(false);
        }
        detailView.setVisibility(View.VISIBLE);
        handleCard(false);
        btFriend.setVisibility(View.GONE);
        setVisitorViewVisibility();
        showName.setText(staff.getName());
        showGkh.setText(staff.getGkh());
        ListItemTextView tvName = detailView.findViewById(R.id.liv_name);
        tvName.setDetail(staff.getName());
        ListItemTextView tvCellPhone = detailView.findViewById(R.id.liv_cellphone);
        if (!TextUtils.isEmpty(staff.getMobile())) {
            tvCellPhone.setDetail(staff.getMobile());
            initCellPhoneAction(tvCellPhone);
        } else {
            detailView.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);
            tvCellPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every row that applies to organisation members, leaving name, phone and staff number
     * for the callers to fill in. The staff number row is shown only when staffInfo has one.
     */
    private void setVisitorViewVisibility() {
        detailView.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_phone).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_email).setVisibility(View.GONE);
        detailView.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_post).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_superior).setVisibility(View.GONE);

        detailView.findViewById(R.id.view_divider_name).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_tel).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_email).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_depart).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_post).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_superior).setVisibility(View.GONE);

        //工号处理
        ListItemTextView tvStaffNum = detailView.findViewById(R.id.liv_staff_number);
        View viewDividerStaffNum = detailView.findViewById(R.id.view_divider_staff_number);
        String staffNo = staffInfo.getStaffNo();
        if (TextUtils.isEmpty(staffNo)) {
            tvStaffNum.setVisibility(View.GONE);
            viewDividerStaffNum.setVisibility(View.GONE);
        } else {
            tvStaffNum.setVisibility(View.VISIBLE);
            viewDividerStaffNum.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent);
            tvStaffNum.setBackground(drawable);
            tvStaffNum.setDetail(staffNo);
        }
    }

    /**
     * Shows the full panel for friends and visible staff. The phone row needs both the privacy
     * feature on and a non-empty mobile number, otherwise the row and its divider are hidden.
     */
    private void updateVisitorUI() {
        detailView.setVisibility(View.VISIBLE);
        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
        showGkh.setText(staffInfo.getGkh());
        setVisitorViewVisibility();
        ListItemTextView tvName = detailView.findViewById(R.id.liv_name);
        tvName.setVisibility(View.VISIBLE);
        tvName.setDetail(staffInfo.getName());
        ListItemTextView tvCellPhone = detailView.findViewById(R.id.liv_cellphone);
        View viewDividerPhone = detailView.findViewById(R.id.view_divider_phone);
        boolean hasPhone = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PRIVACY)
                && !TextUtils.isEmpty(staffInfo.getMobile());
        if (hasPhone) {
            tvCellPhone.setDetail(staffInfo.getMobile());
            tvCellPhone.setVisibility(View.VISIBLE);
            initCellPhoneAction(tvCellPhone);
        } else {
            viewDividerPhone.setVisibility(View.GONE);
            tvCellPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Used for a pending request from the request list. It fills the header from gkh and hides the
     * name and phone rows without making the panel visible.
     */
    private void updateFriendUI() {
        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
        showGkh.setText(gkh);
        setVisitorViewVisibility();
        ListItemTextView tvName = detailView.findViewById(R.id.liv_name);
        ListItemTextView tvCellPhone = detailView.findViewById(R.id.liv_cellphone);
        View viewDividerPhone = detailView.findViewById(R.id.view_divider_phone);
        tvName.setVisibility(View.GONE);
        tvCellPhone.setVisibility(View.GONE);
        viewDividerPhone.setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);
    }

    @Override
    protected void updateFriendInfo(FriendInfo friendInfo) {
        // Friend updates for other users are ignored. For this user the phone number is copied
        // into staffInfo before the whole state is applied again, so updateVisitorUI can show it.
        if (userId.equals(friendInfo.getId())) {
            staffInfo.setMobile(friendInfo.getTel());
            setFriendRequestContentVisible(false);
            btFriend.setVisibility(View.GONE);
            updateUIWithFriendState();
        }
    }

    @Override
    public void handleFromSearchSelect() {
        //隐藏电子名片
        handleCard(false);
    }

    @Override
    public void updateNotes(Intent data) {
        // mAdapter stays null until handleCard(true) has built the grid, so a notes result that
        // comes back earlier is dropped. Otherwise the "urls" list from the notes screen replaces
        // the grid contents.
        if (mAdapter != null && data != null) {
            mAdapter.reSetList(data.getStringArrayListExtra("urls"));
        }
    }

    /**
     * Passing false hides the card row, the photo title and the grid. Passing true shows the card
     * row and the title, but the grid appears only once loadPhoto succeeds.
     */
    private void handleCard(boolean b) {
        if (b) {
            layoutCard.setVisibility(View.VISIBLE);
            dividerCard.setVisibility(View.VISIBLE);
            layoutPhotoTitle.setVisibility(View.VISIBLE);
            // The grid, adapter and first photo load are set up once per view. Later
            // calls with true only make the card rows visible again, so repeated friend-state
            // refreshes do not stack requests or replace the adapter.
            if (!loaded) {
                loaded = true;
                // The decoration count is checked so that the three-column 8dp spacing is added
                // only once, even if the RecyclerView already holds one.
                if (layoutPhotoRv.getItemDecorationCount() == 0) {
                    layoutPhotoRv.addItemDecoration(new NotesGridDecoration(3, SizeUtils.dp2px(8f)));
                }
                layoutPhotoRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mAdapter = new NotesImgAdapter(getContext());
                mAdapter.setOnGameItemClickListener(new NotesImgAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(List<String> data, int position) {
                        // The debounce wrapper keeps fast repeated taps from opening the notes
                        // screen more than once. The result comes back to the activity under
                        // REQUEST_CODE_NOTES.
                        ActionDebounceUtilKt.actionDebounceHandle(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                Intent intent = new Intent(getContext(), UserNotesDetailActivity.class);
                                intent.putExtra("targetId", userId);
                                intent.putExtra("position", position);
                                // The cast expects the adapter to hand over an ArrayList, which
                                // the Intent extra needs.
                                intent.putStringArrayListExtra("urls", (ArrayList<String>) data);
                                getActivity().startActivityForResult(intent, REQUEST_CODE_NOTES);
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onAdd() {
                        ActionDebounceUtilKt.actionDebounceHandle(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                doSelectPhoto();
                                return null;
                            }
                        });
                    }
                });
                layoutPhotoRv.setAdapter(mAdapter);
                loadPhoto();
            }
        } else {
            layoutCard.setVisibility(View.GONE);
            dividerCard.setVisibility(View.GONE);
            layoutPhotoTitle.setVisibility(View.GONE);
            layoutPhotoRv.setVisibility(View.GONE);
        }
    }

    private void doSelectPhoto() {
        // Both result listeners do the same thing: they take only the first chosen item, turn its
        // path into a File and upload it. Cancelling does nothing.
        GkMediaUtils.Companion.showPhotoSelectWithCropDialog(getActivity(), new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    File file = new File(imagePath);
                    doUploadPhoto(file);
                }
            }

            @Override
            public void onCancel() {

            }
        }, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    File file = new File(imagePath);
                    doUploadPhoto(file);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The loading dialog stays up from the upload through the save. Each early exit and each
     * failure dismisses it, and a successful upload hands over to savePhoto, which dismisses it
     * when the save finishes.
     */
    private void doUploadPhoto(File file) {
        if (file == null) {
            MyToastUtil.show("媒体文件不存在");
            return;
        }
        showLoading();
        addDispose(GkfwtcTask.getInstance().uploadOssMedia(new OnNormalWithResponseObserver<GkOssBean>(new OnLoadDataListener<GkOssBean>() {
            @Override
            public void onSuccess(GkOssBean t) {
                if (t == null || TextUtils.isEmpty(t.getOssUrl())) {
                    cancelLoadDialog();
                    return;
                }
                savePhoto(t.getOssUrl());
            }

            @Override
            public void onFailure(String errMsg, boolean isNetWorkErr) {
                cancelLoadDialog();
                MyToastUtil.showNetWorkDefaultMsg(errMsg, isNetWorkErr);
            }
        }), file, "image/jpeg"));
    }

    /**
     * The server receives the full list, not just the new item. With two photos on screen, three
     * URLs are posted, and the grid is reset to those three only on success. On failure the grid
     * is left unchanged.
     */
    private void savePhoto(String newstUrl) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<String> list = new ArrayList<>();
        if (mAdapter.getDataList().size() > 0) {
            list.addAll(mAdapter.getDataList());
        }
        list.add(newstUrl);
        addDispose(GkfwtcTask.getInstance().postFriendsPhoto(userId, list, new OnSuccessAndFaultObserver<Object>(new OnLoadDataListener<Object>() {
            @Override
            public void onSuccess(Object t) {
                cancelLoadDialog();
                mAdapter.reSetList(list);
            }

            @Override
            public void onFailure(String errMsg, boolean isNetWorkErr) {
                cancelLoadDialog();
            }
        })));
    }

    /**
     * First link of the chain. On success it records the target's id for card lookup, fills the
     * grid and then asks for the card.
     */
    private void loadPhoto() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        addDispose(GkfwtcTask.getInstance().getRceFriendInfo(userId, new OnSuccessAndFaultObserver<FriendInfoBean>(new OnLoadDataListener<FriendInfoBean>() {

            @Override
            public void onSuccess(FriendInfoBean friendInfoBean) {
                // The adapter check protects against a reply that arrives after the view was torn
                // down and rebuilt without a grid.
                if (friendInfoBean == null || mAdapter == null) {
                    return;
                }
                userNameStr = friendInfoBean.getGk_id();
                // The grid is shown only if the photo title is still visible, so a
                // handleCard(false) that ran while the request was pending keeps the grid hidden.
                if (layoutPhotoTitle.getVisibility() == View.VISIBLE) {
                    layoutPhotoRv.setVisibility(View.VISIBLE);
                }
                mAdapter.reSetList(friendInfoBean.getPhotos());
                loadCardInfo();
            }

            @Override
            public void onFailure(String errMsg, boolean isNetWorkErr) {

            }
        })));
    }

    private void loadCardInfo() {
        if (TextUtils.isEmpty(userNameStr)) {
            return;
        }
        // An empty answer stores "null" so the card click can tell "no card" apart from "not
        // loaded yet". A non-empty id goes on to the update-flag request.
        addDispose(GkfwtcTask.getInstance().getEleCardFirst(userNameStr, new OnSuccessAndFaultObserver<String>(new OnLoadDataListener<String>() {

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    cardId = t;
                    loadCardUpdateFlag();
                } else {
                    cardId = "null";
                }
            }

            @Override
            public void onFailure(String errMsg, boolean isNetWorkErr) {

            }
        })));
    }

    private void loadCardUpdateFlag() {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        addDispose(GkfwtcTask.getInstance().getCardUpdateFlag(cardId, new OnSuccessAndFaultObserver<Integer>(new OnLoadDataListener<Integer>() {

            @Override
            public void onSuccess(Integer t) {
                // A flag of 1 shows the "new" marker on the card row, and any other value leaves
                // it as it is.
                if (t == 1 && cardNewTv != null) {
                    cardNewTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errMsg, boolean isNetWorkErr) {

            }
        })));
    }

    /**
     * Opens a private conversation under the alias when one is set, otherwise under the name.
     * Nothing happens if the fragment is no longer attached.
     */
    private void onTextChatClick(View view) {
        String name = this.name;
        if (!TextUtils.isEmpty(alias)) {
            name = alias;
        }
        if (getActivity() != null) {
            IMTask.IMKitApi.startConversation(getActivity(), Conversation.ConversationType.PRIVATE, userId, name);
        }
    }

    public Dialog getLoadDialog() {
        return loadingDialog;
    }

    public void cancelLoadDialog() {
        // Dismissing is skipped when the fragment is detached or the activity is finishing, so the
        // dialog is never touched after its window is going away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        // The isShowing check keeps a second upload from calling show again on a dialog that is
        // already open.
        if (getActivity() != null && !getActivity().isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The composite is created the first time a request is added, so requests made before any
     * disposal are still tracked.
     */
    public void addDispose(Disposable subscription) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(subscription);
    }

    public void releaseDispose() {
        if (mDisposables != null) {
            // clear() disposes the held requests but keeps the composite usable, so a rebuilt view
            // can add new requests to it.
            mDisposables.clear();
        }
    }
}
