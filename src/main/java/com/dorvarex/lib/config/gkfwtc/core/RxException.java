/*
 * A checked exception that wraps any throwable as its cause and adds no fields.
 */
package com.dorvarex.lib.config.gkfwtc.core;

/**
 * @Describe 自定义Rx异常类
 */
public class RxException extends Exception {

    public RxException(Throwable exception) {
        super(exception);
    }

}
