/*
 * Shows a wrap-content popup holding a grid whose adapter receives the whiteboard Room and this
 * popup, and places it above an anchor view, roughly centred on it. The constructor builds the
 * content once. Each call to show takes the content's size, measuring it first if it has not been
 * laid out, and turns that size into offsets for showAsDropDown.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.rongcloud.sealmeeting.ui.adapter.WhiteBoardGridViewAdapter;
import cn.rongcloud.sealmeetingkit.R;

import com.herewhite.sdk.Room;

public class PencilColorPopupWindow extends PopupWindow {

    /**
     * Kept so that show can read the screen size through the application context.
     */
    private Context context;

    public PencilColorPopupWindow(Context context, Room room) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_white_board_pencil_popup, null);
        GridView gridView = contentView.findViewById(R.id.white_board_pencil_view);

        WhiteBoardGridViewAdapter whiteBoardGridViewAdapter = new WhiteBoardGridViewAdapter(context,room, this);
        gridView.setAdapter(whiteBoardGridViewAdapter);
        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Lets the popup receive touch events that fall outside its own window.
        setOutsideTouchable(true);
    }

    public void show(View parentView) {
        View contentView = getContentView();
        Context appContext = context.getApplicationContext();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics(); // 获取屏幕长宽
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int xOff;
        int yOff;
        // A height of 0 means the content has not been laid out yet, as on the first show, so it
        // is measured with the screen size as the upper bound before its size is used.
        if (contentView.getHeight() == 0) {
            contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(widthPixels,
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(heightPixels,
                            View.MeasureSpec.AT_MOST));
            xOff = getXoff(parentView, contentView.getMeasuredWidth());
            // 显示在锚点视图上方
            yOff = -(parentView.getHeight() + contentView.getMeasuredHeight());
        } else {
            xOff = getXoff(parentView, contentView.getWidth());
            yOff = -(parentView.getHeight()+contentView.getHeight());
        }
        // showAsDropDown puts the popup below the anchor, so a yOff of minus (anchor height plus
        // popup height) lifts it above; for example an anchor 48 px high and a popup 150 px high
        // give -198. The extra width/8 moves it right, for example 10 px for an 80 px anchor.
        showAsDropDown(parentView, xOff + parentView.getWidth() / 8, yOff);
    }

    /**
     * Centres the popup on the anchor and adds a fixed dimension offset; for example an anchor 80
     * wide, a popup 200 wide and a dimen of 10 give (80-200)/2+10 = -50.
     */
    private int getXoff(View parentview, int myViewWidth) {
        // xoff为zero时, menu居中显示
        return (parentview.getWidth() - myViewWidth) / 2 + parentview.getContext().getResources()
                .getDimensionPixelSize(R.dimen.popup_window_xoff);
    }
}
