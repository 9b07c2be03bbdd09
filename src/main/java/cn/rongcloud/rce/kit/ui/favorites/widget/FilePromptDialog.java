/*
 * A confirmation dialog for a file that shows an icon chosen from the file name, the name as title
 * and the formatted size as subtitle. The content view is inflated and bound in onStart, so every
 * start rebuilds it from the stored fields. The window is then sized to the screen width minus a
 * margin on each side, with wrapped height. Either button first calls the optional listener and
 * then dismisses the dialog.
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

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.utils.FileTypeUtils;

public class FilePromptDialog extends AlertDialog {

    private Context mContext;
    private int mLayoutResId;
    private String mFileName;
    private long mFileSize;
    private FilePromptDialog.OnPromptButtonClickedListener mPromptButtonClickedListener;

    public static FilePromptDialog newInstance(Context mContext, String fileName, long fileSize) {
        return new FilePromptDialog(mContext, fileName, fileSize);
    }

    public FilePromptDialog(Context context, String fileName, long fileSize) {
        super(context);
        this.mContext = context;
        this.mLayoutResId = R.layout.rce_dialog_prompt_file;
        this.mFileName = fileName;
        this.mFileSize = fileSize;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because setContentView below attaches it to the dialog window.
        View view = inflater.inflate(mLayoutResId, null);

        final TextView okButton = view.findViewById(R.id.popup_dialog_button_ok);
        // The cancel id comes from the imkit R class while the other ids come from this kit's R;
        // the inflated layout has to contain both or the click setup fails on a null view.
        final TextView cancelButton = view.findViewById(io.rong.imkit.R.id.popup_dialog_button_cancel);

        final ImageView imageView = view.findViewById(R.id.popup_dialog_image);
        final TextView titleView = view.findViewById(R.id.popup_dialog_title);
        final TextView subTitle = view.findViewById(R.id.popup_dialog_subtitle);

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
        // A null or empty name leaves the layout's default title text.
        if (!TextUtils.isEmpty(mFileName)) {
            titleView.setText(mFileName);
        }
        // The icon is looked up from the file name with the application context from
        // BaseApplication rather than the dialog's context.
        imageView.setImageResource(FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), mFileName));

        subTitle.setText(FileTypeUtils.formatFileSize(mFileSize));

        setContentView(view);
        // Width and height are applied after the content view is set, inside onStart, so they take
        // effect each time the dialog starts.
        LayoutParams lp = this.getWindow().getAttributes();
        lp.width = gePopupWidth();
        lp.height = LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Returns this so it can be chained after newInstance; the field is read only when a button is
     * tapped, so setting it any time before that works.
     */
    public FilePromptDialog setPromptButtonClickedListener(FilePromptDialog.OnPromptButtonClickedListener buttonClickedListener) {
        mPromptButtonClickedListener = buttonClickedListener;
        return this;
    }

    /**
     * 获得popup显示的宽度
     */
    private int gePopupWidth() {
        // The dimension is cut to whole pixels and taken off both sides: on a 1080 px screen, with
        // the dimension at 120 px, the width is 1080 − 240 = 840 px.
        int padding = (int) mContext.getResources().getDimension(R.dimen.rce_dimen_size_40);
        return getScreenWidth() - padding * 2;
    }

    private int getScreenWidth() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    /**
     * Both callbacks run before dismiss(), and the dialog works without a listener since each
     * click checks for null.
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
