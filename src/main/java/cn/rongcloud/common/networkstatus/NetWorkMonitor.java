package cn.rongcloud.common.networkstatus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (taking one NetWorkState) of an object registered with NetWorkChangeManager to
 * be called when the network changes to monitorFilter (AUTO: on every change).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetWorkMonitor {
    /**
     * Use WIFI, GPRS or NONE to hear one state; AUTO is never posted as a state.
     */
    NetWorkState monitorFilter() default NetWorkState.AUTO;
}
