/*
 * Bottom sheet built from the rce_pop_note layout, offering save, delete and cancel. Save and
 * delete first dismiss the sheet and then call the matching NotePopBack method, while cancel only
 * dismisses it.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.view.View;

import cn.rongcloud.contact.R;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import io.rong.imkit.widget.DebouncedOnClickListener;

public class UserNotePop extends BottomPopupView {

    private NotePopBack mBack;

    /**
     * The back callback is stored and called from the save and delete handlers.
     */
    public UserNotePop(Context context,NotePopBack back) {
        super(context);
        mBack = back;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rce_pop_note;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Debounced listeners prevent rapid taps from calling back more than once.
        findViewById(R.id.layout_save).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                mBack.onSave();
            }
        });

        findViewById(R.id.layout_delete).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                mBack.onDelete();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }

    // 最大宽度
    @Override
    protected int getMaxWidth() {
        // Returns the full window width, so the sheet is not narrowed.
        return XPopupUtils.getWindowWidth(getContext());
    }

    public interface NotePopBack {
        void onSave();
        void onDelete();
    }
}
