/*
 * Portal screen of the favorites search, with one tab per message category. Tapping a tab picks
 * the module at that tab's position in the list passed to init and hands it to the search center
 * through setCheckedtSearchModule. init must be called before onCreateView, because initView
 * connects tabs only when the list exists, and only as many tabs as the list has modules. Tabs map
 * to positions 0 to 5 in the order text, sight/image, hyperlink, file, location, voice.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.widget.UnderlineTextView;

import java.util.List;

public class FavoritesSearchPortalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private List<SearchableModule> primarySearchModules;
    private FavoritesBaseSearchCenterFragment searchManagerFragment;

    /**
     * Holds the last chosen module; a click from any other view id leaves it unchanged and sends
     * the previous choice again.
     */
    private SearchableModule defaultSearchModule;


    public FavoritesSearchPortalFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rce_favorites_search_fragment_portal, container, false);
        rootView.setOnTouchListener(this);
        initView(rootView);
        return rootView;
    }

    /**
     * Stores the module list and the center fragment; both must be set before the view is created
     * and before any click.
     */
    public void init(List<SearchableModule> primarySearchModules,
                     FavoritesBaseSearchCenterFragment searchCenterFragment) {
        this.primarySearchModules = primarySearchModules;
        this.searchManagerFragment = searchCenterFragment;
    }

    public void setDefaultSearchModule(SearchableModule defaultSearchModule) {
        this.defaultSearchModule = defaultSearchModule;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.utv_text) {
            defaultSearchModule = primarySearchModules.get(0);
        } else if (v.getId() == R.id.utv_sight_image) {
            defaultSearchModule = primarySearchModules.get(1);
        } else if (v.getId() == R.id.utv_hyperlink) {
            defaultSearchModule = primarySearchModules.get(2);
        } else if (v.getId() == R.id.utv_file) {
            defaultSearchModule = primarySearchModules.get(3);
        } else if (v.getId() == R.id.utv_location) {
            defaultSearchModule = primarySearchModules.get(4);
        } else if (v.getId() == R.id.utv_voice) {
            defaultSearchModule = primarySearchModules.get(5);
        }

        // Null only if no tab has been chosen yet and setDefaultSearchModule has not supplied a
        // module.
        if (defaultSearchModule != null) {
            searchManagerFragment.setCheckedtSearchModule(defaultSearchModule);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView(View rootView) {
        // Without a module list, no tab gets a listener and taps do nothing.
        if (primarySearchModules == null) {
            return;
        }
        // Each size check connects a tab only when its position exists, so onClick never indexes
        // past the list. With 4 modules, the location and voice tabs stay inert.
        if (primarySearchModules.size() > 0) {
            ((UnderlineTextView) rootView.findViewById(R.id.utv_text))
                    .setOnClickListener(this);
        }
        if (primarySearchModules.size() > 1) {
            ((UnderlineTextView) rootView.findViewById(R.id.utv_sight_image))
                    .setOnClickListener(this);
        }
        if (primarySearchModules.size() > 2) {
            ((UnderlineTextView) rootView.findViewById(R.id.utv_hyperlink))
                    .setOnClickListener(this);
        }
        if (primarySearchModules.size() > 3) {
            ((UnderlineTextView) rootView.findViewById(R.id.utv_file))
                    .setOnClickListener(this);
        }
        if (primarySearchModules.size() > 4) {
            ((UnderlineTextView) rootView.findViewById(R.id.utv_location))
                    .setOnClickListener(this);
        }
        if (primarySearchModules.size() > 5) {
            ((UnderlineTextView) rootView.findViewById(R.id.utv_voice))
                    .setOnClickListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
