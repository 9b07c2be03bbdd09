// Stand-in for the IM kit (io.rong.imkit.widget.dialog.OptionsPopupDialog), written from the app's calls.
package io.rong.imkit.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A list of options in a dialog; tells the listener which one was picked. */
public class OptionsPopupDialog {
    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private final Context context;
    private final String[] items;
    private OnOptionsItemClickedListener listener;
    private AlertDialog dialog;

    private OptionsPopupDialog(Context context, String[] items) {
        this.context = context;
        this.items = items == null ? new String[0] : items;
    }

    public static OptionsPopupDialog newInstance(Context context, String[] items) { return new OptionsPopupDialog(context, items); }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).setItems(items, (d, which) -> {
            d.dismiss();
            if (listener != null) listener.onOptionsItemClicked(which);
        }).create();
        dialog.show();
    }

    public void dismiss() { if (dialog != null) dialog.dismiss(); }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }
}
