/*
 * Member search module for @ mentions. It runs the parent's click handling first, then builds a
 * UserInfo from the tapped staff record, marks the pick as one member rather than everyone, and
 * returns both as the OK result of the activity that the context refers to.
 */
package cn.rongcloud.search.newSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.GroupMemberSearchModule;

import io.rong.imlib.model.UserInfo;

/**
 * 群聊时 @ 搜索成员模块
 */
public class GroupMentionMemberSearchModule extends GroupMemberSearchModule {
    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItem) {
        super.onItemClick(context, backStackManager, resultItem);

        UserInfo userInfo =
                new UserInfo(resultItem.getId(), resultItem.getName(), resultItem.getPortraitUrl() == null ? null : Uri.parse(resultItem.getPortraitUrl()));
        Intent intent = new Intent();
        intent.putExtra(Const.ALL_MEMBER, false); // 不是全员
        intent.putExtra(Const.USER_INFO, userInfo);
        // The context must be a FragmentActivity. When it is null, no result is set and nothing is
        // finished.
        if (context != null) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
