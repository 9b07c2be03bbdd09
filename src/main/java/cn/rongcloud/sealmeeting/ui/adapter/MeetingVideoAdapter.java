/*
 * Renders one page of a meeting's video grid as a RecyclerView adapter whose single item holds one
 * to four participant tiles. The layout is chosen from the size of the adapter's own copy of the
 * participant list and from the device orientation. Callers replace that list either through
 * setData, which posts a full rebind, or through setDataNotifyItem, which patches one tile of the
 * last bound holder according to the entry's ActionType. Binding a tile fills its portrait, name
 * row, host and speaker badges, pin icon and mic state, then either attaches an RTC video view or
 * falls back to the portrait. Video is shown only while isShowVideo holds, and remote views are
 * created, subscribed and switched between normal and tiny streams by rules tied to the
 * participant count and to whether this adapter renders page 0. Tile taps are forwarded as single
 * and double clicks to an OnVideoListClickListener.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.common.listener.OnVideoListClickListener;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;
import cn.rongcloud.sealmeeting.sealmeetingenum.CallViewShowMode;
import cn.rongcloud.sealmeeting.ui.widget.FrameZoomView;
import cn.rongcloud.sealmeeting.ui.widget.GestureOnTouchListener;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetinglib.client.RTCClient;
import cn.rongcloud.sealmeetinglib.common.ISubscribeStreamCallBack;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 会议列表 Adapter
 */
