/*
 * Plain holder for one group search hit, combining the group's own fields with the staff entries
 * whose names matched the keyword. The offsets index into groupName. For example, a keyword
 * matching its third and fourth characters gives start 2 and end 4, so groupName.substring(2, 4)
 * yields the matched text.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

/**
 * A group found by a search: id, name, portrait, type, member count, where the keyword matched the name (end exclusive), and the members whose names matched.
 */
public class SearchGroupInfo {
    private String id;
    private String groupName;
    private String groupPortraitUrl;
    /**
     * Raw int with no enum in this class; its meaning is left to the callers.
     */
    private int type;
    private int memberCnt;
    /**
     * Both offsets start at 0, so an unset range is empty (0 to 0) rather than flagged with -1 as
     * in SearchAppInfo.
     */
    private int groupNameMatchStart;
    private int groupNameMatchEnd;
    /**
     * Null until set, and replaced whole by its setter; this class has no method that adds single
     * entries.
     */
    private List<SearchStaffInfo> matchMemberList;

    public SearchGroupInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPortraitUrl() {
        return groupPortraitUrl;
    }

    public void setGroupPortraitUrl(String groupPortraitUrl) {
        this.groupPortraitUrl = groupPortraitUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    public int getGroupNameMatchStart() {
        return groupNameMatchStart;
    }

    public void setGroupNameMatchStart(int groupNameMatchStart) {
        this.groupNameMatchStart = groupNameMatchStart;
    }

    public int getGroupNameMatchEnd() {
        return groupNameMatchEnd;
    }

    public void setGroupNameMatchEnd(int groupNameMatchEnd) {
        this.groupNameMatchEnd = groupNameMatchEnd;
    }

    public List<SearchStaffInfo> getMatchMemberList() {
        return matchMemberList;
    }

    public void setMatchMemberList(List<SearchStaffInfo> matchMemberList) {
        this.matchMemberList = matchMemberList;
    }

}
