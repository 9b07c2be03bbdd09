package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with an icon (compound drawable) used as a clickable entry.
 */
public class IconTextView extends AppCompatTextView {
    /**
     * No behaviour of its own. The constructors serve code and XML inflation.
     */
    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
