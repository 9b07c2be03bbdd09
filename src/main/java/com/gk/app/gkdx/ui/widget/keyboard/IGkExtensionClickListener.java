/*
 * Callback contract for an input bar, reporting when its extension area expands or collapses,
 * touches on the voice toggle, text to send, and plugin taps with their index.
 */
package com.gk.app.gkdx.ui.widget.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.gk.app.gkdx.ui.widget.keyboard.plugin.GkPluginModule;

public interface IGkExtensionClickListener {

    /**
     * 展开扩展区域。
     */
    void onExtensionExpanded(int maxFrameHeight);

    /**
     * 折叠扩展区域。
     */
    void onExtensionCollapsed();

    /**
     * 语音输入按钮被触摸。
     */
    void onVoiceInputToggleTouch(View v, MotionEvent event);

    /**
     * 发送文本。
     */
    void onSendToggleClick(String text);

    /**
     * 插件被点击。
     */
    void onPluginClicked(GkPluginModule plugin, int pluginIndex);

}
