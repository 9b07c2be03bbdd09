// Stand-in for the IM SDK (io.rong.imlib.publicservice.model.PublicServiceMenuItem), written from the app's calls.
package io.rong.imlib.publicservice.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One menu entry: id, name, url, type and sub-entries. */
public class PublicServiceMenuItem {
    private String id;
    private String name;
    private String url;
    private String type;
    private final List<PublicServiceMenuItem> subMenuItems = new ArrayList<>();

    public PublicServiceMenuItem(JSONObject o) {
        if (o == null) return;
        id = o.optString("id");
        name = o.optString("name");
        url = o.optString("url");
        type = o.optString("type");
        JSONArray sub = o.optJSONArray("sub_button");
        if (sub != null) for (int i = 0; i < sub.length(); i++) subMenuItems.add(new PublicServiceMenuItem(sub.optJSONObject(i)));
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getUrl() { return url; }

    public String getType() { return type; }

    public List<PublicServiceMenuItem> getSubMenuItems() { return subMenuItems; }
}
