/*
 * Tests how GroupMemberListAdapter binds rows: which name a row shows for a group type, when the
 * admin tag shows, and what taps report. Each test fills the adapter with built GroupMemberInfo
 * and GroupInfo objects and lays it out in a fresh RecyclerView through bind. It then reads the
 * views of the resulting holders. Listener calls are written as strings into reported, so their
 * order and content can be compared in one assertion.
 */
package cn.rongcloud.group.search.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The group member list: which name a row shows, who wears the admin tag, what a tap reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupMemberListAdapterTest {

    /**
     * Collects "click id" and "check id state" strings in the order the listeners fire.
     */
    private final List<String> reported = new ArrayList<>();

    private static GroupMemberInfo member(String id, String name, String alias, String nick) {
        GroupMemberInfo m = new GroupMemberInfo();
        m.setId(id);
        m.setName(name);
        m.setAlias(alias);
        m.setNickName(nick);
        return m;
    }

    private static GroupInfo group(int type, String managerId) {
        GroupInfo g = new GroupInfo();
        g.setType(type);
        g.setManagerId(managerId);
        return g;
    }

    /** Lays the list out as the screen does and returns the row at the position. */
    private RecyclerView.ViewHolder bind(GroupMemberListAdapter adapter, int position) {
        // A new RecyclerView per call, so each holder is freshly bound against the adapter's
        // current group and members. Layout at a fixed size is what creates the holders.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView.ViewHolder h) {
        return ((TextView) h.itemView.findViewById(R.id.rce_title)).getText().toString();
    }

    private static int adminTag(RecyclerView.ViewHolder h) {
        return h.itemView.findViewById(R.id.rce_group_search_admin_tag).getVisibility();
    }

    @Test
    public void groupAliasComesFirstExceptInTypeFiveGroupsWhereTheNicknameDoes() {
        GroupMemberListAdapter adapter = new GroupMemberListAdapter();
        adapter.setGroupMemberInfos(Arrays.asList(
                member("a", "张三", "三哥", "小张"),
                member("b", "李四", "", "小李"),
                member("c", "王五", "", "")));
        adapter.setGroupInfo(group(1, "x"));
        // In a type 1 group, a set alias comes before nickname and name.
        assertEquals("三哥", title(bind(adapter, 0)));
        // An empty alias falls back to the nickname.
        assertEquals("小李", title(bind(adapter, 1)));
        // With alias and nickname both empty, the name shows.
        assertEquals("王五", title(bind(adapter, 2)));

        adapter.setGroupInfo(group(5, "x"));
        // In a type 5 group the nickname wins over the alias that type 1 showed.
        assertEquals("小张", title(bind(adapter, 0)));
        adapter.setGroupMemberInfos(Arrays.asList(member("d", "", "赵六别名", "")));
        // With name and nickname empty, the alias still shows in type 5.
        assertEquals("赵六别名", title(bind(adapter, 0)));
    }

    @Test
    public void onlyTheGroupManagerWearsTheAdminTagAndOnlyInSingleChoice() {
        GroupMemberListAdapter adapter = new GroupMemberListAdapter();
        adapter.setGroupMemberInfos(Arrays.asList(member("boss", "老板", "", ""), member("m", "成员", "", "")));
        adapter.setGroupInfo(group(1, "boss"));
        // Row 0 is "boss", the group's manager id, so it shows the admin tag and the other row
        // does not.
        assertEquals(View.VISIBLE, adminTag(bind(adapter, 0)));
        assertEquals(View.GONE, adminTag(bind(adapter, 1)));

        adapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.MULTI_CHOICE);
        adapter.setGroupMemberCheckStatusProvider(id -> CheckStatus.UN_CHECKED);
        // In multi-choice mode, with a check status provider set, even the manager's row hides the
        // tag.
        assertEquals(View.GONE, adminTag(bind(adapter, 0)));
    }

    @Test
    public void aTapReportsTheIdInSingleChoiceAndThePreviousCheckStateInMultiChoice() {
        GroupMemberListAdapter adapter = new GroupMemberListAdapter();
        adapter.setGroupMemberInfos(Arrays.asList(member("m1", "甲", "", ""), member("m2", "乙", "", "")));
        adapter.setGroupInfo(group(1, "m1"));
        adapter.setOnGroupMemberItemClickListener(id -> reported.add("click " + id));
        adapter.setOnGroupMemberItemCheckListener((id, checked) -> reported.add("check " + id + " " + checked));
        bind(adapter, 1).itemView.performClick();
        // A single-choice tap reports only the id, through the click listener.
        assertEquals(Arrays.asList("click m2"), reported);

        reported.clear();
        adapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.MULTI_CHOICE);
        adapter.setGroupMemberCheckStatusProvider(id -> "m1".equals(id) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED);
        RecyclerView.ViewHolder first = bind(adapter, 0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.rce_checkbox).getVisibility());
        first.itemView.performClick();
        bind(adapter, 1).itemView.performClick();
        // Each tap reports the state the provider gave before the tap: m1 was checked, so true,
        // and m2 unchecked, so false.
        assertEquals(Arrays.asList("check m1 true", "check m2 false"), reported);
    }

    @Test
    public void aTapWhileTheListIsRedrawnAfterARemovalIsIgnored() {
        GroupMemberListAdapter adapter = new GroupMemberListAdapter();
        adapter.setGroupMemberInfos(Arrays.asList(member("m1", "甲", "", ""), member("m2", "乙", "", "")));
        adapter.setGroupInfo(group(1, "x"));
        adapter.setOnGroupMemberItemClickListener(id -> reported.add("click " + id));
        RecyclerView.ViewHolder row = bind(adapter, 1);
        // After notifyDataSetChanged, the held holder's adapter position is NO_POSITION until the
        // next layout. A tap on it in that window must report nothing.
        adapter.notifyDataSetChanged();
        row.itemView.performClick();
        assertEquals(new ArrayList<String>(), reported);
    }
}
