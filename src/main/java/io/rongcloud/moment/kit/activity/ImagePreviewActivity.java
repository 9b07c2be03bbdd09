/*
 * Shows a full-screen, swipeable preview of picker images and lets the user check or uncheck each
 * one, with a "position/total" title and a done button that shows the checked count against a
 * maximum. The image list is not owned here: it is read from static state on
 * SelectPicturesActivity, either one album's list or the currently checked modules. Toggles change
 * `isChecked` on those shared modules and are reported back through `updateCheckListOrder`.
 * `onCreate` must run `initData` before `initView`, because the view setup reads `mData` and
 * `curIndex`. Pages load through Glide, and oversized images switch to URI-based tiled loading.
 */
package io.rongcloud.moment.kit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView;
import io.rong.imkit.picture.widget.longimage.Utils;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.ShowImageAdapter;
import io.rongcloud.moment.kit.utils.SystemUtils;

import java.io.File;
import java.util.List;

/**
 * 图片预览界面
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Boxed flag from the intent: true means only the checked modules are previewed, false means a
     * whole album looked up by key.
     */
    private Boolean isPreview;
    private ViewPager mViewPager;
    private PreviewAdapter adapter;
    private ImageView mBack;
    private TextView mDone;
    private CheckBox mSelectBox;
    private View mCheckLayout;
    private View mTitle;
    /**
     * Starts false, so the first tap on an image flips it to true and makes the title visible, and
     * the next tap hides it.
     */
    private boolean showTitle;
    private TextView tvLeftTitle;
    /**
     * Album key into `SelectPicturesActivity.mItemMap`; only read from the intent when not in
     * preview-only mode.
     */
    private String mCurrentKey;

    /**
     * Index of the page on screen: it seeds the pager, is updated by `onPageSelected` and picks
     * the module the check box acts on.
     */
    private int curIndex;
    /**
     * Upper bound on checked pictures across the picker, 9 when the intent gives none.
     */
    private int maxCheckedSize;
    /**
     * List taken from the picker's static state, so flipping `isChecked` here changes the same
     * module objects the picker holds.
     */
    private List<ShowImageAdapter.ImageModule> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initView` calls `findViewById`.
        setContentView(R.layout.rcm_activity_img_preview);
        initData();
        initView();
        setCutoutMode();
    }

    /**
     * From API 28 on, lets the window draw into the display cutout along the short edges. Older
     * versions keep the default window attributes.
     */
    private void setCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            curIndex = intent.getIntExtra("current_index", 0);
            isPreview = intent.getBooleanExtra("is_only_preview", false);
            maxCheckedSize = intent.getIntExtra("max_checked_size", 9);
            // Chooses the source list: an album by key, or the checked list when only previewing
            // the selection.
            if (isPreview == false) {
                mCurrentKey = intent.getStringExtra("current_album_key");
                mData = SelectPicturesActivity.mItemMap.get(mCurrentKey);
            } else {
                mData = SelectPicturesActivity.getCheckedModules();
            }
        }
    }

    private void initView() {
        mBack = findViewById(R.id.btn_back);
        mDone = findViewById(R.id.btn_done);
        mBack.setOnClickListener(this);
        mDone.setOnClickListener(this);

        mTitle = findViewById(R.id.rl_title);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        String toastFormat = getResources().getString(R.string.rc_picture_preview_per);
        // The format gets a 1-based position and the total, so index 0 of 5 images passes 1 and 5.
        tvLeftTitle.setText(String.format(toastFormat, curIndex + 1, mData.size()));

        mViewPager = findViewById(R.id.view_pager);
        adapter = new PreviewAdapter();
        mViewPager.setAdapter(adapter);
        // The jump happens before the listener is added, so `onPageSelected` does not fire for it.
        // That is why the title and check box are filled in by hand here.
        mViewPager.setCurrentItem(curIndex);
        mViewPager.addOnPageChangeListener(this);

        mSelectBox = findViewById(R.id.img_check);
        // Taps go to `mCheckLayout` instead, so the limit check in `onClick` runs before any state
        // change.
        mSelectBox.setClickable(false);
        mSelectBox.setChecked(mData.get(curIndex).isChecked);
        mCheckLayout = findViewById(R.id.select_check);
        mCheckLayout.setOnClickListener(this);
        // The done button reflects the picker's total checked count, not just this list's.
        updateDone(SelectPicturesActivity.getCheckedCount());
    }

    private void hideTitle(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btn_done) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.select_check) {
            // Only a new check is blocked at the limit, and unchecking always goes through.
            // Example: max 9 with 9 checked and the current image unchecked shows the toast and
            // returns with nothing changed.
            if (SelectPicturesActivity.getCheckedCount() == maxCheckedSize && !mData.get(curIndex).isChecked) {
                SystemUtils.showMomentToast(getApplicationContext(), String.format(getResources().getString(R.string.rc_moment_picture_max_selected), maxCheckedSize));
                return;
            }
            /**
             * 切换当前图片的勾选状态
             */
            mData.get(curIndex).isChecked = !mData.get(curIndex).isChecked;
            mSelectBox.setChecked(mData.get(curIndex).isChecked);
            // Runs after the flag flip, so the picker receives the module in its new state.
            SelectPicturesActivity.updateCheckListOrder(mData.get(curIndex));
            updateDone(SelectPicturesActivity.getCheckedCount());
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press gives the same canceled result as the back button.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        curIndex = position;
        String format = getResources().getString(R.string.rc_picture_preview_per);
        tvLeftTitle.setText(String.format(format, curIndex + 1, mData.size()));
        // Syncs the check box with the newly shown module.
        mSelectBox.setChecked(mData.get(position).isChecked);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one SubsamplingScaleImageView per page when the pager asks for it and removes it when
     * the page is destroyed.
     */
    private class PreviewAdapter extends PagerAdapter implements View.OnClickListener {
        public PreviewAdapter() {

        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A tap on the image toggles the title bar through the adapter's `onClick`.
            imageView.setOnClickListener(this);

            loadImage(imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private void loadImage(SubsamplingScaleImageView subsamplingScaleImageView, int position) {
            String imageUrl = mData.get(position).uri;
            // The view is tagged with its source string.
            subsamplingScaleImageView.setTag(imageUrl);
            // 小图直接显示位图，超出最大尺寸的图改为按文件分块加载
            Glide.with(ImagePreviewActivity.this).asBitmap().load(imageUrl)
                    .timeout(30000)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A bitmap whose width and height are both below
                            // `Utils.getMaxLoader()` is set directly. Anything larger is fetched
                            // again as a file so the view can decode it from a URI.
                            if (resource != null && (resource.getWidth() < Utils.getMaxLoader()) &&
                                    resource.getHeight() < Utils.getMaxLoader()) {
                                subsamplingScaleImageView.setBitmapAndFileUri(resource, null);
                            } else {
                                Glide.with(ImagePreviewActivity.this).asFile().load(imageUrl)
                                        .timeout(30000)
                                        .into(new CustomTarget<File>() {
                                            @Override
                                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                                // The File is only a completion signal: the view
                                                // receives `Uri.parse` of the original string, not
                                                // the cached file's path.
                                                subsamplingScaleImageView.setBitmapAndFileUri(null, Uri.parse(imageUrl));
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load leaves the page with no image set.
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        @Override
        public void onClick(View v) {
            // Flips the shared flag. `hideTitle(true)` shows the title bar and `hideTitle(false)`
            // hides it.
            showTitle = !showTitle;
            if (!showTitle) {
                hideTitle(false);
            } else {
                hideTitle(true);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter data set is reported changed.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, returned from `instantiateItem`.
            return view == object;
        }
    }

    /**
     * Sets the done label from the count and the maximum, and enables the button only when at
     * least one image is checked. Example: 3 with max 9 passes 3 and 9 and enables it, while 0
     * disables it and uses the disabled text color.
     */
    private void updateDone(int value) {
        String toastFormat = getResources().getString(R.string.rc_complete_format);
        mDone.setText(String.format(toastFormat, value, maxCheckedSize));
        if (value > 0) {
            mDone.setEnabled(true);
            mDone.setTextColor(getResources().getColor(io.rongcloud.moment.R.color.rcm_picsel_toolbar_send_text_normal));
        } else {
            mDone.setEnabled(false);
            mDone.setTextColor(getResources().getColor(io.rongcloud.moment.R.color.rcm_picsel_toolbar_send_text_disable));
        }
    }
}
