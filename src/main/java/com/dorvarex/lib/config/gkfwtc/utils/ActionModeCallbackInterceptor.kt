/*
 * Keeps a text view from starting its text-selection action mode; no hook builds, changes or
 * reacts to a menu.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * 禁止输入框弹出复制/粘贴菜单：onCreateActionMode 返回 false，菜单不出现
 */
class ActionModeCallbackInterceptor : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    /**
     * False tells the framework nothing in the menu was changed.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}
