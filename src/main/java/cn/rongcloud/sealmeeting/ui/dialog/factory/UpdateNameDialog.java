/*
 * Builds a centered rename prompt with cancel and confirm buttons and hands the typed name to a
 * submit callback. dialog() stores the context and the dialog in fields, attaches a watcher that
 * greys the text while it is empty, and sizes the window to the screen width with wrapped height.
 * Cancel just closes the dialog. Confirm passes the current text, even when empty, to the callback
 * and then closes the dialog, also after a failure that is shown as an error toast.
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

/***
 * 修改名称的弹窗
 */
public class UpdateNameDialog implements View.OnClickListener {
    private EditText inputText;
    /**
     * Kept as a field so onClick can close it; only the latest dialog() result is held.
     */
    private Dialog bottomDialog;
    private CallClickSubmit callClickSubmit;
    private Context context;

    public Dialog dialog(Context context) {
        this.context = context;
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_input_update_name, null);
        inputText = dialogView.findViewById(R.id.alert_update_name_input);
        Button cancelButton = dialogView.findViewById(R.id.alert_update_name_cancel);
        Button submitButton = dialogView.findViewById(R.id.alert_update_name_confirm);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bottomDialog.setContentView(dialogView);
        inputText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                setEditViewColor(inputText, inputText.getText().toString().isEmpty());
            }
        });
        Window window = bottomDialog.getWindow();
        // Centers the window vertically despite the BottomDialog style.
        window.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams dialogParams = bottomDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogView.measure(0, 0);
        window.setAttributes(dialogParams);
        return bottomDialog;
    }

    /**
     * Grey when empty, dark otherwise; needs the context set by dialog().
     */
    private void setEditViewColor(EditText editView, boolean isEmpty) {
        if (isEmpty) {
            editView.setTextColor(ContextCompat.getColor(context, R.color.color8F9CA3));
        } else {
            editView.setTextColor(ContextCompat.getColor(context, R.color.color2E3538));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.alert_update_name_cancel) {
            bottomDialog.cancel();
        } else if (id == R.id.alert_update_name_confirm) {
            try {
                // An empty name is passed on as-is; nothing here checks it.
                String name = inputText.getText().toString();
                if (callClickSubmit != null) {
                    callClickSubmit.onClickSubmit(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.error);
            }
            // Sits after the try/catch, so the dialog closes whether the callback returned or
            // threw.
            bottomDialog.cancel();
        }
    }

    public void setCallClickSubmit(CallClickSubmit callClickSubmit) {
        this.callClickSubmit = callClickSubmit;
    }

    public interface CallClickSubmit {
        /**
         * The argument is the entered name.
         */
        void onClickSubmit(String type);
    }
}
