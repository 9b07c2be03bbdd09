/*
 * Declares an empty class with no properties, constructor parameters or behavior.
 */
package com.gk.app.live.mvp.bean

class LiveRoomBean {
}
