/*
 * Declares an enum with no constants, so it has no instances.
 */
package cn.rongcloud.rce.kit.bean;

public enum RestartEnum {
    ;

    private int code;

    RestartEnum(int code) {
        this.code = code;
    }
}
