// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: player error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0x20000000),
    ERROR_GENERAL_UNKNOWN(0x20010000),
    ERROR_LOADING_TIMEOUT(0x20030001),
    ERROR_DATASOURCE_EMPTYURL(0x20030002),
    ERROR_DECODE_BASE(0x20040000),
    ERROR_NETWORK_UNKNOWN(0x20010001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
