/*
 * TextureView that measures itself to the video's aspect ratio within the space the parent offers.
 * adaptVideoSize and setRotation store new values and request a layout only when a value changes,
 * and onMeasure reads them back. Until both video dimensions are positive, it takes the default
 * size from the specs.
 */
package com.pridalio.vediolib;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class NiceTextureView extends TextureView {

    /**
     * Zero until adaptVideoSize is first called; while either side is zero, the aspect fitting in
     * onMeasure is skipped.
     */
    private int videoWidth;

    private int videoHeight;

    public NiceTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth = 0;
        int finalHeight = 0;
        float viewRotation = getRotation();
        // A view turned a quarter shows its width along the parent's height, so the specs are
        // swapped before measuring.
        if (viewRotation == 90 || viewRotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        finalWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        finalHeight = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                finalWidth = widthSpecSize;//当宽度和高度都是精准时，先取widthSize和HeightSize
                finalHeight = heightSpecSize;
                // Cross-multiplying compares the ratios without division: a 1920x1080 video in a
                // 1080x1080 box is wider, so the height becomes 1080 * 1080 / 1920 = 607, with
                // integer division truncating.
                if (videoWidth * finalHeight < finalWidth * videoHeight) {//如果视频比实际尺寸更窄
                    finalWidth = finalHeight * videoWidth / videoHeight;//按视频比例根据高计算宽
                } else if (videoWidth * finalHeight > finalWidth * videoHeight) {//如果更宽就按视频比例根据宽计算高
                    finalHeight = finalWidth * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {//当宽度是精准时，按视频比例计算出来的高，要和measure的高进行对比
                finalWidth = widthSpecSize;
                finalHeight = finalWidth * videoHeight / videoWidth;
                // Only an AT_MOST height caps the result: with a width of 1080, a 1920x1080 video
                // and at most 500 high, the height is 500 and the width 500 * 1920 / 1080 = 888.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                    finalHeight = heightSpecSize;
                    finalWidth = finalHeight * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                finalHeight = heightSpecSize;
                finalWidth = finalHeight * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                    finalWidth = widthSpecSize;
                    finalHeight = finalWidth * videoHeight / videoWidth;
                }
            } else {
                // With neither side exact, start from the video's own pixels and shrink to each
                // AT_MOST limit, height first, so the width check can shrink the height again; an
                // UNSPECIFIED side is left free.
                finalWidth = videoWidth;
                finalHeight = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                    finalHeight = heightSpecSize;
                    finalWidth = finalHeight * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                    finalWidth = widthSpecSize;
                    finalHeight = finalWidth * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
