/*
 * Models one menu item that can hold child items, forming a tree, and encodes it to a JSONObject.
 * encode writes id, name, url and type, then recurses into the children, so the output nests as
 * deep as the tree.
 */
package cn.rongcloud.rce.lib.model;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.log.RceLog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicServiceMenuItemInfo {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    private String id;
    private String name;
    private String url;
    private int type;
    @SerializedName("children")
    private List<PublicServiceMenuItemInfo> subMenuItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PublicServiceMenuItemInfo> getSubMenuItems() {
        return subMenuItems;
    }

    public void setSubMenuItems(List<PublicServiceMenuItemInfo> subMenuItems) {
        this.subMenuItems = subMenuItems;
    }

    public JSONObject encode(){
        JSONObject obj = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so a missing id, name or url is written
            // as an empty string.
            obj.put("id", TextUtils.isEmpty(id) ? "" : id);
            obj.put("name", TextUtils.isEmpty(name) ? "" : name);
            obj.put("url", TextUtils.isEmpty(url) ? "" : url);
            obj.put("type", type);

            // The children key is left out entirely when there are no sub-items.
            if(subMenuItems!=null && subMenuItems.size()>0){
                JSONArray array = new JSONArray();

                for(PublicServiceMenuItemInfo info : subMenuItems){
                    array.put(info.encode());
                }
                obj.put("children", array);
            }

        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned, so a caller can get
            // an object that lacks the later keys.
            RceLog.d(TAG, "JSONException while encode");
        }
        return obj;
    }
}
