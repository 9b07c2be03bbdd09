/*
 * Two constant string keys, confType and businessId, named as report parameters.
 */
package com.dorvarex.lib.config.gkfwtc;

public interface GkfwtcParamConfig {

    String REPORT_PARAM_CONF_TYPE = "confType";
    String REPORT_PARAM_BUSINESS_ID = "businessId";

}
