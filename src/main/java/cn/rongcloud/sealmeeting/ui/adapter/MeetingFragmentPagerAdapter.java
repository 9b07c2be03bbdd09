/*
 * Serves a growing and shrinking set of fragments to a ViewPager through FragmentPagerAdapter.
 * Pages are added at the end and removed either from the end or by index, with each removal going
 * through the FragmentManager before the list shrinks. After a change the adapter refreshes the
 * pager, reports the new count to an optional callback and stores the count in CacheManager. Item
 * ids come from each fragment's hashCode and positions are reported as unchanged, so existing
 * pages keep their place after a refresh.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import cn.rongcloud.common.manager.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeetingFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page order; index i is the fragment shown at pager position i.
     */
    private final List<Fragment> fragments;
    private OnPageSizeChangeCallBack onPageSizeChangeCallBack;
    private FragmentManager fragmentManager;

    public MeetingFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = new ArrayList<>();
    }

    /**
     * Throws on an empty list, since the index becomes -1.
     */
    public Fragment getLastFragment() {
        return fragments.get(fragments.size() - 1);
    }


    /**
     * Returns the live list, so callers that change it skip the refresh, callback and cache steps.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * 获取Fragment数量
     */
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * 新增Fragment，主动刷新更新页面
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        fragmentManager.beginTransaction().commitNowAllowingStateLoss();
        notifyDataSetChanged();
        if (onPageSizeChangeCallBack != null) {
            onPageSizeChangeCallBack.onPageChange(getItemCount());
        }
        CacheManager.getInstance().cacheMeetingViewPagerCount((long) getItemCount());
    }

    /**
     * 移除Fragment
     */
    public void removeFragment() {
        // Removes the last page. The loop finds it by identity, commits its removal and runs
        // pending transactions, so the manager drops it before the list shrinks and the pager
        // refreshes. The callback and cache update still run when the list was already empty,
        // reporting 0.
        if (fragments.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment == fragments.get(fragments.size() - 1)) {
                    transaction.remove(fragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                    fragments.remove(fragment);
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
     * 移除Fragment
     */
    public void removeFragment(int item) {
        // Ignores an empty list or an index at or past the end, e.g. item 3 with three pages does
        // nothing, while a negative index makes get throw. Unlike the no-argument form, the
        // callback and cache run only when the list was non-empty.
        if (fragments.size() > 0) {
            if (fragments.size() <= item) {
                return;
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(item);
            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                Fragment f = iterator.next();
                if (f == fragment) {
                    transaction.remove(f);
                    transaction.commitNowAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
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

    public void setOnPageSizeChangeCallBack(OnPageSizeChangeCallBack onPageSizeChangeCallBack) {
        this.onPageSizeChangeCallBack = onPageSizeChangeCallBack;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags and looks up its fragments by this id, so keying on the
        // fragment's hash rather than its position stops a new fragment at a reused position from
        // matching an earlier fragment's tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the ViewPager that every existing page keeps its position on notifyDataSetChanged,
        // so it does not destroy and rebuild them.
        return POSITION_UNCHANGED;

    }

    /**
     * Receives the page count after an add or remove reaches its callback step.
     */
    public interface OnPageSizeChangeCallBack {
        void onPageChange(int count);
    }

}
