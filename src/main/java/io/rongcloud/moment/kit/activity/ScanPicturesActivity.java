/*
 * Shows a swipeable full-screen pager over a list of image URI strings taken from the launching
 * intent, opening on the one named as current, with a row of dot indicators. onCreate finds the
 * start position, wires the pager adapter and a page listener, and then builds the dots. Each page
 * change recolors only the old dot and the new one, with currentIndex holding the previously
 * selected page. Tapping a picture closes the screen with no transition animation.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.ScanImagePagerAdapter;

import java.util.ArrayList;

public class ScanPicturesActivity extends BaseActivity {

    private static final String TAG = "ScanPicturesActivity";

    private ArrayList<String> mData = new ArrayList<>();
    private LinearLayout mIndicator;
    private ScanImagePagerAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Starts as the index of the current URI in mData, or -1 when that URI is not in the list, and
     * afterwards tracks the selected page.
     */
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcm_activity_picture_preview_pager);
        mViewPager = findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.indicator);

        Intent intent = getIntent();
        // Every page, and every dot, comes from this list; the "image_uri_current" value is only
        // used to locate the starting position in it.
        mData = intent.getStringArrayListExtra("image_uri_all");
        String currentUri = intent.getStringExtra("image_uri_current");
        currentIndex = mData.indexOf(currentUri);
        mAdapter = new ScanImagePagerAdapter(this, mData, new ScanImagePagerAdapter.OnClickListener() {
            @Override
            public void onClick(String uri) {
                onPictureClick();
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentIndex still holds the previous page at this point, so it has to be passed
                // before the next line overwrites it; swapping the two lines would recolor the
                // same dot twice.
                onIndicatorChanged(currentIndex, i);
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This runs after currentIndex is set, so the starting image's dot is drawn with the
        // selected drawable and the rest with the hover drawable.
        initIndicator(mData.size(), mIndicator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mViewPager = null;
        this.mAdapter = null;
    }

    private void initIndicator(int childCount, LinearLayout indicatorView) {
        for (int i = 0; i < childCount; i++) {
            ImageView view = (ImageView) LayoutInflater.from(this).inflate(R.layout.rcm_moment_viewpager_indicator, null);
            if (i == currentIndex) {
                view.setImageResource(R.drawable.rcm_scan_picture_indicator);
            } else {
                view.setImageResource(R.drawable.rcm_scan_picture_indicator_hover);
            }
            indicatorView.addView(view);
        }
        // With zero or one image the row is made INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        mIndicator.setVisibility(childCount <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void onIndicatorChanged(int oldPosition, int newPosition) {
        int count = mIndicator.getChildCount();
        if (count > 0) {
            // Positions at or beyond the number of dots are ignored. A negative position, such as
            // a start index of -1, skips only its own half of the update.
            if (oldPosition >= count || newPosition >= count) {
                return;
            }
            if (oldPosition >= 0) {
                ImageView oldIndicatorView = (ImageView) mIndicator.getChildAt(oldPosition);
                oldIndicatorView.setImageResource(R.drawable.rcm_scan_picture_indicator_hover);
            }
            if (newPosition >= 0) {
                ImageView newIndicatorView = (ImageView) mIndicator.getChildAt(newPosition);
                newIndicatorView.setImageResource(R.drawable.rcm_scan_picture_indicator);
            }
        }
    }

    /**
     * A tap on any page routes here through the adapter's listener and leaves the screen.
     */
    protected void onPictureClick() {
        onBackPressed();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes every close, including back presses routed through
        // finish, happen without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
