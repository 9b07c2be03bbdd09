/*
 * Shows a mixed list of date headers and meeting cards in a RecyclerView, choosing each row's
 * layout from the item's type. The adapter keeps its own copy of the items. setData replaces that
 * copy and removeItem trims it by id, and both then refresh the whole list. Binding a card formats
 * its times and derives the status label and visible action buttons from the meeting status, the
 * current user and the clock. It also builds a nested horizontal list of recording files and sends
 * every click, including recording image taps, to the one listener set through
 * setHistoryMeetingDetailClickListener.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;
import cn.rongcloud.sealmeeting.common.listener.OnHistoryMeetingDetailClickListener;
import cn.rongcloud.sealmeeting.util.CheckDoubleClickListener;
import cn.rongcloud.sealmeeting.util.InfoItemView;
import cn.rongcloud.sealmeetingkit.R;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryMeetingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter; each index is both a row position and the source of that
     * row's view type.
     */
    private List<MeetingHistoryRepo> meetingHistoryRepos;
    private final Context context;
    /**
     * Shared receiver for every card, button and recording click; the click handlers call it
     * directly, so it must be set before the user can tap a row.
     */
    private OnHistoryMeetingDetailClickListener historyMeetingDetailClickListener;
    private final boolean isSearch;
    private static final String EN = "en";

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list do not reach
     * the adapter; the argument must be non-null because addAll reads it.
     */
    public HistoryMeetingDetailAdapter(Context context, List<MeetingHistoryRepo> meetingHistoryRepoList, boolean isSearch) {
        if (meetingHistoryRepos == null) {
            meetingHistoryRepos = new ArrayList<>();
        }
        this.context = context;
        this.isSearch = isSearch;
        meetingHistoryRepos.clear();
        meetingHistoryRepos.addAll(meetingHistoryRepoList);
    }

    public void setHistoryMeetingDetailClickListener(OnHistoryMeetingDetailClickListener historyMeetingDetailClickListener) {
        this.historyMeetingDetailClickListener = historyMeetingDetailClickListener;
    }

    /**
     * Removes every entry whose id equals the given item's id, so duplicates with that id all go,
     * then redraws the whole list; stored items must have non-null ids since equals is called on
     * them.
     */
    public void removeItem(MeetingHistoryRepo meetingHistoryRepo) {
        for (Iterator<MeetingHistoryRepo> iter = meetingHistoryRepos.iterator(); iter.hasNext(); ) {
            MeetingHistoryRepo meetingHistoryRepo1 = iter.next();
            if (meetingHistoryRepo1.getId().equals(meetingHistoryRepo.getId())) {
                iter.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with a copy of the given items and redraws; a null argument leaves the
     * current items in place and triggers no refresh.
     */
    public void setData(List<MeetingHistoryRepo> meetingHistoryRepos) {
        if (meetingHistoryRepos == null) {
            return;
        }
        if (this.meetingHistoryRepos == null) {
            this.meetingHistoryRepos = new ArrayList<>();
        }
        this.meetingHistoryRepos.clear();
        this.meetingHistoryRepos.addAll(meetingHistoryRepos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MeetingHistoryRepo.ItemType.ITEM_TITLE.getItemType()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_title, parent, false);
            return new ViewHolderTitle(view);
        } else if (viewType == MeetingHistoryRepo.ItemType.ITEM_DETAIL.getItemType()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_meeting, parent, false);
            return new ViewHolderDetail(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Row kind comes from getItemViewType, so an item with no type binds as a card.
        int mViewType = getItemViewType(position);
        if (mViewType == MeetingHistoryRepo.ItemType.ITEM_TITLE.getItemType()) {
            ViewHolderTitle viewHolderTitle = ((ViewHolderTitle) holder);
            long startDt = meetingHistoryRepos.get(position).getStartDt();
            // Header text is the start date in year/month/day form, two spaces, then the weekday
            // text from TimeUtil.
            String timeString = TimeUtil.formatTimeSimpleToString(startDt, "yyyy/MM/dd");
            viewHolderTitle.day.setText(timeString + "  " + TimeUtil.getWeek(startDt));
        } else if (mViewType == MeetingHistoryRepo.ItemType.ITEM_DETAIL.getItemType()) {
            ViewHolderDetail viewHolderDetail = ((ViewHolderDetail) holder);
            viewHolderDetail.meetingTitle.setText(meetingHistoryRepos.get(position).getSubject());
            viewHolderDetail.meetingId.setText("会议号  " + meetingHistoryRepos.get(position).getNumber());
            // Password line shows only for a non-null, non-empty password; both other cases hide
            // it, so a recycled holder does not keep an earlier row's password.
            if (meetingHistoryRepos.get(position).getPassword() != null) {
                if (!meetingHistoryRepos.get(position).getPassword().isEmpty()) {
                    viewHolderDetail.paw.setVisibility(View.VISIBLE);
                    viewHolderDetail.paw.setText("密    码  " + meetingHistoryRepos.get(position).getPassword());
                } else {
                    viewHolderDetail.paw.setVisibility(View.GONE);
                }
            } else {
                viewHolderDetail.paw.setVisibility(View.GONE);
            }
            // Type label is visible only when the password is non-null and isSchedule is non-zero;
            // every other case hides it.
            if (meetingHistoryRepos.get(position).getPassword() != null) {
                if (meetingHistoryRepos.get(position).getIsSchedule() == 0) {
                    viewHolderDetail.type.setVisibility(View.GONE);
                } else {
                    viewHolderDetail.type.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolderDetail.type.setVisibility(View.GONE);
            }
            long startTime = meetingHistoryRepos.get(position).getStartDt();
            long endTime = meetingHistoryRepos.get(position).getEndDt();
            // Two-digit hour of the start time picks the morning or afternoon label through
            // getTime.
            String time1 = getTime(TimeUtil.formatTimeSimpleToString(startTime, "HH"));
            viewHolderDetail.time.setText(time1);
            String startTimeString = TimeUtil.formatTimeSimpleToString(startTime, "HH:mm");
            String endTimeString = TimeUtil.formatTimeSimpleToString(endTime, "HH:mm");
            viewHolderDetail.startTime.setText(startTimeString);
            // An end time of 0 is shown as the start plus one hour (3,600,000 ms), e.g. a start at
            // 14:30 displays 15:30.
            if (endTime == 0) {
                long endTime1 = startTime + 1000 * 60 * 60;
                String endTime1String = TimeUtil.formatTimeSimpleToString(endTime1, "HH:mm");
                viewHolderDetail.endTime.setText(endTime1String);
            } else {
                viewHolderDetail.endTime.setText(endTimeString);
            }
            // Each bind builds a new horizontal recording adapter for this card, replacing
            // whatever the recycled holder had before.
            MeetingRecordAdapter meetingRecordAdapter = new MeetingRecordAdapter();
            viewHolderDetail.rvRecord.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            viewHolderDetail.rvRecord.setAdapter(meetingRecordAdapter);
            // Recording label and list appear only when the URL list is non-null and non-empty,
            // and the nested adapter is filled only in that case.
            if (meetingHistoryRepos.get(position).getRecordFileUrls() != null) {
                if (!meetingHistoryRepos.get(position).getRecordFileUrls().isEmpty()) {
                    viewHolderDetail.rvRecord.setVisibility(View.VISIBLE);
                    viewHolderDetail.tvRecord.setVisibility(View.VISIBLE);
                    meetingRecordAdapter.setList(meetingHistoryRepos.get(position).getRecordFileUrls());
                } else {
                    viewHolderDetail.rvRecord.setVisibility(View.GONE);
                    viewHolderDetail.tvRecord.setVisibility(View.GONE);
                }
            } else {
                viewHolderDetail.rvRecord.setVisibility(View.GONE);
                viewHolderDetail.tvRecord.setVisibility(View.GONE);
            }
            // Current user id decides the creator-only actions below; it must be non-null because
            // equals is called on it.
            String userId = CacheTask.getInstance().getUserId();
            // Every action view is hidden first because holders are recycled; the branches below
            // then turn on only what this meeting allows.
            viewHolderDetail.delete.setVisibility(View.GONE);
            viewHolderDetail.cancel.setVisibility(View.GONE);
            viewHolderDetail.addPeople.setVisibility(View.GONE);
            viewHolderDetail.enter.setVisibility(View.GONE);
            viewHolderDetail.share.setVisibility(View.GONE);
            viewHolderDetail.copy.setVisibility(View.GONE);
            // Status 0 is shown as an open meeting. The creator gets share, add people and enter,
            // plus cancel outside the start-to-end window, while other users get enter and share.
            // Any other status is shown as ended with only delete.
            if (meetingHistoryRepos.get(position).getStatus() == 0) {
                if (userId.equals(meetingHistoryRepos.get(position).getCreatorId())) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime < startTime || currentTime >= endTime) {
                        viewHolderDetail.cancel.setVisibility(View.VISIBLE);
                    }
                    viewHolderDetail.share.setVisibility(View.VISIBLE);
                    viewHolderDetail.addPeople.setVisibility(View.VISIBLE);
                    viewHolderDetail.enter.setVisibility(View.VISIBLE);

                } else {
                    viewHolderDetail.enter.setVisibility(View.VISIBLE);
                    viewHolderDetail.share.setVisibility(View.VISIBLE);
                }
                // Status text uses the same window test as cancel: a time from the start
                // (inclusive) to the end (exclusive) reads as started, and any time outside it
                // reads as waiting to start. With an end time of 0, any time after the epoch falls
                // outside the window, so the row reads as waiting.
                long currentTime = System.currentTimeMillis();
                if (currentTime < startTime || currentTime >= endTime) {
                    viewHolderDetail.state.setText("待开始");
                } else {
                    viewHolderDetail.state.setText("已开始");
                }
                viewHolderDetail.copy.setVisibility(View.VISIBLE);
                // Open meetings use the dark color for the start time and the middle label with a
                // lighter end time; ended meetings use the lighter color for all three.
                viewHolderDetail.startTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF333333));
                viewHolderDetail.time1.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF333333));
                viewHolderDetail.endTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF89919F));
            } else {
                viewHolderDetail.state.setText("已结束");
                viewHolderDetail.delete.setVisibility(View.VISIBLE);

                viewHolderDetail.startTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF89919F));
                viewHolderDetail.time1.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF89919F));
                viewHolderDetail.endTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF89919F));
            }
            // Taps on recording images go to the shared listener with the URL of the tapped file.
            meetingRecordAdapter.setOnImageClickListener(new MeetingRecordAdapter.OnImageClickListener() {
                @Override
                public void onClick(View view, String url) {
                    historyMeetingDetailClickListener.onClick(view, url);
                }
            });
            // Joins participant names with a separator and counts them, e.g. records for A and B
            // give "A、B" and a count of 2; the records list must be non-null because its size is
            // read.
            int count = 0;
            String name = "";
            List<MeetingHistoryRepo.MeetingRecords> meetingRecordsList = meetingHistoryRepos.get(position).getMeetingRecords();
            for (int i = 0; i < meetingRecordsList.size(); i++) {
                count = count + 1;
                name = name + meetingRecordsList.get(i).getUserName() + "、";
            }
            // drop the trailing separator
            if (!name.isEmpty()) {
                int lastIndex = name.length() - 1;
                name = name.substring(0, lastIndex);
            }
            handlerItemView(viewHolderDetail.participant, name, count);

            // Card and each action view report to the same listener with the clicked view and this
            // row's item, so the listener tells the actions apart by the view it receives.
            viewHolderDetail.item_view.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });

            viewHolderDetail.share.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });

            viewHolderDetail.cancel.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });

            viewHolderDetail.addPeople.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });

            viewHolderDetail.enter.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });


            viewHolderDetail.copy.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });

            viewHolderDetail.delete.setOnClickListener(new CheckDoubleClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    historyMeetingDetailClickListener.onClick(view, meetingHistoryRepos.get(position));
                }
            });
        }
    }

    /**
     * Picks what the participant row shows. With no names it shows only the count text, and with
     * names longer than 10 characters it shows the names plus the count. Otherwise it shows only
     * the names, e.g. "A、B" (3 characters) shows no count.
     */
    private void handlerItemView(InfoItemView itemView, String name, int count) {
        if (name.isEmpty()) {
            itemView.setInfo("", String.format(StringUtils.getString(R.string.item_people_count), count));
        } else {
            if (name.length() > 10) {
                itemView.setInfo(name, String.format(StringUtils.getString(R.string.item_people_count), count));
            } else {
                itemView.setInfo(name, "");
            }
        }
    }

    /**
     * Maps an hour string to the morning label below 12 and the afternoon label otherwise, e.g.
     * "09" gives morning and "15" afternoon; text that does not parse prints its stack trace and
     * returns an empty string.
     */
    private String getTime(String time) {
        try {
            int hours = Integer.valueOf(time);
            if (hours < 12) {
                return "上午";
            } else {
                return "下午";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return meetingHistoryRepos == null ? 0 : meetingHistoryRepos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items with a null type render as detail cards; any other value is returned as is and
        // must match a type that onCreateViewHolder handles.
        if (meetingHistoryRepos.get(position).getItemType() == null) {
            return MeetingHistoryRepo.ItemType.ITEM_DETAIL.getItemType();
        } else {
            return meetingHistoryRepos.get(position).getItemType();
        }
    }

    /**
     * Holds the single date text view of a header row.
     */
    public static class ViewHolderTitle extends RecyclerView.ViewHolder {

        private final TextView day;

        public ViewHolderTitle(@NonNull View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.meeting_day);
        }
    }

    /**
     * Looks up every view of a meeting card once at creation, so binds reuse them instead of
     * searching the layout again.
     */
    public static class ViewHolderDetail extends RecyclerView.ViewHolder {

        private final ConstraintLayout item_view;
        private final TextView time, state, time1, startTime, endTime;
        private final TextView meetingTitle;
        private final TextView type;
        private final ImageView share;
        private final ImageView copy;
        private final ImageView delete;
        private final TextView meetingId;
        private final TextView paw;
        private final InfoItemView participant;
        private final TextView cancel, addPeople, enter;
        private final TextView tvRecord;
        private final RecyclerView rvRecord;

        public ViewHolderDetail(@NonNull View itemView) {
            super(itemView);
            item_view = itemView.findViewById(R.id.item_view);
            time = itemView.findViewById(R.id.tv_time);
            state = itemView.findViewById(R.id.tv_state);
            time1 = itemView.findViewById(R.id.tv_time_);
            startTime = itemView.findViewById(R.id.tv_start_time);
            endTime = itemView.findViewById(R.id.tv_end_time);
            meetingTitle = itemView.findViewById(R.id.item_detail_title);
            type = itemView.findViewById(R.id.item_detail_type);
            share = itemView.findViewById(R.id.iv_share);
            copy = itemView.findViewById(R.id.iv_copy);
            delete = itemView.findViewById(R.id.iv_delete);
            meetingId = itemView.findViewById(R.id.item_detail_id);
            paw = itemView.findViewById(R.id.item_detail_paw);
            participant = itemView.findViewById(R.id.item_detail_participant);
            cancel = itemView.findViewById(R.id.tv_cancel_order);
            addPeople = itemView.findViewById(R.id.tv_add_people);
            enter = itemView.findViewById(R.id.tv_enter);
            tvRecord = itemView.findViewById(R.id.item_detail_record);
            rvRecord = itemView.findViewById(R.id.rv_record);
        }
    }
}
