/*
 * Shows each meeting member as a row with name, avatar, role label and toggles for camera,
 * microphone, pinning and a more button. setMeetingUserInfoList copies the supplied members,
 * resets the divider flag and redraws. Members lacking a name are looked up through UserTask, and
 * the result fills in name and portrait, refreshes RongIM's user info cache and redraws again.
 * Rows read the host, speaker and current user ids from CacheManager when bound. Button clicks
 * pass the member at the holder's last bound position to the listeners set by the two setters.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.common.listener.OnMeetingControlListener;
import cn.rongcloud.sealmeeting.common.listener.OnMeetingMoreListener;
import cn.rongcloud.sealmeeting.ui.activity.call.CallMeetingViewModel;
import cn.rongcloud.sealmeeting.ui.activity.manager.MemberManagerViewModel;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ItemMemberManagerBinding;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberManagerAdapter extends RecyclerView.Adapter<MemberManagerAdapter.MemberManagerViewHolder> {

    private List<MeetingRoomUserInfo> meetingRoomUserInfoList;
    private OnMeetingControlListener onMeetingControlListener;
    private OnMeetingMoreListener onMeetingMoreListener;
    private Context context;
    private FragmentActivity activity;
    private CallMeetingViewModel callMeetingViewModel;
    private MemberManagerViewModel memberManagerViewModel;
    /**
     * Ids of members with no name from the latest list; the list is cleared and refilled on every
     * checkName call.
     */
    private List<String> idsNull;


    public MemberManagerAdapter(FragmentActivity activity, CallMeetingViewModel callMeetingViewModel, MemberManagerViewModel memberManagerViewModel) {
        this.activity = activity;
        this.callMeetingViewModel = callMeetingViewModel;
        this.memberManagerViewModel = memberManagerViewModel;
    }

    public void setOnMeetingControlListener(OnMeetingControlListener onMeetingControlListener) {
        this.onMeetingControlListener = onMeetingControlListener;
    }

    public void setOnMeetingMoreListener(OnMeetingMoreListener onMeetingMoreListener) {
        this.onMeetingMoreListener = onMeetingMoreListener;
    }

    /**
     * A null list is ignored and the previous members stay shown. The list container is copied,
     * but the member objects are shared, so later name and portrait updates also change the
     * caller's objects.
     */
    public void setMeetingUserInfoList(List<MeetingRoomUserInfo> meetingRoomUserInfoList) {
        if (meetingRoomUserInfoList == null) {
            return;
        } else {
            if (this.meetingRoomUserInfoList == null) {
                this.meetingRoomUserInfoList = new ArrayList<>();
            }
            this.meetingRoomUserInfoList.clear();
            this.meetingRoomUserInfoList.addAll(meetingRoomUserInfoList);

            // Reset before the redraw so the divider can be placed again above the first ordinary
            // member of the new list.
            isShowDivision = false;
            checkName(meetingRoomUserInfoList);
        }
    }

    /**
     * Collects ids of members whose name is null or empty. The redraw happens at once; if there
     * are any, the staff lookup redraws again when it returns.
     */
    private void checkName(List<MeetingRoomUserInfo> meetingRoomUserInfoList) {
        boolean isNull = false;
        if (idsNull == null) {
            idsNull = new ArrayList<>();
        } else {
            idsNull.clear();
        }
        // Scans the argument list, whose elements are the same objects as the stored copy, so the
        // lookup results update what is displayed.
        for (int i = 0; i < meetingRoomUserInfoList.size(); i++) {
            if (meetingRoomUserInfoList.get(i).getName() == null ||
                    meetingRoomUserInfoList.get(i).getName().isEmpty()) {
                idsNull.add(meetingRoomUserInfoList.get(i).getUserId());
                isNull = true;
            }
        }
        if (isNull) {
            requestUserInfos(idsNull);
        }
        notifyDataSetChanged();

    }

    /**
     * For each returned staff record, picks a portrait URI and picks the alias over the name when
     * the alias is not empty. It writes both into every list entry with the same user id, then
     * redraws once at the end.
     */
    private void requestUserInfos(List<String> userIds) {
        UserTask.getInstance().getStaffInfoList(userIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                Uri uri;
                for (StaffInfo staffInfo : result) {
                    // The approval robot keeps its own portrait, or an empty URI if it has none;
                    // it never gets a generated avatar.
                    if (staffInfo.getUserId().equals(
                            FeatureConfigManager.getInstance().getApprovalRobotId())) {
                        String portrait = TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? "" : staffInfo.getPortraitUrl();

                        uri = Uri.parse(portrait);
                    } else {
                        // Other staff without a portrait get a generated default avatar string.
                        if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {

                            String defaultStr =
                                    DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
                            uri = Uri.parse(defaultStr);

                        } else {
                            uri = Uri.parse(staffInfo.getPortraitUrl());

                            RceLog.d(IMTask.class.getSimpleName(), "Scheme: " + uri.getScheme());
                            RceLog.d(IMTask.class.getSimpleName(), "Host: " + uri.getHost());
                            RceLog.d(IMTask.class.getSimpleName(), "Port: " + uri.getPort());

                            // The URL is replaced by the utility's returned URL only when the
                            // check does not intercept it; otherwise the parsed original stays.
                            NetIsolationUtil.IsolationResult isolationResult =
                                    NetIsolationUtil.isIMIsolationDetection(uri.toString());
                            if (!isolationResult.isIntercept()) {
                                uri = Uri.parse(isolationResult.getUrl());
                            }
                        }
                    }
                    String userName = staffInfo.getName();
                    if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                        userName = staffInfo.getAlias();
                    }
                    UserInfo userInfo =
                            new UserInfo(staffInfo.getUserId(), userName, uri);
                    RceLog.d(
                            IMTask.class.getSimpleName(),
                            "portraitUrl: " + uri.toString());
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    // Matching is by user id, so duplicate entries for one user are all updated.
                    for (MeetingRoomUserInfo meetingRoomUserInfo : meetingRoomUserInfoList) {
                        if (meetingRoomUserInfo.getUserId().equals(staffInfo.getUserId())) {
                            meetingRoomUserInfo.setName(userName);
                            meetingRoomUserInfo.setPortrait(uri.toString());
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public MemberManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is saved here for the string lookups in bind. Bind can rely on it because a
        // holder is always created before it is bound.
        context = parent.getContext();
        ItemMemberManagerBinding itemMemberManagerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_member_manager, parent, false);
        // Posts the current member count as a sticky event each time a holder is created. The list
        // is non-null here because holders are only created when getItemCount is above zero.
        EventBus.getDefault().postSticky(new Event.SendAllMemberNumEvent(meetingRoomUserInfoList.size()));
        return new MemberManagerViewHolder(itemMemberManagerBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberManagerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Both branches rebind the whole row; a payload only adds a log entry of its first
        // element.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
            SLog.e("SealMeeting", payloads.get(0).toString());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MemberManagerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Before the first list is set the field is null, which counts as zero rows.
        return meetingRoomUserInfoList == null ? 0 : meetingRoomUserInfoList.size();
    }

    /**
     * Reset by setMeetingUserInfoList and set by the first bind of a row with no role and no pin,
     * so the divider's placement depends on the order in which rows are bound.
     */
    private boolean isShowDivision = false;

    public class MemberManagerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Updated on every bind so the click listeners, registered once in the constructor, act on
         * the member this holder currently shows.
         */
        private int position;

        private ItemMemberManagerBinding itemMemberManagerBinding;

        public MemberManagerViewHolder(ItemMemberManagerBinding itemMemberInviteBinding) {
            super(itemMemberInviteBinding.getRoot());
            this.itemMemberManagerBinding = itemMemberInviteBinding;
            // Listener fields are read at click time, so setters called after holders exist still
            // take effect. A null listener makes the click do nothing.
            itemMemberInviteBinding.memberMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMeetingMoreListener != null) {
                        onMeetingMoreListener.onClickMore(v,
                                meetingRoomUserInfoList.get(position));
                    }
                }
            });
            itemMemberInviteBinding.memberSetTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMeetingControlListener != null) {
                        // Passes the button and its selected state, which bind set from the
                        // member's stick flag, so the listener sees the state from before the
                        // click.
                        onMeetingControlListener.onClickSetTop(meetingRoomUserInfoList.get(position),
                                itemMemberInviteBinding.memberSetTop, itemMemberInviteBinding
                                        .memberSetTop.isSelected());
                    }
                }
            });
            itemMemberInviteBinding.memberSpeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMeetingControlListener != null) {
                        onMeetingControlListener.onClickSpeak(meetingRoomUserInfoList.get(position),
                                itemMemberInviteBinding.memberSpeak, itemMemberInviteBinding
                                        .memberSpeak.isSelected());
                    }
                }
            });
            itemMemberInviteBinding.memberCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMeetingControlListener != null) {
                        onMeetingControlListener.onClickCamera(meetingRoomUserInfoList.get(position),
                                itemMemberInviteBinding.memberCamera, itemMemberInviteBinding
                                        .memberCamera.isSelected());
                    }
                }
            });

        }

        public void bind(int position) {
            this.position = position;
            MeetingRoomUserInfo meetingRoomUserInfo = meetingRoomUserInfoList.get(position);
            itemMemberManagerBinding.memberName.setText(meetingRoomUserInfo.getName() != null &&
                    !meetingRoomUserInfo.getName().isEmpty() ? meetingRoomUserInfo.getName() : "null");
            itemMemberManagerBinding.memberCamera.setSelected(meetingRoomUserInfo.isVideoStatus());
            itemMemberManagerBinding.memberSpeak.setSelected(meetingRoomUserInfo.isAudioStatus());
            itemMemberManagerBinding.memberSetTop.setSelected(meetingRoomUserInfo.isStick());
            // The more button is shown when the current user is the host, or when the current user
            // is the speaker and this row is the current user. Example: self is speaker A and host
            // is B; A's own row shows it, while C's row hides it.
            if (!CacheManager.getInstance().getUserId().
                    equals(CacheManager.getInstance().getMeetingHostId()) &&
                    (CacheManager.getInstance().getMeetingSpeakerId().isEmpty() ||
                            !CacheManager.getInstance().getMeetingSpeakerId().equals(CacheManager.getInstance().getUserId()) ||
                            !meetingRoomUserInfo.getUserId().equals(CacheManager.getInstance().getUserId()))) {
                itemMemberManagerBinding.memberMore.setVisibility(View.GONE);
            } else {
                itemMemberManagerBinding.memberMore.setVisibility(View.VISIBLE);
            }
            itemMemberManagerBinding.memberSpeak.setVisibility(View.VISIBLE);
            itemMemberManagerBinding.memberCamera.setVisibility(View.VISIBLE);

            // A missing portrait is replaced by a generated path and stored back, so the next bind
            // takes the other branch with placeholders.
            if (meetingRoomUserInfo.getPortrait() == null || meetingRoomUserInfo.getPortrait().isEmpty()) {
                String path = DefaultPortraitGenerate.generateDefaultAvatar(meetingRoomUserInfo.getName(), meetingRoomUserInfo.getUserId());
                meetingRoomUserInfo.setPortrait(path);
                GlideManager.getInstance().loadCircleImg(path, itemMemberManagerBinding.memberHeadImg);
            } else {
                GlideManager.getInstance().loadCircleImg(meetingRoomUserInfo.getPortrait(),
                        R.mipmap.img_placeholder, R.mipmap.img_placeholder,
                        itemMemberManagerBinding.memberHeadImg);
            }
            String masterId = CacheManager.getInstance().getMeetingHostId();
            String speakerId = CacheManager.getInstance().getMeetingSpeakerId();
            String selfId = CacheManager.getInstance().getUserId();
            StringBuilder identity = new StringBuilder();
            itemMemberManagerBinding.memberType.setText("");
            itemMemberManagerBinding.memberSetTop.setSelected(meetingRoomUserInfo.isStick());
            // Later matches overwrite earlier ones in the order host, speaker, me. A pinned host
            // who is also the current user ends as "me", and only pinned members with no role stay
            // "stick".
            String userType = meetingRoomUserInfo.isStick() ? "stick" : "";
            if (masterId.equals(meetingRoomUserInfo.getUserId())) {
                identity.append(context.getResources().getString(R.string.meeting_host));
                userType = "host";
            }
            if (speakerId.equals(meetingRoomUserInfo.getUserId())) {
                String speakerStr = context.getResources().getString(R.string.meeting_speaker);
                // Roles are joined with a full-width comma, so host and me give the host string,
                // then "，", then the me string. That text is then placed into the
                // meeting_user_type format string.
                identity.append(!identity.toString().isEmpty() ? "，" + speakerStr : speakerStr);
                userType = "speaker";
            }
            if (selfId.equals(meetingRoomUserInfo.getUserId())) {
                String meStr = context.getResources().getString(R.string.meeting_me);
                identity.append(!identity.toString().isEmpty() ? "，" + meStr : meStr);
                userType = "me";
            }
            if (!identity.toString().isEmpty()) {
                String userTypeStr = String.format(context.getResources().getString(R.string.meeting_user_type), identity.toString());
                itemMemberManagerBinding.memberType.setText(userTypeStr);
            } else {
                itemMemberManagerBinding.memberType.setText("");
            }

            // The division line is shown once, above the first ordinary member
            if (!isShowDivision) {
                // An empty userType means the member is not pinned, and not host, speaker or self.
                // The divider therefore marks the start of the ordinary members, and every later
                // row hides it until the next list is set.
                if (userType.isEmpty()) {
                    isShowDivision = true;
                    itemMemberManagerBinding.memberDivision.setVisibility(View.VISIBLE);
                } else {
                    itemMemberManagerBinding.memberDivision.setVisibility(View.GONE);
                }
            } else {
                itemMemberManagerBinding.memberDivision.setVisibility(View.GONE);
            }

        }
    }


}
