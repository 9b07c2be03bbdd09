/*
 * Callback that receives a tapped plugin item together with its position.
 */
package com.gk.app.gkdx.ui.widget.keyboard.plugin;

public interface IGkPluginClickListener {
    void onClick(GkPluginModule item, int position);
}
