/*
 * Mention picker for group chats. It reads the group id and admin id from the launching intent and
 * hands them to a mention-specific member module. Unlike the plain member search, no click
 * listener is set here, because that module finishes the hosting activity itself with the chosen
 * member.
 */
package cn.rongcloud.search.newSearch;

import android.os.Bundle;

import cn.rongcloud.searchx.BaseSearchActivity;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.modules.GroupMemberSearchModule;

/**
 * 群聊时 @ 搜索
 *
 */
public class GroupMentionMemberSearchActivity extends BaseSearchActivity {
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
    GroupMemberSearchModule searchModule;
    searchModule = new GroupMentionMemberSearchModule();
    searchModule.setGroupId(groupId);
    searchModule.setGroupAdminId(groupAdminId);
    return searchModule;
  }
}
