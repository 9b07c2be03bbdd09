// Stand-in for the IM kit (io.rong.imkit.conversation.extension.component.moreaction.IClickActions), written from the app's calls.
package io.rong.imkit.conversation.extension.component.moreaction;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/** An action of the multi-select bar of a conversation (forward, delete...). */
public interface IClickActions {
    Drawable obtainDrawable(Context context);

    void onClick(Fragment curFragment);

    /** True when the action is offered for that message. */
    default boolean filter(io.rong.imkit.model.UiMessage message) { return true; }

    default String obtainBgColorStr() { return null; }
}
