/*
 * Holds string keys for the gkxx section: five first-level keys of the form gkxx_ plus a category,
 * and detail keys that append an item code to a category, given for three of those categories.
 */
package com.gk.app.ygjy.constants;

public interface SunConstGkxxData {

    // 一级分类
    String GKXX_JYGZ = "gkxx_jygz";
    // 劳动改造
    String GKXX_LDGZ = "gkxx_ldgz";                                     //    一级分类_劳动改造详情
    // 生活卫生
    String GKXX_SHWS = "gkxx_shws";                                     //    一级分类_生活卫生详情
    /**
     * Has no detail keys in this interface, the same as GKXX_JYGZ.
     */
    String GKXX_XFZX = "gkxx_xfzx";
    // 狱政管理
    String GKXX_YZGL = "gkxx_yzgl";                                     //    一级分类_狱政管理详情





    // 劳动改造

    String GKXX_LDGZ_LDBCMX = "gkxx_ldgz_ldbcmx";

    String GKXX_LDGZ_GQPXQK = "gkxx_ldgz_gqpxmx";

    /**
     * @description 劳动改造_达额完成情况
     */
    String GKXX_LDGZ_DEWCQK = "gkxx_ldgz_dewcqk";




    // 生活卫生

    String GKXX_SHWS_BFFFBZ = "gkxx_shws_bfffbz";

    /**
     * Detail keys under a category share its gkxx_shws_ prefix, so the parent key is the value
     * with its last underscore part dropped.
     */
    String GKXX_SHWS_BYSP = "gkxx_shws_bysp";

    String GKXX_SHWS_YLFYKZQK = "gkxx_shws_ylfykzqk";

    String GKXX_SHWS_HSGYL = "gkxx_shws_hsgyl";

    String GKXX_SHWS_LHQSZQK = "gkxx_shws_lhqszqk";






    // 狱政管理

    /**
     * 狱政管理_考核奖惩详情分类
     * @description 狱政管理_考核奖惩详情分类
     */
    String GKXX_YZGL_KHJCQK = "gkxx_yzgl_khjcqk";

    /**
     * 狱政管理_罪犯等级判定详情分类
     * @description 狱政管理_罪犯等级判定详情分类
     */
    String GKXX_YZGL_ZFDJPD = "gkxx_yzgl_zfdjpd";

    /**
     * 狱政管理_积分考核详情分类
     * @description 狱政管理_积分考核详情分类
     */
    String GKXX_YZGL_JFKHQK = "gkxx_yzgl_jfkhqk";
}
