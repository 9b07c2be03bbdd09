package cn.rongcloud.rce.lib.model;

import io.rong.imkit.agk.pin.PinMessageInfo;

import java.util.List;

/**
 * A page of pins for the pin box: the pins, page offset and size, total, and whether it came from the server (else the database).
 */
public class PinMessageBoxInfo {
    /**
     * Null when never set; no empty list is made here.
     */
    private List<PinMessageInfo> pinMessageInfos;
    /**
     * count is the size of this page and totalCount the size of the whole box. With offset 20 and
     * count 20, this page covers items 20 to 39.
     */
    private int count;
    private int totalCount;
    private int offset;
    private boolean fromServer;

    public PinMessageBoxInfo() {
    }

    public List<PinMessageInfo> getPinMessageInfos() {
        return pinMessageInfos;
    }

    public void setPinMessageInfos(List<PinMessageInfo> pinMessageInfos) {
        this.pinMessageInfos = pinMessageInfos;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

}
