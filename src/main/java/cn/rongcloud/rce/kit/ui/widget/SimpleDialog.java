package cn.rongcloud.rce.kit.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * 可根据需要定制的 Dialog
 */
public class SimpleDialog extends DialogFragment {

    private TextView titleTextView;
    private TextView messageTextView;
    private ImageView iconImageView;
    private Button positiveButton;
    private Button negativeButton;
    private View verticalDivider;
    private View horizontalDivider;

    /**
     * Assigned only by Builder.build(), and onCreateView reads it; a dialog without it (made with
     * the public constructor or recreated by the system) closes itself.
     */
    private DialogParams mParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the platform title bar, so the only title shown is titleTextView
        // from the layout.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background and shape show instead
        // of the theme's dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with attachToRoot false because the DialogFragment attaches the returned view
        // to the dialog itself.
        View view = inflater.inflate(R.layout.rce_dialog_simple, container, false);

        titleTextView = view.findViewById(R.id.simple_dialog_title);
        messageTextView = view.findViewById(R.id.simple_dialog_message);
        iconImageView = view.findViewById(R.id.simple_dialog_icon);
        positiveButton = view.findViewById(R.id.simple_dialog_btn_positive);
        negativeButton = view.findViewById(R.id.simple_dialog_btn_negative);
        verticalDivider = view.findViewById(R.id.simple_dialog_divider_vertical);
        horizontalDivider = view.findViewById(R.id.simple_dialog_divider_horizontal);

