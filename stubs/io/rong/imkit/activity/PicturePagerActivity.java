// Stand-in for the IM kit (io.rong.imkit.activity.PicturePagerActivity), written from the app's calls.
package io.rong.imkit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** Shows the picture of the image message in the "message" extra full screen. */
public class PicturePagerActivity extends FragmentActivity {
    /**
     * Unlike the kit's pager, this stub shows just this one picture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        image.setOnClickListener(v -> finish());
        Message message = getIntent().getParcelableExtra("message");
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage m = (ImageMessage) message.getContent();
            Uri uri = m.getLocalUri() != null ? m.getLocalUri() : m.getRemoteUri() != null ? m.getRemoteUri() : m.getThumUri();
            AsyncImageView.load(image, uri == null ? null : uri.toString());
        }
    }
}
