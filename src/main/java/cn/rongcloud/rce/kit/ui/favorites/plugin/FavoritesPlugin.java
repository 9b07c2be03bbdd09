/*
 * Provides the favorites button in the chat plugin panel: its icon and title come from resources,
 * and a click opens the favorites list for the current conversation.
 */
package cn.rongcloud.rce.kit.ui.favorites.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesListActivity;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class FavoritesPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rce_favorites_plugin_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rce_favorites);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // The extras tell the list screen that single-message forwarding is allowed and which
        // conversation it was opened from; the conversation type travels as the integer from
        // getValue(), not as the enum.
        Intent intent = new Intent(currentFragment.getActivity(), FavoritesListActivity.class);
        intent.putExtra("support_single_forward", true);
        intent.putExtra(
                "conversation_target_id", extension.getTargetId());
        intent.putExtra(
                "conversation_type", extension.getConversationType().getValue());
        currentFragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
