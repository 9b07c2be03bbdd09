/*
 * Draws a 3x3 dot grid and records the dots a finger passes over. onTouchEvent starts a fresh
 * pattern on touch down, adds each newly hit cell on move, and on lift hands a copy of the ordered
 * cells to the OnPatternListener. onDraw paints the dots, the segments between chosen cells and,
 * while drawing, a line to the finger, all in the error color under DisplayMode ERROR. Callers
 * show an error with setPattern and wipe the grid later with postClearPatternRunnable.
 */
package cn.rongcloud.rce.kit.lock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 dot grid on which a lock pattern is drawn: the listener hears when drawing starts and
 * gets the cells in order when the finger lifts. DisplayMode ERROR shows the pattern in red.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT,
        ERROR
    }

    /**
     * A dot of the grid, by row and column (0-2).
     */
    public static final class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * row * 3 + column.
         */
        public int getIndex() {
            // Row 2, column 1 gives 7; indexes run from 0 to 8 across the grid.
            return row * 3 + column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern as a grid, so addHit can tell in constant time whether a cell is already
     * taken.
     */
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode mode = DisplayMode.DEFAULT;
    private float touchX;
    private float touchY;
    /**
     * True between touch down and lift or cancel; onDraw uses it to draw the trailing line to
     * touchX, touchY.
     */
    private boolean drawing;
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the drawn pattern in the given mode.
     */
    public void setPattern(DisplayMode mode) {
        // Only the mode changes; the cells stay, so the same path is redrawn in the new look.
        this.mode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        mode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void postClearPatternRunnable(long delayMillis) {
        // Removing first keeps at most one clear pending; a second call restarts the delay.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearRunnable);
    }

    private float cellSize() {
        // Cells are squares sized to the shorter side: a 900x1000 view has 300px cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        // The 3x3 block is centered: in that 900x1000 view, column 0 is at x 150 and row 0 at y 50
        // + 150 = 200.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
    }

    private Cell hit(float x, float y) {
        // A touch counts within a third of a cell from a dot's center, 100px there. Since two
        // radii are shorter than one cell, at most one dot matches.
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Cell(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the touch is not consumed.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removePostClearPatternRunnable();
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addHit();
                break;
            case MotionEvent.ACTION_MOVE:
                addHit();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A lift with no hit cell reports nothing. Otherwise the listener gets a copy, so
                // a later clear does not empty the listener's list.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // Cancel wipes the grid without telling the listener.
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and lift events of this gesture coming here.
        return true;
    }

    private void addHit() {
        Cell cell = hit(touchX, touchY);
        // Only the cell under the current touch point is checked, and a cell already taken is
        // skipped, so each cell appears at most once in a pattern.
        if (cell != null && !selected[cell.getRow()][cell.getColumn()]) {
            selected[cell.getRow()][cell.getColumn()] = true;
            pattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mode == DisplayMode.ERROR ? Color.parseColor("#F5222D") : Color.parseColor("#0099FF");
        linePaint.setColor(color);
        // Dots take an eighth of the cell size, and selected dots share the line color.
        float radius = cellSize() / 8;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? color : Color.parseColor("#CCCCCC"));
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()), centerX(to.getColumn()), centerY(to.getRow()), linePaint);
        }
        // While the finger is down, a line runs from the last cell to the touch point.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
    }
}
