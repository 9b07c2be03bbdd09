/*
 * Lists the contacts and groups picked for forwarding, taken from the launching intent, and lets
 * the user remove them. onCreate keeps only checkable entries, fills any empty name or portrait
 * from the local staff database, and builds the list that the adapter and title count read.
 * Tapping a row's delete icon drops it from that list, records its id, and unchecks it in
 * PickManager as a department or staff entry based on conversation type. On back, the recorded ids
 * are returned with RESULT_OK if any were removed; otherwise the base back behaviour runs.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ForwardSelectedDetailActivity extends BaseActivity {

    /**
     * Only read while onCreate filters it into contactModelList.
     */
    private Collection<SelectedContactInfo> contactModels;
    private List<SelectedContactInfo> contactModelList = new ArrayList<>();
    private ActionBar actionBar;
    private SelectedContactAdapter adapter;
    /**
     * Ids removed on this screen, in removal order; the caller receives them under
     * ForwardConst.REMOVED.
     */
    private ArrayList<String> removedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extra must be present: iterating a missing (null) list throws.
        contactModels = getIntent().getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        for (SelectedContactInfo contactModel : contactModels) {
            // Non-checkable entries are dropped here, so they are neither shown nor removable.
            if (contactModel.isCheckable()) {
                // Looks up every checkable entry by id, groups included, and only fills fields
                // that are empty, never overwriting values from the intent.
                StaffInfo staff = UserTask.getInstance().getStaffInfoFromDB(contactModel.getId());
                if (staff != null && TextUtils.isEmpty(contactModel.getName())) {
                    contactModel.setName(staff.getName());
                }
                if (staff != null && TextUtils.isEmpty(contactModel.getPortraitUrl())) {
                    contactModel.setPortraitUrl(staff.getPortraitUrl());
                }
                contactModelList.add(contactModel);
            }
        }

        // contactModelList is complete before super.onCreate and setContentView run, so
        // setactionBarTitle sees the final count.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_selected_contact);
        // onBackClick reads this list; it starts empty, so leaving without removals takes the
        // default back path and sets no result.
        removedList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectedContactAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackClick() {
        if (removedList.size() > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(ForwardConst.REMOVED, removedList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the same result logic as the action-bar back button.
        onBackClick();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.setOptionVisible(View.GONE);
        actionBar.setBackDrawable(getResources().getDrawable(R.drawable.rce_ic_nav_back));
        setactionBarTitle();
    }

    private void setactionBarTitle() {
        // Formats the count string resource with the list size, e.g. 3 remaining entries shows the
        // count 3.
        actionBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), contactModelList.size()));
    }

    private class SelectedContactAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // Returns the layout resource id as the view type, which onCreateViewHolder inflates
            // directly.
            int layoutID = 0;
            layoutID = R.layout.rce_image_list_item;
            return layoutID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view = null;
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            viewHolder = new SelectedContactViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectedContactViewHolder viewHolder = ((SelectedContactViewHolder) holder);
            viewHolder.update(position);
        }

        @Override
        public int getItemCount() {
            return contactModelList.size();
        }
    }

    private class SelectedContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView portraitImageView;
        private CheckBox checkBox;
        private TextView titleTextView;
        private TextView detailTextView;
        private TextView departIcon;// 部門标记
        private ImageView deleteImageView;

        SelectedContactViewHolder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            checkBox = itemView.findViewById(R.id.rce_checkbox);
            titleTextView = itemView.findViewById(R.id.rce_title);
            detailTextView = itemView.findViewById(R.id.rce_detail);
            departIcon = itemView.findViewById(R.id.my_group_type);
            deleteImageView = itemView.findViewById(R.id.rce_delete);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // getAdapterPosition gives -1 (NO_POSITION) while the row is being removed or
                    // rebound, so taps in that window are ignored.
                    if (pos >= 0) {
                        SelectedContactInfo contactModel = contactModelList.get(pos);
                        // Removed from the backing list before notifyItemRemoved, so the adapter's
                        // count already matches when RecyclerView animates.
                        contactModelList.remove(contactModel);
                        removedList.add(contactModel.getId());

                        // Any type other than PRIVATE, including a null type, is treated as a
                        // department or group selection.
                        if (contactModel.getConversationType() != Conversation.ConversationType.PRIVATE) {
                            PickManager.getInstance().removeCheckedDepart(contactModel.getId());
                        } else {
                            PickManager.getInstance().removeCheckedStaff(contactModel.getId());
                        }
                        adapter.notifyItemRemoved(pos);
                        // Same text as setactionBarTitle, refreshed with the shrunken count after
                        // each removal.
                        actionBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), contactModelList.size()));
                    }
                }
            });
        }

        void update(int position) {

            SelectedContactInfo contactModel = contactModelList.get(position);
            titleTextView.setVisibility(View.VISIBLE);
            // Visibilities are reset on every bind because holders are recycled and the shared
            // layout's defaults differ from this screen.
            checkBox.setVisibility(View.GONE);
            detailTextView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.VISIBLE);

            if (contactModel != null) {
                String portraitUrl = contactModel.getPortraitUrl();
                // With no portrait URL, the portrait is loaded by contact id instead, falling back
                // to the default portrait drawable.
                if (TextUtils.isEmpty(portraitUrl)) {
                    RceGlideManager.getInstance().loadPortrait(contactModel.getId(), portraitImageView, R.drawable.rc_default_portrait);
                } else {
                    RceGlideManager.getInstance().loadPortrait(portraitUrl, portraitImageView, R.drawable.rc_default_portrait);
                }
                titleTextView.setText(contactModel.getName());
            }

            // Uses the same tag mapping as the group list: 1 department, 2 company, 4 all, and any
            // other non-zero value hides the tag.
            if (contactModel.getGroupType() != 0) {
                if (contactModel.getGroupType() == 1) {
                    departIcon.setText(R.string.rce_group_tag_department);
                    departIcon.setVisibility(View.VISIBLE);
                } else if (contactModel.getGroupType() == 2) {
                    departIcon.setText(R.string.rce_group_tag_company);
                    departIcon.setVisibility(View.VISIBLE);
                } else if (contactModel.getGroupType() == 4) {
                    departIcon.setText(R.string.rce_group_tag_all);
                    departIcon.setVisibility(View.VISIBLE);
                } else {
                    departIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
