/*
 * Holds a menu configuration: an id mapped from the app_id key, an update time, two enable flags
 * and a list of menu items mapped from menu_content. getMenuContent turns that list back into a
 * JSON array string.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;

public class PublicServiceMenuInfo {
    @SerializedName("app_id")
    private String id;
    private long update_dt;
    @SerializedName("menu_content")
    private List<PublicServiceMenuItemInfo> menu;
    private boolean menu_enabled;
    private boolean input_enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setUpdateDt(long updateDt) {
        update_dt = updateDt;
    }

    public List<PublicServiceMenuItemInfo> getMenu() {
        return menu;
    }

    public void setMenu(List<PublicServiceMenuItemInfo> menu) {
        this.menu = menu;
    }

    public boolean isMenuEnable() {
        return menu_enabled;
    }

    public void setMenuEnable(boolean menuEnable) {
        menu_enabled = menuEnable;
    }

    public boolean isInputEnable() {
        return input_enabled;
    }

    public void setInputEnable(boolean inputEnable) {
        input_enabled = inputEnable;
    }

    /**
     * Returns null, not "[]", when menu is null or empty. Otherwise each item's encode output,
     * children included, becomes one array element, so two items give a two-element array string.
     */
    public String getMenuContent() {
        String str = null;

        if(menu!=null && menu.size()>0){
            JSONArray array = new JSONArray();

            for(PublicServiceMenuItemInfo info : menu){
                array.put(info.encode());
            }
            str = array.toString();
        }
        return str;
    }
}
