/*
 * Builds a plain AlertDialog list from labels added through addItem, pairing each label with a
 * listener stored under the same index, so tapping row N runs the Nth listener added. Items must
 * be added before the dialog is created; later additions don't change a dialog already built.
 */
package io.rongcloud.moment.kit.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ItemListDialog extends DialogFragment {

    public interface OnDialogItemClickListener {
        void onItemClick();
    }

    /**
     * Keyed by list position, which matches the 'which' index AlertDialog passes to the click
     * callback.
     */
    private SparseArray<OnDialogItemClickListener> mListeners = new SparseArray<>();

    private List<String> items = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] objects = new String[items.size()];
        items.toArray(objects);
        builder.setItems(objects, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListeners.get(which).onItemClick();
            }
        });

        return builder.create();
        }

    public void addItem(String item, OnDialogItemClickListener listener) {
        this.items.add(item);
        int position = items.size() - 1;
        mListeners.put(position, listener);
    }
}
