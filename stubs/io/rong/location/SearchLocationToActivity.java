// Stand-in for the location plugin (io.rong.location.SearchLocationToActivity), written from the app's calls.
package io.rong.location;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

/** A place search screen: a search box over a result list. No map search service exists here, so it finds nothing. */
public class SearchLocationToActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("搜索地点");
        root.addView(search);
        root.addView(new ListView(this));
        setContentView(root);
    }
}
