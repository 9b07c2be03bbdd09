/*
 * Serves a fixed list of fragments, with optional titles, to a FragmentPagerAdapter. It also
 * stores a position that callers set with saveCurrentIndex and read back with getSaveCurrentIndex;
 * nothing inside the adapter reads it.
 */
package com.pridalio.android.gyxx.app.ui.course.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PlayerFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentClass;
    private List<String> titles;
    /**
     * Starts at 0 until saveCurrentIndex is called.
     */
    private int currentIndex;//标记
    public PlayerFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentClass, List<String> titles) {
        super(fm);
        this.fragmentClass = fragmentClass;
        this.titles = titles;
    }

    public PlayerFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentClass) {
        super(fm);
        this.fragmentClass = fragmentClass;
    }

    @Override
    public Fragment getItem(int position) {
        // If the list lookup throws, for example on an out-of-range position, the stack trace is
        // printed and null is returned.
        Fragment fragment= null;
        try {
            fragment = fragmentClass.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragmentClass==null?0:fragmentClass.size();
    }

    //保存当前Fragment的位置
    public void saveCurrentIndex(int position){
        this.currentIndex=position;
    }

    //获取保存的Fragment的位置
    public int getSaveCurrentIndex(){
        return this.currentIndex;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same position as fragments, so the two lists must line up
        // index for index.
        return titles.get(position);
    }
}
