/*
 * Shows the members that the previous screen had ticked, lets the user drop some, and reports back
 * which ids were dropped. Group info and the full member list load asynchronously. handleData
 * keeps only the ticked members in allMap, and isDataReady hands that map to both the content and
 * search fragments once both loads finish. Delete clicks from either fragment remove the id from
 * allMap and refresh both fragments. finish always returns RESULT_OK with the dropped ids under
 * Const.REMOVE.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.fragments.GroupSelectedFragment;
import cn.rongcloud.group.search.fragments.GroupSelectedSearchFragment;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemDeleteClickListener;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.searchx.BaseSearchableActivity;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMemberSelectedRemovedActivity extends BaseSearchableActivity implements OnGroupMemberItemDeleteClickListener {
  private GroupSelectedFragment contentFragment;
  private GroupSelectedSearchFragment searchFragment;
  private ArrayList<String> checkedIdListOrigin;
  /**
   * Ticked ids that belong to the group, mapped to their member info; both fragments display this
   * map, and deletions shrink it.
   */
  private HashMap<String, GroupMemberInfo> allMap = new HashMap<>();
  private String targetId;
  private GroupInfo mGroupInfoTemp;
  private String title;
  private List<GroupMemberInfo> memberTemp;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    checkedIdListOrigin = intent.getStringArrayListExtra("selectedContacts");
    targetId = intent.getStringExtra(Const.TARGET_ID);
    // Fragments are created before super.onCreate so that onResolveContentFragment and
    // onResolveSearchFragment have instances to return if they are called during the base class
    // setup.
    initFragment();
    super.onCreate(savedInstanceState);
    initData();
  }

  private void initData() {
    GroupTask.getInstance().getGroupInfo(targetId, new SimpleResultCallback<GroupInfo>() {
      @Override
      public void onSuccessOnUiThread(GroupInfo result) {
        mGroupInfoTemp = result;
        title = String.format(getString(R.string.rce_group_members), mGroupInfoTemp.getMemberCnt());
        updateActionBar(false, null, null, title);
        isDataReady();
      }
    });
    GroupTask.getInstance().getGroupMemberList(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
      @Override
      public void onSuccessOnUiThread(List<GroupMemberInfo> members) {
        memberTemp = members;
        handleData(members);
        isDataReady();
      }
    });
  }

  /**
   * Feeds the fragments only after both async loads have completed, whichever of them finishes
   * last.
   */
  private void isDataReady() {
    if (mGroupInfoTemp == null || memberTemp == null) {
      return;
    }
    contentFragment.onDataReady(mGroupInfoTemp, allMap);
    searchFragment.onDataReady(mGroupInfoTemp, allMap);
  }

  /**
   * Ticked ids not found among the members never enter the map.
   */
  private void handleData(List<GroupMemberInfo> members) {
    for (GroupMemberInfo memberInfo : members) {
      if (checkedIdListOrigin.contains(memberInfo.getMemberId())) {
        allMap.put(memberInfo.getMemberId(), memberInfo);
      }
    }
  }

  private void initFragment() {
    contentFragment = new GroupSelectedFragment();
    searchFragment = new GroupSelectedSearchFragment();
    contentFragment.setGroupMemberItemDeleteClickListener(this);
    searchFragment.setGroupMemberItemDeleteClickListener(this);
    contentFragment.setTargetId(targetId);
    searchFragment.setTargetId(targetId);
  }

  @Override
  protected Fragment onResolveContentFragment() {
    return contentFragment;
  }

  @Override
  protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
    return (T) searchFragment;
  }

  @Override
  public void onGroupMemberItemDeleteClick(String memberId) {
    deleteItem(memberId);
  }

  private void deleteItem(String memId) {
    allMap.remove(memId);
    notifyDataSetChanged();
  }

  private void notifyDataSetChanged() {
    contentFragment.notifyDataSetChanged();
    searchFragment.notifyDataSetChanged();
  }

  @Override
  public void finish() {
    Intent intent = new Intent();
    if (memberTemp != null) {
      checkedIdListOrigin.removeAll(allMap.keySet());
    } else {
      checkedIdListOrigin.clear();
    }
    intent.putStringArrayListExtra(Const.REMOVE, checkedIdListOrigin);
    setResult(RESULT_OK, intent);
    super.finish();
  }

  @Override
  public void updateActionBar(boolean showSearchEditText, String searchKeyword, String searchHint, String title) {
    super.updateActionBar(showSearchEditText, searchKeyword, searchHint, this.title);
  }
}
