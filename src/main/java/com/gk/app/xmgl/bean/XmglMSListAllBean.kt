/*
 * Wraps a nullable list of XmglMSListBean; data is null until assigned.
 */
package com.gk.app.xmgl.bean

class XmglMSListAllBean {
    var data: ArrayList<XmglMSListBean>? = null

}
