// Stand-in for the IM kit 4.x source module (io.rong.imkit_source.adapter.IExtensionClickListener), written from the app's calls.
package io.rong.imkit_source.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** Told of the input bar's actions. */
public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onExtensionCollapsed();

    void onExtensionExpanded(int height);

    /** The text box was touched. */
    void onEditTextClick(EditText editText);

    /** The emoticon toggle was clicked; the board below the bar opens or closes. */
    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);
}
