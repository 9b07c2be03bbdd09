package com.gk.app.mine.bean

/**
 * One entry of a [Children] page. No screen reads its fields, so it declares none; Gson leaves
 * the entry's JSON fields unread.
 */
class ChildrenX
