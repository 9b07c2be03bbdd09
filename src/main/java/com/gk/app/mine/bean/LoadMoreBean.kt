package com.gk.app.mine.bean

/**
 * 分页加载参数bean
 */
class LoadMoreBean {
    /**
     * 页码
     */
    var page: Int = 0

    /**
     * 父级id
     */
    var parentId: String? = ""
}
