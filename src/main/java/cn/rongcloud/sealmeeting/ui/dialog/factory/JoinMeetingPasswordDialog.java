/*
 * Builds a vertically centered password prompt and passes the entered text to a submit callback.
 * dialog() stores the context, inflates the layout and attaches a text watcher that greys the
 * input while it is empty and darkens it once it has content. The window spans the screen width
 * and wraps its height. Only the submit button acts in onClick, and the dialog stays open after
 * submit.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.common.adapter.TextWatcherAdapter;
import cn.rongcloud.sealmeetingkit.R;

public class JoinMeetingPasswordDialog implements View.OnClickListener {
    private EditText inputText;
    private CallClickSubmit callClickSubmit;
    /**
     * Stored by dialog() for color lookups, so setEditViewColor needs dialog() to have run first.
     */
    private Context context;

    public Dialog dialog(Context context) {
        this.context = context;
        // Creates the dialog in the BottomDialog style directly instead of through
        // BottomDialogFactory; gravity is set to center below.
        Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_input_password, null);
        inputText = dialogView.findViewById(R.id.alert_password_input);
        inputText.setOnClickListener(this);
        Button submit = dialogView.findViewById(R.id.alert_password_submit);
        submit.setOnClickListener(this);
        bottomDialog.setContentView(dialogView);
        inputText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit: the grey color while empty, the dark color once any
                // character is typed.
                setEditViewColor(inputText, inputText.getText().toString().isEmpty());
            }
        });
        Window moreWindow = bottomDialog.getWindow();
        moreWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams dialogParams = bottomDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogView.measure(0, 0);
        moreWindow.setAttributes(dialogParams);
        return bottomDialog;
    }

    private void setEditViewColor(EditText editView, boolean isEmpty) {
        if (isEmpty) {
            editView.setTextColor(ContextCompat.getColor(context, R.color.color8F9CA3));
        } else {
            editView.setTextColor(ContextCompat.getColor(context, R.color.color2E3538));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alert_password_submit) {
            try {
                // Empty input is passed through unchanged; any check is left to the callback.
                String password = inputText.getText().toString();
                if (callClickSubmit != null) {
                    callClickSubmit.onClickSubmit(password);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.error);
            }
        }
    }

    public void setCallClickSubmit(CallClickSubmit callClickSubmit) {
        this.callClickSubmit = callClickSubmit;
    }

    public interface CallClickSubmit {
        /**
         * The argument carries the typed password.
         */
        void onClickSubmit(String type);
    }
}
