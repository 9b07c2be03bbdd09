/*
 * Builds a forwarding confirmation dialog: the caller sets the layout, title, name, portrait,
 * optional tag and selected contacts before showing it, and onCreate turns them into views. With a
 * non-empty selected list, a horizontal strip of portraits replaces the single-contact block;
 * otherwise that block shows name, portrait and tag. Cancel and send report to an optional
 * OnPromptButtonClickedListener and then close the dialog. Apart from the listener, which is read
 * at click time, only setPortraitUri changes a dialog that is already built.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

import java.util.ArrayList;
import java.util.List;

public class ForwardMessageDialog extends AlertDialog {
    private Context context;
    private OnPromptButtonClickedListener buttonClickedListener;
    /**
     * Single-contact portrait view; it stays null until onCreate, which lets setPortraitUri tell
     * whether the dialog is built.
     */
    private ImageView imageView;

    private String title;
    private String portraitUri;
    private String name;
    /**
     * String resource for the tag shown beside the name; 0 or below hides it.
     */
    private int departStringRes = 0;
    /**
     * Must be set before the dialog is first shown; left at 0, onCreate builds no content.
     */
    private int layoutRes;
    /**
     * When set, it is applied to imageView after the portrait load starts in onCreate.
     */
    private Bitmap bitmap;
    private int defaultPortraitIcon;

    private List<SelectedContactInfo> selectedContactInfoList;

    public ForwardMessageDialog(Context context) {
        super(context);
        this.context = context;
        // Only this constructor creates an empty list. The other two leave it null until
        // setSelectedContactInfoList, and onCreate treats null as no selection.
        selectedContactInfoList = new ArrayList<>();
    }

    public ForwardMessageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ForwardMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getLayoutRes() != 0) {
            View view = inflater.inflate(layoutRes, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvSelectedName = view.findViewById(R.id.tv_selected_name);
            imageView = view.findViewById(R.id.aiv_portrait);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView send = view.findViewById(R.id.tv_send);
            TextView depart = view.findViewById(R.id.rce_depart_icon);
            RelativeLayout selectedForwardContactContainer = view.findViewById(R.id.rl_selected_forward_contact_container);
            HorizontalScrollView hsvContainer = view.findViewById(R.id.hsv_container);
            hsvContainer.setHorizontalScrollBarEnabled(false);
            LinearLayout llContainer = view.findViewById(R.id.ll_selected_forward_contact_container);

            if (selectedContactInfoList != null && selectedContactInfoList.size() > 0) {
                hsvContainer.setVisibility(View.VISIBLE);
                selectedForwardContactContainer.setVisibility(View.GONE);
                for (SelectedContactInfo contactInfo : selectedContactInfoList) {
                    // Inflated with llContainer as parent for its layout params but attached only
                    // by addView below. This local shadows the imageView field, which keeps
                    // pointing at the single-contact portrait.
                    ImageView imageView = (ImageView) LayoutInflater.from(context)
                            .inflate(R.layout.rce_dialog_forward_selected_contact_portrait, llContainer, false);
                    hsvContainer.setVisibility(View.VISIBLE);
                    // Without a URL, the contact id is passed to loadPortrait instead, with the
                    // default portrait as fallback.
                    if (TextUtils.isEmpty(contactInfo.getPortraitUrl())) {
                        RceGlideManager.getInstance().loadPortrait(contactInfo.getId(), imageView, R.drawable.rc_default_portrait);
                    } else {
                        RceGlideManager.getInstance().loadPortrait(contactInfo.getPortraitUrl(), imageView, R.drawable.rc_default_portrait);
                    }

                    llContainer.addView(imageView);
                }
            } else {
                hsvContainer.setVisibility(View.GONE);
                selectedForwardContactContainer.setVisibility(View.VISIBLE);
            }


            // These run in both modes, so the single-contact views are filled even while hidden.
            tvTitle.setText(getTitle());
            tvSelectedName.setText(getName());
            if (getDepartStringRes() > 0) {
                depart.setVisibility(View.VISIBLE);
                depart.setText(getDepartStringRes());
            } else {
                depart.setVisibility(View.GONE);
            }
            // Uses the caller's default icon as fallback; a set bitmap is applied to the same view
            // right after.
            RceGlideManager.getInstance().loadPortrait(getPortraitUri(), imageView, getDefaultPortraitIcon());
            if (getBitmap() != null) {
                imageView.setImageBitmap(getBitmap());
            }

            // The listener is optional; the dialog closes either way.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickedListener != null) {
                        buttonClickedListener.onNegativeButtonClicked();
                    }

                    dismiss();
                }
            });

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickedListener != null) {
                        buttonClickedListener.onPositiveButtonClicked();
                        dismiss();
                    }

                    dismiss();
                }
            });

            setContentView(view);
            // Width is the screen width minus the rce_dimen_size_40 margin on each side; for
            // example a 1080 px display with that dimension at 60 px gives 960 px. Height wraps
            // the content.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params.width = manager.getDefaultDisplay().getWidth() - (int) context.getResources().getDimension(R.dimen.rce_dimen_size_40) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            // A transparent window background leaves only the inflated layout visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    private String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String getPortraitUri() {
        return portraitUri;
    }

    /**
     * Before onCreate this only stores the URI; afterwards a non-empty URI also reloads the
     * single-contact portrait.
     */
    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
        if (imageView != null && !TextUtils.isEmpty(portraitUri)) {
            RceGlideManager.getInstance().loadPortrait(getPortraitUri(), imageView, getDefaultPortraitIcon());
        }
    }

    private String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartStringRes(int departStringRes) {
        this.departStringRes = departStringRes;
    }

    public int getDepartStringRes() {
        return departStringRes;
    }


    /**
     * Send triggers the positive callback, cancel the negative one.
     */
    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    public OnPromptButtonClickedListener getButtonClickedListener() {
        return buttonClickedListener;
    }

    public void setButtonClickedListener(OnPromptButtonClickedListener buttonClickedListener) {
        this.buttonClickedListener = buttonClickedListener;
    }

    private int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    private Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<SelectedContactInfo> getSelectedContactInfoList() {
        return selectedContactInfoList;
    }

    /**
     * Read only in onCreate, so set it before showing; a non-empty list switches the dialog to the
     * portrait strip.
     */
    public void setSelectedContactInfoList(List<SelectedContactInfo> selectedContactInfoList) {
        this.selectedContactInfoList = selectedContactInfoList;
    }

    private int getDefaultPortraitIcon() {
        return defaultPortraitIcon;
    }

    /**
     * Fallback drawable for the single-contact portrait, used both in onCreate and in
     * setPortraitUri.
     */
    public void setDefaultPortraitIcon(int defaultPortraitIcon) {
        this.defaultPortraitIcon = defaultPortraitIcon;
    }
}
