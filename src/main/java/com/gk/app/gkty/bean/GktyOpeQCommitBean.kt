/*
 * Holds a single count, allCount, which is 0 until it is set.
 */
package com.gk.app.gkty.bean

class GktyOpeQCommitBean {

    var allCount = 0
}
