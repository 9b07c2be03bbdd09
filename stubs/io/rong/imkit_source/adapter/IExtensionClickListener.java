// Stand-in for the IM kit 4.x source module (io.rong.imkit_source.adapter.IExtensionClickListener), written from the app's calls.
package io.rong.imkit_source.adapter;

import android.view.View;

/** Told of the input bar's actions. */
public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onExtensionCollapsed();

    void onExtensionExpanded(int height);
}
