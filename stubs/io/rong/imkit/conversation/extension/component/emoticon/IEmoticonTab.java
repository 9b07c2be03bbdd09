// Stand-in for the IM kit (io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab), written from the app's calls.
package io.rong.imkit.conversation.extension.component.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LiveData;

/** A tab of the emoticon board. */
public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context, android.view.ViewGroup parent);

    void onTableSelected(int position);

    default LiveData<String> getEditInfo() { return null; }
}
