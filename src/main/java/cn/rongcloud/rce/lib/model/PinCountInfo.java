/*
 * Wraps a single integer count, kept in the field cnt and exposed through getCount and setCount.
 */
package cn.rongcloud.rce.lib.model;

public class PinCountInfo {

    private int cnt;

    public PinCountInfo(){

    }

    public int getCount() {
        return cnt;
    }

    public void setCount(int count) {
        cnt = count;
    }
}
