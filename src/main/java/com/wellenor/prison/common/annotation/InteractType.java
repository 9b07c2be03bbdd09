/*
 * Int codes 1 to 3 tagging an interaction kind: interact, collect or essay.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InteractType {
    int INTERACT = 1;
    int COLLECT = 2;
    int ESSAY = 3;
}
