package com.pridalio.android.gyxx.app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pridalio.android.gyxx.app.R;

/**
 * Switches between a fixed set of fragments in the screen's content frame (R.id.layout_content):
 * each fragment is added the first time it is shown and hidden, not removed, when another one is
 * shown.
 */
public class FragmentManager {

    private final FragmentActivity mActivity;
    private final Fragment[] mFragments;
    private final int mContainerId;
    /**
     * Set as soon as a transaction is committed, before it has run. It stays null until the first
     * showFragment.
     */
    private Fragment mCurrent;

    public FragmentManager(FragmentActivity activity, Fragment[] fragments) {
        this(activity, fragments, R.id.layout_content);
    }

    public FragmentManager(FragmentActivity activity, Fragment[] fragments, int containerId) {
        mActivity = activity;
        mFragments = fragments;
        mContainerId = containerId;
    }

    /** Shows the fragment of the given class (nothing happens for a class not in the set). */
    public void showFragment(Class<? extends Fragment> clazz) {
        Fragment target = null;
        for (Fragment fragment : mFragments) {
            // The class must match exactly: a subclass does not count, and the first fragment of
            // that class wins.
            if (fragment.getClass() == clazz) {
                target = fragment;
                break;
            }
        }
        // Showing the fragment that is already current does nothing, so no empty transaction is
        // committed.
        if (target == null || target == mCurrent) {
            return;
        }
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // The class name is the tag, so each class can appear only once in the container.
            transaction.add(mContainerId, target, clazz.getName());
        }
        // Committing after the state has been saved does not throw, but the change can be lost
        // when the activity is restored.
        transaction.commitAllowingStateLoss();
        mCurrent = target;
    }

    public Fragment getCurrentFragment() {
        return mCurrent;
    }
}
