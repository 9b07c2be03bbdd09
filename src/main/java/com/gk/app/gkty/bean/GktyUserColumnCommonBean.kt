/*
 * Carries a type number and three nullable beans, all null until assigned.
 */
package com.gk.app.gkty.bean

class GktyUserColumnCommonBean {
    var type = 0
    var headBean: GktyUserColumnHeadBean? = null
    var normalBean: GktyUserColumnNormalBean? = null
    var normalImgBean: GktyUserColumnNormalImgBean? = null
}
