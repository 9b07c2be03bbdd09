package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn over the camera preview: a square to aim the code into, the rest dimmed. While the
 * network is down the whole preview is dimmed further, since a scanned code can't be acted on.
 */
public class ViewfinderView extends View {
    /**
     * ARGB colours whose alpha byte sets how dark the dimming is. The offline mask is more opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int OFFLINE_MASK_COLOR = 0xB0000000;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean offline;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** @param offline true when the network (or the IM connection) is down */
    public void networkChange(boolean offline) {
        // Redraws only on a real change of state.
        if (this.offline != offline) {
            this.offline = offline;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The aiming square is two thirds of the shorter side, centred. For example, 1080 × 1920
        // gives side 720 and frame (180, 600, 900, 1320).
        int side = Math.min(width, height) * 2 / 3;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        maskPaint.setColor(offline ? OFFLINE_MASK_COLOR : MASK_COLOR);
        // Offline, one darker rect covers everything. Online, four rects dim only the area around
        // the frame, leaving the square clear.
        if (offline) {
            canvas.drawRect(0, 0, width, height, maskPaint);
        } else {
            canvas.drawRect(0, 0, width, frame.top, maskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
            canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        }
        canvas.drawRect(frame, framePaint);
    }
}
