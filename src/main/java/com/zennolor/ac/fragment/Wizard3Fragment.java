/*
 * Shows the detail page for one air-conditioner model. onViewCreated builds an AcModel from the
 * "model" string in the fragment arguments, fills the title, model number, price and product
 * image, and wires the web and home buttons. An inner TabControler then runs three radio-button
 * tabs that share one container, tabSurface, which each tab clears and refills: a features list, a
 * sectioned specs table whose layout depends on whether the model number contains "vkr", and three
 * where-to-buy buttons that call back into FragmentHolderActivity. newInstance supplies the
 * argument that onViewCreated reads; without it the model string stays null.
 */
package com.zennolor.ac.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zennolor.ac.FragmentHolderActivity;
import com.zennolor.ac.R;
import com.zennolor.ac.backend.AcModel;
import com.zennolor.ac.widget.NeoTextView;

public class Wizard3Fragment extends Fragment {

	/**
	 * Kept so inflateData and TabControler can look up views after onViewCreated; it must be
	 * assigned before either of them runs.
	 */
	View rootView; // Root View of Fragment

	/**
	 * Raw model string taken from the arguments; it stays null if the "model" key is missing.
	 */
	String model;

	// Reference dependent back end object.
	private AcModel _model;

	private ImageView wwwButton; // www button
	private ImageView mBtnBack; // back button

	
	/**
	 * Stores the model under the key "model", the same key onViewCreated checks for.
	 */
	public static Wizard3Fragment newInstance(String model){
		Wizard3Fragment fragment = new Wizard3Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("model", model);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.wizard3, container, false);
	}

	@Override
	public void onViewCreated(final View rootView, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// Assigned before inflateData and TabControler are called, because both read rootView,
		// including TabControler's tabSurface field initializer.
		this.rootView = rootView;
		
		final Bundle bundle = getArguments();
		if(bundle != null){
			if(bundle.containsKey("model")){
				model = bundle.getString("model");
			}
		}
		
		// A new AcModel is built each time the view is created, so a recreated view reloads its
		// data from the model string.
		_model = new AcModel(getActivity(), model);
		inflateData(_model);
		// The controller is not stored in a field; the click listeners it registers on the tabs
		// keep it reachable.
		new TabControler((LinearLayout) rootView.findViewById(R.id.wizardTabBar), this);
	}

	/**
	 * Set the contents of the page
	 */
	private void inflateData(AcModel model) {
		
		// Set the Title and title text stuff to a combination of Title 1+2 and the model
		final NeoTextView acText=(NeoTextView) rootView.findViewById(R.id.wiz3_title);
		// The power value is wrapped in bold tags and followed by the two title parts, e.g. power
		// "2.5kW" with titles "A" and "B" shows a bold "2.5kW " then "A B".
		acText.setText(Html.fromHtml("<b>"+model.getPower()+" </b>"+model.getTitle1() + " " + model.getTitle2()));

		// Set the model no text.
		final NeoTextView modelNoText=(NeoTextView)rootView.findViewById(R.id.wiz3_model_no);
		modelNoText.setText(model.getModel());
		
		final NeoTextView acPriceText=(NeoTextView)rootView.findViewById(R.id.wiz3_price);
		acPriceText.setText(model.getPrice());
		
		// Set the image
		String image=model.getModel().replace("CS/CU-", "").toLowerCase();
	
		// getIdentifier returns 0 when no drawable has that name; in that case the image the
		// layout already shows is left in place.
		int resId = this.getResources().getIdentifier(image, "drawable",rootView.getContext().getPackageName());
		if(resId != 0){
			((ImageView)rootView.findViewById(R.id.image_view_ac)).setImageResource(resId);
		}		
		wwwButton = (ImageView)rootView.findViewById(R.id.img_web);
		wwwButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switches to the dimmed icon on tap; nothing in this class switches it back.
				wwwButton.setImageResource(R.drawable.icon_web_dim);
				String url = "http://www.aircon-vendor.example/airconditioning";
				// ACTION_VIEW with an http URI lets whatever browser app is installed open the
				// page.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				getActivity().startActivity(i);
			}
		});

		mBtnBack = (ImageView)rootView.findViewById(R.id.img_home);
		mBtnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The home button only hides this fragment in a new transaction; it is not removed
				// and no back-stack entry is added, so its views and state stay in the fragment
				// manager.
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				transaction.hide(Wizard3Fragment.this);
				transaction.commit();
			}
		});
		
	}

	/**
	 * Holds the three tab buttons and the currently selected tab, and rebuilds tabSurface from
	 * _model whenever a different tab is tapped.
	 */
	private class TabControler {
		
		private Context _con;
		private LinearLayout tabBar;
		/**
		 * This initializer runs when the constructor runs and reads the enclosing fragment's
		 * rootView, so rootView must already be set.
		 */
		private LinearLayout tabSurface = (LinearLayout) rootView.findViewById(R.id.wizardTabLayout);

		
		private RadioButton tab1;
		private RadioButton tab2;
		private RadioButton tab3;
		
		/**
		 * Number (1 to 3) of the tab whose content is shown; clickTab compares against it to skip
		 * rebuilding the open tab.
		 */
		private int selected;

		/**
		 * @param tabBar
		 */
		public TabControler(LinearLayout tabBar, Wizard3Fragment ref) {
			
			
			// The fragment's activity serves as the context for inflating layouts, reading assets
			// and loading the font.
			_con = ref.getActivity();

			// The font is read from the app's assets once per controller and shared by all three
			// tab buttons.
			Typeface neosant =
					Typeface.createFromAsset(_con.getAssets(),
							"fonts/neosan.ttf");
			this.tabBar = tabBar;
			tab1 = (RadioButton) this.tabBar.findViewById(R.id.wizard3_tab1);
			tab1.setTypeface(neosant);

			tab2 = (RadioButton) this.tabBar.findViewById(R.id.wizard3_tab2);
			tab2.setTypeface(neosant);
			tab3 = (RadioButton) this.tabBar.findViewById(R.id.wizard3_tab3);
			tab3.setTypeface(neosant);

			selected = 1;
			
			View.OnClickListener tap = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("click", "click view " + v.toString());
					clickTab(v);
				}
			};
			// The Integer tags are read back in clickTab to tell the tabs apart, since one
			// listener serves all three.
			tab1.setTag(1);
			tab2.setTag(2);
			tab3.setTag(3);
			tab1.setOnClickListener(tap);
			tab2.setOnClickListener(tap);
			tab3.setOnClickListener(tap);
			
			// Tab 1 is built directly because selected already equals 1, and clickTab ignores a
			// tap on the selected tab, so tab 1 would otherwise stay empty.
			_tab1();	// manually open the tab 1.
		}

		private void clickTab(View v) {
			// Unboxes the tag set in the constructor; a tag outside 1 to 3 matches no case and
			// changes nothing.
			int tabID = (Integer)v.getTag();
			if(tabID != selected){
				switch (tabID) {
				case 1:
					// Each case clears tabSurface first so only the content of one tab is shown at
					// a time.
					tabSurface.removeAllViews();
					_tab1();
					selected = 1;
					break;
				case 2:
					tabSurface.removeAllViews();
					//Check if using a VKR model
					if (_model.getModel().toLowerCase().contains("vkr")) {
						_tab2vkr();
					} else {
						_tab2();
					}
					selected = 2;
					break;
				case 3:
					tabSurface.removeAllViews();
					_tab3();
					selected = 3;
					break;
				}
			}
		}

		/**
		 * The features tab.
		 */
		private void _tab1() {
			LayoutInflater li = LayoutInflater.from(_con);
			// main layout of tab1.
			LinearLayout view = (LinearLayout) li.inflate(R.layout.tab1, null);

			tabSurface.setGravity(Gravity.NO_GRAVITY);
			tabSurface.addView(view);
			// Params are read after addView because a view inflated with a null root has none;
			// addView gives it default LinearLayout params, which are then cast and given a top
			// margin.
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			lp.topMargin = _con.getResources().getDimensionPixelOffset(R.dimen.dimen_text_margin_top);
			view.setLayoutParams(lp);

			// Reads exactly the first eight feature strings, so getFeatures() must return at least
			// eight non-null entries; empty strings are skipped rather than shown as blank lines.
			for (int cou = 0; cou < 8; cou++) {
				if (!_model.getFeatures()[cou].equals("")) {
					addLine(_model.getFeatures()[cou], view);
				}
			}
		}

		/**
		 * Specs tab for VKR models, which use a different section layout.
		 */
		private void _tab2vkr() {
			LayoutInflater mLayoutInflater = LayoutInflater.from(_con);
			// main layout of tab1.
			LinearLayout mainSpecTable = (LinearLayout) mLayoutInflater.inflate(R.layout.tab1, null);

			tabSurface.setGravity(Gravity.NO_GRAVITY);
			tabSurface.addView(mainSpecTable);

			LinearLayout specTable = (LinearLayout) mLayoutInflater.inflate(
					R.layout.tab2, null);
			TextView tableTitle = (TextView) specTable
					.findViewById(R.id.tab_2_table_title);
			// The first table has an empty title and holds spec entries 0 to 2, before the
			// PERFORMANCE section starts at index 3.
			tableTitle.setText("");
			mainSpecTable.addView(specTable);

			boolean evenRow = false; // set back and forth to on/off the
										// background color of current spec row.

			for (int cou = 0; cou < 73; cou++) {
				if (cou == 3) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("PERFORMANCE");
					mainSpecTable.addView(specTable);
				}
				if (cou == 10) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("SPECIFICATIONS");
					mainSpecTable.addView(specTable);
				}
				if (cou == 36) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - CONNECTIVITY");
					mainSpecTable.addView(specTable);
				}
				if (cou == 38) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - CLEANER AIR");
					mainSpecTable.addView(specTable);
				}
				if (cou == 41) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - ENERGY SAVINGS");
					mainSpecTable.addView(specTable);
				}
				if (cou == 44) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - COMFORT");
					mainSpecTable.addView(specTable);
				}
				if (cou == 57) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - CONVENIENCE");
					mainSpecTable.addView(specTable);
				}
				if (cou == 61) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - RELIABILITY");
					mainSpecTable.addView(specTable);
				}
				LinearLayout specTableRow = (LinearLayout) mLayoutInflater
						.inflate(R.layout.tab2_table_row, null);
				TextView colName = (TextView) specTableRow
						.findViewById(R.id.tab2_tableRowName);
				TextView colValue = (TextView) specTableRow
						.findViewById(R.id.tab2_tableRowValue);
				LinearLayout rowLayout = (LinearLayout) specTableRow
						.findViewById(R.id.row_layout);
				
				// Restarting the stripe at each section start makes the first row of every section
				// shaded, e.g. index 10 is shaded, 11 transparent, 12 shaded.
				if(cou == 3 || cou == 10 || cou == 36 || cou == 38 || cou == 41 || cou == 44 || cou == 57 || cou == 61){
					evenRow = false;
				}
				
				if (evenRow) {
					rowLayout.setBackgroundColor(getResources().getColor(
							android.R.color.transparent));
					evenRow = false;
				} else {
					rowLayout.setBackgroundColor(getResources().getColor(
							R.color.color_f1f1f1));
					evenRow = true;
				}
				// If the specs array is shorter than the loop count or an entry is null, the
				// exception is logged and that row is not added, but the stripe has already
				// toggled, so the next row's shading follows as if the row were present.
				try {
					Log.d("bigfoot", "test 1 ");
					colName.setText(_model.getSpecs()[cou].getSpec());
					Log.d("bigfoot", "test 2 ");
					colValue.setText(_model.getSpecs()[cou].getValue());
					specTable.addView(specTableRow);
				} catch (Exception e) {
					Log.d("bigfoot", "before Exception happened " + e);
				}
			}
			// The footer note is added after all the section tables, at the bottom of the outer
			// layout.
			TextView tabFooterText = new TextView(_con);
			tabFooterText
					.setText("\n* Maximum heating capacity shown are the values based upon powerful operation\n** Sound pressure level specification is measured according to JIS C9612");
			tabFooterText.setTextColor(getResources().getColor(
					R.color.color_feature_list_category_bg));
			tabFooterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

			// Side margins come from the dimen_text_margin resource, and the text is centred
			// within the width.
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = getResources().getDimensionPixelOffset(
					R.dimen.dimen_text_margin);
			lp.rightMargin = getResources().getDimensionPixelOffset(
					R.dimen.dimen_text_margin);
			lp.gravity = Gravity.CENTER;
			tabFooterText.setLayoutParams(lp);

			mainSpecTable.addView(tabFooterText);
		}

		/**
		 * The specs tab.
		 */
		private void _tab2() {
			// Same construction as _tab2vkr but over 68 entries, with the first table already
			// titled PERFORMANCE and no connectivity section.
			LayoutInflater mLayoutInflater = LayoutInflater.from(_con);
			// main layout of tab1.
			LinearLayout mainSpecTable = (LinearLayout) mLayoutInflater.inflate(R.layout.tab1, null);

			tabSurface.setGravity(Gravity.NO_GRAVITY);
			tabSurface.addView(mainSpecTable);

			LinearLayout specTable = (LinearLayout) mLayoutInflater.inflate(
					R.layout.tab2, null);
			TextView tableTitle = (TextView) specTable
					.findViewById(R.id.tab_2_table_title);
			tableTitle.setText("PERFORMANCE");
			mainSpecTable.addView(specTable);

			boolean evenRow = false; // set back and forth to on/off the
										// background color of current spec row.

			for (int cou = 0; cou < 68; cou++) {
				// Section breaks for this layout fall at 7, 33, 37, 41, 54 and 59; e.g. entries 33
				// to 36 go under energy savings and 37 opens cleaner air.
				if (cou == 7) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("SPECIFICATIONS");
					mainSpecTable.addView(specTable);
				}
				if (cou == 33) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - ENERGY SAVINGS");
					mainSpecTable.addView(specTable);
				}
				if (cou == 37) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - CLEANER AIR");
					mainSpecTable.addView(specTable);
				}
				if (cou == 41) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - COMFORT");
					mainSpecTable.addView(specTable);
				}
				if (cou == 54) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - CONVENIENCE");
					mainSpecTable.addView(specTable);
				}
				if (cou == 59) {
					specTable = (LinearLayout) mLayoutInflater.inflate(
							R.layout.tab2, null);
					tableTitle = (TextView) specTable
							.findViewById(R.id.tab_2_table_title);
					tableTitle.setText("FEATURES - RELIABILITY");
					mainSpecTable.addView(specTable);
				}
				LinearLayout specTableRow = (LinearLayout) mLayoutInflater
						.inflate(R.layout.tab2_table_row, null);
				TextView colName = (TextView) specTableRow
						.findViewById(R.id.tab2_tableRowName);
				TextView colValue = (TextView) specTableRow
						.findViewById(R.id.tab2_tableRowValue);
				LinearLayout rowLayout = (LinearLayout) specTableRow
						.findViewById(R.id.row_layout);
				
				// Same stripe restart as in _tab2vkr, here at the six section-start indices of
				// this layout.
				if(cou == 7 || cou == 33 || cou == 37 || cou == 41 || cou == 54 || cou == 59){
					evenRow = false;
				}
				
				if (evenRow) {
					rowLayout.setBackgroundColor(getResources().getColor(
							android.R.color.transparent));
					evenRow = false;
				} else {
					rowLayout.setBackgroundColor(getResources().getColor(
							R.color.color_f1f1f1));
					evenRow = true;
				}
				// A missing or null spec entry is logged and its row skipped, as in _tab2vkr,
				// while the stripe toggle for it has already happened.
				try {
					Log.d("bigfoot", "test 1 ");
					colName.setText(_model.getSpecs()[cou].getSpec());
					Log.d("bigfoot", "test 2 ");
					colValue.setText(_model.getSpecs()[cou].getValue());
					specTable.addView(specTableRow);
				} catch (Exception e) {
					Log.d("bigfoot", "before Exception happened " + e);
				}
			}
			TextView tabFooterText = new TextView(_con);
			tabFooterText
					.setText("\n* Maximum heating capacity shown are the values based upon powerful operation\n** Sound pressure level specification is measured according to JIS C9612");
			tabFooterText.setTextColor(getResources().getColor(
					R.color.color_feature_list_category_bg));
			tabFooterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = getResources().getDimensionPixelOffset(
					R.dimen.dimen_text_margin);
			lp.rightMargin = getResources().getDimensionPixelOffset(
					R.dimen.dimen_text_margin);
			lp.gravity = Gravity.CENTER;
			tabFooterText.setLayoutParams(lp);

			mainSpecTable.addView(tabFooterText);
		}

		/**
		 * The where to buy tab.
		 */
	private void _tab3(){
	// Unlike the other tabs, this one centres its content, which is why tabs 1 and 2 reset the
	// gravity to NO_GRAVITY each time they are built.
	LayoutInflater li = LayoutInflater.from(_con);
	// main layout of tab3.
	View view = li.inflate(R.layout.tab3, null);
	tabSurface.addView(view);
	tabSurface.setGravity(Gravity.CENTER);

	// The cast requires the hosting activity to be a FragmentHolderActivity; any other host throws
	// ClassCastException when this tab opens.
	final FragmentHolderActivity activity = (FragmentHolderActivity)getActivity();
	
	view.findViewById(R.id.where_retail_button).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The retail, specialist and customer buttons pass 0, 1 and 2 respectively to the
			// activity.
			activity.selectWhereToBuy(0);
		}
	});
	view.findViewById(R.id.where_specialist_button).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			activity.selectWhereToBuy(1);
		}
	});
	view.findViewById(R.id.where_customer_button).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			activity.selectWhereToBuy(2);
		}
	});
	}

		/**
		 * Each feature line is a freshly inflated view given side margins from dimen_text_margin
		 * and centred, then appended to the end of target.
		 */
		private void addLine(String s, LinearLayout target) {

			View view = LayoutInflater.from(_con).inflate(
					R.layout.textview_for_inflate, null);
			TextView txtview = (TextView) view.findViewById(R.id.tab1_textView);
			txtview.setText(s);
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = getResources().getDimensionPixelOffset(
					R.dimen.dimen_text_margin);
			lp.rightMargin = getResources().getDimensionPixelOffset(
					R.dimen.dimen_text_margin);
			lp.gravity = Gravity.CENTER;
			view.setLayoutParams(lp);

			target.addView(view);
		}
	}

}
