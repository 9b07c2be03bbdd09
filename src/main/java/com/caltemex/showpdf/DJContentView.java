package com.caltemex.showpdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.caltemex.log.DJLog;

/**
 * View of an opened seal document. Rendering and editing documents is done by the SDK's native engine,
 * which is not part of this build: the view stays empty and document operations do nothing.
 */
public class DJContentView extends FrameLayout {

    /**
     * This is never null, because the setter turns null into "".
     */
    private String currUserName = "";

    public DJContentView(Context context) {
        super(context);
    }

    public DJContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCurrUserName() {
        return currUserName;
    }

    public void setCurrUserName(String name) {
        this.currUserName = name == null ? "" : name;
    }

    /** Saves the open document to path; without the engine nothing is written. */
    public void testSaveFileEx(String path, int type) {
        // No exception is thrown, so a caller cannot tell from this call that nothing was written.
        DJLog.d("DJContentView", "document engine not available, not saved: " + path);
    }

    /** Deletes a seal node; returns how many were deleted (none without the engine). */
    public int forceDelNode(String nodeName) {
        return 0;
    }

    /**
     * This only schedules a redraw.
     */
    public void freshClearReadyPDF() {
        invalidate();
    }
}
