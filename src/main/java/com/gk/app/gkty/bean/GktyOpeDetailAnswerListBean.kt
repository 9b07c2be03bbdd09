/*
 * Immutable wrapper holding a non-null list of answer beans under data.
 */
package com.gk.app.gkty.bean

data class GktyOpeDetailAnswerListBean(val data:ArrayList<GktyOpeDetailAnswerBean>)
