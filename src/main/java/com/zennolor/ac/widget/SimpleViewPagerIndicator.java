package com.zennolor.ac.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolor.ac.R;

/**
 * A row of dots, one for each page of a ViewPager; the dot of the page on screen is selected.
 */
public class SimpleViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
	}

	/** Makes one dot for each page the pager's adapter has now. */
	public void notifyDataSetChanged() {
		removeAllViews();
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(R.drawable.page_dot);
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, params);
		}
		onPageSelected(mViewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
