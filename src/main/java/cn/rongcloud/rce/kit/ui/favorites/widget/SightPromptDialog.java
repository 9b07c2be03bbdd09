/*
 * Shows a confirmation dialog for a sight (short video) with a thumbnail, a formatted length and
 * OK/cancel buttons, sized to the screen width minus padding on both sides. The constructor only
 * stores the context, uri and duration, and onStart builds the view from them. The listener set
 * through setPromptButtonClickedListener receives each button press before the dialog dismisses
 * itself. getSightDuration and unitFormat turn a count of seconds into clock text.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class SightPromptDialog extends AlertDialog {

    /**
     * Fixed in the constructor to the sight prompt layout; onStart inflates it.
     */
    private int mLayoutResId;
    private Context mContext;
    private Uri mUri;
    /**
     * Length in seconds, formatted by getSightDuration; zero or less is shown as 00:00.
     */
    private int mDuration;
    private OnPromptButtonClickedListener mPromptButtonClickedListener;

    public static SightPromptDialog newInstance(Context context, Uri uri, int duration) {

        return new SightPromptDialog(context, uri, duration);
    }

    public SightPromptDialog(Context context, Uri uri, int duration) {
        super(context);
        mContext = context;
        mLayoutResId = R.layout.rce_dialog_prompt_sight;
        mUri = uri;
        mDuration = duration;
    }

    /**
     * Inflates a fresh content view on every start and then resizes the window, so the width rule
     * in gePopupWidth applies each time the dialog is shown.
     */
    @Override
    protected void onStart() {

        super.onStart();
        final LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(mLayoutResId, null);
        TextView ok = view.findViewById(R.id.popup_dialog_button_ok);
        TextView cancel = view.findViewById(R.id.popup_dialog_button_cancel);
        FavAsyncImageView thumb = view.findViewById(R.id.popup_dialog_sight_thumb);
        TextView duration = view.findViewById(R.id.popup_dialog_sight_duration);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onPositiveButtonClicked();
                }

                // Both buttons dismiss the dialog even when no listener was set.
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onNegativeButtonClicked();
                }

                dismiss();
            }
        });

        // With no uri the thumbnail view is left as the layout defines it.
        if (mUri != null) {
            thumb.setResource(mUri);
        }
        // getSightDuration never returns an empty string, so this check always passes.
        if (!TextUtils.isEmpty(getSightDuration(mDuration))) {

            duration.setText(getSightDuration(mDuration));
        }
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set after setContentView, and the height wraps the inflated content.
        lp.width = gePopupWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public SightPromptDialog setPromptButtonClickedListener(
            OnPromptButtonClickedListener promptButtonClickedListener) {
        mPromptButtonClickedListener = promptButtonClickedListener;
        return this;
    }

    /**
     * Uses the padding dimension once per side, so with a 1080-pixel screen and a 120-pixel
     * dimension the dialog is 840 pixels wide.
     */
    private int gePopupWidth() {
        int mHorizontalPadding = (int) mContext.getResources().getDimension(
                R.dimen.rce_dimen_size_40);
        return getScreenWidth() - mHorizontalPadding * 2;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int screenWidth = wm.getDefaultDisplay().getWidth();
        return screenWidth;
    }

    /**
     * Seconds become mm:ss under an hour and hh:mm:ss from an hour on. For example, 45 gives
     * 00:45, 125 gives 02:05 and 3725 gives 01:02:05.
     */
    public String getSightDuration(int duration) {

        if (duration <= 0) {
            return "00:00";
        }
        if (duration < 60) {
            return "00:" + unitFormat(duration);
        } else if (duration / 60 < 60) {
            return unitFormat(duration / 60) + (":" + unitFormat(duration % 60));
        } else {
            int second = duration % 60;
            int minute = duration / 60;
            // At 100 hours or more the text is capped. For example, 360000 seconds is 6000
            // minutes, and 6000 / 60 is 100, so it shows 99:59:59.
            if (minute / 60 > 99) {
                return "99:59:59";
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07". Any other value, including negatives and
     * values of 100 or more, is printed as is.
     */
    public String unitFormat(int time) {
        String timeStr = null;
        if (time >= 0 && time < 10) {
            timeStr = "0" + Integer.toString(time);
        } else {
            timeStr = "" + time;
        }
        return timeStr;
    }

    /**
     * Callbacks for the two buttons; each runs just before the dialog dismisses itself.
     */
    public interface OnPromptButtonClickedListener {

        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }
}
