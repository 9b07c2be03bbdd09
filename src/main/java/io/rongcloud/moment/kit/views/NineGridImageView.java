/*
 * Arranges image children for a list of URL strings: one URL gets a single padded square, four
 * URLs get a two-by-two grid, and any other count gets rows of three. load() makes the children
 * match the list, reusing cached ImageViews and asking the Adapter for new ones. onMeasure then
 * sizes the group from the URL count, and onLayout places each child and hands it to the Adapter
 * for display and click callbacks. mWidth is captured in onMeasure and feeds the cell math during
 * layout, so a measure pass must come before layout. The Adapter must be set before load needs a
 * new view and before any layout with URLs.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rongcloud.moment.R;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView extends ViewGroup {
    public static final int STYLE_FILL = 0;
    public static final int STYLE_EXPLICIT = 1;

    /**
     * mWidth is the spec size from the last onMeasure and is the base for every cell-size
     * calculation during layout.
     */
    private int mWidth, mHeight;
    private int mMargin = 0;
    /**
     * These starting values are replaced by the XML attributes in the constructor and recomputed
     * from mWidth on every measure and layout pass, so they only hold between passes.
     */
    private int singleImageWidth = 100;
    private int singleImageHeight;
    private int multiImageWidth = 100;
    private int multiImageHeight;
    private Adapter mAdapter;
    private int mStyle;
    private List<String> mUrlList = new ArrayList<>();
    /**
     * Cache of every ImageView the Adapter has created, kept in child order, so views dropped from
     * the group when the list shrinks are re-added by a later, longer load instead of being
     * created again.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimension attributes are truncated to whole pixels; missing attributes fall back to 0
        // and STYLE_FILL.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        mMargin = (int) typedArray.getDimension(R.styleable.NineGridImageView_margin, 0);
        singleImageWidth = (int) typedArray.getDimension(R.styleable.NineGridImageView_singleImageSize, 0);
        multiImageWidth = (int) typedArray.getDimension(R.styleable.NineGridImageView_multiImageSize, 0);
        mStyle = typedArray.getInt(R.styleable.NineGridImageView_style, STYLE_FILL);
        typedArray.recycle();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 设置Item子项的间距
     */
    public void setImageMargin(int margin) {
        mMargin = margin;
    }

    /**
     * Makes the child count equal the URL count: children already present stay as they are,
     * missing indices are filled from the cache or from mAdapter.getImageView(), and surplus
     * trailing children are removed. For example, going from 5 URLs to 2 removes children 2 to 4
     * but keeps them in imageViews; a later load of 4 re-adds two of them and creates none. The
     * list is held by reference.
     */
    public void load(List<String> urlList) {
        mUrlList = urlList;
        for (int i = 0; i < urlList.size(); i++) {
            if (i >= getChildCount()) {
                if (i < imageViews.size()) {
                    ImageView imageView = imageViews.get(i);
                    // addViewInLayout does not request a layout, so a newly added child is only
                    // sized and placed once a later measure and layout pass runs.
                    addViewInLayout(imageViews.get(i), i, imageView.getLayoutParams());
                } else {
                    // 初始化
                    ImageView imageView = mAdapter.getImageView();
                    addViewInLayout(imageView, i, generateDefaultLayoutParams());
                    imageViews.add(imageView);
                }
            }
        }
        if (urlList.size() < getChildCount()) {
            removeViews(urlList.size(), getChildCount() - urlList.size());
        }
    }

    /**
     * Lets children inflated from XML carry margin attributes; layout builds its own
     * MarginLayoutParams and does not read these.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Height follows the row count: zero for no URLs, a padded square for one, two rows for four,
     * and rows of three otherwise. Example: width 330, no padding, margin 15 and 5 URLs give cells
     * of (330 - 30) / 3 = 100, (5 - 1) / 3 + 1 = 2 rows and a height of 100 * 2 + 15 = 215.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (mUrlList.size()) {
            case 0:
                //当没有数据的时候，默认高为0
                setMeasuredDimension(mWidth, 0);
                break;
            case 1:
                singleImageWidth = calculateSingleImageWidth();
                // In the single case both measured sides are the inner width plus padding, so the
                // group reports a square rather than the parent's full width.
                setMeasuredDimension(singleImageWidth + getPaddingLeft() + getPaddingRight(), singleImageWidth + getPaddingTop() + getPaddingBottom());
                break;
            case 4:
                multiImageWidth = calculateMultiImageWidth(2);
                // Two rows of cells with one margin between them; vertical padding is not added to
                // this height.
                setMeasuredDimension(mWidth, multiImageWidth * 2 + mMargin);
                break;
            default:
                multiImageWidth = calculateMultiImageWidth(3);
                int row = mUrlList.size() == 0 ? 0 : ((mUrlList.size() - 1) / 3 + 1);
                setMeasuredDimension(mWidth, multiImageWidth * row + mMargin * (row - 1));
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutViews();
    }

    /**
     * Recomputes the cell size from the measured width so that layout matches the last measure. An
     * empty list takes the multi branch and lays out nothing, because the loop runs zero times.
     */
    private void layoutViews() {
        int size = mUrlList.size();
        if (size == 1) {
            singleImageWidth = calculateSingleImageWidth();
            layoutForOneView();
        } else {
            int totalCol = 3;
            if (size == 4) {
                totalCol = 2;
            }
            multiImageWidth = calculateMultiImageWidth(totalCol);
            layoutForMultiView(size, totalCol);
        }
    }

    /**
     * Side of each cell for totalCol equal columns: the inner width minus the gaps, divided evenly
     * with integer truncation, e.g. (330 - 2 * 15) / 3 = 100.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    protected int calculateMultiImageWidth(int totalCol) {
        return (mWidth - getPaddingLeft() - getPaddingRight() - (totalCol - 1) * mMargin) / totalCol;
    }

    protected int calculateSingleImageWidth() {
        return mWidth - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Requires child 0 to exist and be an ImageView, which load() provides for a one-URL list. The
     * view is laid out as a square whose side is the inner width.
     */
    protected void layoutForOneView() {
        final ImageView imageView = (ImageView) getChildAt(0);
        MarginLayoutParams layoutParams = new MarginLayoutParams(singleImageWidth, singleImageWidth);
        imageView.setMaxHeight(300);
        imageView.setMaxWidth(300);
        imageView.setAdjustViewBounds(true);
        layoutImageView(imageView, layoutParams, 0, ImageView.ScaleType.CENTER_CROP);
        mAdapter.onDisplay(imageView, 0, mUrlList.get(0));
    }

    /**
     * Places child i at row i / totalCol and column i % totalCol, stepping by one cell plus one
     * margin. With cells of 100 and a margin of 15 in three columns, i = 4 lands at row 1, column
     * 1, so left and top are both 115. Coordinates start at 0, not at the padding.
     */
    protected void layoutForMultiView(int length, int totalCol) {
        for (int i = 0; i < length; i++) {
            int row = i / totalCol;
            int col = i % totalCol;
            MarginLayoutParams layoutParams = new MarginLayoutParams(multiImageWidth, multiImageWidth);
            layoutParams.leftMargin = col == 0 ? 0 : col * (mMargin + multiImageWidth);
            layoutParams.topMargin = row == 0 ? 0 : row * (mMargin + multiImageWidth);
            layoutImageView((ImageView) getChildAt(i), layoutParams, i, ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * The margins in layoutParams serve as absolute left and top coordinates, and its width and
     * height give the size; the params are never attached to the view. The click listener is
     * replaced on each pass so it reports the current position, and it looks up the URL at click
     * time.
     */
    protected void layoutImageView(final ImageView imageView, MarginLayoutParams layoutParams, final int position, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.onItemClick(imageView, position, mUrlList.get(position));
            }
        });
        imageView.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + layoutParams.width, layoutParams.topMargin + layoutParams.height);
        mAdapter.onDisplay(imageView, position, mUrlList.get(position));
    }

    /**
     * Supplies new ImageViews for load() and receives display and click callbacks; only
     * getImageView must be implemented, because the other two do nothing by default.
     */
    public static abstract class Adapter {
        protected abstract ImageView getImageView();

        protected void onDisplay(ImageView imageView, int position, String url) {

        }


        protected void onItemClick(ImageView imageView, int position, String url) {

        }
    }

}
