/*
 * Shows a full-screen pager preview of images being composed, on top of the pager, adapter and
 * path list that ScanPicturesActivity sets up. The user can delete the current image after a
 * confirm dialog. Tapping a picture slides a title bar up or back, and the bar shows position and
 * total. The back button, system back and deleting the last image all finish with the remaining
 * paths as the result.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.views.dialogs.NormalDialog;

import java.util.ArrayList;

public class CreatePreviewPictureActivity extends ScanPicturesActivity implements View.OnClickListener {
    private boolean showTitle;
    private ViewPager mViewPager;
    private ImageView mBack;
    private View mDelete;
    private FrameLayout mActionBar;
    private int mCurrentIndex;
    private PagerAdapter mAdapter;
    private ArrayList<String> mData;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of the
        // parent onCreate, whose layout the lookups below then use.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        findViewById(R.id.indicator).setVisibility(View.GONE);
        mActionBar = findViewById(R.id.action_bar_container);
        mActionBar.setVisibility(View.VISIBLE);
        getLayoutInflater().inflate(R.layout.rcm_create_preview_action_bar, mActionBar, true);
        mDelete = mActionBar.findViewById(R.id.btn_delete);
        mTitle = mActionBar.findViewById(R.id.tv_left_title);
        mBack = findViewById(R.id.btn_back);
        mBack.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = mViewPager.getAdapter();
        mData = getData();
        // Falls back to the first page when the caller passes no starting index.
        mCurrentIndex = getIntent().getIntExtra("current_index", 0);
        mViewPager.setCurrentItem(mCurrentIndex);
        updateTitle();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            handleResult();
        } else if (v.getId() == R.id.btn_delete) {
            deleteCurrent(mCurrentIndex);
        }
    }

    @Override
    protected void onPictureClick() {
        switchStatusBarVisibility();
    }

    private void switchStatusBarVisibility() {
        // Each picture tap flips this flag. False slides the bar away and true brings it back to
        // its resting position.
        showTitle = !showTitle;
        if (!showTitle) {
            hideTitle(false);
        } else {
            hideTitle(true);
        }
    }

    private void hideTitle(boolean boo) {
        // The offset is the bar's own height plus the status bar height, so a negative translation
        // of that size moves the bar fully above the screen.
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.moment_dimens_size_48) + SystemUtils.getStatusHeight(this);
        if (!boo) {
            ViewCompat.animate(mActionBar).translationY(-titleBarHeight).start();
        } else {
            ViewCompat.animate(mActionBar).translationY(0f).start();
        }
    }

    /**
     * The index is captured when delete is clicked, so the dialog callback removes the page that
     * was showing at that moment.
     */
    private void deleteCurrent(final int currentIndex) {
        new NormalDialog().showNormalDialog(
                this,
                getResources().getString(R.string.rc_moment_tips_delete_pic),
                getResources().getString(R.string.rc_moment_cancel),
                getResources().getString(R.string.rc_moment_confirm),
                false,
                () -> {
                    mData.remove(currentIndex);
                    // Notifying the adapter makes the pager re-read the item count after the
                    // removal.
                    mAdapter.notifyDataSetChanged();
                    // Moving to the previous page fires onPageSelected, which refreshes the title.
                    // For example, deleting index 2 of 3 leaves 2 images, shows index 1 and titles
                    // it 2 of 2.
                    if (currentIndex > 0) {
                        mViewPager.setCurrentItem(currentIndex - 1);
                    } else if (currentIndex == 0 && mData.size() > 0) {
                        mViewPager.setCurrentItem(currentIndex);
                        updateTitle();
                    } else {
                        // The last image was removed, so the activity finishes and returns an
                        // empty list.
                        handleResult();
                    }
                }
        );

    }

    private void updateTitle() {
        String format = getResources().getString(R.string.rc_picture_preview_per);
        // mCurrentIndex is zero-based, so one is added for display.
        mTitle.setText(String.format(format, mCurrentIndex + 1, mData.size()));
    }

    private void handleResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selected_images", mData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back returns the edited list with RESULT_OK instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        handleResult();
    }
}
