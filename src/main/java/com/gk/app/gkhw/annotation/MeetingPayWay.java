/*
 * Integer codes for how a meeting is paid: online, offline or free, with -1 meaning no payment way
 * set.
 */
package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：付费方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingPayWay {

    int PAY_WAY_ONLINE = 0;
    int PAY_WAY_OFFLINE = 1;
    int PAY_WAY_FREE = 2;

    int PAY_WAY_NULL = -1;
}
