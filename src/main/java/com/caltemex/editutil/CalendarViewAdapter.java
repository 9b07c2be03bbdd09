/*
 * Pager adapter that cycles through a fixed array of views without end. It reports
 * Integer.MAX_VALUE pages and maps each page position to views[position % views.length].
 */
package com.caltemex.editutil;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 翻页卡适配器
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

	public static final String TAG = "CalendarViewAdapter";
	private V[] views;

	public CalendarViewAdapter(V[] views) {
		this.views = views;
	}

	/**
	 * 返回极大值以实现循环翻页
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public V[] getAllItems() {
		return views;
	}

	/**
	 * 初始化position位置的界面
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A View can have only one parent, so once the pager holds every view, the one about to be
		// reused is detached before it is added again. With three views, position 7 reuses
		// views[1].
		if (((ViewPager) container).getChildCount() == views.length) {
			((ViewPager) container).removeView(views[position % views.length]);
		}
		((ViewPager) container).addView(views[position % views.length], 0);
		return views[position % views.length];
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(container);
	}
}
