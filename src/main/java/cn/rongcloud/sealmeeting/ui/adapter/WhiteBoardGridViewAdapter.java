/*
 * Grid adapter of eight colour dots; each cell is a round View built in code. Tapping a cell sets
 * the whiteboard room's member state to the pencil tool in that colour, then dismisses the popup.
 * The room and the popup are fixed at construction and may each be null, in which case that part
 * of the tap is skipped.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.herewhite.sdk.Room;
import com.herewhite.sdk.domain.MemberState;

/**
 * Colours of the whiteboard pencil: a tap chooses the pencil with that colour and closes the
 * popup.
 */
public class WhiteBoardGridViewAdapter extends BaseAdapter {

    /**
     * Grid order follows this array, and getCount and getItem read it, so adding a colour adds a
     * cell.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.parseColor("#FFFF9800"), Color.YELLOW,
            Color.GREEN, Color.parseColor("#FF00BCD4"), Color.BLUE, Color.parseColor("#FF9C27B0")
    };

    private final Context mContext;
    private final Room mRoom;
    private final PopupWindow mPopupWindow;

    public WhiteBoardGridViewAdapter(Context context, Room room, PopupWindow popupWindow) {
        mContext = context;
        mRoom = room;
        mPopupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public Object getItem(int position) {
        return COLORS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new View(mContext);
            // Converts 32 dp to pixels for square cells; for example, density 3.0 gives 96 px.
            int size = (int) (32 * mContext.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        final int color = COLORS[position];
        // A new oval drawable and a new click listener are set on every bind, so a recycled cell
        // shows and applies the colour of its current position.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        view.setBackground(dot);
        view.setOnClickListener(v -> {
            if (mRoom != null) {
                MemberState memberState = new MemberState();
                memberState.setCurrentApplianceName("pencil");
                // The stroke colour is passed as red, green and blue values from 0 to 255, and
                // alpha is dropped; for example, Color.RED gives {255, 0, 0}.
                memberState.setStrokeColor(new int[]{Color.red(color), Color.green(color), Color.blue(color)});
                mRoom.setMemberState(memberState);
            }
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        return view;
    }
}
