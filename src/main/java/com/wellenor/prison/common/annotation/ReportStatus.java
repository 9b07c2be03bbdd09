/*
 * String codes for report states; each value is spelled exactly like its constant's name.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportStatus {
    String REPORT = "REPORT";
    String REPORT_NOW = "REPORT_NOW";
    String REPORT_ABNORMAL = "REPORT_ABNORMAL";
    String REPORT_AWAY = "REPORT_AWAY";
}
