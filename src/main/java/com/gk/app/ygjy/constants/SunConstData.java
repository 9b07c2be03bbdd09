/*
 * Defines string constants for service categories. The first set are keys, each formed as service_
 * plus an abbreviation. The second set are type values that the comments tie to each category's
 * first-level API.
 */
package com.gk.app.ygjy.constants;

public interface SunConstData {

    // key值类型常量
    String SERVICE_SHBJ = "service_shbj";                        //    社会保障API
    String SERVICE_YZGL = "service_yzgl";                        //    监狱狱政管理API
    String SERVICE_LDGZ = "service_ldgz";                        //    劳动改造API
    String SERVICE_XFZX = "service_xfzx";
    String SERVICE_FLFG = "service_flfg";                        //    法律法规API
    String SERVICE_JYGZ = "service_jygz";
    /**
     * Six keys have no type value below: this one, FLFG, GKXX, TJFXRY, FXRYXX and JFKH. Code
     * cannot look up a type for them through this interface.
     */
    String SERVICE_JYJJ = "service_jyjj";
    String SERVICE_GKXX = "service_gkxx";
    String SERVICE_GZDT = "service_gzdt";                        //    工作动态Api
    String SERVICE_TJFXRY = "service_tjfxry";
    String SERVICE_FXRYXX = "service_fxryxx";                        //    风险人员信息API
    String SERVICE_SHWS = "service_shws";                        //    生活卫生API
    String SERVICE_QT = "service_qt";                        //    其他API
    String SERVICE_JFKH = "service_jfkh";                        //    积分考核API



    // api接口类型值
    String SERVICE_SHBJ_API_TYPE = "shbj";                      //    service_shbj_一级分类接口api
    /**
     * Only the SHBJ type value equals its key minus the service_ prefix; from this one on the
     * values are separate words, so a type can't be derived from its key by string manipulation
     * and must be read from these constants.
     */
    String SERVICE_YZGL_API_TYPE = "prisonMana";                //    service_yzgl_一级分类接口api
    String SERVICE_LDGZ_API_TYPE = "lifehealth";                //    service_ldgz_一级分类接口api
    String SERVICE_XFZX_API_TYPE = "punishment";                //    service_xfzx_一级分类接口api
    String SERVICE_JYGZ_API_TYPE = "education";                 //    service_jygz_一级分类接口api
    String SERVICE_GZDT_API_TYPE = "workinfo";                  //    service_gzdt_一级分类接口api
    String SERVICE_SHWS_API_TYPE = "laborreform";               //    service_shws_一级分类接口api
    String SERVICE_QT_API_TYPE = "elseinfo";                    //    service_qt_一级分类接口api
}
