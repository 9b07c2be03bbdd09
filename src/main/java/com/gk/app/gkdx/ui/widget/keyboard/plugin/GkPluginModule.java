/*
 * Data holder for one keyboard plugin item: display name, local icon resource id, action key, and
 * two extra values. The helper fills state as a bit set for the album item and sets the postcard
 * flag for the SMS template item. Other items leave state at 0 and the flag false.
 */
package com.gk.app.gkdx.ui.widget.keyboard.plugin;

public class GkPluginModule {

    private String name;
    private int iconLocalId;

    private String action;

    //通用读取数据
    private int state;

    //是否支持明信片
    private boolean postCardState;

    /**
     * Leaves every field at its default: null strings, zero ids and state, and a false flag.
     */
    public GkPluginModule() {
    }

    public GkPluginModule(String name, int iconLocalId, String action) {
        this.name = name;
        this.iconLocalId = iconLocalId;
        this.action = action;
    }

    /**
     * Only this constructor sets state; for the album item, bit 0 means type 2 is present and bit
     * 1 means type 6 is present.
     */
    public GkPluginModule(String name, int iconLocalId, String action, int state) {
        this.name = name;
        this.iconLocalId = iconLocalId;
        this.action = action;
        this.state = state;
    }

    public boolean getPostCardState() {
        return postCardState;
    }

    public void setPostCardState(boolean postCardState) {
        this.postCardState = postCardState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getIconLocalId() {
        return iconLocalId;
    }

    public void setIconLocalId(int iconLocalId) {
        this.iconLocalId = iconLocalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
