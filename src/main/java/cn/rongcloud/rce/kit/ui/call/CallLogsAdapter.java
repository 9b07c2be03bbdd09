/*
 * Binds call-log entries to rows of a RecyclerView list and turns a tap on a row into a popup menu
 * of follow-up actions. onBindViewHolder fills each row's portrait, title, participant count, type
 * label, start time and direction icon. The title and portrait often arrive later, through
 * callbacks that run on the UI thread. A tap fetches the participants' staff records, then chooses
 * a menu from the participant count, access checks, feature flags and whether the current user has
 * a mobile number; two builder methods produce the one-to-one and group menus. Every Remove option
 * deletes the stored log, drops the entry from the shared list and redraws the whole list, and
 * every call option first passes checkStartCall.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The owning fragment and the entry list are the only state; the menu listeners, the portrait
 * callbacks and setData all read or change that one list.
 */
public class CallLogsAdapter extends RecyclerView.Adapter<CallLogsAdapter.ViewHolder> {

    private static final String TAG = "CallLogsAdapter";
    /**
     * Owning fragment; it supplies the Activity for portrait generation and call launches, plus
     * the strings, colors, activity starts and permission requests.
     */
    CallLogsFragment callLogsFragment;
    /**
     * Backing list; setData replaces it by reference, so the Remove actions below also shrink the
     * list object the caller passed in.
     */
    List<CallLogInfo> callLogInfoList;

