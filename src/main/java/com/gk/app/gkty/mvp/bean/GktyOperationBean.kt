/*
 * Wraps the list of operation entries as a single object.
 */
package com.gk.app.gkty.mvp.bean

data class GktyOperationBean(
    val operationList: List<GktyOperationListBean>
)
