package com.norrinix;

/**
 * An ad was clicked.
 */
public class AdClickEvent extends AdReportEvent {

    /**
     * There is no constructor taking an ad; set the adInfo field directly.
     */
    @Override
    public String getName() {
        return "click";
    }
}
