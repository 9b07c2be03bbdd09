/*
 * Supplies the favorites search center with its six search modules in a fixed order: text, sight
 * and image, rich content, file, location, voice. FavoritesSearchPortalFragment maps its tabs to
 * list positions 0 to 5 in that same order. If this list is the one it receives, reordering it
 * changes which module each tab selects.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import cn.rongcloud.rce.kit.ui.favorites.module.FileMessageSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.module.LocationMessageSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.module.RichContentMessageSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.module.SightAndImageMessageSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.module.TextMessageSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.module.VoiceMessageSearchModule;
import cn.rongcloud.searchx.SearchableModule;

import java.util.ArrayList;
import java.util.List;

public class FavoritesSearchCenterFragment extends FavoritesBaseSearchCenterFragment {


    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        List<SearchableModule> modules = new ArrayList<>();
        modules.add(new TextMessageSearchModule());
        modules.add(new SightAndImageMessageSearchModule());
        modules.add(new RichContentMessageSearchModule());
        modules.add(new FileMessageSearchModule());
        modules.add(new LocationMessageSearchModule());
        modules.add(new VoiceMessageSearchModule());
        return modules;
    }


}
