/*
 * Searches the members of one group and returns the tapped member to the caller. onCreate reads
 * the group id and admin id from intent extras before calling super. The module built here
 * receives both values and registers this activity as its click listener. A tap turns the staff
 * record into a UserInfo and finishes the activity with it as an OK result.
 */
package cn.rongcloud.search.newSearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BaseSearchActivity;
import cn.rongcloud.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.modules.GroupMemberSearchModule;

import io.rong.imlib.model.UserInfo;

public class GroupMemberSearchActivity extends BaseSearchActivity
    implements OnSearchResultItemClickListener {
  private String groupId;
  private String groupAdminId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    groupId = getIntent().getStringExtra("groupId");
    groupAdminId = getIntent().getStringExtra("groupAdminId");
    super.onCreate(savedInstanceState);
  }

  @Override
  public SearchableModule onResolveSearchableModule() {
    GroupMemberSearchModule searchModule = new GroupMemberSearchModule();
    searchModule.setGroupId(groupId);
    searchModule.setGroupAdminId(groupAdminId);
    searchModule.setOnSearchResultItemClickListener(this);
    return searchModule;
  }

  @Override
  public void onResultItemClick(Object resultItem) {
    Intent intent = new Intent();
    // Result items from the group member module are expected to be SearchStaffInfo, so a different
    // type fails this cast.
    SearchStaffInfo staffInfo = (SearchStaffInfo) resultItem;
    UserInfo userInfo =
        new UserInfo(staffInfo.getId(), staffInfo.getName(), staffInfo.getPortraitUrl() == null ? null : Uri.parse(staffInfo.getPortraitUrl()));
    intent.putExtra(Const.USER_INFO, userInfo);
    setResult(RESULT_OK, intent);
    finish();
  }
}
