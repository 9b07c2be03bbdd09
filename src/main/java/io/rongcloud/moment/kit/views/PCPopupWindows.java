/*
 * A pop-up with a praise item and a comment item, shown to the left of an anchor view. The
 * constructor makes it focusable and closable by outside touches over a transparent background,
 * then inflates the layout and gives it a fixed size from dimension resources. Each item forwards
 * its click to the registered listener and then dismisses the window. showPraise and
 * showCancelPraise switch the praise label between its two strings.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.rongcloud.moment.R;

public class PCPopupWindows extends PopupWindow {

    private View praiseCommentsView;
    private View rlPraise, rlComment;
    private TextView tvPraise, tvComment;
    private OnPCItemClickListener itemClickListener;

    public PCPopupWindows(Context context) {
        super(context);
        setOutsideTouchable(true);// 设置弹框外可触摸
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置PopupWindow背景色为透明
        initView(context);
    }

    private void initView(Context context) {
        praiseCommentsView = LayoutInflater.from(context).inflate(R.layout.rcm_layout_praise_comment, null);
        this.setContentView(praiseCommentsView);

        // The width is fixed here, and showPopupWindow reads it back through getWidth to place the
        // window.
        this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_212));
        this.setHeight(context.getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_36));

        this.setAnimationStyle(R.style.anim_pop_window);

        rlPraise = praiseCommentsView.findViewById(R.id.rl_praise);
        rlComment = praiseCommentsView.findViewById(R.id.rl_comment);
        tvPraise = praiseCommentsView.findViewById(R.id.tv_praise);
        tvComment = praiseCommentsView.findViewById(R.id.tv_comment);

        rlPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither forwards nor dismisses, so the window stays
                // open.
                if (itemClickListener != null) {
                    itemClickListener.onPraiseClick();
                    dismiss();
                }
            }
        });
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick();
                    dismiss();
                }
            }
        });
    }

    public void showPraise() {
        tvPraise.setText(tvPraise.getContext().getResources().getString(R.string.rc_moment_praise));
    }

    public void showCancelPraise() {
        tvPraise.setText(tvPraise.getContext().getResources().getString(R.string.rc_moment_cancel));
    }

    public void showPopupWindow(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // Puts the window's left edge one window width left of the anchor, so its right edge meets
        // the anchor's left edge, level with the anchor's top. For an anchor at x 600 and a width
        // of 424, the window's x is 176.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - getWidth(), location[1]);
    }


    public void setOnPCClickListener(OnPCItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnPCItemClickListener {
        void onPraiseClick();

        void onCommentClick();
    }
}
