/*
 * Shows a horizontally scrolling breadcrumb trail in which each piece is a row holding a small
 * coloured square and a label, tagged with a caller-supplied object. setRootPiece resets the trail
 * to a single root piece, and addPiece appends further pieces after it. Clicking any piece passes
 * its tag to the OnPieceClickListener. A parallel tagList holds the same objects in the same order
 * as the container's children, so a tag's index is also its piece's child index.
 * scrollToChildByPosition relies on measured widths, so the pieces must already be laid out.
 * CrumbNode is a parcelable name and id pair.
 */
package cn.rongcloud.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contact.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡面包屑视图
 */
public class TabCrumbView extends HorizontalScrollView {
    /**
     * Holds a pixel value from getDimension, which is why every label applies it with
     * COMPLEX_UNIT_PX rather than letting it be scaled a second time.
     */
    private float textSize;
    private LinearLayout containerLinearLayout;
    /**
     * Kept in step with the container's children: both are reset together in setRootPiece and
     * clearPiece, and both grow together in addPiece.
     */
    private List<Object> tagList = new ArrayList<>();
    /**
     * Both click handlers call this directly, so it must be set before the user can tap any piece.
     */
    private OnPieceClickListener onPieceClickListener;
    /**
     * Kept so getScreenWidth can reach the Activity's window manager.
     */
    private Context context;
    /**
     * Used only as padding on the square of non-root pieces.
     */
    private int paddingLeft;
    private int paddingRight;

