/*
 * A confirmation dialog that shows an image thumbnail and waits for OK or cancel. The content view
 * is inflated and bound in onStart. When a Uri is given, NetIsolationUtil checks it: an
 * intercepted Uri shows a grey placeholder, and otherwise the thumbnail loads from the URL the
 * check returns. Either button first calls the optional listener and then dismisses the dialog,
 * and the window takes the screen width minus a margin on each side.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

public class ImagePromptDialog extends AlertDialog {

    private Context mContext;
    private int mLayoutResId;
    private Uri mUri;
    private ImagePromptDialog.OnPromptButtonClickedListener mPromptButtonClickedListener;

    public static ImagePromptDialog newInstance(Context mContext, Uri uri) {
        return new ImagePromptDialog(mContext, uri);
    }

    public ImagePromptDialog(Context context, Uri uri) {
        super(context);
        this.mContext = context;
        this.mLayoutResId = R.layout.rce_dialog_prompt_image;
        this.mUri = uri;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(mLayoutResId, null);

        final TextView okButton = view.findViewById(R.id.popup_dialog_button_ok);
        // The cancel id comes from the imkit R class while the other ids come from this kit's R;
        // the inflated layout has to contain both.
        final TextView cancelButton = view.findViewById(io.rong.imkit.R.id.popup_dialog_button_cancel);

        final FavAsyncImageView imageView = view.findViewById(R.id.popup_dialog_image_thumb);

        //设置点击
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPromptButtonClickedListener) {
                    mPromptButtonClickedListener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPromptButtonClickedListener) {
                    mPromptButtonClickedListener.onNegativeButtonClicked();
                }
                dismiss();
            }
        });

        // With a null Uri the thumbnail view keeps whatever the layout gives it.
        if (mUri!=null){
            NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(mUri.toString());
            if (isolationResult.isIntercept()) {
                imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.rce_fg_grey_isolation));
            }else {
                // The thumbnail is loaded from the URL returned by the check, not from mUri
                // directly.
                imageView.setResource(Uri.parse(isolationResult.getUrl()));
            }
        }

        setContentView(view);
        // Window size is set after setContentView, inside onStart, so it is applied again on each
        // start.
        LayoutParams lp = this.getWindow().getAttributes();
        lp.width = gePopupWidth();
        lp.height = LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Returns this so it can be chained after newInstance; the listener is read only when a button
     * is tapped.
     */
    public ImagePromptDialog setPromptButtonClickedListener(ImagePromptDialog.OnPromptButtonClickedListener buttonClickedListener) {
        mPromptButtonClickedListener = buttonClickedListener;
        return this;
    }

    /**
     * 获得popup显示的宽度
     */
    private int gePopupWidth() {
        // The dimension is cut to whole pixels and removed from both sides: a 1080 px screen with
        // the dimension at 120 px gives 840 px.
        int padding = (int) mContext.getResources().getDimension(R.dimen.rce_dimen_size_40);
        return getScreenWidth() - padding * 2;
    }

    private int getScreenWidth() {
        // Reads the default display's width in pixels through the window service of the dialog's
        // context.
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    /**
     * Both callbacks run before dismiss(), and a missing listener is allowed since each click
     * checks for null.
     */
    public interface OnPromptButtonClickedListener {

        /**
         * 确认按钮被选中的回调
         */

        void onPositiveButtonClicked();

        /**
         * 取消按钮被选中的回调
         */

        void onNegativeButtonClicked();
    }
}
