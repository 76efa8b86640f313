/*
 * Shows one air conditioner model, named by the "model" extra that Wizard2 sends, with its power,
 * title, model number, price and an image looked up by model number. The inner TabControler
 * switches a content area between three tabs. The first tab is a feature list, the second a spec
 * table built from AcModel's spec array, and the third holds buttons that open Find or
 * CustomerCare. The second tab uses a longer table with different section breaks when the model
 * number contains "vkr". The web button shows a pressed image when tapped, and onPause restores
 * the normal image.
 */
package com.zennolor.ac;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ac.backend.AcModel;
import com.zennolor.ac.backend.MenuActivity;

public class Wizard3 extends MenuActivity {
	/**
	 * Built once in onCreate and read by every tab builder in TabControler.
	 */
	private AcModel _model;
	private ImageView wwwButton;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wizard3);

		_model = new AcModel(this, getIntent().getStringExtra("model"));
		inflateData(_model);

		LinearLayout tabBar = (LinearLayout) findViewById(R.id.wizardTabBar);
		// The constructor wires up the three tabs and fills the first tab right away; no reference
		// is kept because the tab listeners hold on to it.
		new TabControler(tabBar, this);
	}
	
	private void inflateData(AcModel model) {
		((TextView) findViewById(R.id.wiz3_kw)).setText(model.getPower());
		((TextView) findViewById(R.id.wiz3_title)).setText(model.getTitle1() +  " " + model.getTitle2());
		((TextView) findViewById(R.id.wiz3_model_no)).setText(model.getModel());
		((TextView) findViewById(R.id.wiz3_price)).setText(model.getPrice());
		// the product image is a drawable named after the model number
		String modelNumber = model.getModel().replace("CS/CU-", "").toLowerCase();	        
		// getIdentifier returns 0 when no drawable of that name exists, and then the layout's
		// default image stays; for example "CS/CU-ABC12" looks up a drawable named "abc12".
		int id = getResources().getIdentifier(modelNumber, "drawable", this.getPackageName());
		if ( id != 0 ) {
			((ImageView) this.findViewById(R.id.image_view_ac)).setImageResource(id);
		}
		wwwButton = (ImageView) findViewById(R.id.img_web);
        wwwButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pressed image stays while the browser is in front; onPause switches it back
				// so the button looks normal when the user returns.
				wwwButton.setImageResource(R.drawable.btn_www_click);
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://www.vendor.example/airconditioning"));
				startActivity(i);
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		wwwButton.setImageResource(R.drawable.btn_www);
	}
	
	
	

	/**
	 * Three text tabs tagged 1 to 3 decide what tabSurface shows; each builder adds its views to
	 * tabSurface and does not clear it first.
	 */
	private class TabControler {
		private LinearLayout tabBar;
		private Context _con;
		/**
		 * Starts at 1 to match the _tab1 call at the end of the constructor.
		 */
		private int selected;
		private TextView tab1, tab2, tab3;
		private LinearLayout tabSurface;
		
		public TabControler(LinearLayout tabBar, Wizard3 activity) {
			this.tabSurface = (LinearLayout) activity.findViewById(R.id.wizardTabLayout);
			this._con = activity;
			this.tabBar = tabBar;
			this.tab1 = (TextView) this.tabBar.findViewById(R.id.wizard3_tab1);
			this.tab2 = (TextView) this.tabBar.findViewById(R.id.wizard3_tab2);
			this.tab3 = (TextView) this.tabBar.findViewById(R.id.wizard3_tab3);
			this.selected = 1;
			
			tab1.setClickable(true);
			tab1.setFocusable(true);
			tab2.setClickable(true);
			tab2.setFocusable(true);
			tab3.setClickable(true);
			tab3.setFocusable(true);
			
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("click", "click view " + v.toString());
					clickTab(v);
				}
			};
			
			// The tags carry the tab number that clickTab switches on; they must stay Integers
			// because of the cast there.
			tab1.setTag(1);
			tab2.setTag(2);
			tab3.setTag(3);
			tab1.setOnClickListener(listener);
			tab2.setOnClickListener(listener);
			tab3.setOnClickListener(listener);
			
			_tab1();
		}
		
		/**
		 * The highlight always moves to the clicked tab. The content is rebuilt only when the tab
		 * differs from selected, so tapping the current tab again keeps its views. removeAllViews
		 * must come before each builder because the builders only append.
		 */
		private void clickTab(View v)
		{
			tab1.setBackgroundResource(R.drawable.transparent);
			tab2.setBackgroundResource(R.drawable.transparent);
			tab3.setBackgroundResource(R.drawable.transparent);
			v.setBackgroundResource(R.drawable.tab_selected);
			switch ((Integer) v.getTag())
			{
			case 1:
				if (selected != 1)
				{
					tabSurface.removeAllViews();
					_tab1();
					selected = 1;
				}
				break;
			case 2:
				if (selected != 2)
				{
					tabSurface.removeAllViews();
					
					// A model number containing "vkr" in any letter case gets the longer table
					// with its own section breaks.
					if(_model.getModel().toLowerCase().contains("vkr"))
						_tab2vkr();
					else
						_tab2();
					
					selected = 2;
				}
				break;
			case 3:
				if (selected != 3)
				{
					tabSurface.removeAllViews();
					_tab3();
					selected = 3;
				}
				
				break;
			}
		}

		/**
		 * Adds the first eight feature strings and skips empty ones; indices 0 to 7 are read
		 * directly, so getFeatures must return at least eight entries.
		 */
		private void _tab1()
		{
			LayoutInflater inflater = LayoutInflater.from(_con);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tab1, null);
			tabSurface.addView(layout);

			// add the features
			for (int i = 0; i < 8; i++)
				if (!_model.getFeatures()[i].equals(""))
					addLine(_model.getFeatures()[i], layout);
		}

		private void _tab2()
		{
			LayoutInflater inflater = LayoutInflater.from(_con);
			
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tab1, null);
			tabSurface.addView(layout);
			
			LinearLayout layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
			
			((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("PERFORMANCE");
			layout.addView(layout2);

			// Walks spec indices 0 to 67 and starts a new titled section just before indices 7,
			// 33, 37, 41, 54 and 59. Rows 0–6 therefore sit under PERFORMANCE, 7–32 under
			// SPECIFICATIONS, and so on. Each row goes into whichever section layout2 currently
			// points to.
			for (int i = 0; i < 68; i++)
			{
				if (i == 7)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("SPECIFICATIONS");
					layout.addView(layout2);					
				}
				if (i == 33)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).
						setText("FEATURES - ENERGY SAVINGS");
					layout.addView(layout2);					
				}
				if (i == 37)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - HEALTHIER AIR");
					layout.addView(layout2);					
				}
				if (i == 41)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - COMFORT");
					layout.addView(layout2);					
				}
				if (i == 54)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - CONVENIENCE");
					layout.addView(layout2);					
				}
				if (i == 59)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - RELIABILITY");
					layout.addView(layout2);					
				}

				LinearLayout layout4 = (LinearLayout) inflater.inflate(R.layout.tab2_table_row, null);
				TextView text1 = (TextView)layout4.findViewById(R.id.tab2_tableRowName);
				TextView text2 = (TextView)layout4.findViewById(R.id.tab2_tableRowValue);
				
				// Any failure while reading a spec, such as an index past the end of the array, is
				// logged and leaves out only that row; the loop carries on with the next index.
				try
				{
					Log.d("bigfoot", "test 1 ");
					text1.setText(_model.getSpecs()[i].getSpec());
					Log.d("bigfoot", "test 2 ");
					text2.setText(_model.getSpecs()[i].getValue());
					layout2.addView(layout4);
				}
				catch(Exception ex)
				{
					Log.d("bigfoot", "before Exception happened " + ex);
				}
			}
			
			// The footnote is added to the outer layout after all sections, so it appears below
			// the last table.
			TextView text3 = new TextView(_con);
			text3.setText("\n* Maximum heating capacity shown are the values based upon powerful operation\n" +
					"** Sound pressure level specification is measured according to JIS C9612");
			layout.addView(text3);
		}

		/**
		 * Uses the same scheme as _tab2 but with 73 rows: rows 0–2 go into an untitled first
		 * section, and titled sections begin at 3, 10, 36, 38, 41, 44, 57 and 61. It also clears
		 * tabSurface's gravity, shades alternate rows and styles the footnote.
		 */
		private void _tab2vkr()
		{
			LayoutInflater inflater = LayoutInflater.from(_con);
			
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tab1, null);
			tabSurface.setGravity(Gravity.NO_GRAVITY);
			tabSurface.addView(layout);
			
			LinearLayout layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
			
			((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("");
			layout.addView(layout2);

			// When true, the next row gets a transparent background; when false, it gets the light
			// shaded color.
			boolean even = false;
			
			for (int i = 0; i < 73; i++)
			{
				if(i==3)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("PERFORMANCE");
					layout.addView(layout2);					
				}
				if(i==10)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("SPECIFICATIONS");
					layout.addView(layout2);					
				}
				if(i==36)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - CONNECTIVITY");
					layout.addView(layout2);					
				}
				if(i==38)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - CLEANER AIR");
					layout.addView(layout2);					
				}
				if(i==41)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - ENERGY SAVINGS");
					layout.addView(layout2);					
				}
				if(i==44)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - COMFORT");
					layout.addView(layout2);					
				}
				if(i==57)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - CONVENIENCE");
					layout.addView(layout2);					
				}
				if(i==61)
				{
					layout2 = (LinearLayout) inflater.inflate(R.layout.tab2, null);
					((TextView)layout2.findViewById(R.id.tab_2_table_title)).setText("FEATURES - RELIABILITY");
					layout.addView(layout2);					
				}
				
				LinearLayout layout4 = (LinearLayout) inflater.inflate(R.layout.tab2_table_row, null);
				TextView text1 = (TextView)layout4.findViewById(R.id.tab2_tableRowName);
				TextView text2 = (TextView)layout4.findViewById(R.id.tab2_tableRowValue);
				
				// alternate row shading, restarting at each section
				LinearLayout vrRowLayout = (LinearLayout)layout4.findViewById(R.id.row_layout);
				// Resetting at each section start makes the first row of every section shaded; for
				// example rows 3, 5, 7 are shaded and 4, 6 are clear. Row 0 is also shaded because
				// even starts false.
				if(i==3 || i==10 || i==36 || i==38 || i==41 || i==44 || i==57 || i==61)
					even = false;
				if(even)
				{
					vrRowLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					even = false;
				}
				else
				{
					vrRowLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
					even = true;
				}
				
				try
				{
					Log.d("bigfoot", "test 1 ");
					text1.setText(_model.getSpecs()[i].getSpec());
					Log.d("bigfoot", "test 2 ");
					text2.setText(_model.getSpecs()[i].getValue());
					layout2.addView(layout4);
				}
				catch(Exception ex)
				{
					Log.d("bigfoot", "before Exception happened " + ex);
				}
			}
			
			TextView text3 = new TextView(_con);
			text3.setText("\n* Maximum heating capacity shown are the values based upon powerful operation\n" +
					"** Sound pressure level specification is measured according to JIS C9612");
			text3.setTextColor(getResources().getColor(R.color.color_feature_list_category_bg));
			text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			// The footnote fills the width minus equal side margins taken from a dimension
			// resource, in 12dp text.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_text_margin);
			layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_text_margin);
			layoutParams.gravity = Gravity.CENTER;
			text3.setLayoutParams(layoutParams);
			layout.addView(text3);
		}

		/**
		 * Both locator buttons open Find and differ only in the "type" extra, 0 or 1; the third
		 * button opens CustomerCare with no extras.
		 */
		private void _tab3()
		{
			LayoutInflater inflater = LayoutInflater.from(_con);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tab3, null);
			tabSurface.addView(layout);
			
			View retailBtn = layout.findViewById(R.id.where_retail_button);
			retailBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Wizard3.this, Find.class);
					intent.putExtra("type", 0);
					startActivity(intent);
				}
			});
			
			View specialistCodeBtn = layout.findViewById(R.id.where_specialist_button);
			specialistCodeBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Wizard3.this, Find.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			});
			
			View customerCareBtn = layout.findViewById(R.id.where_customer_button);
			customerCareBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Wizard3.this, CustomerCare.class);
					startActivity(intent);
				}
			});
		}

		/**
		 * Inflates one feature row from its own layout, sets its text and appends it to the given
		 * layout; _tab1 uses it for each non-empty feature.
		 */
		private void addLine(String text, LinearLayout linearLayout)
		{
			LayoutInflater inflater = LayoutInflater.from(_con);
			View view = inflater.inflate(R.layout.textview_for_inflate, null);
			TextView textView = (TextView) view.findViewById(R.id.tab1_textView);
			textView.setText(text);
			linearLayout.addView(view);
		}
	}
}
