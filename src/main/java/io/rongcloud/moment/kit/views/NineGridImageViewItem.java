/*
 * Shows up to nine image thumbnails from URL strings using a fixed pool of views: one large square
 * for a single image, and a three-column grid otherwise, with four images placed two-by-two. The
 * constructor creates the single view and nine grid cells once; after that, only their visibility
 * changes and images are loaded into them. onMeasure derives the cell sizes from the width and
 * sets the height from the row count, and onLayout positions every cell and runs the first
 * display. loadUris and loadMedias replace the list and redisplay once that first display has
 * happened. A click is traced back to a position through the URL stored as the clicked view's tag
 * and then passed to the registered listener.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rongcloud.moment.R;
import io.rongcloud.moment.lib.model.MediaData;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageViewItem extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "NineGridImageView";

    /**
     * 最大列数
     */
    public static final int MUTI_COLS = 3;

    /**
     * Gap between cells in pixels, read once from a dimension resource.
     */
    private int mMargin;
    private int mPaddingTop;

    /**
     * Both sizes are recomputed in every onMeasure; the single image is two cells plus one margin
     * wide, so it lines up with a two-column span of the grid.
     */
    private int mSingleImageWidth;
    private int mMultiImageWidth;

    private List<String> mUrlList = new ArrayList<>();
    /**
     * Fixed pool of nine grid cells, laid out on every pass whether shown or not; cells not in use
     * are hidden with GONE.
     */
    private ImageView[] mImageViews = new ImageView[9];
    private ImageView mSingleImage;

    private OnContainerItemClickListenser mListenser;

    /**
     * False until the first realDisplay, which onLayout triggers. Before then loadUris only stores
     * the list; after it, loadUris redisplays at once.
     */
    private boolean isDisplayed;

    public NineGridImageViewItem(Context context) {
        this(context, null);
    }

    public NineGridImageViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mMargin = context.getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_3);

        // 初始化占位View
        mSingleImage = new ImageView(getContext());
        mSingleImage.setOnClickListener(this);
        mSingleImage.setImageResource(R.drawable.rcm_default_image);
        LayoutParams invalidParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Child index 0 is the single view and indices 1 to 9 are the grid cells; each starts with
        // the placeholder drawable and reports its clicks to this view.
        addViewInLayout(mSingleImage, 0, invalidParams);
        for (int i = 0; i < mImageViews.length; i++) {
            invalidParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mImageViews[i] = new ImageView(getContext());
            mImageViews[i].setOnClickListener(this);
            mImageViews[i].setImageResource(R.drawable.rcm_default_image);
            addViewInLayout(mImageViews[i], i + 1, invalidParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaddingTop = getPaddingTop();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 345, no padding and a margin of 9 give cells of (345 - 18) / 3 = 109 and
        // a single image of 109 * 2 + 9 = 227.
        mMultiImageWidth = calculateMultiImageWidth(width);
        mSingleImageWidth = mMultiImageWidth * 2 + mMargin;

        // The height is one, two or three rows of cells plus the gaps between them and the top
        // padding, picked by URL count: 2 to 3, 4 to 6, and 7 to 9. Four URLs fall in the two-row
        // range, matching the slots 0, 1, 3 and 4 that realDisplay uses for them.
        switch (mUrlList.size()) {
            case 0:
                //当没有数据的时候，默认高为0
                setMeasuredDimension(widthMeasureSpec, 0);
                break;
            case 1:
                setMeasuredDimension(widthMeasureSpec, mSingleImageWidth + mPaddingTop);
                break;
            default:
                if (mUrlList.size() > 1 && mUrlList.size() < 4) {
                    setMeasuredDimension(widthMeasureSpec, mMultiImageWidth + mPaddingTop);
                } else if (mUrlList.size() >= 4 && mUrlList.size() <= 6) {
                    setMeasuredDimension(widthMeasureSpec, mMultiImageWidth * 2 + mMargin + mPaddingTop);
                } else if (mUrlList.size() > 6 && mUrlList.size() < 10) {
                    setMeasuredDimension(widthMeasureSpec, mMultiImageWidth * 3 + mMargin * 2 + mPaddingTop);
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The single view sits at the left edge below the top padding; grid cells also start at x
        // 0, so left padding only narrows the cells.
        mSingleImage.layout(0, mPaddingTop, mSingleImageWidth, mSingleImageWidth + mPaddingTop);
        for (int i = 0; i < mImageViews.length; i++) {
            int rowNum = i / MUTI_COLS;
            // Cell i takes row i / 3 and column i % 3; with cells of 109 and a margin of 9, cell 4
            // spans 118 to 227 both across and down, shifted down by the top padding.
            int columnNum = i % MUTI_COLS;
            int childLeft = columnNum * (mMargin + mMultiImageWidth);
            int childTop = rowNum * (mMargin + mMultiImageWidth) + mPaddingTop;
            int childRight = childLeft + mMultiImageWidth;
            int childBottom = childTop + mMultiImageWidth;
            mImageViews[i].layout(childLeft, childTop, childRight, childBottom);
        }
        if (!isDisplayed) {
            realDisplay();
        }
    }

    /**
     * Copies the given URLs into the held list. An empty list, or one of ten or more, leaves the
     * held list empty, which hides every view on the next display.
     */
    public void loadUris(List<String> uriList) {
        mUrlList.clear();
        if (uriList.size() == 0 || uriList.size() >= 10) {
            // 理论上来说，不存在这两种情况，不需要处理
        } else {
            mUrlList.addAll(uriList);
        }
        if (isDisplayed) {
            realDisplay();
        }
    }

    /**
     * Maps each media item to its thumbnail URL and displays those, so the count limits of
     * loadUris apply.
     */
    public void loadMedias(List<MediaData> medias) {
        List<String> thumbnailUrls = new ArrayList<>();
        for(MediaData data : medias) {
            thumbnailUrls.add(data.getThumbnail());
        }
        loadUris(thumbnailUrls);
    }

    // 根据uriList来显示图片
    private void realDisplay() {
        // Shows exactly the views the URL count needs and hides the rest with GONE. For four URLs,
        // slots 2 and 5 to 8 are hidden, so the images fill cells 0, 1, 3 and 4 and form a
        // two-by-two block in the first two columns.
        switch (mUrlList.size()) {
            case 0:
                releaseView(mSingleImage);
                for (ImageView imageView : mImageViews) {
                    releaseView(imageView);
                }
                break;
            case 1:
                mSingleImage.setVisibility(VISIBLE);
                mSingleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                disPlayImage(0, mSingleImage, mSingleImageWidth);

                for (ImageView imageView : mImageViews) {
                    releaseView(imageView);
                }
                break;
            case 4:
                releaseView(mSingleImage);
                disPlayImage(0, mImageViews[0], mMultiImageWidth);
                disPlayImage(1, mImageViews[1], mMultiImageWidth);
                releaseView(mImageViews[2]);
                disPlayImage(2, mImageViews[3], mMultiImageWidth);
                disPlayImage(3, mImageViews[4], mMultiImageWidth);
                for (int i = 5; i < mImageViews.length; i++) {
                    releaseView(mImageViews[i]);
                }
                break;
            default:
                releaseView(mSingleImage);
                for (int i = 0; i < mImageViews.length; i++) {
                    if (i < mUrlList.size()) {
                        disPlayImage(i, mImageViews[i], mMultiImageWidth);
                    } else {
                        mImageViews[i].setVisibility(GONE);
                    }
                }
                break;
        }
        // Marks that a display has happened, so later loadUris calls redisplay at once.
        isDisplayed = true;
    }

    /**
     * 显示回收，在某个位置显示无图
     */
    private void releaseView(ImageView imageView) {
        imageView.setVisibility(GONE);
    }

    /**
     * 显示图片
     */
    private void disPlayImage(int position, ImageView imageView, int imageWidth) {
        // 对所有图片统一做居中裁减
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(VISIBLE);
        // onClick reads this tag to map the view back to its position.
        imageView.setTag(mUrlList.get(position));
        RceGlideManager.getInstance().loadPortrait(mUrlList.get(position), imageView);
    }

    /**
     * 根据ViewGroup的宽度，动态计算ImageView的宽度
     *
     * @param width ViewGroup的宽度
     * @return ImageView的宽度
     */
    protected int calculateMultiImageWidth(int width) {
        // Three columns with two gaps between them, truncated to whole pixels.
        return (int) ((width - getPaddingLeft() - getPaddingRight() - mMargin * 2.0f) / 3);
    }

    /**
     * 根据ViewGroup的宽度，动态计算ImageView的宽度
     *
     * @param width ViewGroup的宽度
     * @return ImageView的宽度
     */
    protected int calculateSingleImageWidth(int width) {
        // Two thirds of the inner width, truncated; for example, an inner width of 345 gives 230.
        return (int) ((width - getPaddingLeft() - getPaddingRight()) * 2.0f / 3);
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        // The position is the first index of the tag in the list, so duplicate URLs all report the
        // first one. The listener must be set before any click reaches this point.
        int position = mUrlList.indexOf(url);
        mListenser.onContainerItemClick((ImageView) v, position, url);
    }

    public void setListener(OnContainerItemClickListenser listener) {
        this.mListenser = listener;
    }

    public interface OnContainerItemClickListenser {
        void onContainerItemClick(ImageView iv, int position, String uri);
    }
}
