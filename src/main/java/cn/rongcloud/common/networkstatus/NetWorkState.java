package cn.rongcloud.common.networkstatus;

/**
 * Kind of network the device is on. AUTO as a monitor filter means "any change".
 */
public enum NetWorkState {
    /**
     * Only a filter value; currentState never returns it.
     */
    AUTO,
    WIFI,
    GPRS,
    NONE
}