        // Runs only after every view field is looked up; apply skips any view that is null, so its
        // work depends on those lookups.
        if (mParams != null) {
            mParams.apply(this); //应用参数
        } else {
            // Recreated by the system (rotation, process restore): the builder's texts and
            // listeners are gone, so the dialog is not shown again and the fragment is removed.
            setShowsDialog(false);
            dismiss();
        }
        return view;
    }

    @Override
    public void onStart() {
        // Width is set here rather than in onCreateView because the window's layout is only
        // honoured once the dialog is showing.
        super.onStart();
        //dialog默认宽度为屏幕的0.8
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is used as an embedded view rather than a dialog.
        if (dialog != null) {
            if(dialog.getWindow()!=null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Width is 80% of the display width, truncated; e.g. 1080 px gives 864 px. The
                // height follows the content.
                dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Changes the title after creation; an empty or null string hides the title instead of showing
     * blank text.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null message hides the message view.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the text, visibility and click handling; as in apply, a null listener makes a tap
     * dismiss the dialog.
     */
    public void setPositiveButton(String positiveText, final OnClickListener listener) {
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SimpleDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        //两个按钮都显示时才显示竖分隔线
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            verticalDivider.setVisibility(View.VISIBLE);
        } else {
            verticalDivider.setVisibility(View.GONE);
        }
    }

    public void setPositiveTextColor(int colorId) {
        // The argument is a color resource id; it is resolved against the current Context, so this
        // needs the fragment to be attached.
        positiveButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setNegativeTextColor(int colorId) {
        negativeButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    /**
     * Mirrors setPositiveButton; the divider rule is checked again because either call can change
     * which buttons are visible.
     */
    public void setNegativeButton(String negativeText, final OnClickListener listener) {
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SimpleDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            verticalDivider.setVisibility(View.VISIBLE);
        } else {
            verticalDivider.setVisibility(View.GONE);
        }
    }

    public interface OnClickListener {
        void onClick(SimpleDialog dialog);
    }

    /**
     * Collects the settings into one DialogParams. build() passes that same object on without
     * copying it, so changing the builder afterwards also affects dialogs already built.
     */
    public static class Builder {
        private DialogParams mParams;

        public Builder(Context context) {
            mParams = new DialogParams(context);
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(int titleId) {
            // Resource ids are resolved right away with the builder's Context, so the text keeps
            // the locale in effect at that moment.
            mParams.mTitle = mParams.mContext.getText(titleId);
            return this;
        }

        /**
         * Set the title displayed in the {@link Dialog}.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(String title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            // The two icon setters clear each other's value, so only the last one called takes
            // effect.
            mParams.mIconId = iconId;
            mParams.mIcon = null;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mParams.mIcon = icon;
            mParams.mIconId = 0;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int messageId) {
            mParams.mMessage = mParams.mContext.getText(messageId);
            return this;
        }

        /**
         * Set the message to display.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(String message) {
            mParams.mMessage = message;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param text     The text to display in the positive button
         * @param listener The {@link SimpleDialog.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            mParams.mPositiveText = text;
            mParams.mPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the positive button
         * @param listener The {@link SimpleDialog.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            mParams.mPositiveText = mParams.mContext.getText(textId);
            mParams.mPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置确认按钮背景颜色
         */
        public Builder setPositiveButtonBackgroundColor(int colorId) {
            mParams.mPositiveBtnBackgroundColorId = colorId;
            return this;
        }


        /**
         * 设置确认按钮文本颜色
         */
        public Builder setPositiveTextColor(int colorId) {
            mParams.mPositiveTextColor = colorId;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param text     The text to display in the negative button
         * @param listener The {@link SimpleDialog.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(String text, OnClickListener listener) {
            mParams.mNegativeText = text;
            mParams.mNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the negative button
         * @param listener The {@link SimpleDialog.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int textId, OnClickListener listener) {
            mParams.mNegativeText = mParams.mContext.getText(textId);
            mParams.mNegativeButtonClickListener = listener;
            return this;
        }


        /**
         * 设置取消按钮背景颜色
         */
        public Builder setNegativeButtonBackgroundColor(int colorId) {
            mParams.mNegativeBtnBackgroundColorId = colorId;
            return this;
        }

        /**
         * 设置取消按钮文本颜色
         */
        public Builder setNegativeTextColor(int colorId) {
            mParams.mNegativeTextColorId = colorId;
            return this;
        }




        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            mParams.mCancelable = cancelable;
            return this;
        }

        /**
         * Creates a {@link SimpleDialog} with the arguments supplied to this builder.
         */
        public SimpleDialog build() {
            // No arguments Bundle is used, so mParams exists only on this instance and is not
            // restored if the system recreates the fragment.
            SimpleDialog dialog = new SimpleDialog();
            dialog.mParams = mParams;
            return dialog;
        }
    }

    /**
     * Holds the builder's values. A value of 0 or an empty text means "not set", and the matching
     * view keeps its layout default.
     */
    private static class DialogParams {
        public Context mContext;

        /**
         * привязка участков входных параметрров к участкам виджетов (layout-файлу)
         * в зависимости от заполнения каждого из входных элементов
         * назначаются ресурсы и свойства и включается их видимость
         *
         * @param dialog диалог, к которому применяются параметры
         */
        public void apply(final SimpleDialog dialog) {

            // Every block below checks its view for null so that layouts without a given view
            // still work.
            if (dialog.titleTextView != null && !TextUtils.isEmpty(mTitle)) {
                dialog.titleTextView.setVisibility(View.VISIBLE);
                dialog.titleTextView.setText(mTitle);
                // These values are passed to setTextColor and setTextSize unchanged, so color ARGB
                // 0 and size 0 cannot be requested.
                if (mTitleTextColorId != 0)
                    dialog.titleTextView.setTextColor(mTitleTextColorId);
                if (mTitleTextSize != 0)
                    dialog.titleTextView.setTextSize(mTitleTextSize);
            }

            // The icon is shown whenever a Drawable or a resource id is present; the two setters
            // keep only one of them set at a time.
            if (dialog.iconImageView != null) {
                if (mIcon != null || mIconId != 0) {
                    dialog.iconImageView.setVisibility(View.VISIBLE);
                }

                if (mIcon != null) {
                    dialog.iconImageView.setImageDrawable(mIcon);
                }

                if (mIconId != 0) {
                    dialog.iconImageView.setImageResource(mIconId);
                }

                if (mIconLayoutParams != null) {
                    dialog.iconImageView.setLayoutParams(mIconLayoutParams);
                }
            }

            if (dialog.messageTextView != null && !TextUtils.isEmpty(mMessage)) {
                dialog.messageTextView.setVisibility(View.VISIBLE);
                dialog.messageTextView.setText(mMessage);
                if (mMessageTextColorId != 0)
                    dialog.messageTextView.setTextColor(mMessageTextColorId);
                if (mMessageTextSize != 0)
                    dialog.messageTextView.setTextSize(mMessageTextSize);
            }

            if (dialog.negativeButton != null && !TextUtils.isEmpty(mNegativeText)) {
                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setText(mNegativeText);
                // Background and text colors here are resource ids resolved through mContext,
                // unlike the title and message colors above.
                if (mNegativeBtnBackgroundColorId != 0)
                    dialog.negativeButton.setBackgroundColor(mContext.getResources().getColor(mNegativeBtnBackgroundColorId));
                if (mNegativeTextColorId != 0)
                    dialog.negativeButton.setTextColor(mContext.getResources().getColor(mNegativeTextColorId));
                // The dialog is dismissed automatically only when no listener is given. A listener
                // that is given must call dismiss itself to close the dialog.
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNegativeButtonClickListener != null) {
                            mNegativeButtonClickListener.onClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            if (dialog.positiveButton != null && !TextUtils.isEmpty(mPositiveText)) {
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.positiveButton.setText(mPositiveText);
                if (mPositiveBtnBackgroundColorId != 0)
                    dialog.positiveButton.setBackgroundColor(mContext.getResources().getColor(mPositiveBtnBackgroundColorId));
                if (mPositiveTextColor != 0)
                    dialog.positiveButton.setTextColor(mContext.getResources().getColor(mPositiveTextColor));
                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPositiveButtonClickListener != null) {
                            mPositiveButtonClickListener.onClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            // The vertical divider appears only when both buttons have text, matching the rule in
            // setPositiveButton and setNegativeButton.
            if (!TextUtils.isEmpty(mPositiveText) && !TextUtils.isEmpty(mNegativeText) && dialog.verticalDivider != null) {
                dialog.verticalDivider.setVisibility(View.VISIBLE);
            }

            // The horizontal divider separates the content from the button row and is shown when
            // at least one button exists.
            if ((!TextUtils.isEmpty(mPositiveText) || !TextUtils.isEmpty(mNegativeText)) && dialog.horizontalDivider != null) {
                dialog.horizontalDivider.setVisibility(View.VISIBLE);
            }

            // DialogFragment.setCancelable governs both back-press and outside-touch dismissal;
            // the default is true.
            dialog.setCancelable(mCancelable);

        }


        //region 属性
        public DialogParams(Context context) {
            mContext = context;
        }

        public CharSequence mTitle;
        public int mTitleTextColorId;
        public int mTitleTextSize;

        public Drawable mIcon;
        public int mIconId;
        public LinearLayout.LayoutParams mIconLayoutParams;

        public CharSequence mMessage;
        public int mMessageTextSize;
        public int mMessageTextColorId;

        public CharSequence mPositiveText;
        public OnClickListener mPositiveButtonClickListener;
        public int mPositiveBtnBackgroundColorId;
        public int mPositiveTextColor;

        public CharSequence mNegativeText;
        public OnClickListener mNegativeButtonClickListener;
        public int mNegativeBtnBackgroundColorId;
        public int mNegativeTextColorId;

        /**
         * Defaults to true so dialogs close on back press unless setCancelable(false) is called.
         */
        public boolean mCancelable = true;
        //endregion
    }
}
