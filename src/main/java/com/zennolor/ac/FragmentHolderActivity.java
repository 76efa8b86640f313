/*
 * Hosts four pages (SelectorFragment, FeatureFragment, WhereToBuyFragment, AboutFragment) in one
 * content frame and switches between them by showing one and hiding the others, never by replacing
 * them. The first page comes from the "fragment_select" string extra, and taps on the four tab
 * labels go through onClick. Both paths end in selectTab, which uses indices 0 to 3. selectTab
 * recolours the tab icons and text through selectTabImage and selectButton, creates each page the
 * first time it is chosen, and commits one transaction. Back presses and permission results are
 * handed to the pages before the activity's default handling.
 */
package com.zennolor.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ac.backend.OnTabChangeListener;
import com.zennolor.ac.fragment.AboutFragment;
import com.zennolor.ac.fragment.FeatureFragment;
import com.zennolor.ac.fragment.SelectorFragment;
import com.zennolor.ac.fragment.WhereToBuyFragment;

import java.util.List;

public class FragmentHolderActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab labels set up in initViews. They use one index order throughout: 0 selector, 1 feature,
	 * 2 where to buy, 3 about.
	 */
	TextView mSelector, mFeature, mWhere, mAbout;

	/**
	 * Each page field stays null until its tab is first chosen or a restored instance is found in
	 * onCreate; the null checks in selectTab and onBackPressed rely on this.
	 */
	SelectorFragment mSelectorFragment;
	FeatureFragment mFeatureFragment;
	WhereToBuyFragment mWhereToBuyFragment;
	AboutFragment mAboutFragment;

	OnTabChangeListener mOnTabChangeListener;

	Intent mSharedIntent;
	/**
	 * Raw value of the extra. Only "wizard", "feature", "where" and "about" select a tab; any
	 * other value leaves the content frame empty until a tab is tapped.
	 */
	String mSelectedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the tab views.
		setContentView(R.layout.activity_fragment_holder);

		mSharedIntent = getIntent();

		initViews();

		// After a recreation the framework has already restored the tabs. The fields point at
		// them again, so that selectTab shows and hides those instead of adding copies.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SelectorFragment)
				mSelectorFragment = (SelectorFragment) fragment;
			if (fragment instanceof FeatureFragment)
				mFeatureFragment = (FeatureFragment) fragment;
			if (fragment instanceof WhereToBuyFragment)
				mWhereToBuyFragment = (WhereToBuyFragment) fragment;
			if (fragment instanceof AboutFragment)
				mAboutFragment = (AboutFragment) fragment;
		}

		if (mSharedIntent != null) {
			Bundle bundle = mSharedIntent.getExtras();
			if (bundle.containsKey("fragment_select")) {
				mSelectedFragment = (String) bundle.get("fragment_select");

				// Each test puts the literal first, so a null value matches nothing. For example,
				// "where" leads to selectTab(2), which shows WhereToBuyFragment.
				if ("feature".equals(mSelectedFragment))
					selectTab(1);
				if ("wizard".equals(mSelectedFragment))
					selectTab(0);
				if ("where".equals(mSelectedFragment))
					selectTab(2);
				if ("about".equals(mSelectedFragment))
					selectTab(3);
			}
		}
	}

	/**
	 * Registers the activity as the click listener for all four labels, and onClick tells them
	 * apart by view id. This must run before any selectTab call, because selectTab recolours these
	 * views.
	 */
	private void initViews() {
		mSelector = (TextView) findViewById(R.id.tv_selector);
		mSelector.setOnClickListener(this);
		mFeature = (TextView) findViewById(R.id.tv_feature);
		mFeature.setOnClickListener(this);
		mWhere = (TextView) findViewById(R.id.tv_where_to_buy);
		mWhere.setOnClickListener(this);
		mAbout = (TextView) findViewById(R.id.tv_about);
		mAbout.setOnClickListener(this);

	}

	/**
	 * For index n, gives the nth tab its focus icon as the top drawable and the other three their
	 * normal icon. The zeros leave the left, right and bottom drawables empty, and ids outside 0
	 * to 3 change nothing.
	 */
	private void selectTabImage(int id) {
		switch (id) {
			case 0:
				mSelector.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wizard_focus, 0, 0);
				mFeature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_air_condition_feature, 0, 0);
				mWhere.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_map, 0, 0);
				mAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_about, 0, 0);
				break;
			case 1:
				mSelector.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wizard, 0, 0);
				mFeature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_air_condition_feature_focus, 0, 0);
				mWhere.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_map, 0, 0);
				mAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_about, 0, 0);
				break;
			case 2:
				mSelector.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wizard, 0, 0);
				mFeature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_air_condition_feature, 0, 0);
				mWhere.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_map_focus, 0, 0);
				mAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_about, 0, 0);
				break;
			case 3:
				mSelector.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_wizard, 0, 0);
				mFeature.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_air_condition_feature, 0, 0);
				mWhere.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_map, 0, 0);
				mAbout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_about_focus, 0, 0);
				break;

			default:
				break;
		}
	}

	/**
	 * Sets icons first, then text colours, then adds the chosen page if it is new, shows it and
	 * hides every other page that exists. All of this sits in one transaction and is applied
	 * together at the commit. An id outside 0 to 3 changes no views and commits an empty
	 * transaction.
	 */
	private void selectTab(int id) {

		FragmentManager fg = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fg.beginTransaction();
		selectTabImage(id);

		switch (id) {
			case 0:
				selectButton(0);
				// A page is added only once. Later visits reuse the same instance, and hide keeps
				// its view instead of destroying it, so what the user left on that page is still
				// there on return.
				if (mSelectorFragment == null) {
					mSelectorFragment = new SelectorFragment();
					fragmentTransaction.add(R.id.content_frame, mSelectorFragment);
				}
				fragmentTransaction.show(mSelectorFragment);

				// Only pages that were created can be hidden. A null field means the page was
				// never added, so there is nothing to hide.
				if (mAboutFragment != null) {
					fragmentTransaction.hide(mAboutFragment);
				}
				if (mWhereToBuyFragment != null) {
					fragmentTransaction.hide(mWhereToBuyFragment);
				}
				if (mFeatureFragment != null) {
					fragmentTransaction.hide(mFeatureFragment);
				}
				break;
			case 1:
				selectButton(1);
				if (mFeatureFragment == null) {
					mFeatureFragment = new FeatureFragment();
					fragmentTransaction.add(R.id.content_frame, mFeatureFragment);
				}
				fragmentTransaction.show(mFeatureFragment);

				if (mAboutFragment != null) {
					fragmentTransaction.hide(mAboutFragment);
				}
				if (mWhereToBuyFragment != null) {
					fragmentTransaction.hide(mWhereToBuyFragment);
				}
				if (mSelectorFragment != null) {
					fragmentTransaction.hide(mSelectorFragment);
				}
				break;

			case 2:
				selectButton(2);
				if (mWhereToBuyFragment == null) {
					mWhereToBuyFragment = new WhereToBuyFragment();
					fragmentTransaction.add(R.id.content_frame, mWhereToBuyFragment);
				}
				fragmentTransaction.show(mWhereToBuyFragment);

				if (mAboutFragment != null) {
					fragmentTransaction.hide(mAboutFragment);
				}
				if (mSelectorFragment != null) {
					fragmentTransaction.hide(mSelectorFragment);
				}
				if (mFeatureFragment != null) {
					fragmentTransaction.hide(mFeatureFragment);
				}
				break;

			case 3:
				selectButton(3);
				if (mAboutFragment == null) {
					mAboutFragment = new AboutFragment();
					fragmentTransaction.add(R.id.content_frame, mAboutFragment);
				}
				fragmentTransaction.show(mAboutFragment);

				if (mSelectorFragment != null) {
					fragmentTransaction.hide(mSelectorFragment);
				}
				if (mWhereToBuyFragment != null) {
					fragmentTransaction.hide(mWhereToBuyFragment);
				}
				if (mFeatureFragment != null) {
					fragmentTransaction.hide(mFeatureFragment);
				}
				break;

		}
		// commit schedules the transaction on the main thread instead of running it at once, so a
		// newly added page may not have its view when this method returns.
		fragmentTransaction.commit();
	}

	/**
	 * Uses the same index scheme as selectTabImage: the chosen tab gets the selected text colour
	 * and the other three get the normal one. The colours are looked up from resources on every
	 * call.
	 */
	private void selectButton(int id) {

		switch (id) {
			case 0:
				mSelector.setTextColor(getResources().getColor(R.color.color_tab_selected_text));
				mFeature.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mWhere.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mAbout.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				break;
			case 1:
				mSelector.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mFeature.setTextColor(getResources().getColor(R.color.color_tab_selected_text));
				mWhere.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mAbout.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				break;
			case 2:
				mSelector.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mFeature.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mWhere.setTextColor(getResources().getColor(R.color.color_tab_selected_text));
				mAbout.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				break;
			case 3:
				mSelector.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mFeature.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mWhere.setTextColor(getResources().getColor(R.color.color_tab_normal_text));
				mAbout.setTextColor(getResources().getColor(R.color.color_tab_selected_text));
				break;

			default:
				break;
		}

	}

	/**
	 * Maps each tab view id to its index. Clicks from any other view fall to default and do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_selector:
				selectTab(0);
				break;
			case R.id.tv_feature:
				selectTab(1);
				break;
			case R.id.tv_where_to_buy:
				selectTab(2);
				break;
			case R.id.tv_about:
				selectTab(3);
				break;

			default:
				break;
		}
	}

	/**
	 * Switches to the where-to-buy tab and then passes button_id unchanged to that page's
	 * makeButtonClick. selectTab(2) sets mWhereToBuyFragment synchronously, so the field is
	 * non-null by the time the runnable fires.
	 */
	public void selectWhereToBuy(final int button_id) {

		final Handler handler = new Handler();
		selectTab(2);
		// The Handler posts to the looper of the calling thread. The 200 ms delay lets the
		// committed transaction attach the page before makeButtonClick runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mWhereToBuyFragment.makeButtonClick(button_id);
			}
		}, 200);

	}

	/**
	 * Asks the visible pages in a fixed order: selector, feature, where to buy, about. The first
	 * whose onBackPressed returns true consumes the press. isVisible is false for hidden pages, so
	 * normally only the shown page is asked; if none consumes the press, the default behaviour
	 * runs.
	 */
	@Override
	public void onBackPressed() {
		if (mSelectorFragment != null && mSelectorFragment.isVisible()) {
			if (mSelectorFragment.onBackPressed())
				return;
		}

		if (mFeatureFragment != null && mFeatureFragment.isVisible() && mFeatureFragment.onBackPressed())
			return;

		if (mWhereToBuyFragment != null && mWhereToBuyFragment.isVisible()
				&& mWhereToBuyFragment.onBackPressed())
			return;

		if (mAboutFragment != null && mAboutFragment.isVisible() && mAboutFragment.onBackPressed())
			return;

		super.onBackPressed();
	}

	// pass permission request callbacks on to the fragments
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Every fragment that the activity holds gets the result, including hidden ones, so each
		// must check requestCode itself; a page inside a fragment gets only the answer to its own
		// request, through super. A null list is skipped.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		if (fragments != null) {
			for (Fragment fragment : fragments) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	private void closeFragmentExcept(int i) {
		switch (i) {
			default:
				return;
		}
	}
}
