// Stand-in for the location plugin (io.rong.location.BaseMapActivity), written from the app's calls.
package io.rong.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import io.rong.imkit.utils.KitViews;
import io.rong.imkit.widget.TitleBar;
import io.rong.location.api.MapViewType;

/**
 * Base of the map screens: puts a title bar (mTitleBar, id rc_title_bar) above the content and passes the
 * activity's life cycle to the map adapter.
 */
public abstract class BaseMapActivity extends FragmentActivity {
    protected TitleBar mTitleBar;

    protected abstract MapViewType getMapViewType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapManagerBridge.call("onActivityCreate", getMapViewType(), this, savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) { setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false)); }

    @Override
    public void setContentView(View view) {
        View existing = view.findViewById(KitViews.id(this, "rc_title_bar"));
        if (existing instanceof TitleBar) {
            mTitleBar = (TitleBar) existing;
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = KitViews.withId(new TitleBar(this), "rc_title_bar");
        mTitleBar.setOnBackClickListener(this::finish);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    /** Colours the status bar with the colour resource colorRes. */
    protected void initStatusBar(int colorRes) {
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, colorRes));
    }

    @Override
    protected void onStart() {
        super.onStart();
        MapManagerBridge.call("onActivityStart", getMapViewType(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MapManagerBridge.call("onActivityResume", getMapViewType(), this);
    }

    @Override
    protected void onPause() {
        MapManagerBridge.call("onActivityPause", getMapViewType(), this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        MapManagerBridge.call("onActivityStop", getMapViewType(), this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MapManagerBridge.call("onActivityDestroy", getMapViewType(), this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MapManagerBridge.call("onActivitySaveInstanceState", getMapViewType(), this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MapManagerBridge.call("onActivityResult", getMapViewType(), this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MapManagerBridge.call("onRequestPermissionsResult", getMapViewType(), this, requestCode, permissions, grantResults);
    }
}
