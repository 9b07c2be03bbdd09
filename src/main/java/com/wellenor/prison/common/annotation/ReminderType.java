/*
 * Int codes for reminder mode: 0 turns reminders off, 1 text, 2 voice.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReminderType {
    int TYPE_CLOSE = 0;
    int TYPE_TEXT = 1;
    int TYPE_VOICE = 2;
}
