/*
 * Source-retained annotation holding bit-flag options: MONTH is 1 and DAY is 2.
 */
package com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DateOption {
    int MONTH = 1;
    int DAY = MONTH << 1;
}
