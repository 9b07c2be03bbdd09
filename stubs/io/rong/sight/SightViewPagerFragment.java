// Stand-in for the sight plugin (io.rong.sight.SightViewPagerFragment), written from the app's calls (it is
// created by name through newInstance(int, Message)). A pager page that plays the short video of a message.
package io.rong.sight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.player.EasyVideoPlayer;

public class SightViewPagerFragment extends Fragment {
    public static SightViewPagerFragment newInstance(int position, Message message) {
        SightViewPagerFragment f = new SightViewPagerFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putParcelable("message", message);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EasyVideoPlayer player = new EasyVideoPlayer(inflater.getContext());
        Message message = getArguments() == null ? null : getArguments().getParcelable("message");
        if (message != null && message.getContent() instanceof SightMessage) {
            SightMessage sight = (SightMessage) message.getContent();
            player.setSource(sight.getLocalPath() != null ? sight.getLocalPath() : sight.getMediaUrl());
        }
        return player;
    }
}
