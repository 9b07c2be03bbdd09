package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/** The scanner's view: the camera preview with the viewfinder over it. CaptureManager drives the camera. */
public class DecoratedBarcodeView extends FrameLayout {
    private final SurfaceView preview;
    private final ViewfinderView viewFinder;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        viewFinder = new ViewfinderView(context);
        // The viewfinder is added after the preview so it draws on top of it.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewfinderView getViewFinder() {
        return viewFinder;
    }

    /**
     * Package-private: only classes in this package, such as CaptureManager, reach the surface.
     */
    SurfaceView getPreview() {
        return preview;
    }

    /** The scanner takes no keys of its own: every key goes on to the screen. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
