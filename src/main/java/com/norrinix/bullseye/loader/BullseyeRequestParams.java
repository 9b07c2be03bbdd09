package com.norrinix.bullseye.loader;

/**
 * Process-wide request parameters of the bullseye loader, created with defaults on first use.
 */
public class BullseyeRequestParams {

    /**
     * Has no fields; the defaults amount to this empty instance.
     */
    public BullseyeRequestParams() {
    }
}
