package com.dorvarex.lib.config.gkfwtc.utils

/**
 * 流式布局（标签列表）：space 为子项之间的横向间距，rowSpace 为行距，缺省与 space 相同（px）。
 */
class GkTagFlowLayoutManager @JvmOverloads constructor(space: Int, rowSpace: Int = space) :
    GkFlowLayoutManager(space, rowSpace)
