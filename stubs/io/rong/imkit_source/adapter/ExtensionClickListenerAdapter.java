// Stand-in for the IM kit 4.x source module (io.rong.imkit_source.adapter.ExtensionClickListenerAdapter), written from the app's calls.
package io.rong.imkit_source.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** An IExtensionClickListener that does nothing; override what is needed. */
public class ExtensionClickListenerAdapter implements IExtensionClickListener {
    @Override
    public void onSendToggleClick(View v, String text) {}

    @Override
    public void onExtensionCollapsed() {}

    @Override
    public void onExtensionExpanded(int height) {}

    @Override
    public void onEditTextClick(EditText editText) {}

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {}
}