    /**
     * Starts with an empty list, so getItemCount returns 0 and the adapter can be attached before
     * any data arrives.
     */
    public CallLogsAdapter(CallLogsFragment callLogsFragment) {
        this.callLogsFragment = callLogsFragment;
        callLogInfoList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the row root gets no layout params from the
        // RecyclerView; sizing comes from the RecyclerView's defaults.
        View view = View.inflate(viewGroup.getContext(), R.layout.rce_call_log_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copies the bind-time position for the menu listeners, which later remove that index from
        // the list.
        final int tempPosition = position;
        final CallLogInfo callLogInfo = callLogInfoList.get(position);
        // Group entries show a composite portrait: a conference with one phone number, a
        // conference with more than two participants, or either conference-VoIP type. When no
        // portrait URL is stored yet, one is generated from the Activity, loaded into the row and
        // saved, so later binds of the same entry take the else branch.
        if (callLogInfo.isSinglePhoneNumberConference() || (callLogInfo.getType().equals(CallType.CONFERENCE) && callLogInfo.getParticipantCount() > 2) || callLogInfo.getType().equals(CallType.CONFERENCE_AUDIO) || callLogInfo.getType().equals(CallType.CONFERENCE_VIDEO)) {
            if (TextUtils.isEmpty(callLogInfo.getPortraitUrl())) {
                callLogInfo.generateCallLogPortrait(callLogsFragment.getActivity(), new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(Uri result) {
                        RceGlideManager.getInstance().loadPortrait(result.toString(), holder.portrait);
                        // Stores the generated URI under the entry's id so the portrait is not
                        // generated again.
                        CallLogTask.getInstance().updateCallLogPortrait(callLogInfo.getUId(), result.toString());
                    }
                });
            } else {
                RceGlideManager.getInstance().loadPortrait(callLogInfo.getPortraitUrl(), holder.portrait);
            }
        }

        // Entries with one other party (audio, video or a single conference) look up that person's
        // staff record by target id and fill the title and portrait from it once the lookup
        // returns.
        if (callLogInfo.getType().equals(CallType.AUDIO) || callLogInfo.getType().equals(CallType.VIDEO) || callLogInfo.isSingleConference()) {
            String targetId = callLogInfo.getSingleCallTargetId();
            UserTask.getInstance().getStaffInfo(targetId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    // An alias wins over the real name only when it is non-empty.
                    String name = TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getName() : staffInfo.getAlias();
                    holder.name.setText(name);
                    String url = staffInfo.getPortraitUrl();
                    // With no portrait URL, the portrait is loaded by user id with the default
                    // drawable as the fallback image.
                    if (TextUtils.isEmpty(url)) {
                        RceGlideManager.getInstance().loadPortrait(staffInfo.getUserId(), holder.portrait, R.drawable.rc_default_portrait);
                    } else {
                        RceGlideManager.getInstance().loadPortrait(url, holder.portrait);
                    }
                }
            });
        }

        // The participant count shows only for multi-party conferences and the two conference-VoIP
        // types. Other rows set it to GONE, so a recycled row never keeps the previous entry's
        // count.
        if ((callLogInfo.getType().equals(CallType.CONFERENCE) && !callLogInfo.isSingleConference()) || callLogInfo.getType().equals(CallType.CONFERENCE_AUDIO) || callLogInfo.getType().equals(CallType.CONFERENCE_VIDEO)) {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(callLogsFragment.getString(R.string.rce_call_log_participants_number, callLogInfo.getParticipantCount()));
        } else {
            holder.number.setVisibility(View.GONE);
        }

        // Sets the type label and, for multi-party conference and conference-VoIP rows, replaces
        // the title with a fixed string.
        setCallType(holder, callLogInfo);

        // The start time uses the same formatting as the conversation list.
        holder.time.setText(RongDateUtils.getConversationListFormatDate(callLogInfo.getStartTime(), callLogsFragment.getContext()));

        // Only these three statuses set the direction icon; any other status leaves the view as it
        // is.
        if (callLogInfo.getStatus().equals(CallStatus.OUTGOING)) {
            holder.status.setImageResource(R.drawable.rce_ic_call_log_mo);
        } else if (callLogInfo.getStatus().equals(CallStatus.INCOMING)) {
            holder.status.setImageResource(R.drawable.rce_ic_call_log_mt);
        } else if (callLogInfo.getStatus().equals(CallStatus.MISSED)) {
            holder.status.setImageResource(R.drawable.rce_ic_call_log_miss);
        }

        // A missed call colors both the title and the participant count with the reminder color;
        // every other status uses the normal text color.
        holder.name.setTextColor(callLogInfo.getStatus().equals(CallStatus.MISSED) ? callLogsFragment.getResources().getColor(R.color.rce_call_log_remind_text) : callLogsFragment.getResources().getColor(R.color.color_normal_text));
        holder.number.setTextColor(callLogInfo.getStatus().equals(CallStatus.MISSED) ? callLogsFragment.getResources().getColor(R.color.rce_call_log_remind_text) : callLogsFragment.getResources().getColor(R.color.color_normal_text));

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Entries with more than 20 participants skip the staff lookup entirely, and their
                // menu offers only Remove.
                if (callLogInfo.getParticipantCount() > 20) {
                    String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_remove)};
                    final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                    dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        @Override
                        public void onOptionsItemClicked(int which) {
                            if (which == 0) {
                                // Deletes the stored log first, then removes the captured index
                                // from the in-memory list, then redraws every row with
                                // notifyDataSetChanged.
                                CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                callLogInfoList.remove(tempPosition);
                                notifyDataSetChanged();
                            }
                        }
                    }).show();
                    return;
                }
                // No menu appears until the staff records for every participant id have come back,
                // because all choices below are made inside this callback.
                UserTask.getInstance().getStaffInfoList(callLogInfo.getParticipantIds(), new SimpleResultCallback<List<StaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<StaffInfo> result) {
                        // If any participant is not accessible, only removal is offered
                        boolean hasStaff = false;
                        // The loop stops at the first participant for whom IAM.granted, given the
                        // user id and the executive flag, returns false.
                        for (StaffInfo staffInfo : result) {
                            if (!IAM.granted(staffInfo.getUserId(), staffInfo.isExecutive())) {
                                hasStaff = true;
                                break;
                            }
                        }
                        if (hasStaff) {
                            String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_remove)};
                            final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                            dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                @Override
                                public void onOptionsItemClicked(int which) {
                                    if (which == 0) {
                                        CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                        callLogInfoList.remove(tempPosition);
                                        notifyDataSetChanged();
                                    }
                                }
                            }).show();
                            return;
                        }
                        // Each VoIP kind needs both its feature flag and a participant limit: up
                        // to 20 user ids for audio, up to 7 for video. For example, 10 user ids
                        // with both flags on give showAudio true and showVideo false.
                        boolean showAudio = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO) && canAudioVoip(callLogInfo);
                        boolean showVideo = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO) && canVideoVoip(callLogInfo);
                        // The conference-call option needs a non-empty mobile number in the
                        // current user's cached staff record.
                        boolean showConferenceCall = !TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile());
                        // Entries with stored phone numbers, or where neither VoIP kind is
                        // allowed, get only the conference call (when available) and Remove. For
                        // example, 9 user ids with both feature flags off land here.
                        if (callLogInfo.havePhoneNumber() || callLogInfo.getParticipantCount() > 20 || (!showAudio && !showVideo)) {
                            if (showConferenceCall) {
                                // Item order sets the meaning of which: 0 starts the conference
                                // call, 1 removes the entry.
                                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_remove)};
                                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                    @Override
                                    public void onOptionsItemClicked(int which) {
                                        if (which == 0) {
                                            startConferenceCall(callLogInfo);
                                        } else if (which == 1) {
                                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                            callLogInfoList.remove(tempPosition);
                                            notifyDataSetChanged();
                                        }
                                    }
                                }).show();
                            } else {
                                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_remove)};
                                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                    @Override
                                    public void onOptionsItemClicked(int which) {
                                        if (which == 0) {
                                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                                            callLogInfoList.remove(tempPosition);
                                            notifyDataSetChanged();
                                        }
                                    }
                                }).show();
                            }
                        } else if (callLogInfo.getParticipantUserIdCount() == 2) {
                            // Exactly two user ids means a one-to-one call; the other party's id
                            // comes from getSingleCallTargetId.
                            showSingleCallOrConferenceCallOptions(v, showAudio, showVideo, showConferenceCall, callLogInfo, tempPosition);
                        } else if (callLogInfo.getParticipantCount() <= 20) {
                            // Any other user-id count, such as 3 to 20, gets the group menu, which
                            // calls every participant instead of one target.
                            showMultiCallOrConferenceCallOptions(v, showAudio, showVideo, showConferenceCall, callLogInfo, tempPosition);
                        }
                    }
                });
            }
        });

    }

    /**
     * Builds the one-to-one menu from the allowed VoIP kinds. The final else covers the case where
     * both kinds are allowed, because the caller routes "neither allowed" to the
     * conference-or-Remove menu. Items keep a fixed order: conference first when offered, then
     * audio, then video, then Remove, and each listener maps which by that order.
     */
    private void showSingleCallOrConferenceCallOptions(View v, boolean showAudio, boolean showVideo, boolean showConferenceCall, final CallLogInfo callLogInfo, final int tempPosition) {
        if (showAudio && !showVideo) {
            if (showConferenceCall) {
                // Conference available and audio only: which 0 starts the conference call, 1 the
                // audio call and 2 removes the entry.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startConferenceCall(callLogInfo);
                        } else if (which == 1) {
                            // Starts the one-to-one audio call directly, without the network and
                            // busy check that guards the conference and group paths.
                            CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 2) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            } else {
                // Without the conference option every index moves down by one: 0 is the audio call
                // and 1 is Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 1) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        } else if (!showAudio && showVideo) {
            if (showConferenceCall) {
                // Video only, with the conference option: 0 conference, 1 video call, 2 Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startConferenceCall(callLogInfo);
                        } else if (which == 1) {
                            // Starts a one-to-one video call with the single target id.
                            CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 2) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            } else {
                // Video only, without the conference option: 0 video call, 1 Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 1) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        } else {
            if (showConferenceCall) {
                // Both kinds allowed plus conference gives four items; for example, tapping index
                // 2 starts a video call with the same target.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startConferenceCall(callLogInfo);
                        } else if (which == 1) {
                            CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 2) {
                            CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 3) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            } else {
                // Both kinds allowed without conference: 0 audio, 1 video, 2 Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_call_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            CallContext.startSingleAudioCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 1) {
                            CallContext.startSingleVideoCall(callLogsFragment.getActivity(), callLogInfo.getSingleCallTargetId());
                        } else if (which == 2) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Builds the group menu with the same branching as the one-to-one menu. Its calls go through
     * startMultiCall with all participant ids, and its video item uses the conference-video
     * string. The listeners pass true to startMultiCall for video and false for audio.
     */
    private void showMultiCallOrConferenceCallOptions(View v, boolean showAudio, boolean showVideo, boolean showConferenceCall, final CallLogInfo callLogInfo, final int tempPosition) {
        if (showAudio && !showVideo) {
            if (showConferenceCall) {
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startConferenceCall(callLogInfo);
                        } else if (which == 1) {
                            // false selects an audio-only group call, which asks only for the
                            // microphone permission.
                            startMultiCall(callLogInfo, false);
                        } else if (which == 2) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            } else {
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startMultiCall(callLogInfo, false);
                        } else if (which == 1) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        } else if (!showAudio && showVideo) {
            if (showConferenceCall) {
                // Video only, with the conference option: 0 conference, 1 group video call, 2
                // Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startConferenceCall(callLogInfo);
                        } else if (which == 1) {
                            // true selects a group video call, which asks for the camera and
                            // microphone permissions.
                            startMultiCall(callLogInfo, true);
                        } else if (which == 2) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            } else {
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startMultiCall(callLogInfo, true);
                        } else if (which == 1) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        } else {
            if (showConferenceCall) {
                // Here video comes before audio, unlike the one-to-one menu: 0 conference, 1 group
                // video, 2 group audio, 3 Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference), v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startConferenceCall(callLogInfo);
                        } else if (which == 1) {
                            startMultiCall(callLogInfo, true);
                        } else if (which == 2) {
                            startMultiCall(callLogInfo, false);
                        } else if (which == 3) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            } else {
                // Without the conference option: 0 group video, 1 group audio, 2 Remove.
                String[] items = new String[]{v.getContext().getResources().getString(R.string.rce_call_conference_voip_video), v.getContext().getResources().getString(R.string.rce_call_voip_audio), v.getContext().getResources().getString(R.string.rce_remove)};
                final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(v.getContext(), items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            startMultiCall(callLogInfo, true);
                        } else if (which == 1) {
                            startMultiCall(callLogInfo, false);
                        } else if (which == 2) {
                            CallLogTask.getInstance().deleteCallLog(callLogInfo);
                            callLogInfoList.remove(tempPosition);
                            notifyDataSetChanged();
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Sets the type label from the call type. CONFERENCE overwrites the title only for multi-party
     * conferences, because a single conference gets the other person's name from the staff lookup.
     * The two conference-VoIP types always overwrite the title. A type with no case here leaves
     * the label as it was.
     */
    private void setCallType(ViewHolder holder, CallLogInfo callLogInfo) {
        switch (callLogInfo.getType()) {
            case ORDINARY:
                holder.type.setText(R.string.rce_call_type_ordinary);
                break;
            case AUDIO:
                holder.type.setText(R.string.rce_call_type_audio);
                break;
            case VIDEO:
                holder.type.setText(R.string.rce_call_type_video);
                break;
            case CONFERENCE:
                if (!callLogInfo.isSingleConference()) {
                    holder.name.setText(R.string.rce_call_conference);
                }
                holder.type.setText(R.string.rce_call_type_conference);
                break;
            case BIZ_CALL:
                holder.type.setText(R.string.rce_call_type_biz_call);
                break;
            case CONFERENCE_AUDIO:
                holder.type.setText(R.string.rce_call_type_conference_audio);
                holder.name.setText(R.string.rce_call_voip_audio);
                break;
            case CONFERENCE_VIDEO:
                holder.type.setText(R.string.rce_call_type_conference_video);
                holder.name.setText(R.string.rce_call_conference_voip_video);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return callLogInfoList.size();
    }

    /**
     * Takes the given list as is, without a copy, and redraws every row; later Remove actions
     * change this same list.
     */
    public void setData(List<CallLogInfo> callInfos) {
        this.callLogInfoList = callInfos;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's subviews once per holder so that binding needs no view lookups; mainView
     * is the row root and receives the click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View mainView;

        ImageView portrait;

        TextView name;

        ImageView status;

        TextView number;

        TextView type;

        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            portrait = itemView.findViewById(R.id.rce_portrait);
            name = itemView.findViewById(R.id.rce_title);
            status = itemView.findViewById(R.id.rce_call_status);
            number = itemView.findViewById(R.id.rce_participant_number);
            type = itemView.findViewById(R.id.rce_call_type);
            time = itemView.findViewById(R.id.rce_call_start_time);
        }
    }

    /**
     * Opens the conference screen as initiator, with all participants except the current user plus
     * any stored phone numbers. For example, participants [me, a, b] give ADD_MEMBERS [a, b].
     */
    private void startConferenceCall(CallLogInfo callLogInfo) {
        if (!checkStartCall()) {
            return;
        }
        Intent intent = new Intent(callLogsFragment.getContext(), ConferenceCallActivity.class);
        ArrayList<String> members = new ArrayList<>(callLogInfo.getParticipantIds());
        // Removes the first occurrence of the current user's id from a fresh copy, so the entry's
        // own participant list is not changed.
        members.remove(CacheTask.getInstance().getUserId());
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, members);
        // Phone numbers are optional; when the entry has none, the ADD_NUMBERS extra is left out.
        if (callLogInfo.getParticipantPhoneNumbers() != null) {
            ArrayList<String> phones = new ArrayList<>(callLogInfo.getParticipantPhoneNumbers());
            intent.putStringArrayListExtra(Const.ADD_NUMBERS, phones);
        }
        // The action extra tells the conference screen to start a new conference as initiator.
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        callLogsFragment.startActivity(intent);
    }

    /**
     * Starts a group VoIP call with every participant id, the current user's included. The media
     * type is passed as 1 for video and 0 for audio.
     */
    private void startMultiCall(CallLogInfo callLogInfo, boolean videoCall) {
        if (!checkStartCall()) {
            return;
        }
        if (videoCall) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            // When requestPermissions returns false the call is not started, and nothing in this
            // adapter starts it after the permission result.
            boolean result = PermissionCheckUtil.requestPermissions(callLogsFragment, permissions);
            if (!result) {
                return;
            }
        } else {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            boolean result = PermissionCheckUtil.requestPermissions(callLogsFragment, permissions);
            if (!result) {
                return;
            }
        }
        ArrayList<String> members = new ArrayList<>(callLogInfo.getParticipantIds());
        // Passes a copy of the participant ids.
        CallContext.startMultiCall(callLogsFragment.getActivity(), members, videoCall ? 1 : 0);
    }

    /**
     * Shared gate for the conference and group call options: it returns false when the network is
     * unavailable or a VoIP call is already running, and shows nothing itself.
     */
    private boolean checkStartCall() {
        if (!LibCallContext.isNetworkAvailable(callLogsFragment.getActivity())) {
            return false;
        }
        if (LibCallContext.inInVoipCall(callLogsFragment.getActivity())) {
            return false;
        }
        return true;
    }

    /**
     * Allows audio for up to 20 participant user ids; a null entry gives false.
     */
    private boolean canAudioVoip(CallLogInfo callInfo) {
        return callInfo != null && callInfo.getParticipantUserIdCount() <= 20;
    }

    /**
     * Allows video for up to 7 participant user ids; for example, 7 gives true and 8 gives false,
     * and a null entry gives false.
     */
    private boolean canVideoVoip(CallLogInfo callInfo) {
        return callInfo != null && callInfo.getParticipantUserIdCount() <= 7;
    }

}
