/*
 * One page of an image preview pager. newInstance stores the message and its page position in the
 * arguments, onCreate reads them back, and onCreateView inflates the page, tags the clickable
 * views with that position and wires their listeners. A tap on the container finishes the host
 * activity, a tap or long press on the image goes to the listener set through
 * setPagerItemClickListener, and the refresh button runs divideLoadImage again; with no listener
 * set, image taps are ignored.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Utils;

import io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImageViewPagerFragment  extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "ImageViewPagerAdapter";

    ImageView refreshButton;
    RelativeLayout pictureContainer;
    CircleProgressView progressBar;
    TextView refreshDescrip;
    SubsamplingScaleImageView subsamplingScaleImageView;
    private OnViewPagerChangedListener mListener;
    private Message message;
    private int position;


    /**
     * Passing data through arguments rather than fields lets the system recreate the fragment with
     * the same message and position.
     */
    public static ImageViewPagerFragment newInstance(int position, Message message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        bundle.putInt("position", position);
        ImageViewPagerFragment fragment = new ImageViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Expects the arguments bundle from newInstance; a fragment created without it has no
        // arguments to read.
        message = arguments.getParcelable("message");
        position = arguments.getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_photo_viewpager_fragment_item,container, false);
        refreshButton = view.findViewById(R.id.refresh_loading);
        refreshDescrip = view.findViewById(R.id.description);
        progressBar = view.findViewById(R.id.rc_progress);
        pictureContainer = view.findViewById(R.id.picture_container);
        subsamplingScaleImageView = view.findViewById(R.id.rc_photoView);

        refreshButton.setOnClickListener(this);
        pictureContainer.setOnClickListener(this);
        subsamplingScaleImageView.setOnClickListener(this);
        subsamplingScaleImageView.setOnLongClickListener(this);

        // The position is kept as the view tag so the click handlers can recover it with an int
        // cast.
        subsamplingScaleImageView.setTag(position);
        refreshButton.setTag(position);
        pictureContainer.setTag(position);

        divideLoadImage(position, false);
        return view;
    }

    public void divideLoadImage(final int position, boolean isOriginal) {
        // Returns early when the arguments carried no message.
        if(message == null){
            return;
        }

        // The image itself is not loaded here; only the message's image fields are read.
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        // The cast assumes the message content is an ImageMessage; any other content type throws
        // ClassCastException.
        imageMessage.getThumUri();
        if (imageMessage.getLocalUri() == null) {
            imageMessage.getRemoteUri();
        } else {
            imageMessage.getLocalUri();
        }

        Utils.isShowImageThumb(message);
    }

    @Override
    public void onClick(View v) {
        // Reads the tag before checking the id; every view registered here received an int tag in
        // onCreateView.
        int tagPosition = (int) v.getTag();
        if (v.getId() == R.id.refresh_loading) {
            reLoadImage(tagPosition);
        } else if (v.getId() == R.id.picture_container) {
            // The host is finished only when the view's context is an Activity.
            if (v.getContext() != null && v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).finish();
            }
        } else if (v.getId() == R.id.rc_photoView) {
            if (mListener != null) {
                mListener.onItemClick(v);
            }
        }
    }

    private void reLoadImage(int position) {
        // Retries with the same non-original flag used on first display.
        divideLoadImage(position, false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener != null) {
            int tagPosition = (int) v.getTag();
            mListener.onItemLongClick(v, tagPosition);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }


    public void setPagerItemClickListener(OnViewPagerChangedListener listener) {
        mListener = listener;
    }

    public Message getMessage() {
        return message;
    }

    public interface OnViewPagerChangedListener {

        void onPlayerCloseClicked();

        void onItemClick(View view);

        void onItemLongClick(View view, int position);
    }
}
