/*
 * Shows the participants currently checked in the shared PickManager and lets the user uncheck
 * them before confirming. The list is rebuilt from PickManager on every onResume, and each removal
 * unchecks the item there and drops its row locally. The title shows the checked count, kept
 * current by the PickManager listener registered in onCreate and unregistered in onDestroy. The
 * confirm text finishes with RESULT_OK, both back paths finish with RESULT_CANCELED, and the
 * option button opens a search screen.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.search.PickedRemoveStaffSearchModule;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.SimpleSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class PickedParticipantListActivity extends BaseActivity implements
    PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener,
    View.OnClickListener, PickManager.OnCheckStatusUpdateListener {
  private PickedParticipantListAdapter adapter;
  private TextView textView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rce_contactx_check_list_fragment);

    RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.adapter = new PickedParticipantListAdapter();
    this.adapter.setOnRemoveParticipantButtonClickListener(this);
    recyclerView.setAdapter(adapter);

    PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    // updateActionBar dereferences textView, so onCreateActionBar must already have created it by
    // this point.
    this.updateActionBar();
  }

  @Override
  public void onCreateActionBar(ActionBar actionBar) {
    super.onCreateActionBar(actionBar);

    actionBar.setOptionVisible(View.GONE);
    //添加确认按钮
    RelativeLayout relativeLayout = findViewById(R.id.rl_actionbar);
    // The confirm text is added to the action bar layout itself, aligned right and vertically
    // centred.
    textView = new TextView(this);
    textView.setOnClickListener(this);
    textView.setText(R.string.rce_confirm);
    textView.setTextColor(getResources().getColor(R.color.color_primary));
    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    p.addRule(RelativeLayout.CENTER_VERTICAL);
    p.rightMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
    relativeLayout.addView(textView, p);
  }

  @Override
  public void onRemoveParticipantButtonClick(PickedParticipantListAdapter.ParticipantWrapper participant) {
    // Any value that is not StaffInfo is cast to PhoneContact.
    if (participant.value instanceof StaffInfo) {
      StaffInfo staffInfo = (StaffInfo) participant.value;
      PickManager.getInstance().checkStaff(staffInfo.getUserId(), false);
    } else {
      PhoneContact phoneContact = (PhoneContact) participant.value;
      PickManager.getInstance().toCheckPhoneContact(phoneContact, false);
    }
    // PickManager is updated first so the recount sees the removal; the row is then removed by
    // identity.
    updateActionBar();
    adapter.removePickedParticipant(participant);
  }

  public void loadConferenceParticipants() {
    List<PickedParticipantListAdapter.ParticipantWrapper> wrappers = new ArrayList<>();

    // Staff rows come first, looked up from the database by the checked IDs, then phone contacts
    // that are not staff. Wrappers are new on each load, so removal by identity only matches rows
    // of the current load.
    List<String> staffIds = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
    List<StaffInfo> staffs = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(staffIds);

    List<PhoneContact> phones = PickManager.getInstance().getCheckedContaceExcludeStaff();

    for (StaffInfo staffInfo : staffs) {
      PickedParticipantListAdapter.ParticipantWrapper wrapper = new PickedParticipantListAdapter.ParticipantWrapper();
      wrapper.value = staffInfo;
      wrappers.add(wrapper);
    }

    for (PhoneContact phoneContact : phones) {
      PickedParticipantListAdapter.ParticipantWrapper wrapper = new PickedParticipantListAdapter.ParticipantWrapper();
      wrapper.value = phoneContact;
      wrappers.add(wrapper);
    }

    // Replaces the whole list, so every row is redrawn.
    this.adapter.setParticipants(wrappers);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onOptionClick() {
    SimpleSearchActivity.startSearchActivity(this, PickedRemoveStaffSearchModule.class);
  }

  @Override
  public void onBackClick() {
    // The action bar back button and the system back key both end with RESULT_CANCELED.
    setPhoneContactResult();
    super.onBackClick();
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.loadConferenceParticipants();
  }

  @Override
  public void onBackPressed() {
    setPhoneContactResult();
    super.onBackPressed();
  }

  private void setPhoneContactResult() {
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void onClick(View view) {
    // Only this confirm path returns RESULT_OK; no data intent is attached, the picks stay in
    // PickManager.
    setResult(RESULT_OK);
    finish();
  }

  private void updateActionBar() {
    // At zero the confirm text is made unclickable and grey; no branch here changes it for other
    // counts.
    int count = PickManager.getInstance().getCheckedContactsAndPhones().size();
    if (count == 0) {
      textView.setClickable(false);
      textView.setTextColor(getResources().getColor(R.color.color_gray_text));
    }
    this.actionBar.setTitle(
        String.format(getString(R.string.rce_selected_contacts_count), count)
    );
  }

  @Override
  public void onCheckStatusUpdate(String id) {
    this.updateActionBar();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
  }
}
