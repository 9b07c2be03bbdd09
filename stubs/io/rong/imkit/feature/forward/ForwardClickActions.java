// Stand-in for the IM kit (io.rong.imkit.feature.forward.ForwardClickActions), written from the app's calls.
package io.rong.imkit.feature.forward;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;

/** Forwards the selected messages; the app's subclass chooses where. */
public class ForwardClickActions implements IClickActions {
    @Override
    public Drawable obtainDrawable(Context context) { return null; }

    /**
     * A click does nothing in this stub; the kit's action starts forwarding the selected messages.
     */
    @Override
    public void onClick(Fragment curFragment) {}
}
