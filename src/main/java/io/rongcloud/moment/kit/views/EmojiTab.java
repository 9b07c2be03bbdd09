/*
 * Builds a paged emoji keyboard: a ViewPager whose pages are grids of up to mEmojiCountPerPage
 * emoji plus one delete cell, with a row of page dots. The view is built lazily on the first
 * getEmojiView call and then reused. A page change records the page in `selected` and moves the
 * highlighted dot. A grid tap uses `selected` to turn the cell into a global emoji index, then
 * reports either a delete or the emoji text to the listener. The emoji count, drawables and code
 * points come from EmojiUtil.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.utils.EmojiUtil;
import io.rongcloud.moment.kit.utils.SystemUtils;

public class EmojiTab {

    /**
     * Emoji cells per page, not counting the delete cell that every page adds.
     */
    private int mEmojiCountPerPage = 20;
    private IEmojiItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private View mEmojiView;
    private LinearLayout mIndicator;
    /**
     * Current page, written by the page change listener and read by the grid click handler to turn
     * a cell into a global emoji index.
     */
    private int selected = 0;
    private Context context;

    public EmojiTab(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public View getEmojiView() {
        if (mEmojiView == null) {
            initView();
        }
        return mEmojiView;
    }

    public void setOnItemClickListener(IEmojiItemClickListener l) {
        mOnItemClickListener = l;
    }

    private void initView() {

        int emojiSize = EmojiUtil.getEmojiSize();
        // Ceiling division. Example: 45 emoji at 20 per page gives 2 + 1 = 3 pages, and 40 gives
        // exactly 2.
        int pageCount =
            emojiSize / mEmojiCountPerPage + (emojiSize % mEmojiCountPerPage == 0 ? 0 : 1);
        int containerHeight;
        try {
            containerHeight = (int) context.getResources().getDimension(R.dimen.moment_dimens_emotion_keyboard_height);
        } catch (Exception e) {
            // Used when the dimension lookup throws.
            containerHeight = SystemUtils.dp2px(context, 240);
        }
        mEmojiView =
            mLayoutInflater.inflate(R.layout.rcm_layout_emoji_tab_container, null);
        mEmojiView.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight));

        ViewPager viewPager = mEmojiView.findViewById(R.id.rcm_view_pager);
        mIndicator = mEmojiView.findViewById(R.id.rcm_indicator);
        viewPager.setAdapter(new EmojiPagerAdapter(pageCount));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the old and new page so that only those two dots change image.
                onIndicatorChanged(selected, position);
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        initIndicator(pageCount, mIndicator);
    }

    private void initIndicator(int pageCount, LinearLayout indicator) {
        for (int index = 0; index < pageCount; index++) {
            ImageView imageView =
                (ImageView) mLayoutInflater.inflate(R.layout.rcm_moment_viewpager_indicator,
                    null);
            imageView.setImageResource(R.drawable.rcm_viewpager_indicator);
            indicator.addView(imageView);
        }
    }

    /**
     * i is the page being left and j the page selected. Nothing changes if either is at or past
     * the dot count, and a negative index is skipped.
     */
    private void onIndicatorChanged(int i, int j) {
        int childCount = mIndicator.getChildCount();
        if (childCount > 0 && i < childCount && j < childCount) {
            if (i >= 0) {
                ((ImageView) mIndicator.getChildAt(i)).setImageResource(
                    R.drawable.rcm_viewpager_indicator);
            }
            if (j >= 0) {
                ((ImageView) mIndicator.getChildAt(j)).setImageResource(
                    R.drawable.rcm_viewpager_indicator_hover);
            }
        }
    }

    /**
     * Grid adapter for one page. index is the global index of the page's first emoji, and count is
     * the number of emoji on the page.
     */
    private class EmojiAdapter extends BaseAdapter {
        int count;
        int index;

        EmojiAdapter(int index, int dataCount) {
            // Example: 45 emoji, last page starting at 40, gives min(20, 5) = 5.
            this.count = Math.min(mEmojiCountPerPage, dataCount - index);
            this.index = index;
        }

        @Override
        public int getCount() {
            // The extra cell is the delete button.
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.rcm_item_emoji_grid_item,
                    parent, false);
                holder.emojiIV = convertView.findViewById(R.id.rcm_emoji_item);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            // The delete cell is position 20 on a full page, or the cell right after the last
            // emoji on the final page. Example: start 40 and 45 emoji make position 5 hit 40 + 5
            // == 45.
            if (position == mEmojiCountPerPage || (index + position) == EmojiUtil.getEmojiSize()) {
                holder.emojiIV.setImageResource(R.drawable.rcm_emotion_icon_delete);
            } else {
                holder.emojiIV.setImageDrawable(
                    EmojiUtil.getEmojiDrawable(parent.getContext(),
                        index + position));
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView emojiIV;
        }
    }

    private class EmojiPagerAdapter extends PagerAdapter {
        int count;

        EmojiPagerAdapter(int pageCount) {
            count = pageCount;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page after notifyDataSetChanged
            // instead of keeping the old grids.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a new GridView. It is added to the container and returned as the page
            // key that isViewFromObject compares.
            GridView gv = (GridView) mLayoutInflater.inflate(R.layout.rcm_layout_emoji_grid_view, null);
            gv.setAdapter(
                new EmojiAdapter(position * mEmojiCountPerPage, EmojiUtil.getEmojiSize()));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOnItemClickListener != null) {
                        // position here is the tapped cell, not the page, so the page comes from
                        // `selected`. Example: page 1, cell 3 gives 23.
                        int index = selected * mEmojiCountPerPage + position;
                        if (position == mEmojiCountPerPage) { //如果是最后一个位置则为删除按钮
                            mOnItemClickListener.onDeleteClick();
                        } else if (index >= EmojiUtil.getEmojiSize()) { //如果是最后一页
                            mOnItemClickListener.onDeleteClick();
                        } else {
                            // toChars yields one char for a BMP code point and a surrogate pair
                            // otherwise, and the chars are joined into the emoji string.
                            char[] code = Character.toChars(EmojiUtil.getEmojiCode(index));
                            String emoji = Character.toString(code[0]);
                            for (int i = 1; i < code.length; i++) {
                                emoji += Character.toString(code[i]);
                            }
                            mOnItemClickListener.onEmojiClick(emoji);
                        }
                    }
                }
            });
            container.addView(gv);
            return gv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    public interface IEmojiItemClickListener {
        void onEmojiClick(String emoji);

        void onDeleteClick();
    }
}
