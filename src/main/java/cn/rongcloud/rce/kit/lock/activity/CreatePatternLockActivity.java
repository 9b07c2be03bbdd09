/*
 * Collects a new gesture pattern in two rounds and saves it. onCreate builds the screen in code, a
 * message line above a square LockPatternView, and forwards each finished drawing to onPattern.
 * onPattern keeps firstPattern as its only state: null means it is waiting for the first drawing,
 * non-null means it is waiting for the confirmation. Outcomes other than success show a message
 * and clear the grid after CLEAR_DELAY milliseconds.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.BaseActivity;

/**
 * Sets a new gesture password: the pattern is drawn twice (at least {@link #MIN_CELLS} dots, the same both times),
 * then stored through PatternLockManager (which also switches the lock on and resets the error count) and the
 * screen answers RESULT_OK. A pattern too short or not matching is shown in red and asked for again.
 */
public class CreatePatternLockActivity extends BaseActivity implements ILock {
    private static final int MIN_CELLS = 4;
    private static final long CLEAR_DELAY = 600L;

    private LockPatternView lockPatternView;
    private TextView messageTv;
    private List<LockPatternView.Cell> firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 24dp in pixels. At density 3 it is 72px, so a 1080px-wide screen gives the grid
        // a 936px square (1080 - 2 * 72).
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(pad, pad, pad, pad);
        column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        messageTv = new TextView(this);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        column.addView(messageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lockPatternView = new LockPatternView(this);
        int size = getResources().getDisplayMetrics().widthPixels - 2 * pad;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = pad;
        column.addView(lockPatternView, params);
        setContentView(column);

        showMessage("请绘制手势密码", false);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // A new stroke cancels any pending delayed clear, so the grid is not wiped while
                // it is being drawn.
                lockPatternView.removePostClearPatternRunnable();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                onPattern(pattern);
            }
        });
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle("设置手势密码");
    }

    private void showMessage(String text, boolean error) {
        messageTv.setText(text);
        messageTv.setTextColor(error ? 0xffff4d4f : 0xff333333);
    }

    private void onPattern(List<LockPatternView.Cell> pattern) {
        // A null or short pattern (fewer than 4 cells) is rejected without touching firstPattern,
        // so during confirmation the first drawing is still kept.
        if (pattern == null || pattern.size() < MIN_CELLS) {
            lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
            lockPatternView.postClearPatternRunnable(CLEAR_DELAY);
            showMessage("至少连接" + MIN_CELLS + "个点，请重新绘制", true);
            return;
        }
        if (firstPattern == null) {
            // A copy is kept so that later changes to the list passed in cannot alter the stored
            // first drawing.
            firstPattern = new ArrayList<>(pattern);
            lockPatternView.postClearPatternRunnable(CLEAR_DELAY);
            showMessage("请再次绘制手势密码", false);
            return;
        }
        if (!samePattern(firstPattern, pattern)) {
            // A mismatch drops the first drawing, so the user starts again from the first round
            // instead of retrying the confirmation.
            firstPattern = null;
            lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
            lockPatternView.postClearPatternRunnable(CLEAR_DELAY);
            showMessage("两次绘制不一致，请重新绘制", true);
            return;
        }
        // Saving, enabling, resetting the error count and setting the allowed flag all happen
        // before RESULT_OK is set and the screen closes.
        PatternLockManager.setPattern(this, new ArrayList<>(pattern));
        PatternLockManager.setIsEnabled(this, true);
        PatternLockManager.setErrorCount(this, 0);
        PatternLockManager.setIsAllowed(this, true);
        Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private static boolean samePattern(List<LockPatternView.Cell> a, List<LockPatternView.Cell> b) {
        // Cells are compared by index, position by position, so [0, 1, 2, 5] matches only itself,
        // and [2, 1, 0, 5], with the same cells, does not.
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getIndex() != b.get(i).getIndex()) {
                return false;
            }
        }
        return true;
    }
}
