// Stand-in for the IM SDK (io.rong.imlib.publicservice.model.PublicServiceMenu), written from the app's calls.
package io.rong.imlib.publicservice.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The menu of a public account, read from its JSON array of items. */
public class PublicServiceMenu {
    private final List<PublicServiceMenuItem> items = new ArrayList<>();

    public PublicServiceMenu() {}

    public PublicServiceMenu(JSONArray array) {
        if (array != null) for (int i = 0; i < array.length(); i++) items.add(new PublicServiceMenuItem(array.optJSONObject(i)));
    }

    public List<PublicServiceMenuItem> getMenuItems() { return items; }
}
