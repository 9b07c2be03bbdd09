/*
 * Holds a single restart time, set once in the constructor and exposed read-only.
 */
package cn.rongcloud.rce.kit.bean;

public class RestartBean {
    private long restartTime;

    public RestartBean(long restartTime) {
        this.restartTime = restartTime;
    }

    public long getRestartTime() {
        return restartTime;
    }
}
