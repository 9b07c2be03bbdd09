/*
 * Holds an ordered list of ready-made fragments and serves them to a ViewPager2 through
 * FragmentStateAdapter. Callers grow or shrink the list with addFragment and the two
 * removeFragment overloads. Each change that reaches the list triggers a full
 * notifyDataSetChanged, then reports the new page count to the optional OnPageSizeChangeCallBack
 * and stores it through CacheManager. Item ids come from each fragment's identity hash, and
 * containsItem checks the same hash, so the pager can recognise which pages still exist after a
 * removal.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.rongcloud.common.manager.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ViewPager 使用的适配器
 */
public class MeetingPagerAdapter extends FragmentStateAdapter {

    /**
     * Backing list, returned as-is by getFragments, so edits made through that reference skip the
     * notify, callback and cache steps.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private OnPageSizeChangeCallBack onPageSizeChangeCallBack;

    public MeetingPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public MeetingPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public MeetingPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Throws IndexOutOfBoundsException when no fragment has been added.
     */
    public Fragment getLastFragment() {
        return fragments.get(fragments.size() - 1);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
        if (onPageSizeChangeCallBack != null) {
            onPageSizeChangeCallBack.onPageChange(getItemCount());
        }
        CacheManager.getInstance().cacheMeetingViewPagerCount((long) getItemCount());
    }

    /**
     * Drops the last page. On an empty list nothing is removed, yet the callback and the cache
     * still receive the count 0.
     */
    public void removeFragment() {
        if (fragments.size() > 0) {
            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                Fragment f = iterator.next();
                if (f == fragments.get(fragments.size() - 1)) {
                    iterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        if (onPageSizeChangeCallBack != null) {
            onPageSizeChangeCallBack.onPageChange(getItemCount());
        }
        CacheManager.getInstance().cacheMeetingViewPagerCount((long) getItemCount());
    }

    /**
     * A position equal to or past the size returns early with no callback or cache update; an
     * empty list also does nothing.
     */
    public void removeFragment(int position) {
        if (fragments.size() > 0) {
            if (fragments.size() <= position) {
                return;
            }
            Fragment needRemoveFragment = fragments.get(position);
            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == needRemoveFragment) {
                    iterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
            if (onPageSizeChangeCallBack != null) {
                onPageSizeChangeCallBack.onPageChange(getItemCount());
            }
            CacheManager.getInstance().cacheMeetingViewPagerCount((long) getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * The id is derived from the fragment instance, not its position, so after page 1 of three is
     * removed, the former page 2 keeps its id and its existing fragment.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    /**
     * Must use the same hash as getItemId, because the pager asks this to decide which stored
     * fragments to discard.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (Fragment f : fragments) {
            if (System.identityHashCode(f) == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the held instance instead of building a new one, so each page is the very
        // fragment object the caller added.
        return fragments.get(position);
    }

    public void setOnPageSizeChangeCallBack(OnPageSizeChangeCallBack onPageSizeChangeCallBack) {
        this.onPageSizeChangeCallBack = onPageSizeChangeCallBack;
    }

    public interface OnPageSizeChangeCallBack {
        void onPageChange(int i);
    }
}
