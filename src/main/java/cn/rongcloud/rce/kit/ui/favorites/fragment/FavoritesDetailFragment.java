/*
 * Shows the detail page for one favorite passed in the arguments. The page has a header with the
 * source name and the formatted update time, and a body drawn by a provider chosen from the
 * favorite's message type. Clicks, long clicks, delete and forward are each passed to that
 * provider together with the same favorite. Stopping the fragment stops audio for voice favorites.
 * The provider and container are set in onCreateView, so the public actions depend on it having
 * run first.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.provider.GifImageMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.ImageMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.SightMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.SimpleFavoritesDetailProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.TextMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.VoiceMessageFavoritesProvider;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imlib.model.MessageContent;

public class FavoritesDetailFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    private View rootView;
    private TextView favoritesName;
    private TextView favoritesTime;
    private FrameLayout contentViewContainer;
    private View contentView;
    /**
     * The favorite read from the arguments in onCreateView; every provider call receives it.
     */
    private UIFavoritesInfo uiFavoritesInfo;
    /**
     * Chosen in onCreateView from messageType; only the text, voice, sight, image and GIF image
     * types set it.
     */
    private SimpleFavoritesDetailProvider provider;
    private MessageContent messageContent;
    private FavoritesTask.FavoritesMessageType messageType;

    /**
     * Stores the favorite as a Parcelable under "item_data", the key onCreateView reads back, so
     * the fragment is meant to be built through this method.
     */
    public static FavoritesDetailFragment newInstance(UIFavoritesInfo outMessage) {
        Bundle args = new Bundle();
        args.putParcelable("item_data", outMessage);
        FavoritesDetailFragment fragment = new FavoritesDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rce_favorites_detail_fragment, container, false);
        uiFavoritesInfo = getArguments().getParcelable("item_data");
        messageContent = uiFavoritesInfo.getMessage().getContent();
        favoritesName = rootView.findViewById(R.id.favorites_detail_name);
        favoritesTime = rootView.findViewById(R.id.favorites_detail_time);
        contentViewContainer = rootView.findViewById(R.id.favorites_detail_content);
        // The stored type value is mapped to the message type enum, which then selects one of five
        // providers.
        messageType = FavoritesTask.FavoritesMessageType.setValue(uiFavoritesInfo.getFavoritesInfo().getType());
        if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_TEXT.equals(messageType)) {
            provider = new TextMessageFavoritesProvider(getActivity());
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE.equals(messageType)) {
            provider = new VoiceMessageFavoritesProvider(getActivity());
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT.equals(messageType)) {
            provider = new SightMessageFavoritesProvider(getActivity());
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE.equals(messageType)) {
            provider = new ImageMessageFavoritesProvider(getActivity());
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_GIF_IMAGE.equals(messageType)) {
            provider = new GifImageMessageFavoritesProvider(getActivity());
        }
        favoritesName.setText(getName(uiFavoritesInfo));
        // The header time uses the update date, formatted by FavoritesUtils for this context and
        // inserted into the rce_favorites_time string.
        favoritesTime.setText(String.format(getResources().getString(R.string.rce_favorites_time), getTime(uiFavoritesInfo.getFavoritesInfo().getUpdateDate())));
        // The provider builds the body view against the container; the view is then added and
        // bound to the favorite, and clicks on it go to onClick.
        contentView = provider.newView(getActivity(), contentViewContainer);
        contentViewContainer.addView(contentView);
        provider.bindView(contentView, uiFavoritesInfo);
        contentView.setOnClickListener(this);
        // The long-click listener is set on the container passed in, not on rootView, so container
        // must not be null here.
        container.setOnLongClickListener(this);
        return rootView;
    }

    private String getTime(long time) {
        return FavoritesUtils.getFormattingDate(time, getContext());
    }

    /**
     * Derives the header name from the source type. Private and moment sources use the sender's
     * staff name. Group sources join the sender's display name in the group and the group name
     * with a dash: X and Y give "X—Y". Public service sources use the service name. Any other
     * type, or a lookup that returns null, yields an empty string.
     */
    private String getName(UIFavoritesInfo uiFavoritesInfo) {
        String userName = "";
        FavoritesTask.FavoritesSourceType favoritesSourceType = FavoritesTask.FavoritesSourceType.setValue(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSourceType());
        switch (favoritesSourceType) {
            case SOURCE_TYPE_PRIVATE:
            case SOURCE_TYPE_MOMENT:
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
                if (staffInfo != null) {
                    userName = staffInfo.getName();
                }
                break;
            case SOURCE_TYPE_GROUP:
                GroupInfo groupInfo = GroupTask.getInstance().getGroupInfoFromDb(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                if (groupInfo != null) {
                    userName = GroupTask.getInstance().getDisplayName(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getTargetId(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSenderId(), "") + "—" + groupInfo.getName();
                }
                break;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                PublicServiceInfo publicServiceInfo = PublicServiceTask.getInstance().getPublicServiceInfoFromDb(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
                if (publicServiceInfo != null) {
                    userName = publicServiceInfo.getName();
                }
                break;
            default:
                break;
        }
        return userName;
    }

    /**
     * The provider handles deletion, given the detail container and this favorite.
     */
    public void onFavoritesDelete() {
        provider.onItemDeleteClick(contentViewContainer, uiFavoritesInfo);
    }

    public void onFavoritesForward() {
        // Voice favorites are not forwarded; a prompt is shown instead, with disableCancel called
        // on it before it is shown.
        if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE.equals(messageType)) {
            PromptDialog promptDialog = PromptDialog.newInstance(getActivity(), getString(R.string.rce_favorites_voice_forbid_hint));
            promptDialog.disableCancel();
            promptDialog.show();
        } else {
            provider.onItemForwardClick(contentViewContainer, uiFavoritesInfo);
        }

    }

    @Override
    public void onClick(View v) {
        provider.onItemClick(v, uiFavoritesInfo);
    }

    @Override
    public boolean onLongClick(View v) {
        provider.onItemLongClick(v, uiFavoritesInfo);
        // Returns false, so the long click is reported as not handled after the provider has seen
        // it.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only voice favorites ask the provider to stop audio when the fragment stops.
        if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE.equals(messageType)) {
            provider.stopAudioPlay(uiFavoritesInfo);
        }
    }

}
