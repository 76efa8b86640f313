/*
 * Lists several suburb matches so the user can pick one, then opens the results screen for the
 * chosen match. The postcode and label arrays, their count and a search type all arrive as intent
 * extras. Each index becomes one ListItem, with the label as its main text and the postcode as its
 * sub text. EfficientAdapter serves these items to the list, and a tap reads the item back from
 * the adapter and forwards its postcode along with the same type.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ac.backend.ListItem;

import java.util.Vector;

public class DidYouMean extends Activity {

	private ListView mListView;
	private TextView title;
	/**
	 * Holds the search type from the launching intent, so it can be passed on unchanged to the
	 * results screen.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listmain);

		mListView = (ListView) findViewById(R.id.listItem);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				ListItem item = (ListItem) a.getAdapter().getItem(position);
				Intent intent = new Intent(DidYouMean.this,
						ResultsRetails.class);
				// item.subText is sent under the key Find uses for a postcode, so the results
				// screen treats the choice like a direct postcode search.
				intent.putExtra("com.zennolor.ac.res_post", item.subText);
				intent.putExtra("com.zennolor.ac.type", type);
				startActivity(intent);

			}
		});

		String[] postcodes = getIntent().getStringArrayExtra(
				"com.zennolor.ac.post");
		String[] suburbs = getIntent().getStringArrayExtra(
				"com.zennolor.ac.sub");
		int count = getIntent().getIntExtra("com.zennolor.ac.count", 0);
		type = getIntent().getIntExtra("com.zennolor.ac.type", 0);
		// A count of zero, which is also the default when the extra is missing, closes the screen
		// at once because there is nothing to choose from.
		if (count != 0) {
			Vector<ListItem> myVector = new Vector<ListItem>();
			for (int i = 0; i < count; ++i) {
				
				// Both arrays must hold at least count entries, and index i of each array
				// describes the same match. For example, a count of 2 gives two rows: one pairs
				// suburbs[0] with postcodes[0], the other pairs suburbs[1] with postcodes[1].
				ListItem item = new ListItem(suburbs[i], postcodes[i]);
				myVector.add(item);
			}

			EfficientAdapter adapter = new EfficientAdapter(DidYouMean.this,
					myVector);

			mListView.setAdapter(adapter);

		} else {
			finish();
		}

	}

	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private Context context;
		public Vector<ListItem> myVector;
		private int size;
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context, Vector<ListItem> myVector) {
			this.myVector = myVector;
			// The size is captured once here, so items added to myVector later would not be
			// counted until a new adapter is set.
			this.size = this.myVector.size();
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			// a fresh row is inflated for every position
			View row = mInflater.inflate(R.layout.list_item_res, null);
			ViewHolder holder = new ViewHolder();

			holder.Text = (TextView) row.findViewById(R.id.item_text);
			holder.myItemLay = (RelativeLayout) row
					.findViewById(R.id.item_lay);
			holder.icon = (ImageView) row.findViewById(R.id.arrow_icon);
			holder.Text2 = (TextView) row.findViewById(R.id.item_text2);

			ListItem item = myVector.get(position);
			// Rows of type 1 get the category background, white text and a fully transparent
			// arrow. All other rows get the gray gradient and keep the layout's default text
			// colour and arrow.
			if (item.type == 1) {
				holder.myItemLay.setBackgroundResource(R.drawable.category_color);
				holder.Text.setTextColor(Color.WHITE);
				holder.icon.setAlpha(0);
			} else{
				holder.myItemLay.setBackgroundResource(R.drawable.gray_gradient);
			}

			holder.Text.setText(item.Text);
			holder.Text2.setText(item.subText);

			return row;
		}

		public int getCount() {

			return size;
		}

		public Object getItem(int position) {

			return myVector.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		class ViewHolder {
			TextView Text, Text2;
			RelativeLayout myItemLay;
			ImageView icon;
		}

		@Override
		public Filter getFilter() {
			return null;
		}

	}
}
