/*
 * Places child views in rows from left to right, wrapping to a new row when the next child would
 * pass the right padding. Spacing, padding and the fixed child size come from the TagGroup styled
 * attributes read once at construction. Measuring requires an exact width; an exact height is
 * taken as given, and otherwise the height comes from a row count that assumes every child is
 * childWidth by childHeight. Layout uses the children's measured sizes and stops at the first
 * child that would pass the bottom padding.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.rongcloud.moment.R;

public class TagGroup extends ViewGroup {
    
    /**
     * Gap between children in one row.
     */
    private int  horizontalSpace;
    /**
     * Gap between rows.
     */
    private int  verticalSpace;
    /**
     * Inset on left and right, also used as the top inset and in the measured height.
     */
    private int  horizontalPadding;
    /**
     * Used only as the bottom limit in onLayout.
     */
    private int  verticalPadding;
    /**
     * Fixed size given to children by add and assumed by the row count.
     */
    private int  childWidth;
    private int  childHeight;
    
    public TagGroup(Context context) {
        super(context);
        init(context, null);
    }
    
    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        // Any attribute left out defaults to 0, and the array is recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagGroup);
        horizontalSpace = (int) typedArray.getDimension(R.styleable.TagGroup_horizontalSpace, 0);
        verticalSpace = (int) typedArray.getDimension(R.styleable.TagGroup_verticalSpace, 0);
        horizontalPadding = (int) typedArray.getDimension(R.styleable.TagGroup_horizontalPadding, 0);
        verticalPadding = (int) typedArray.getDimension(R.styleable.TagGroup_verticalPadding, 0);
        childWidth = (int) typedArray.getDimension(R.styleable.TagGroup_childWidth, 0);
        childHeight = (int) typedArray.getDimension(R.styleable.TagGroup_childHeight, 0);
        
        typedArray.recycle();
    }
    
    
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin params, but onLayout does not read the margins.
        return new MarginLayoutParams(getContext(), attrs);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
    
        int left = horizontalPadding;
        int top = horizontalPadding;
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            
            if (left + measuredWidth + horizontalPadding > getWidth()) {
                left = horizontalPadding;
                // The new row moves down by the height of the child that wrapped plus
                // verticalSpace.
                top += measuredHeight + verticalSpace;
            }
    
            if (top + measuredHeight + verticalPadding > getHeight()) {
                // This child and all later ones are not positioned in this pass.
                return;
            }
            
            child.layout(left, top, left + measuredWidth, top + measuredHeight);
    
            left += measuredWidth + horizontalSpace;
        }
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    
        if (getChildCount() == 0) {
            // With no children the spec sizes are used as they are, even when they are not exact.
            setMeasuredDimension(widthSize, heightSize);
            return;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException("\"layout_width\" must be an exactly value or match_parent");
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // For 5 children in 2 columns, rows is 3, and with childHeight 40, verticalSpace 6 and
            // padding 10 the height is 120+12+20=152.
            int rows = measureRaws(widthSize);
            setMeasuredDimension(widthSize, rows * childHeight + (rows - 1) * verticalSpace + horizontalPadding * 2);
        }
    }
    
    /**
     * Finds columns from the width and computes rows as (count-1)/columns+1, which rounds the
     * division up. It needs at least one child, as onMeasure ensures.
     */
    private int measureRaws(int w) {
        int index = getChildCount();
        int i = index - 1;
        int columns = (w - horizontalPadding * 2 + horizontalSpace) / (childWidth + horizontalSpace);
        
        return i / columns + 1;
    }
    
    public void add(View view) {
        // addViewInLayout does not request a new layout, so callers must do that after adding.
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(childWidth, childHeight);
        addViewInLayout(view, getChildCount(), marginLayoutParams);
    }
    
    public void addTag(String tag, int color, OnClickListener listener) {
    
    }
}
