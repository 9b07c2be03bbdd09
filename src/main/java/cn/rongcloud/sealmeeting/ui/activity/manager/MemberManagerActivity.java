/*
 * Shows the meeting's members as a plain text list and offers two switches for the meeting
 * settings. In onCreate it collects the user id of each member the MeetingRoomMemberManager holds
 * and asks the view model for their details. Each time the view model's LiveData delivers, the
 * list and the title count are redrawn. Each switch change sends both switch states, together with
 * the cached meeting id, through the view model.
 */
package cn.rongcloud.sealmeeting.ui.activity.manager;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.MeetingRoomMemberManager;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.repo.MeetingUserInfoRepo;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityRoomManagerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the meeting (成员管理): the members' names, and the meeting settings that make new
 * members join with the microphone or the camera off.
 */
public class MemberManagerActivity extends BaseSealMeetingActivity {

    private ActivityRoomManagerBinding dataManagerBinding;
    private MemberManagerViewModel memberManagerViewModel;
    /**
     * Backing list of the adapter. It is only changed in the LiveData observer, which clears and
     * refills it and then calls notifyDataSetChanged.
     */
    private final List<MeetingUserInfoRepo> members = new ArrayList<>();
    /**
     * Inline adapter with a single view type. Each row is a TextView built in code that shows the
     * member's user name, so no row layout resource is needed.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Converts 16 dp to pixels; for example, density 2.0 gives 32 px, with any fraction
            // truncated by the int cast.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MeetingUserInfoRepo member = members.get(position);
            ((TextView) holder.itemView).setText(member.getUserName());
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManagerBinding = DataBindingUtil.setContentView(this, R.layout.activity_room_manager);
        memberManagerViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(MemberManagerViewModel.class);
        dataManagerBinding.setLifecycleOwner(this);
        dataManagerBinding.ivBack.setOnClickListener(v -> finish());
        dataManagerBinding.memberList.setLayoutManager(new LinearLayoutManager(this));
        dataManagerBinding.memberList.setAdapter(adapter);

        // A null list clears the rows and shows a count of 0 in the title. A non-null list is
        // first sorted by the view model, and the count is the size of the sorted result.
        memberManagerViewModel.getAddMeetingUserInfoRepoLiveData().observe(this, list -> {
            members.clear();
            if (list != null) {
                members.addAll(memberManagerViewModel.sortMeetingUserInfoRepoList(list));
            }
            dataManagerBinding.tvTitle.setText("成员管理(" + members.size() + ")");
            adapter.notifyDataSetChanged();
        });
        // Both switches share one handler that reads both current states. Changing either switch
        // resends the whole setting, not just the changed value.
        dataManagerBinding.swCloseMic.setOnCheckedChangeListener((buttonView, isChecked) -> saveSetting());
        dataManagerBinding.swCloseCamera.setOnCheckedChangeListener((buttonView, isChecked) -> saveSetting());

        // Ids are gathered in the member manager's list order and requested in one call. The reply
        // reaches the screen through the LiveData observed above.
        List<String> ids = new ArrayList<>();
        for (MeetingRoomUserInfo userInfo : MeetingRoomMemberManager.getInstance().getUserInfoList()) {
            ids.add(userInfo.getUserId());
        }
        memberManagerViewModel.memberListUserInfoDetail(ids);
    }

    /**
     * Runs on every checked change of either switch, including changes made in code, and reads
     * both switches at that moment. The meeting id comes from CacheManager, not from this screen.
     */
    private void saveSetting() {
        memberManagerViewModel.meetingSetting(CacheManager.getInstance().getMeetingId(),
                dataManagerBinding.swCloseMic.isChecked(), dataManagerBinding.swCloseCamera.isChecked());
    }
}
