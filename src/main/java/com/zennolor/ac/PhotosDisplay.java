/*
 * Swipeable gallery of six drawables in a ViewPager, with a page indicator and a home image that
 * finishes the activity. Every touch is given to a SimpleGestureFilter before normal dispatch. A
 * double tap opens PhotoFullDisplay at the current page, passing the index as a string extra.
 * Pages are plain inflated views from SlidingImage_Adapter, added to and removed from the pager
 * directly.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.zennolor.ac.backend.SimpleGestureFilter;
import com.zennolor.ac.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

public class PhotosDisplay extends Activity implements ViewSwitcher.ViewFactory,
		SimpleGestureFilter.SimpleGestureListener {
	private ViewPager mPager;
	private int currentPage = 0;
	/**
	 * The array order sets the page order. Index i here shows the same drawable as
	 * PhotoDisplay_Fragment position i for 0 to 5, so the full view opens on the same picture.
	 */
	private final Integer[] IMAGES = { R.drawable.gallery_phone_2019_01,
			R.drawable.gallery_phone_2019_02, R.drawable.gallery_phone_2019_03,
			R.drawable.gallery_phone_2019_04, R.drawable.gallery_phone_2019_05,
			R.drawable.gallery_phone_2019_06 };
	private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
	private int NUM_PAGES = 0;
	private SimpleGestureFilter detector;
	private ImageView mBtnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photos);
		// The activity, which implements the filter's listener interface, is passed in both
		// arguments.
		detector = new SimpleGestureFilter(this, this);
		for (int i = 0; i < IMAGES.length; i++)
			ImagesArray.add(IMAGES[i]);

		mPager = (ViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(new SlidingImage_Adapter(PhotosDisplay.this,
						ImagesArray));

		SimpleViewPagerIndicator indicator = (SimpleViewPagerIndicator) findViewById(R.id.page_indicator);
		indicator.setViewPager(mPager);
		indicator.notifyDataSetChanged();

		mBtnBack = (ImageView) findViewById(R.id.img_home);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// The filter sees each event first, but its result is ignored and super still dispatches
		// the event, so the pager keeps handling its own swipes.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
	}

	/**
	 * Each page object is the inflated root view itself. isViewFromObject compares against it,
	 * destroyItem removes it, and saveState returns null, so no page state is kept.
	 */
	public class SlidingImage_Adapter extends PagerAdapter {
		private ArrayList<Integer> IMAGES;
		private LayoutInflater inflater;
		private Context context;

		public SlidingImage_Adapter(Context context, ArrayList<Integer> IMAGES) {
			this.context = context;
			this.IMAGES = IMAGES;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return IMAGES.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The layout is inflated without attaching to the container, then added explicitly at
			// index 0 and returned as the page key.
			View imageLayout = inflater.inflate(
					R.layout.sliding_image_layout, view, false);

			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			imageView.setImageResource(IMAGES.get(position));

			view.addView(imageLayout, 0);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	@Override
	public void onDoubleTap() {
		// The index is turned into a string because PhotoFullDisplay reads it with getStringExtra
		// and parseInt. For example, page 3 sends "3".
		Intent intent = new Intent(PhotosDisplay.this,
				PhotoFullDisplay.class);
		intent.putExtra("pos", ""+mPager.getCurrentItem());
		startActivity(intent);
	}

	@Override
	public View makeView() {
		ImageView iView = new ImageView(this);
		iView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return iView;

	}
}
