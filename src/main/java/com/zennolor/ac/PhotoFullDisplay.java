/*
 * Full-screen swipe gallery of the six images, opened at a given page. The start page arrives as a
 * decimal string extra "pos", which is parsed and applied once the adapter and page indicator are
 * attached. Each page is a new PhotoDisplay_Fragment for its index.
 */
package com.zennolor.ac;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.zennolor.ac.widget.SimpleViewPagerIndicator;

public class PhotoFullDisplay extends FragmentActivity{
    FragmentManager fm;
    int pos;
	private ViewPager photoPager;
	private MyAdapter mAdapter;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Both window settings must be made before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photofulldisplay);
		fm=getSupportFragmentManager();
		// The extra is read as a string, which is why PhotosDisplay sends the index as text. A
		// missing or non-numeric value makes parseInt throw NumberFormatException.
		pos= Integer.parseInt(getIntent().getStringExtra("pos"));
		mAdapter = new  MyAdapter(fm, this);
		photoPager=(ViewPager) findViewById(R.id.pager_card);
		photoPager.setAdapter(mAdapter);
		SimpleViewPagerIndicator indicator = (SimpleViewPagerIndicator) findViewById(R.id.page_indicator);
		// The indicator is bound only after the pager has its adapter, then refreshed to read the
		// page count.
		indicator.setViewPager(photoPager);
		indicator.notifyDataSetChanged();
		// This runs after the adapter is set. ViewPager clamps a value beyond the last page to
		// page 5.
		photoPager.setCurrentItem(pos);

	}
	/**
	 * FragmentStatePagerAdapter destroys fragments of pages far from the current one and keeps
	 * only their saved state, so getItem is called again when such a page returns. Each call
	 * passes 1 as the second argument.
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {

		Context context;

		public MyAdapter(FragmentManager fm, Context con) {
			super(fm);
			context = con;
		}

		@Override
		public Fragment getItem(int position) {
			 PhotoDisplay_Fragment frag = PhotoDisplay_Fragment.newInstance(position,1);
			Log.d("photo_pager","position.."+position);
			return frag;
		}

		@Override
		public int getCount() {
			// One page for each of the gallery's six images.
			return 6;
		}

	}
	@Override
	protected void onResume() { 
		super.onResume();
	}
}