public class MeetingVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemCount, so the adapter always has exactly one item, which carries the
     * whole page of tiles.
     */
    private static final int PAGE_NUM_ONE = 1;
    private static final int PAGE_NUM_TWO = 2;
    /**
     * Reused buffer for the truncated display name built in setIdentity. It is created lazily on
     * the first non-share tile and emptied before each reuse, so every tile this adapter binds
     * shares the one buffer.
     */
    private StringBuffer nameValue;
    /**
     * Index of the first page. Comparisons of currentPageLocate against it enable zoom,
     * custom-stream display and the two-person normal-stream rule only on that page. It is also
     * the first list index used when binding tiles.
     */
    private final int PAGE_LOCATE_0 = 0;
    /**
     * Records the layout mode picked by the most recent onCreateViewHolder call.
     */
    private CallViewShowMode currentMode = CallViewShowMode.VIEW_SHOW_MODE_SOLO;
    /**
     * Application context taken in the constructor. It is used for inflation, resources, gesture
     * detection and new video views.
     */
    private Context context;

    /**
     * The adapter's own list of the participants shown on this page. Its order is the tile order
     * and its size picks the layout. It is cleared and refilled in place rather than reassigned,
     * so the caller's list object is never held here. The entries themselves are the caller's
     * objects, and binding writes video views, subscribe flags, stream type, action type and
     * portrait URL back into them.
     */
    private volatile List<MeetingRoomUserInfo> meetingRoomUserInfos;
    /**
     * Bundle keys for the changed entry's index and for the entry itself, written by
     * setDataNotifyItem and read back by setViewHolderSetData.
     */
    private final String CHANGE_POSITION = "user_position";
    private final String CHANGE_INFO = "user_info_change";
    /**
     * Receiver of tile clicks. It is read at click time, so it can be set after binding has
     * already happened.
     */
    private OnVideoListClickListener onVideoListClickListener;
    /**
     * Holder from the most recent onBindViewHolder. setDataNotifyItem patches this holder directly
     * instead of asking the RecyclerView to rebind.
     */
    private RecyclerView.ViewHolder viewHolder;
    private List<String> nameStrings = null;
    /**
     * RecyclerView whose message queue receives the notifyDataSetChanged posted by both setData
     * overloads. When it is null those calls only update the list and show an error toast.
     */
    private RecyclerView currentRecyclerView;
    /**
     * Whether tiles may show video. When false, every tile falls back to its portrait, while name,
     * badges, pin and mic state are still bound.
     */
    private boolean isShowVideo = true;
    /**
     * Index of the page this adapter renders, fixed at construction. It is compared with the
     * pager's current page to derive isShowVideo and with PAGE_LOCATE_0 for the page-0-only
     * behaviour.
     */
    private volatile int currentPageLocate;

    /**
     * Stream tags that mark a custom video stream as a shared media file or a shared screen.
     * setIdentity turns these tags into a share title, and setVideo shows such a stream in place
     * of the camera on page 0.
     */
    public static final String MEDIA_FILE_VIDEO = "MediaFileVideo";
    public static final String SCREEN_SHARE = "ScreenShare";

    /**
     * Copies the given participants into a fresh list and derives isShowVideo. Video is on when
     * the current page equals this page or sits next to it: with currentPageLocate 3, current
     * pages 2, 3 and 4 give true and page 5 gives false. No notify is issued here, so the first
     * bind comes from the RecyclerView's own layout pass.
     */
    public MeetingVideoAdapter(final Context context,
                               final List<MeetingRoomUserInfo> meetingUserInfos,
                               int currentPage,
                               int currentPageLocate,
                               final RecyclerView currentRecyclerView) {
        this.context = context.getApplicationContext();
        this.meetingRoomUserInfos = new ArrayList<>();
        nameStrings = new ArrayList<>();
        meetingRoomUserInfos.addAll(meetingUserInfos);
        this.currentPageLocate = currentPageLocate;
        this.isShowVideo = currentPage == currentPageLocate || currentPage == currentPageLocate - 1 ||
                currentPage == currentPageLocate + 1;
        this.currentRecyclerView = currentRecyclerView;
    }

    /**
     * 设置 Adapter 刷新数据
     */
    public void setData(final List<MeetingRoomUserInfo> meetingRoomUserInfos, boolean isShowVideo) {
        // Replaces the list in place and takes isShowVideo straight from the caller, bypassing the
        // page-distance rule that the other overloads apply. The rebind is posted to the
        // RecyclerView, so notifyDataSetChanged runs later from its queue and not inside this
        // call. Until it runs, the views still show the old entries while the list already holds
        // the new ones.
        this.isShowVideo = isShowVideo;
        this.meetingRoomUserInfos.clear();
        this.meetingRoomUserInfos.addAll(meetingRoomUserInfos);
        if (currentRecyclerView != null) {
            currentRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            // Without a RecyclerView nothing is rebound. The list and the flag are already
            // updated, so the next bind from any other cause shows the new data.
            ToastUtil.showToast(R.string.error);
        }
    }

    /**
     * Follows the same replace-and-post flow as the boolean overload. The difference is that
     * isShowVideo is recomputed from currentPage and this adapter's page index, using the
     * within-one-page rule from the constructor.
     */
    public void setData(final List<MeetingRoomUserInfo> meetingRoomUserInfos, int currentPage) {
        this.meetingRoomUserInfos.clear();
        this.meetingRoomUserInfos.addAll(meetingRoomUserInfos);
        this.isShowVideo = currentPage == currentPageLocate || currentPage == currentPageLocate - 1 ||
                currentPage == currentPageLocate + 1;
        if (currentRecyclerView != null) {
            currentRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            ToastUtil.showToast(R.string.error);
        }
    }

    /**
     * 局部刷新
     */
    public void setDataNotifyItem(final List<MeetingRoomUserInfo> meetingRoomUserInfos, int currentPage, final int position) {
        // Reads the changed entry from the incoming list before that list is copied. The position
        // must be a valid index there, or get throws IndexOutOfBoundsException before any state
        // changes.
        MeetingRoomUserInfo meetingUserInfo = meetingRoomUserInfos.get(position);
        Bundle bundle = new Bundle();
        // The entry travels through a Bundle and is cast back on the other side, which compiles
        // only because MeetingRoomUserInfo is Serializable.
        bundle.putSerializable(CHANGE_INFO, meetingUserInfo);
        bundle.putInt(CHANGE_POSITION, position);
        this.meetingRoomUserInfos.clear();
        this.meetingRoomUserInfos.addAll(meetingRoomUserInfos);
        this.isShowVideo = currentPage == currentPageLocate || currentPage == currentPageLocate - 1 ||
                currentPage == currentPageLocate + 1;
        // Patches the holder stored by the last onBindViewHolder on the caller's thread, with no
        // notify. This needs at least one bind to have happened. The new list size must also give
        // the same layout as that bind, because setViewHolderSetData casts the holder to the type
        // chosen from the new size.
        setViewHolderSetData(viewHolder, bundle);
    }

    public void setOnVideoListClickListener(OnVideoListClickListener listener) {
        this.onVideoListClickListener = listener;
    }

    /**
     * The incoming viewType is replaced by a fresh getItemViewType call, so the layout follows the
     * list size at the moment of creation. Each mode has a portrait and a landscape layout, picked
     * by the orientation at that moment. A holder created before a rotation keeps its layout until
     * a new holder is created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewType = getItemViewType(viewType);
        if (viewType == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
            this.currentMode = CallViewShowMode.VIEW_SHOW_MODE_SOLO;
            View view;
            if (getOrientationIsPortrait()) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_one, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_one_l, parent, false);
            }
            return new OneVideoViewHolder(view);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode()) {
            this.currentMode = CallViewShowMode.VIEW_SHOW_MODE_DOUBLE;
            View view;
            if (getOrientationIsPortrait()) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_double, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_double_l, parent, false);
            }
            return new DoubleVideoViewHolder(view);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_THREE.getCode()) {
            this.currentMode = CallViewShowMode.VIEW_SHOW_MODE_THREE;
            View view;
            if (getOrientationIsPortrait()) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_three, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_three_l, parent, false);
            }
            return new ThreeVideoViewHolder(view);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_FOUR.getCode()) {
            this.currentMode = CallViewShowMode.VIEW_SHOW_MODE_FOUR;
            View view;
            if (getOrientationIsPortrait()) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_four, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_video_four_l, parent, false);
            }
            return new FourVideoViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Applies one changed entry to the matching tile of an already bound holder. The layout comes
     * from the current list size. The position is compared with the mode codes (SOLO minus one,
     * SOLO, DOUBLE, THREE) to pick the first to the fourth tile, and the single-tile layout
     * ignores the position. A position that matches none of the compared codes changes nothing.
     * The actual update is left to setValueByActionType, so only the parts tied to the entry's
     * action type are touched.
     */
    private void setViewHolderSetData(RecyclerView.ViewHolder holder, Bundle bundle) {
        int position = bundle.getInt(CHANGE_POSITION);
        MeetingRoomUserInfo meetingRoomUserInfo = (MeetingRoomUserInfo) bundle.getSerializable(CHANGE_INFO);
        // getItemViewType ignores its argument, so the layout here follows only the list size that
        // setDataNotifyItem has just refilled.
        int viewType = getItemViewType(meetingRoomUserInfos.size());
        if (viewType == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
            OneVideoViewHolder oneVideoViewHolder = (OneVideoViewHolder) holder;
            setValueByActionType(meetingRoomUserInfo,
                    oneVideoViewHolder.name,
                    oneVideoViewHolder.mic,
                    oneVideoViewHolder.portrait,
                    oneVideoViewHolder.nameLin,
                    oneVideoViewHolder.idLin,
                    oneVideoViewHolder.idHost,
                    oneVideoViewHolder.idSpeaker,
                    oneVideoViewHolder.video);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode()) {
            DoubleVideoViewHolder doubleVideoViewHolder = (DoubleVideoViewHolder) holder;
            if (position == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode() - 1) {
                setValueByActionType(meetingRoomUserInfo,
                        doubleVideoViewHolder.nameOne,
                        doubleVideoViewHolder.micOne,
                        doubleVideoViewHolder.portraitOne,
                        doubleVideoViewHolder.nameLinOne,
                        doubleVideoViewHolder.idLinOne,
                        doubleVideoViewHolder.idHostOne,
                        doubleVideoViewHolder.idSpeakerOne,
                        doubleVideoViewHolder.videoOne);
            } else if (position == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
                setValueByActionType(meetingRoomUserInfo,
                        doubleVideoViewHolder.nameTwo,
                        doubleVideoViewHolder.micTwo,
                        doubleVideoViewHolder.portraitTwo,
                        doubleVideoViewHolder.nameLinTwo,
                        doubleVideoViewHolder.idLinTwo,
                        doubleVideoViewHolder.idHostTwo,
                        doubleVideoViewHolder.idSpeakerTwo,
                        doubleVideoViewHolder.videoTwo);
            }
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_THREE.getCode()) {
            ThreeVideoViewHolder threeVideoViewHolder = (ThreeVideoViewHolder) holder;
            if (position == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode() - 1) {
                setValueByActionType(meetingRoomUserInfo,
                        threeVideoViewHolder.nameOne,
                        threeVideoViewHolder.micOne,
                        threeVideoViewHolder.portraitOne,
                        threeVideoViewHolder.nameLinOne,
                        threeVideoViewHolder.idLinOne,
                        threeVideoViewHolder.idHostOne,
                        threeVideoViewHolder.idSpeakerOne,
                        threeVideoViewHolder.videoOne);
            } else if (position == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
                setValueByActionType(meetingRoomUserInfo,
                        threeVideoViewHolder.nameTwo,
                        threeVideoViewHolder.micTwo,
                        threeVideoViewHolder.portraitTwo,
                        threeVideoViewHolder.nameLinTwo,
                        threeVideoViewHolder.idLinTwo,
                        threeVideoViewHolder.idHostTwo,
                        threeVideoViewHolder.idSpeakerTwo,
                        threeVideoViewHolder.videoTwo);
            } else if (position == CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode()) {
                setValueByActionType(meetingRoomUserInfo,
                        threeVideoViewHolder.nameThree,
                        threeVideoViewHolder.micThree,
                        threeVideoViewHolder.portraitThree,
                        threeVideoViewHolder.nameLinThree,
                        threeVideoViewHolder.idLinThree,
                        threeVideoViewHolder.idHostThree,
                        threeVideoViewHolder.idSpeakerThree,
                        threeVideoViewHolder.videoThree);
            }
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_FOUR.getCode()) {
            FourVideoViewHolder fourVideoViewHolder = (FourVideoViewHolder) holder;
            if (position == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode() - 1) {
                setValueByActionType(meetingRoomUserInfo,
                        fourVideoViewHolder.nameOne,
                        fourVideoViewHolder.micOne,
                        fourVideoViewHolder.portraitOne,
                        fourVideoViewHolder.nameLinOne,
                        fourVideoViewHolder.idLinOne,
                        fourVideoViewHolder.idHostOne,
                        fourVideoViewHolder.idSpeakerOne,
                        fourVideoViewHolder.videoOne);
            } else if (position == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
                setValueByActionType(meetingRoomUserInfo,
                        fourVideoViewHolder.nameTwo,
                        fourVideoViewHolder.micTwo,
                        fourVideoViewHolder.portraitTwo,
                        fourVideoViewHolder.nameLinTwo,
                        fourVideoViewHolder.idLinTwo,
                        fourVideoViewHolder.idHostTwo,
                        fourVideoViewHolder.idSpeakerTwo,
                        fourVideoViewHolder.videoTwo);
            } else if (position == CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode()) {
                setValueByActionType(meetingRoomUserInfo,
                        fourVideoViewHolder.nameThree,
                        fourVideoViewHolder.micThree,
                        fourVideoViewHolder.portraitThree,
                        fourVideoViewHolder.nameLinThree,
                        fourVideoViewHolder.idLinThree,
                        fourVideoViewHolder.idHostThree,
                        fourVideoViewHolder.idSpeakerThree,
                        fourVideoViewHolder.videoThree);
            } else if (position == CallViewShowMode.VIEW_SHOW_MODE_THREE.getCode()) {
                setValueByActionType(meetingRoomUserInfo,
                        fourVideoViewHolder.nameFour,
                        fourVideoViewHolder.micFour,
                        fourVideoViewHolder.portraitFour,
                        fourVideoViewHolder.nameLinFour,
                        fourVideoViewHolder.idLinFour,
                        fourVideoViewHolder.idHostFour,
                        fourVideoViewHolder.idSpeakerFour,
                        fourVideoViewHolder.videoFour);
            }
        }
    }

    /**
     * 按操作类型刷新单个用户视图
     */
    private void setValueByActionType(final MeetingRoomUserInfo meetingRoomUserInfo,
                                      final TextView nameText,
                                      final ImageView micStatus,
                                      final ImageView portrait,
                                      LinearLayout nameLin,
                                      LinearLayout idLin,
                                      TextView idHost,
                                      TextView isSpeaker,
                                      final FrameZoomView showViewFrame) {
        // A null entry hides the video frame and shows the portrait, with nothing else bound.
        if (meetingRoomUserInfo == null) {
            disVideoView(showViewFrame, portrait);
            return;
        }
        ActionType actionType = meetingRoomUserInfo.getActionType();
        // Join, publish, republish, camera and video changes all go through the full video path,
        // subject to isShowVideo. Audio changes only flip the mic icon, and name or identity
        // changes rebuild the name row and badges. Any other action type leaves the tile as it is.
        if (actionType == ActionType.USER_JOIN_ROOM ||
                actionType == ActionType.USER_PUBLISH_RESOURCE ||
                actionType == ActionType.USER_PUBLISH_CUSTOM_RESOURCE ||
                actionType == ActionType.USER_REPEAT_PUBLISH_RESOURCE ||
                actionType == ActionType.USER_CHANGE_CAMERA ||
                actionType == ActionType.USER_CHANGE_VIDEO) {
            if (isShowVideo) {
                setVideo(meetingRoomUserInfo, showViewFrame, portrait, micStatus);
            } else {
                disVideoView(showViewFrame, portrait);
            }
        } else if (actionType == ActionType.USER_CHANGE_AUDIO) {
            micStatus.setSelected(meetingRoomUserInfo.isAudioStatus());
        } else if (actionType == ActionType.USER_CHANGE_NAME ||
                actionType == ActionType.USER_CHANGE_IDENTITY) {
            setIdentity(meetingRoomUserInfo, nameLin, idLin, micStatus, idHost, isSpeaker, nameText);
        }
    }

    /**
     * Runs for the single item of this page, so the position argument is not used to look up data.
     * Each tile of the chosen layout is instead bound from list indices 0 upward; a four-tile
     * layout, for example, binds indices 0, 1, 2 and 3. The holder is stored first so that later
     * setDataNotifyItem calls can patch it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        this.viewHolder = holder;
        int viewType = getItemViewType(position);
        if (viewType == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
            OneVideoViewHolder oneVideoViewHolder = (OneVideoViewHolder) holder;
            // Each setValue call catches its own exceptions, so one failing tile still leaves the
            // remaining tiles to be bound.
            setValue(PAGE_LOCATE_0,
                    oneVideoViewHolder.rel,
                    oneVideoViewHolder.name,
                    oneVideoViewHolder.mic,
                    oneVideoViewHolder.portrait,
                    oneVideoViewHolder.top,
                    oneVideoViewHolder.nameLin,
                    oneVideoViewHolder.idLin,
                    oneVideoViewHolder.idHost,
                    oneVideoViewHolder.idSpeaker,
                    oneVideoViewHolder.video);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode()) {
            DoubleVideoViewHolder doubleVideoViewHolder = (DoubleVideoViewHolder) holder;
            setValue(PAGE_LOCATE_0,
                    doubleVideoViewHolder.relOne,
                    doubleVideoViewHolder.nameOne,
                    doubleVideoViewHolder.micOne,
                    doubleVideoViewHolder.portraitOne,
                    doubleVideoViewHolder.topOne,
                    doubleVideoViewHolder.nameLinOne,
                    doubleVideoViewHolder.idLinOne,
                    doubleVideoViewHolder.idHostOne,
                    doubleVideoViewHolder.idSpeakerOne,
                    doubleVideoViewHolder.videoOne);
            setValue(PAGE_LOCATE_0 + 1,
                    doubleVideoViewHolder.relTwo,
                    doubleVideoViewHolder.nameTwo,
                    doubleVideoViewHolder.micTwo,
                    doubleVideoViewHolder.portraitTwo,
                    doubleVideoViewHolder.topTwo,
                    doubleVideoViewHolder.nameLinTwo,
                    doubleVideoViewHolder.idLinTwo,
                    doubleVideoViewHolder.idHostTwo,
                    doubleVideoViewHolder.idSpeakerTwo,
                    doubleVideoViewHolder.videoTwo);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_THREE.getCode()) {
            ThreeVideoViewHolder threeVideoViewHolder = (ThreeVideoViewHolder) holder;
            setValue(PAGE_LOCATE_0,
                    threeVideoViewHolder.relOne,
                    threeVideoViewHolder.nameOne,
                    threeVideoViewHolder.micOne,
                    threeVideoViewHolder.portraitOne,
                    threeVideoViewHolder.topOne,
                    threeVideoViewHolder.nameLinOne,
                    threeVideoViewHolder.idLinOne,
                    threeVideoViewHolder.idHostOne,
                    threeVideoViewHolder.idSpeakerOne,
                    threeVideoViewHolder.videoOne);
            setValue(PAGE_LOCATE_0 + 1,
                    threeVideoViewHolder.relTwo,
                    threeVideoViewHolder.nameTwo,
                    threeVideoViewHolder.micTwo,
                    threeVideoViewHolder.portraitTwo,
                    threeVideoViewHolder.topTwo,
                    threeVideoViewHolder.nameLinTwo,
                    threeVideoViewHolder.idLinTwo,
                    threeVideoViewHolder.idHostTwo,
                    threeVideoViewHolder.idSpeakerTwo,
                    threeVideoViewHolder.videoTwo);
            setValue(PAGE_LOCATE_0 + 2,
                    threeVideoViewHolder.relThree,
                    threeVideoViewHolder.nameThree,
                    threeVideoViewHolder.micThree,
                    threeVideoViewHolder.portraitThree,
                    threeVideoViewHolder.topThree,
                    threeVideoViewHolder.nameLinThree,
                    threeVideoViewHolder.idLinThree,
                    threeVideoViewHolder.idHostThree,
                    threeVideoViewHolder.idSpeakerThree,
                    threeVideoViewHolder.videoThree);
        } else if (viewType == CallViewShowMode.VIEW_SHOW_MODE_FOUR.getCode()) {
            FourVideoViewHolder fourVideoViewHolder = (FourVideoViewHolder) holder;
            setValue(PAGE_LOCATE_0,
                    fourVideoViewHolder.relOne,
                    fourVideoViewHolder.nameOne,
                    fourVideoViewHolder.micOne,
                    fourVideoViewHolder.portraitOne,
                    fourVideoViewHolder.topOne,
                    fourVideoViewHolder.nameLinOne,
                    fourVideoViewHolder.idLinOne,
                    fourVideoViewHolder.idHostOne,
                    fourVideoViewHolder.idSpeakerOne,
                    fourVideoViewHolder.videoOne);
            setValue(PAGE_LOCATE_0 + 1,
                    fourVideoViewHolder.relTwo,
                    fourVideoViewHolder.nameTwo,
                    fourVideoViewHolder.micTwo,
                    fourVideoViewHolder.portraitTwo,
                    fourVideoViewHolder.topTwo,
                    fourVideoViewHolder.nameLinTwo,
                    fourVideoViewHolder.idLinTwo,
                    fourVideoViewHolder.idHostTwo,
                    fourVideoViewHolder.idSpeakerTwo,
                    fourVideoViewHolder.videoTwo);
            setValue(PAGE_LOCATE_0 + 2,
                    fourVideoViewHolder.relThree,
                    fourVideoViewHolder.nameThree,
                    fourVideoViewHolder.micThree,
                    fourVideoViewHolder.portraitThree,
                    fourVideoViewHolder.topThree,
                    fourVideoViewHolder.nameLinThree,
                    fourVideoViewHolder.idLinThree,
                    fourVideoViewHolder.idHostThree,
                    fourVideoViewHolder.idSpeakerThree,
                    fourVideoViewHolder.videoThree);
            setValue(PAGE_LOCATE_0 + 3,
                    fourVideoViewHolder.relFour,
                    fourVideoViewHolder.nameFour,
                    fourVideoViewHolder.micFour,
                    fourVideoViewHolder.portraitFour,
                    fourVideoViewHolder.topFour,
                    fourVideoViewHolder.nameLinFour,
                    fourVideoViewHolder.idLinFour,
                    fourVideoViewHolder.idHostFour,
                    fourVideoViewHolder.idSpeakerFour,
                    fourVideoViewHolder.videoFour);
        }
    }

    /**
     * 点击事件
     */
    private void setClick(View mainRel, final int position, final MeetingRoomUserInfo info) {
        // Replaces any earlier touch listener on the tile, so rebinding does not stack handlers. A
        // single tap first posts a ControlNavigationEvent on the default EventBus, even with no
        // listener set, and then reports the tile's list index. A double tap reports the index
        // together with the entry captured at this bind.
        mainRel.setOnTouchListener(new GestureOnTouchListener(context, new GestureOnTouchListener.OnEventListener() {
            @Override
            public void onSingleClick() {
                EventBus.getDefault().post(new Event.ControlNavigationEvent());
                if (onVideoListClickListener != null) {
                    onVideoListClickListener.onClickVideoItem(position);
                }
            }

            @Override
            public void onDoubleClick() {
                if (onVideoListClickListener != null) {
                    onVideoListClickListener.onDoubleClickVideoItem(position, info);
                }
            }
        }));

    }

    /**
     * 赋值
     */
    private void setValue(final int position,
                          RelativeLayout mainRel,
                          final TextView nameText,
                          final ImageView micStatus,
                          final ImageView portrait,
                          final ImageView topImg,
                          final LinearLayout nameLin,
                          final LinearLayout idLin,
                          final TextView idHost,
                          final TextView isSpeaker,
                          final FrameZoomView showViewFrame) {
        // Fills one tile from the entry at the given position. Name row, pin and mic are set
        // first. setVideo may then overwrite the mic from the remote camera-audio stream's state,
        // so the order matters. A position past the end of the list, such as index 2 with two
        // entries, shows the portrait and logs instead of throwing. Any other exception is caught
        // and logged so the caller moves on to the next tile.
        try {
            if (meetingRoomUserInfos.size() <= position) {
                disVideoView(showViewFrame, portrait);
                SLog.e("SealMeeting", "The list shows a data subscript error. There is no information subscript " + position + " in the list");
                return;
            }
            MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfos.get(position);
            setClick(mainRel, position, meetingRoomUserInfo);
            setPortrait(meetingRoomUserInfo, portrait);
            setIdentity(meetingRoomUserInfo, nameLin, idLin, micStatus, idHost, isSpeaker, nameText);
            topImg.setVisibility(meetingRoomUserInfo.isStick() ? View.VISIBLE : View.GONE);
            micStatus.setSelected(meetingRoomUserInfo.isAudioStatus());
            // With video off the portrait is shown, but nothing already created for the entry,
            // such as video views or subscriptions, is released here.
            if (this.isShowVideo) {
                setVideo(meetingRoomUserInfo, showViewFrame, portrait, micStatus);
            } else {
                disVideoView(showViewFrame, portrait);
            }
        } catch (Exception e) {
            SLog.e("SealMeeting", "Failed to display user data with the following information:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据当前页位置创建或释放远端视频 View
     */
    @Deprecated
    private void controlVideoCreateStatus(final MeetingRoomUserInfo meetingRoomUserInfo) {
        // Creates or releases a remote user's camera view according to the pager's current page,
        // which is read from CacheManager. If that page is more than one away from this adapter's
        // page, the existing view is released and the subscribe flag cleared. Otherwise a view is
        // created for the camera-tagged video stream if the entry has none. Local users, users
        // without a remote handle and users with no streams are left untouched.
        if (meetingRoomUserInfo != null && !meetingRoomUserInfo.isSelf()) {
            RCRTCRemoteUser remoteUser = meetingRoomUserInfo.getRcrtcRemoteUser();
            if (remoteUser == null) {
                return;
            }
            List<RCRTCInputStream> inputStreams = remoteUser.getStreams();
            if (inputStreams == null || inputStreams.isEmpty()) {
                return;
            }
            int currentCount = CacheManager.getInstance().getMeetingViewPagerCurrentCount();
            if (currentCount != currentPageLocate
                    && currentCount != currentPageLocate + 1
                    && currentCount != currentPageLocate - 1) {
                // Clearing both the view and the subscribe flag means setVideo creates a new view
                // and subscribes again the next time it runs for this entry.
                if (meetingRoomUserInfo.getRcrtcVideoView() != null) {
                    meetingRoomUserInfo.setSubscribeVideo(false);
                    meetingRoomUserInfo.getRcrtcVideoView().release();
                    SLog.e("SealMeetingRTC", "release Video by UserName：" + meetingRoomUserInfo.getName());
                    meetingRoomUserInfo.setRcrtcVideoView(null);
                }
            } else {
                for (RCRTCInputStream rcrtcInputStream : inputStreams) {
                    if (rcrtcInputStream == null) {
                        continue;
                    }
                    if (rcrtcInputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                        String tag = rcrtcInputStream.getTag();
                        if (!tag.equals("RongCloudRTC")) {
                            // On page 0 with a single participant, any non-camera video stream
                            // ends the method before a camera view is created.
                            if (currentPageLocate == PAGE_LOCATE_0
                                    && meetingRoomUserInfos.size() == 1) {
                                return;
                            }
                        }
                    }
                }
                for (RCRTCInputStream rcrtcInputStream : inputStreams) {
                    if (rcrtcInputStream == null) {
                        continue;
                    }
                    if (rcrtcInputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                        String tag = rcrtcInputStream.getTag();
                        if (tag.equals("RongCloudRTC")) {
                            // An existing view is kept, so repeated calls do not attach a second
                            // view to the same stream.
                            if (meetingRoomUserInfo.getRcrtcVideoView() != null) {
                                continue;
                            }
                            RCRTCVideoView videoView = createVideo(rcrtcInputStream, meetingRoomUserInfo);
                            meetingRoomUserInfo.setRcrtcVideoView(videoView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置头像
     */
    private void setPortrait(final MeetingRoomUserInfo meetingRoomUserInfo, final ImageView portrait) {
        // Resolves a portrait URL when the entry has none. For the local user the cached own staff
        // info is used, and for others the IM user cache. If both yield nothing, an asynchronous
        // staff lookup runs and falls back to a generated default avatar. Whatever URL is found is
        // written back into the entry, so later binds take the final branch and load it directly.
        if (meetingRoomUserInfo.getPortrait() == null || meetingRoomUserInfo.getPortrait().isEmpty()) {
            nameStrings.clear();
            String portraitUrl = "";
            if (meetingRoomUserInfo.isSelf()) {
                StaffInfo info = CacheTask.getInstance().getMyStaffInfo();
                if (info != null && !TextUtils.isEmpty(info.getPortraitUrl())) {
                    portraitUrl = info.getPortraitUrl();
                }
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(meetingRoomUserInfo.getUserId());
                if (userInfo != null) {
                    if (userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                        portraitUrl = userInfo.getPortraitUri().toString();
                    }
                }
            }
            if (!TextUtils.isEmpty(portraitUrl)) {
                meetingRoomUserInfo.setPortrait(portraitUrl);
                GlideManager.getInstance().loadCircleImg(portraitUrl, portrait);
            } else {
                // The lookup is started from a worker thread and finishes in a callback, so the
                // tile keeps its previous image until the callback loads the result.
                ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        UserTask.getInstance().getStaffInfo(meetingRoomUserInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
                            @Override
                            public void onSuccessOnUiThread(StaffInfo data) {
                                String url = "";
                                // Missing staff info produces a default avatar from the entry's
                                // name and id, and staff info without a URL produces one from that
                                // info. Only a non-empty result is stored and loaded.
                                if (data == null) {
                                    url = DefaultPortraitGenerate.generateDefaultAvatar(meetingRoomUserInfo.getName(), meetingRoomUserInfo.getUserId());
                                } else if (TextUtils.isEmpty(data.getPortraitUrl())) {
                                    url = DefaultPortraitGenerate.generateDefaultAvatar(data);
                                } else {
                                    url = data.getPortraitUrl();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    meetingRoomUserInfo.setPortrait(url);
                                    GlideManager.getInstance().loadCircleImg(url, portrait);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Placeholders are used only on this cached path; the freshly resolved URLs above load
            // without them.
            GlideManager.getInstance().loadCircleImg(meetingRoomUserInfo.getPortrait(), R.mipmap.img_placeholder, R.mipmap.img_placeholder, portrait);
        }
    }

    /**
     * 设置名称与主持人、主讲人标识；单人共享屏幕或视频文件时显示共享标题
     */
    private void setIdentity(MeetingRoomUserInfo meetingRoomUserInfo, LinearLayout name,
                             LinearLayout id, ImageView mic, TextView identity, TextView backup, TextView nameText) {
        // Builds the tile's name row, with single-line mode and a 12sp size set on every call. If
        // the page holds exactly one participant whose remote video stream is tagged as a media
        // file or screen share and is in NORMAL state, the name text becomes a share title. In
        // that case the badges and mic are hidden and the left padding widens. Otherwise the name
        // is truncated, and host and speaker badges are shown by comparing the user id with the
        // ids held in CacheManager.
        boolean isShare = false;
        nameText.setSingleLine(true);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The remote user is looked up by id in the engine's current room. When no remote user is
        // found, the share check is skipped and the normal name row is built.
        RCRTCRemoteUser remoteUser = RCRTCEngine.getInstance().getRoom().getRemoteUser(meetingRoomUserInfo.getUserId());
        if (remoteUser != null && remoteUser.getStreams() != null && remoteUser.getStreams().size() > 0) {
            for (RCRTCInputStream bean : remoteUser.getStreams()) {
                if (bean.getMediaType() == RCRTCMediaType.VIDEO &&
                        bean.getResourceState() == RCRTCResourceState.NORMAL) {
                    // The share title applies only when this page holds a single entry; with two
                    // or more entries, a sharing user gets the normal name row. If several share
                    // streams match, the last one in stream order sets the text.
                    if (this.meetingRoomUserInfos.size() == 1) {
                        if (bean.getTag().equals(MEDIA_FILE_VIDEO)) {
                            id.setVisibility(View.GONE);
                            // A null or empty name is written into the share title as the literal
                            // text null.
                            nameText.setText(String.format(getResourceString(R.string.call_meeting_video_file_content), meetingRoomUserInfo.getName() == null || meetingRoomUserInfo.getName().isEmpty() ? "null" : meetingRoomUserInfo.getName()));
                            isShare = true;
                        } else if (bean.getTag().equals(SCREEN_SHARE)) {
                            id.setVisibility(View.GONE);
                            nameText.setText(String.format(getResourceString(R.string.call_meeting_video_screen_content), meetingRoomUserInfo.getName() == null || meetingRoomUserInfo.getName().isEmpty() ? "null" : meetingRoomUserInfo.getName()));
                            isShare = true;
                        }
                    }

                }
            }
        }
        // The left padding is dimen_size_4 for a share title and dimen_size_2 for a normal name.
        // The right padding is dimen_size_7 in both cases.
        Resources mResources = context.getResources();
        if (isShare) {
            mic.setVisibility(View.GONE);
            name.setPadding(mResources.getDimensionPixelSize(R.dimen.dimen_size_4),
                    0,
                    mResources.getDimensionPixelSize(R.dimen.dimen_size_7),
                    0);
        } else {
            mic.setVisibility(View.VISIBLE);
            name.setPadding(mResources.getDimensionPixelSize(R.dimen.dimen_size_2),
                    0,
                    mResources.getDimensionPixelSize(R.dimen.dimen_size_7),
                    0);
        }
        mic.setVisibility(isShare ? View.GONE : View.VISIBLE);
        if (!isShare) {
            boolean visibility = false;
            // The shared buffer is created on first use and emptied on later uses, so it never
            // carries text over from the previous tile.
            if (nameValue == null) {
                nameValue = new StringBuffer();
            } else {
                if (!nameValue.toString().isEmpty()) {
                    nameValue.delete(0, nameValue.length());
                }
            }
            if (meetingRoomUserInfo.getName() != null && !meetingRoomUserInfo.getName().isEmpty()) {
                // A name longer than three characters keeps its first three plus an ellipsis, so
                // abcdef becomes abc... while abc stays abc. A null or empty name leaves the text
                // empty.
                if (meetingRoomUserInfo.getName().length() > 3) {
                    nameValue.append(meetingRoomUserInfo.getName().substring(0, 3)).append("...");
                } else {
                    nameValue.append(meetingRoomUserInfo.getName());
                }
            }
            nameText.setText(nameValue);
            // Both ids are compared against the entry's user id, which must not be null. The badge
            // row is visible when either badge is, so a user who is both host and speaker shows
            // both badges.
            if (meetingRoomUserInfo.getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
                identity.setVisibility(View.VISIBLE);
                visibility = true;
            } else {
                identity.setVisibility(View.GONE);
            }
            if (meetingRoomUserInfo.getUserId().equals(CacheManager.getInstance().getMeetingSpeakerId())) {
                backup.setVisibility(View.VISIBLE);
                visibility = true;
            } else {
                backup.setVisibility(View.GONE);
            }
            id.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示视频
     */
    private void setVideo(final MeetingRoomUserInfo meetingRoomUserInfo,
                          final FrameZoomView showViewFrame,
                          final ImageView portrait,
                          ImageView mic) {
        // Shows the best available video for one tile. For a remote user it first checks for any
        // non-camera video stream. Such a stream marks the entry USER_PUBLISH_CUSTOM_RESOURCE and,
        // on page 0, enables zoom and suppresses the camera. It then walks the streams to
        // subscribe and show the camera or shared stream, and sets the mic from the camera-tagged
        // audio stream. For the local user it attaches a single view to the engine's default video
        // stream when video is on.
        if (!meetingRoomUserInfo.isSelf()) {
            RCRTCRemoteUser remoteUser = RCRTCEngine.getInstance().getRoom().getRemoteUser(meetingRoomUserInfo.getUserId());
            if (remoteUser == null) {
                disVideoView(showViewFrame, portrait);
                return;
            }
            List<RCRTCInputStream> streams = remoteUser.getStreams();
            if (streams == null || streams.size() == 0) {
                disVideoView(showViewFrame, portrait);
                return;
            }
            boolean isAddVideo = false;
            // The camera stream carries the RongCloudRTC tag, and only other tags count as added
            // video. The loop stops at the first such stream.
            for (RCRTCInputStream bean : streams) {
                if (bean.getMediaType() == RCRTCMediaType.VIDEO) {
                    if (bean.getTag().equals("RongCloudRTC")) {
                        // 默认摄像头流，不作处理
                    } else {
                        if (currentPageLocate == PAGE_LOCATE_0) {
                            showViewFrame.setAllowScale(true);
                        }
                        isAddVideo = true;
                        break;
                    }
                }
            }
            // On page 0 zoom is switched off whenever no custom stream is present, so a tile does
            // not keep zoom from a share that has ended.
            if (this.currentPageLocate == PAGE_LOCATE_0 && !isAddVideo) {
                showViewFrame.setAllowScale(false);
            }
            if (isAddVideo) {
                // The entry's action type is overwritten whenever a custom stream exists, on any
                // page.
                meetingRoomUserInfo.setActionType(ActionType.USER_PUBLISH_CUSTOM_RESOURCE);
            }
            for (RCRTCInputStream bean : streams) {
                if (bean.getMediaType() == RCRTCMediaType.VIDEO) {
                    if (bean.getTag().equals("RongCloudRTC")) {
                        // On page 0 a custom stream takes over the tile, so the camera stream is
                        // neither subscribed nor shown there.
                        if (isAddVideo && currentPageLocate == PAGE_LOCATE_0) {
                            continue;
                        }
                        if (bean.getResourceState() == RCRTCResourceState.NORMAL) {
                            if (meetingRoomUserInfo.getRcrtcVideoView() == null) {
                                // The camera view is created once and kept in the entry, so
                                // createVideo picks the stream type only at that first creation.
                                // Later changes go through switchStream inside showVideoView.
                                meetingRoomUserInfo.setRcrtcVideoView(createVideo(bean, meetingRoomUserInfo));
                            }
                            // The subscribe flag is set before the asynchronous subscribe starts.
                            // Binds made while it is pending therefore show the view instead of
                            // subscribing again.
                            if (meetingRoomUserInfo.isSubscribeVideo()) {
                                showVideoView(meetingRoomUserInfo, showViewFrame, bean, meetingRoomUserInfo.getRcrtcVideoView(), portrait);
                            } else {
                                SLog.e("SealMeetingRTC", "Start subscription Video by UserName：" + meetingRoomUserInfo.getName());
                                meetingRoomUserInfo.setSubscribeVideo(true);
                                RTCClient.getInstance().subscribeVideoStream(bean, true, new ISubscribeStreamCallBack() {
                                    @Override
                                    public void subscribeSuccess() {
                                        meetingRoomUserInfo.setSubscribeVideo(true);
                                        showVideoView(meetingRoomUserInfo, showViewFrame, bean, meetingRoomUserInfo.getRcrtcVideoView(), portrait);
                                    }

                                    @Override
                                    public void subscribeFail(RTCErrorCode errorCode) {
                                        // A duplicate-resource error means the stream is already
                                        // subscribed, so it is handled like success and a view is
                                        // created if missing. Any other error clears the flag, so
                                        // the next bind tries again, and the tile shows the
                                        // portrait.
                                        if (errorCode == RTCErrorCode.RongRTCCodeSubscribeDuplicateResources) {
                                            meetingRoomUserInfo.setSubscribeVideo(true);
                                            if (meetingRoomUserInfo.getRcrtcVideoView() == null) {
                                                RCRTCVideoView videoView = createVideo(bean, meetingRoomUserInfo);
                                                meetingRoomUserInfo.setRcrtcVideoView(videoView);
                                            }
                                            showVideoView(meetingRoomUserInfo, showViewFrame, bean, meetingRoomUserInfo.getRcrtcVideoView(), portrait);
                                        } else {
                                            meetingRoomUserInfo.setSubscribeVideo(false);
                                            disVideoView(showViewFrame, portrait);
                                        }
                                    }
                                });
                            }
                        } else {
                            disVideoView(showViewFrame, portrait);
                        }
                    } else if (bean.getTag().equals(SCREEN_SHARE)
                            || bean.getTag().equals(MEDIA_FILE_VIDEO)) {
                        // Shared screen and media-file streams are shown only on page 0; other
                        // pages skip them.
                        if (currentPageLocate != PAGE_LOCATE_0) {
                            continue;
                        }
                        // The custom-stream flag changes only when a callback arrives: success or
                        // a duplicate-resource failure sets it, and any other failure clears it.
                        if (!meetingRoomUserInfo.isSubscribeCustomVideo()) {
                            RTCClient.getInstance().subscribeVideoStream(bean, false, new ISubscribeStreamCallBack() {
                                @Override
                                public void subscribeSuccess() {
                                    meetingRoomUserInfo.setSubscribeCustomVideo(true);
                                }

                                @Override
                                public void subscribeFail(RTCErrorCode errorCode) {
                                    meetingRoomUserInfo.setSubscribeCustomVideo(errorCode ==  RTCErrorCode.RongRTCCodeSubscribeDuplicateResources);
                                }
                            });
                        }
                        if (meetingRoomUserInfo.getScreenVideoView() == null) {
                            meetingRoomUserInfo.setScreenVideoView(createVideo(bean, meetingRoomUserInfo));
                        } else {
                            // When a shared view already exists, re-showing is skipped while the
                            // portrait is hidden, meaning video is already on screen. A visible
                            // portrait means the view must be attached again.
                            if (portrait.getVisibility() != View.VISIBLE) {
                                continue;
                            }
                        }
                        showVideoView(meetingRoomUserInfo, showViewFrame, bean, meetingRoomUserInfo.getScreenVideoView(), portrait);
                    }
                }
                if (bean.getMediaType() == RCRTCMediaType.AUDIO) {
                    if (bean.getTag().equals("RongCloudRTC")) {
                        // The mic icon follows whether the camera-tagged audio stream is in NORMAL
                        // state, overriding the value setValue took from the entry.
                        mic.setSelected(bean.getResourceState() == RCRTCResourceState.NORMAL);
                    }
                }
            }
        } else {
            // For the local user the view is created once, set to aspect-fit and attached to the
            // engine's default video stream, then reused on later binds. A null stream is passed
            // to showVideoView, so its stream-state check is skipped.
            if (meetingRoomUserInfo.isVideoStatus()) {
                if (meetingRoomUserInfo.getRcrtcVideoView() == null) {
                    RCRTCVideoView rongRTCVideoView = new RCRTCVideoView(context.getApplicationContext());
                    rongRTCVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    RCRTCEngine.getInstance().getDefaultVideoStream().setVideoView(rongRTCVideoView);
                    meetingRoomUserInfo.setRcrtcVideoView(rongRTCVideoView);
                }
                showVideoView(meetingRoomUserInfo, showViewFrame, null, meetingRoomUserInfo.getRcrtcVideoView(), portrait);
            } else {
                disVideoView(showViewFrame, portrait);
            }
            // Zoom is always off for the local user's tile on page 0.
            if (this.currentPageLocate == PAGE_LOCATE_0) {
                showViewFrame.setAllowScale(false);
            }
        }
    }

    /**
     * <p>
     * 对多人情况下的小流大流切换
     * 1 人，或首页 2 人时 - 切换为大流
     * 其他多人情况 - 切换为小流
     * </p>
     */
    private void switchStream(final MeetingRoomUserInfo meetingRoomUserInfo) {
        // Requests the normal or tiny stream for a remote user who already has a camera view,
        // using the same participant rule as createVideo. Two people on page 0 get the normal
        // stream, while two people on another page, or three anywhere, get the tiny stream. A
        // request is sent only when the recorded type is unknown or different. The type is
        // recorded only on success, so a failed switch is retried on the next showVideoView.
        if (meetingRoomUserInfo == null || meetingRoomUserInfo.isSelf()) {
            return;
        }
        RCRTCRemoteUser currentRemoteUser = RCRTCEngine.getInstance().getRoom().getRemoteUser(meetingRoomUserInfo.getUserId());
        boolean isBigStream = false;
        // Normal stream applies with one entry, or with two entries while this adapter renders
        // page 0.
        if (meetingRoomUserInfos.size() == 1 ||
                meetingRoomUserInfos.size() == 2 && currentPageLocate == PAGE_LOCATE_0) {
            isBigStream = true;
        }
        if (meetingRoomUserInfo.getRcrtcVideoView() != null && isBigStream) {
            if (meetingRoomUserInfo.getStreamType() == null) {
                currentRemoteUser.switchToNormalStream(new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Successfully switched video stream to large stream");
                        meetingRoomUserInfo.setStreamType(RCRTCStreamType.NORMAL);
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Failed to switch video stream to large stream:" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    }
                });
            } else if (meetingRoomUserInfo.getStreamType() != RCRTCStreamType.NORMAL) {
                currentRemoteUser.switchToNormalStream(new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Successfully switched video stream to large stream");
                        meetingRoomUserInfo.setStreamType(RCRTCStreamType.NORMAL);
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Failed to switch video stream to large stream:" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    }
                });
            }
        } else if (meetingRoomUserInfo.getRcrtcVideoView() != null && meetingRoomUserInfos.size() > 1) {
            if (meetingRoomUserInfo.getStreamType() == null) {
                currentRemoteUser.switchToTinyStream(new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Successfully switch video stream to small stream");
                        meetingRoomUserInfo.setStreamType(RCRTCStreamType.TINY);
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Failed to switch video stream to small stream:" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    }
                });
            } else if (meetingRoomUserInfo.getStreamType() != RCRTCStreamType.TINY) {
                currentRemoteUser.switchToTinyStream(new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Successfully switch video stream to small stream");
                        meetingRoomUserInfo.setStreamType(RCRTCStreamType.TINY);
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {
                        SLog.e("SealMeeting", meetingRoomUserInfo.getName() + "--Failed to switch video stream to small stream:" + rtcErrorCode.getValue() + rtcErrorCode.getReason());
                    }
                });
            }
        }
    }

    /**
     * 为远端流创建视频 View，并按人数设置大流/小流
     * 自定义流（屏幕共享、视频文件）始终为大流
     */
    private RCRTCVideoView createVideo(final RCRTCInputStream rcrtcInputStream, final MeetingRoomUserInfo meetingRoomUserInfo) {
        // Builds an aspect-fit view, binds it to the stream and sets the stream type. A camera
        // stream gets the normal stream for one entry, or for two on page 0, and the tiny stream
        // otherwise; that choice is recorded in the entry, so switchStream does not request it
        // again. Custom streams always get the normal stream and leave the entry's recorded type
        // alone. A null stream, or one not in NORMAL state, yields null, which showVideoView turns
        // into the portrait.
        if (rcrtcInputStream == null
                || rcrtcInputStream.getResourceState() != RCRTCResourceState.NORMAL) {
            return null;
        }
        RCRTCVideoView rongRTCVideoView = new RCRTCVideoView(context.getApplicationContext());
        rongRTCVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // Tiny is the default; only the camera cases below and every custom stream raise it to
        // normal.
        RCRTCStreamType currentStreamType = RCRTCStreamType.TINY;
        ((RCRTCVideoInputStream) rcrtcInputStream).setVideoView(rongRTCVideoView);
        if (rcrtcInputStream.getTag().equals("RongCloudRTC")) {
            if (meetingRoomUserInfos.size() == 1 ||
                    (meetingRoomUserInfos.size() == 2 && currentPageLocate == PAGE_LOCATE_0)) {
                meetingRoomUserInfo.setStreamType(RCRTCStreamType.NORMAL);
                currentStreamType = RCRTCStreamType.NORMAL;
            } else {
                meetingRoomUserInfo.setStreamType(RCRTCStreamType.TINY);
            }
        } else {
            currentStreamType = RCRTCStreamType.NORMAL;
        }

        ((RCRTCVideoInputStream) rcrtcInputStream).setStreamType(currentStreamType);
        SLog.e("SealMeeting", meetingRoomUserInfo.getName() == null ? "Create Video" : "Create Video by userName：" + meetingRoomUserInfo.getName() + ", Stream type：" + currentStreamType.name());
        return rongRTCVideoView;
    }

    /**
     * Looks the string up through the application context and returns its text, or an empty string
     * when the resource is empty.
     */
    public String getResourceString(int id) {
        String content = context.getResources().getString(id);
        return content.isEmpty() ? "" : content;
    }

    /**
     * Does all of its view work on the UI thread through ThreadManager, and it is also called from
     * subscribe callbacks. Its checks run when the task executes, not when it is queued. A null
     * view, or a remote stream no longer in NORMAL state, shows the portrait. Otherwise the stream
     * quality is adjusted, the portrait hidden and the view moved into this tile's frame.
     */
    private void showVideoView(final MeetingRoomUserInfo meetingRoomUserInfo,
                               final FrameZoomView videoViewFrame,
                               final RCRTCInputStream rcrtcInputStream,
                               final RCRTCVideoView rongRTCVideoView,
                               final ImageView portrait) {
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (rongRTCVideoView == null) {
                    disVideoView(videoViewFrame, portrait);
                    return;
                }
                if (rcrtcInputStream != null) {
                    if (rcrtcInputStream.getResourceState() != RCRTCResourceState.NORMAL) {
                        disVideoView(videoViewFrame, portrait);
                        return;
                    }
                }
                switchStream(meetingRoomUserInfo);
                portrait.setVisibility(View.GONE);
                videoViewFrame.setVisibility(View.VISIBLE);
                // A view can have only one parent, so it is detached from whichever frame held it
                // before; addView would otherwise throw IllegalStateException.
                ViewGroup parent = (ViewGroup) rongRTCVideoView.getParent();
                if (parent != null) {
                    parent.removeView(rongRTCVideoView);
                }
                // The frame is emptied first so it never holds more than the one video view.
                if (videoViewFrame.getChildCount() > 0) {
                    videoViewFrame.removeAllViews();
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoViewFrame.addView(rongRTCVideoView, params);

            }
        });
    }

    /**
     * Switches the tile to its portrait on the calling thread. It only changes visibility and
     * leaves any video view inside the frame attached.
     */
    private void disVideoView(final FrameZoomView videoViewFrame, final ImageView portrait) {
        videoViewFrame.setVisibility(View.GONE);
        portrait.setVisibility(View.VISIBLE);
    }

    /**
     * Always one item: the whole page of tiles is a single item, and each instance renders the
     * page given by currentPageLocate.
     */
    @Override
    public int getItemCount() {
        return PAGE_NUM_ONE;
    }

    /**
     * Ignores the position and maps the list size to a layout. An empty list, or a size equal to
     * the solo code, gives the single-tile layout, and sizes equal to the double, three and four
     * codes give those layouts. Any other size shows an error toast and falls back to the
     * double-tile layout, whose binding then fills only the first two entries. An empty list still
     * gets one tile, which setValue turns into a portrait.
     */
    @Override
    public int getItemViewType(int position) {

        if (meetingRoomUserInfos.size() == 0 || meetingRoomUserInfos.size() == CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode()) {
            return CallViewShowMode.VIEW_SHOW_MODE_SOLO.getCode();
        } else if (meetingRoomUserInfos.size() == CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode()) {
            return CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode();
        } else if (meetingRoomUserInfos.size() == CallViewShowMode.VIEW_SHOW_MODE_THREE.getCode()) {
            return CallViewShowMode.VIEW_SHOW_MODE_THREE.getCode();
        } else if (meetingRoomUserInfos.size() == CallViewShowMode.VIEW_SHOW_MODE_FOUR.getCode()) {
            return CallViewShowMode.VIEW_SHOW_MODE_FOUR.getCode();
        } else {
            ToastUtil.showToast(R.string.meeting_show_mode_error);
            return CallViewShowMode.VIEW_SHOW_MODE_DOUBLE.getCode();
        }
    }

    /**
     * Holds the views of the single tile found inside the video_one_one container. Every holder
     * looks up the same set of child ids inside each of its tile containers.
     */
    public static class OneVideoViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rel;
        private final FrameZoomView video;
        private final ImageView top;
        private final ImageView portrait;
        private final LinearLayout nameLin;
        private final TextView name;
        private final ImageView mic;
        private final LinearLayout idLin;
        private final TextView idHost;
        private final TextView idSpeaker;

        public OneVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each child id is resolved inside the tile container, so the container id must exist
            // in both the portrait and landscape layouts.
            View inflate = itemView.findViewById(R.id.video_one_one);
            rel = inflate.findViewById(R.id.meeting_list_rel);
            video = inflate.findViewById(R.id.meeting_list_video);
            top = inflate.findViewById(R.id.meeting_list_top);
            portrait = inflate.findViewById(R.id.meeting_list_portrait);
            nameLin = inflate.findViewById(R.id.meeting_name_lin);
            name = inflate.findViewById(R.id.meeting_list_name);
            mic = inflate.findViewById(R.id.meeting_list_mic);
            idLin = inflate.findViewById(R.id.meeting_list_idLin);
            idHost = inflate.findViewById(R.id.meeting_list_idHost);
            idSpeaker = inflate.findViewById(R.id.meeting_list_idSpeaker);
        }
    }

    /**
     * Holds two tiles from the video_two_one and video_two_two containers. The One fields are
     * bound from list index 0 and the Two fields from index 1.
     */
    public static class DoubleVideoViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout relOne;
        private final FrameZoomView videoOne;
        private final ImageView portraitOne;
        private final LinearLayout nameLinOne;
        private final TextView nameOne;
        private final ImageView micOne;
        private final ImageView topOne;
        private final LinearLayout idLinOne;
        private final TextView idHostOne;
        private final TextView idSpeakerOne;
        private final RelativeLayout relTwo;
        private final FrameZoomView videoTwo;
        private final ImageView portraitTwo;
        private final LinearLayout nameLinTwo;
        private final TextView nameTwo;
        private final ImageView micTwo;
        private final ImageView topTwo;
        private final LinearLayout idLinTwo;
        private final TextView idHostTwo;
        private final TextView idSpeakerTwo;

        public DoubleVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            View viewOne = itemView.findViewById(R.id.video_two_one);
            relOne = viewOne.findViewById(R.id.meeting_list_rel);
            videoOne = viewOne.findViewById(R.id.meeting_list_video);
            portraitOne = viewOne.findViewById(R.id.meeting_list_portrait);
            nameLinOne = viewOne.findViewById(R.id.meeting_name_lin);
            nameOne = viewOne.findViewById(R.id.meeting_list_name);
            micOne = viewOne.findViewById(R.id.meeting_list_mic);
            topOne = viewOne.findViewById(R.id.meeting_list_top);
            idLinOne = viewOne.findViewById(R.id.meeting_list_idLin);
            idHostOne = viewOne.findViewById(R.id.meeting_list_idHost);
            idSpeakerOne = viewOne.findViewById(R.id.meeting_list_idSpeaker);
            View viewTwo = itemView.findViewById(R.id.video_two_two);
            relTwo = viewTwo.findViewById(R.id.meeting_list_rel);
            videoTwo = viewTwo.findViewById(R.id.meeting_list_video);
            portraitTwo = viewTwo.findViewById(R.id.meeting_list_portrait);
            nameLinTwo = viewTwo.findViewById(R.id.meeting_name_lin);
            nameTwo = viewTwo.findViewById(R.id.meeting_list_name);
            micTwo = viewTwo.findViewById(R.id.meeting_list_mic);
            topTwo = viewTwo.findViewById(R.id.meeting_list_top);
            idLinTwo = viewTwo.findViewById(R.id.meeting_list_idLin);
            idHostTwo = viewTwo.findViewById(R.id.meeting_list_idHost);
            idSpeakerTwo = viewTwo.findViewById(R.id.meeting_list_idSpeaker);
        }
    }

    /**
     * Holds three tiles from the video_three_one, video_three_two and video_three_three
     * containers, bound in that order from list indices 0 to 2.
     */
    public static class ThreeVideoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout relOne;
        private final FrameZoomView videoOne;
        private final ImageView portraitOne;
        private final LinearLayout nameLinOne;
        private final TextView nameOne;
        private final ImageView micOne;
        private final ImageView topOne;
        private final LinearLayout idLinOne;
        private final TextView idHostOne;
        private final TextView idSpeakerOne;
        private final RelativeLayout relTwo;
        private final FrameZoomView videoTwo;
        private final ImageView portraitTwo;
        private final LinearLayout nameLinTwo;
        private final TextView nameTwo;
        private final ImageView micTwo;
        private final ImageView topTwo;
        private final LinearLayout idLinTwo;
        private final TextView idHostTwo;
        private final TextView idSpeakerTwo;
        private final RelativeLayout relThree;
        private final FrameZoomView videoThree;
        private final ImageView portraitThree;
        private final LinearLayout nameLinThree;
        private final TextView nameThree;
        private final ImageView micThree;
        private final ImageView topThree;
        private final LinearLayout idLinThree;
        private final TextView idHostThree;
        private final TextView idSpeakerThree;

        public ThreeVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            View viewOne = itemView.findViewById(R.id.video_three_one);
            relOne = viewOne.findViewById(R.id.meeting_list_rel);
            videoOne = viewOne.findViewById(R.id.meeting_list_video);
            portraitOne = viewOne.findViewById(R.id.meeting_list_portrait);
            nameLinOne = viewOne.findViewById(R.id.meeting_name_lin);
            nameOne = viewOne.findViewById(R.id.meeting_list_name);
            micOne = viewOne.findViewById(R.id.meeting_list_mic);
            topOne = viewOne.findViewById(R.id.meeting_list_top);
            idLinOne = viewOne.findViewById(R.id.meeting_list_idLin);
            idHostOne = viewOne.findViewById(R.id.meeting_list_idHost);
            idSpeakerOne = viewOne.findViewById(R.id.meeting_list_idSpeaker);
            View viewTwo = itemView.findViewById(R.id.video_three_two);
            relTwo = viewTwo.findViewById(R.id.meeting_list_rel);
            videoTwo = viewTwo.findViewById(R.id.meeting_list_video);
            portraitTwo = viewTwo.findViewById(R.id.meeting_list_portrait);
            nameLinTwo = viewTwo.findViewById(R.id.meeting_name_lin);
            nameTwo = viewTwo.findViewById(R.id.meeting_list_name);
            micTwo = viewTwo.findViewById(R.id.meeting_list_mic);
            topTwo = viewTwo.findViewById(R.id.meeting_list_top);
            idLinTwo = viewTwo.findViewById(R.id.meeting_list_idLin);
            idHostTwo = viewTwo.findViewById(R.id.meeting_list_idHost);
            idSpeakerTwo = viewTwo.findViewById(R.id.meeting_list_idSpeaker);
            View viewThree = itemView.findViewById(R.id.video_three_three);
            relThree = viewThree.findViewById(R.id.meeting_list_rel);
            videoThree = viewThree.findViewById(R.id.meeting_list_video);
            portraitThree = viewThree.findViewById(R.id.meeting_list_portrait);
            nameLinThree = viewThree.findViewById(R.id.meeting_name_lin);
            nameThree = viewThree.findViewById(R.id.meeting_list_name);
            micThree = viewThree.findViewById(R.id.meeting_list_mic);
            topThree = viewThree.findViewById(R.id.meeting_list_top);
            idLinThree = viewThree.findViewById(R.id.meeting_list_idLin);
            idHostThree = viewThree.findViewById(R.id.meeting_list_idHost);
            idSpeakerThree = viewThree.findViewById(R.id.meeting_list_idSpeaker);
        }
    }

    /**
     * Holds four tiles from the video_four_one to video_four_four containers, bound in that order
     * from list indices 0 to 3.
     */
    public static class FourVideoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout relOne;
        private final FrameZoomView videoOne;
        private final ImageView portraitOne;
        private final LinearLayout nameLinOne;
        private final TextView nameOne;
        private final ImageView micOne;
        private final ImageView topOne;
        private final LinearLayout idLinOne;
        private final TextView idHostOne;
        private final TextView idSpeakerOne;
        private final RelativeLayout relTwo;
        private final FrameZoomView videoTwo;
        private final ImageView portraitTwo;
        private final LinearLayout nameLinTwo;
        private final TextView nameTwo;
        private final ImageView micTwo;
        private final ImageView topTwo;
        private final LinearLayout idLinTwo;
        private final TextView idHostTwo;
        private final TextView idSpeakerTwo;
        private final RelativeLayout relThree;
        private final FrameZoomView videoThree;
        private final ImageView portraitThree;
        private final LinearLayout nameLinThree;
        private final TextView nameThree;
        private final ImageView micThree;
        private final ImageView topThree;
        private final LinearLayout idLinThree;
        private final TextView idHostThree;
        private final TextView idSpeakerThree;
        private final RelativeLayout relFour;
        private final FrameZoomView videoFour;
        private final ImageView portraitFour;
        private final LinearLayout nameLinFour;
        private final TextView nameFour;
        private final ImageView micFour;
        private final ImageView topFour;
        private final LinearLayout idLinFour;
        private final TextView idHostFour;
        private final TextView idSpeakerFour;

        public FourVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            View viewOne = itemView.findViewById(R.id.video_four_one);
            relOne = viewOne.findViewById(R.id.meeting_list_rel);
            videoOne = viewOne.findViewById(R.id.meeting_list_video);
            portraitOne = viewOne.findViewById(R.id.meeting_list_portrait);
            nameLinOne = viewOne.findViewById(R.id.meeting_name_lin);
            nameOne = viewOne.findViewById(R.id.meeting_list_name);
            micOne = viewOne.findViewById(R.id.meeting_list_mic);
            topOne = viewOne.findViewById(R.id.meeting_list_top);
            idLinOne = viewOne.findViewById(R.id.meeting_list_idLin);
            idHostOne = viewOne.findViewById(R.id.meeting_list_idHost);
            idSpeakerOne = viewOne.findViewById(R.id.meeting_list_idSpeaker);
            View viewTwo = itemView.findViewById(R.id.video_four_two);
            relTwo = viewTwo.findViewById(R.id.meeting_list_rel);
            videoTwo = viewTwo.findViewById(R.id.meeting_list_video);
            portraitTwo = viewTwo.findViewById(R.id.meeting_list_portrait);
            nameLinTwo = viewTwo.findViewById(R.id.meeting_name_lin);
            nameTwo = viewTwo.findViewById(R.id.meeting_list_name);
            micTwo = viewTwo.findViewById(R.id.meeting_list_mic);
            topTwo = viewTwo.findViewById(R.id.meeting_list_top);
            idLinTwo = viewTwo.findViewById(R.id.meeting_list_idLin);
            idHostTwo = viewTwo.findViewById(R.id.meeting_list_idHost);
            idSpeakerTwo = viewTwo.findViewById(R.id.meeting_list_idSpeaker);
            View viewThree = itemView.findViewById(R.id.video_four_three);
            relThree = viewThree.findViewById(R.id.meeting_list_rel);
            videoThree = viewThree.findViewById(R.id.meeting_list_video);
            portraitThree = viewThree.findViewById(R.id.meeting_list_portrait);
            nameLinThree = viewThree.findViewById(R.id.meeting_name_lin);
            nameThree = viewThree.findViewById(R.id.meeting_list_name);
            micThree = viewThree.findViewById(R.id.meeting_list_mic);
            topThree = viewThree.findViewById(R.id.meeting_list_top);
            idLinThree = viewThree.findViewById(R.id.meeting_list_idLin);
            idHostThree = viewThree.findViewById(R.id.meeting_list_idHost);
            idSpeakerThree = viewThree.findViewById(R.id.meeting_list_idSpeaker);
            View viewFour = itemView.findViewById(R.id.video_four_four);
            relFour = viewFour.findViewById(R.id.meeting_list_rel);
            videoFour = viewFour.findViewById(R.id.meeting_list_video);
            portraitFour = viewFour.findViewById(R.id.meeting_list_portrait);
            nameLinFour = viewFour.findViewById(R.id.meeting_name_lin);
            nameFour = viewFour.findViewById(R.id.meeting_list_name);
            micFour = viewFour.findViewById(R.id.meeting_list_mic);
            topFour = viewFour.findViewById(R.id.meeting_list_top);
            idLinFour = viewFour.findViewById(R.id.meeting_list_idLin);
            idHostFour = viewFour.findViewById(R.id.meeting_list_idHost);
            idSpeakerFour = viewFour.findViewById(R.id.meeting_list_idSpeaker);
        }
    }

    /**
     * Reads the orientation from the application context's configuration at call time. Any value
     * other than portrait, including undefined, selects the landscape layout.
     */
    private boolean getOrientationIsPortrait() {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
