/*
 * A confirmation dialog with an image loaded from a URL string and an optional title. onStart
 * inflates the layout, wires both buttons to call the optional listener and then dismiss, and
 * loads the URL through RceGlideManager with mDefaultResId as the fallback image. It then sets the
 * title and sizes the window to the screen width minus a margin on each side. The fallback
 * resource has to be set before the dialog starts, because it is read only in onStart.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

public class ImageTextPromptDialog extends AlertDialog {

    private Context mContext;
    private int mLayoutResId;
    private String mUri;
    private String mTitle;
    private ImageTextPromptDialog.OnPromptButtonClickedListener mPromptButtonClickedListener;
    /**
     * Fallback image resource passed to loadPortrait; it stays 0 unless setDefaultImageRes is
     * called first.
     */
    private int mDefaultResId;
    public static ImageTextPromptDialog newInstance(Context mContext, String uri,String title) {
        return new ImageTextPromptDialog(mContext, uri,title);
    }

    public ImageTextPromptDialog(Context context, String uri,String title) {
        super(context);
        this.mContext = context;
        this.mLayoutResId = R.layout.rce_dialog_prompt_image_text;
        this.mUri = uri;
        this.mTitle = title;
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

        final ImageView imageView = view.findViewById(R.id.popup_dialog_image);
        final TextView titleView = view.findViewById(R.id.popup_dialog_title);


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

        // A null URL skips loading and leaves the layout's image; an empty string is still passed
        // on to the loader.
        if (mUri!=null){
            RceGlideManager.getInstance().loadPortrait(mUri, imageView, mDefaultResId);
        }

        // A null or empty title leaves the layout's default title text.
        if (!TextUtils.isEmpty(mTitle)){
            titleView.setText(mTitle);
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
     * 设置默认头像
     */
    public void setDefaultImageRes(int drawable){
        // Takes effect at the next onStart; calling it while the dialog is already showing does
        // not reload the image.
        mDefaultResId = drawable;
    }

    /**
     * Returns this so it can be chained after newInstance; the listener is read only when a button
     * is tapped.
     */
    public ImageTextPromptDialog setPromptButtonClickedListener(ImageTextPromptDialog.OnPromptButtonClickedListener buttonClickedListener) {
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