    public TabCrumbView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public TabCrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Inflates the crumb layout into this view and looks up the container that every piece method
     * writes to, so it must run before any of them.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.rce_view_crumb, this);
        setHorizontalScrollBarEnabled(false);
        containerLinearLayout = findViewById(R.id.ll_crumb_container);

        textSize = getResources().getDimension(R.dimen.rce_text_size_15);
        paddingLeft = (int) (getResources().getDimension(R.dimen.rce_dimen_size_44));
        paddingRight = (int) (getResources().getDimension(R.dimen.rce_dimen_size_10));
    }

    /**
     * 设置根路径
     */
    public void setRootPiece(String text, Object object) {
        // The root piece is built like the others, but its square has no left margin and uses the
        // primary colour, and its label uses the normal text colour.
        LinearLayout pieceLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams pieceLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pieceLinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        pieceLinearLayout.setLayoutParams(pieceLinearLayoutParams);
        pieceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        pieceLinearLayout.setTag(object);
        pieceLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same object that was given to setRootPiece or addPiece, not the view
                // itself.
                onPieceClickListener.onPieceClick(v.getTag());
            }
        });

        View pointView = new View(getContext());
        LinearLayout.LayoutParams pointViewLayoutParams = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.rce_dimen_size_5)), (int) (getResources().getDimension(R.dimen.rce_dimen_size_5)));
        int topMargin = (int) (getResources().getDimension(R.dimen.rce_dimen_size_9));
        pointViewLayoutParams.setMargins(0, topMargin, (int) (getResources().getDimension(R.dimen.rce_dimen_size_10)), 0);
        pointView.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
        pointView.setLayoutParams(pointViewLayoutParams);

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(text);
        titleTextView.setTextColor(getResources().getColor(R.color.color_normal_text));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Clearing the old views here, and the tags at the end, leaves exactly one piece at index
        // 0 in both lists.
        containerLinearLayout.removeAllViews();

        pieceLinearLayout.addView(pointView);
        pieceLinearLayout.addView(titleTextView);
        containerLinearLayout.addView(pieceLinearLayout);
        tagList.clear();
        tagList.add(object);
    }

    /**
     * 添加节点
     */
    public void addPiece(String text, Object object) {
        LinearLayout pieceLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams pieceLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pieceLinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        pieceLinearLayout.setLayoutParams(pieceLinearLayoutParams);
        pieceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        pieceLinearLayout.setTag(object);
        pieceLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPieceClickListener.onPieceClick(v.getTag());
            }
        });

        View pointView = new View(getContext());
        LinearLayout.LayoutParams pointViewLayoutParams = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.rce_dimen_size_5)), (int) (getResources().getDimension(R.dimen.rce_dimen_size_5)));
        // This 44-unit left margin separates each added piece from the one before it, which the
        // root piece does not need.
        int leftMargin = (int) (getResources().getDimension(R.dimen.rce_dimen_size_44));
        int topMargin = (int) (getResources().getDimension(R.dimen.rce_dimen_size_9));
        pointViewLayoutParams.setMargins(leftMargin, topMargin, (int) (getResources().getDimension(R.dimen.rce_dimen_size_10)), 0);
        pointView.setLayoutParams(pointViewLayoutParams);

        pointView.setPadding(paddingLeft, 0, paddingRight, 0);


        pointView.setBackgroundColor(getContext().getResources().getColor(R.color.rce_tab_crumb_unselected_point_color));

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(text);
        titleTextView.setTextColor(getResources().getColor(R.color.color_gray_text));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        pieceLinearLayout.addView(pointView);
        pieceLinearLayout.addView(titleTextView);

        containerLinearLayout.addView(pieceLinearLayout);
        // Appending here keeps tag index equal to child index, which getPiecePosition and
        // getPieceView depend on.
        tagList.add(object);
    }

    public void clearPiece() {
        // Removes children from the last index down, so the indices still to be removed stay
        // valid.
        for (int index = (containerLinearLayout.getChildCount() - 1); index >= 0; index--) {
            containerLinearLayout.removeViewAt(index);
        }
        tagList.clear();
    }

    public Object popPiece() {
        // Removes and returns only the last tag; views in the container are not touched here. On
        // an empty list, remove(-1) throws IndexOutOfBoundsException.
        return tagList.remove(tagList.size() - 1);
    }

    public int getPieceCount() {
        return tagList.size();
    }

    public int getPiecePosition(Object object) {
        // Matches by equals and returns -1 when the object is not in the trail.
        return tagList.indexOf(object);
    }

    public View getPieceView(int pieceIndex) {
        // Index is shared with tagList; getChildAt returns null when the index is out of range.
        return containerLinearLayout.getChildAt(pieceIndex);
    }

    public void setOnPieceClickListener(OnPieceClickListener onPieceClickListener) {
        this.onPieceClickListener = onPieceClickListener;
    }

    /**
     * Scrolls so that the piece at position ends at the right edge of the visible area, or to the
     * start if everything up to it already fits.
     */
    public void scrollToChildByPosition(int position) {
        int distance = 0;
        // For position 0 or below, distance stays 0 and the view scrolls back to its left edge.
        if (position > 0) {
            for (int index = 0; index <= position; index++) {
                // 每一项的宽度
                ViewGroup pieceLinearLayout = (ViewGroup) containerLinearLayout.getChildAt(index);
                // point view 的宽度
                View pointView = pieceLinearLayout.getChildAt(0);
                int pointViewMarginLeft = ((MarginLayoutParams) pointView.getLayoutParams()).leftMargin;
                int pointViewMarginRight = ((MarginLayoutParams) pointView.getLayoutParams()).rightMargin;
                TextView titleTextView = (TextView) pieceLinearLayout.getChildAt(1);
                int titleTextViewMarginLeft = ((MarginLayoutParams) titleTextView.getLayoutParams()).leftMargin;
                int titleTextViewMarginRight = ((MarginLayoutParams) titleTextView.getLayoutParams()).rightMargin;
                // Adds each piece's width as margins plus measured widths of square and label, for
                // indices 0 through position inclusive.
                distance += pointViewMarginLeft + pointView.getWidth() + pointViewMarginRight + titleTextViewMarginLeft + titleTextView.getWidth() + titleTextViewMarginRight;
            }
        }
        // With a screen 1080 px wide, no padding and distance 1200, the scroll goes to 1200 - 1080
        // = 120; with distance 900 it goes to 0.
        scrollTo((distance > (getScreenWidth() - getPaddingLeft() - getPaddingRight()) ? distance - (getScreenWidth() - getPaddingLeft() - getPaddingRight()): 0), getScrollY());
    }

    private int getScreenWidth() {
        int width = 0;
        // When the context is not an Activity, width stays 0.
        if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        }

        return width;
    }

    public interface OnPieceClickListener {
        void onPieceClick(Object object);
    }

    /**
     * A name and id pair that can be passed through a Parcel.
     */
    public static class CrumbNode implements Parcelable {
        public String name;
        public int id;

        public CrumbNode(String name, int id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // createFromParcel reads the string and then the int, so this write order must stay
            // matched to it.
            dest.writeString(name);
            dest.writeInt(id);
        }

        public static final Creator<CrumbNode> CREATOR = new Creator<CrumbNode>() {
            @Override
            public CrumbNode createFromParcel(Parcel source) {
                return new CrumbNode(source.readString(), source.readInt());
            }

            @Override
            public CrumbNode[] newArray(int size) {
                return new CrumbNode[size];
            }
        };
    }
}
