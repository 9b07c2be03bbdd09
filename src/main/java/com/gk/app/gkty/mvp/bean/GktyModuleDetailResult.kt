/*
 * Describes one module: its app, applet types and powers as string lists, display range and style,
 * and integer settings for approval, release, service type, chat room and home page.
 */
package com.gk.app.gkty.mvp.bean

data class GktyModuleDetailResult(
    val appId: Int,
    val appName: String,
    val appletTypes: List<String>,

    val appletPowers: List<String>,

    val contentDisplayRange: Int,
    val contentDisplayStyle: Int,

    val id: Int,
    val imageUrl: String,
    val moduleDesc: String,
    val modulePath: String,
    val name: String,
    val needApprove: Int,
    val releasePower: Int,
    val serviceType: Int,
    val showChatRoom: Int,
    val showHomePage: Int
)
