/*
 * Holds one page of pinned messages from the server: the pins themselves, where the page starts,
 * its size and the overall total. The accessors only store and return these four values.
 */
package cn.rongcloud.rce.lib.model.internal;

import io.rong.imkit.agk.pin.PinMessageInfo;

import java.util.List;

/**
 * A page of pins (server answer): the pins, page offset and size, and the total.
 */
public class InternalPinMessageListInfo {
    private List<PinMessageInfo> data;
    /**
     * Example: offset 20, count 10 and totalCount 45 describe the third page of ten, holding pins
     * 21 to 30 of 45.
     */
    private int offset;
    private int count;
    private int totalCount;

    public InternalPinMessageListInfo() {
    }

    public List<PinMessageInfo> getData() {
        return data;
    }

    public void setData(List<PinMessageInfo> data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
