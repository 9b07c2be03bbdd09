/*
 * Groups search hits by position: one instance per matching position name. The staff holding that
 * position are gathered into a list that can be set whole or grown one entry at a time through
 * addSearchStaffInfos.
 */
package cn.rongcloud.rce.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A position (duty) found by a search: its name, where the keyword matched it, and the staff holding it.
 */
public class SearchPositionInfo {
    private String position;
    /**
     * Set separately from the list, so it need not equal searchStaffInfos.size().
     */
    private int staffCount;
    private int positionMatchStart;
    private int positionMatchEnd;
    private ArrayList<SearchStaffInfo> searchStaffInfos;

    public SearchPositionInfo() {
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    public int getPositionMatchStart() {
        return positionMatchStart;
    }

    public void setPositionMatchStart(int positionMatchStart) {
        this.positionMatchStart = positionMatchStart;
    }

    public int getPositionMatchEnd() {
        return positionMatchEnd;
    }

    public void setPositionMatchEnd(int positionMatchEnd) {
        this.positionMatchEnd = positionMatchEnd;
    }

    public ArrayList<SearchStaffInfo> getSearchStaffInfos() {
        return searchStaffInfos;
    }

    public void setSearchStaffInfos(ArrayList<SearchStaffInfo> searchStaffInfos) {
        this.searchStaffInfos = searchStaffInfos;
    }


    /**
     * Creates the list on first use, so callers can add without setting it first. Each call
     * appends even if the same entry is already present, so duplicates are kept.
     */
    public void addSearchStaffInfos(SearchStaffInfo info) {
        if (searchStaffInfos == null) {
            searchStaffInfos = new ArrayList<>();
        }
        searchStaffInfos.add(info);
    }
}
