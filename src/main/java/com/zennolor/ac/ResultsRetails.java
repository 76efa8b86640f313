/*
 * Lists retailers for a postcode and opens the map screen for the one tapped. onCreate reads the
 * postcode and type from the intent and queries the matching rows. When there are ten or fewer, it
 * tops the list up to ten with retailers around the postcode's coordinates. The rows become
 * ListItem objects held in a Vector, which EfficientAdapter shows as two-line rows. The database
 * is opened once in onCreate and closed after both queries.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.backend.ListItem;
import com.zennolor.ac.backend.Retailer;

import java.util.Vector;

public class ResultsRetails extends Activity {
	ListView mListView;
	private int type;
	private ImageView mBackBtn;
	private TextView title;
	private DataBaseHelper myDbHelper;
	String postCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.listmain);
		title = (TextView) findViewById(R.id.top);
		title.setText("Results");
		mBackBtn = (ImageView) findViewById(R.id.img_home);
		mBackBtn.setImageResource(R.drawable.icon_back_arrow);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// this is the corresponding list in your layout define it..

		mListView = (ListView) findViewById(R.id.listItem);
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.color_divider_about)));
		mListView.setDividerHeight(2);
		// when the user clicks on items in the listview
		// this will define what should happen...

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
									long id) {
				ListItem item = (ListItem) a.getAdapter().getItem(position);

				Intent i = new Intent(ResultsRetails.this, ResultsMap.class);
				Log.d("df", "calling ResultsMap   " + type);
				// Passes the search type and the tapped item's type field under the extra names
				// ResultsMap reads back in its onCreate.
				i.putExtra("com.zennolor.ac.map_post_code", type);
				i.putExtra("com.zennolor.ac.map_post", item.type);
				startActivity(i);
			}
		});

		Intent intent = getIntent();
		postCode = intent.getStringExtra("com.zennolor.ac.res_post");

		// Defaults to 0 when absent; the same value goes to every query below and on to
		// ResultsMap.
		type = intent.getIntExtra("com.zennolor.ac.type" , 0 );

		// Without a postcode no query runs and the list stays empty.
		if (postCode != null) {
			Cursor c;
			myDbHelper = new DataBaseHelper(this);
			try {
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				// finish() does not return from onCreate, so the return stops the queries below.
				finish();
				return;
			}

			// type is retailer or specialist
			c = myDbHelper.getRetailers(postCode, type);
			Log.d("df", "c.getCount()  " + c.getCount());
			// More than ten matches are listed as they are; ten or fewer take the top-up branch,
			// e.g. exactly 10 matches go through the else branch, but the top-up loop adds
			// nothing.
			if (c.getCount() > 10) {
				Vector<ListItem> myVector = new Vector<ListItem>();

				while (c.moveToNext()) {
					// Each row's ZID, ZCOMPANY and ZSUBURB columns become one ListItem.
					ListItem tempItem = new ListItem(c.getInt(c.getColumnIndex("ZID")),
							c.getString(c.getColumnIndex("ZCOMPANY")), c.getString(c.getColumnIndex("ZSUBURB")));

					myVector.add(tempItem);
				}
				c.close();
				Log.d("df", "myVector 1   " + myVector);
				ResultsRetails.EfficientAdapter myAdapter = new ResultsRetails.EfficientAdapter(this, myVector);

				mListView.setAdapter(myAdapter);

			} else {

				Vector<ListItem> myVector = new Vector<ListItem>();

				while (c.moveToNext()) {
					ListItem tempItem = new ListItem(c.getInt(c.getColumnIndex("ZID")),
							c.getString(c.getColumnIndex("ZCOMPANY")), c.getString(c.getColumnIndex("ZSUBURB")));

					myVector.add(tempItem);
				}

				c.close();
				Cursor tempc; // getPostCode returns a Cursor

				// Only the first row of the postcode lookup is used for coordinates; if it has
				// none, tempV stays empty and the list holds just the direct matches.
				tempc = myDbHelper.getPostCode(postCode, 0);// get postCode from PostCodes table
				Vector<Retailer> tempV = new Vector<Retailer>();

				if (tempc != null) {
					if (tempc.moveToNext()) {
						// For example, a latitude of -33.87 degrees becomes about -0.5911 radians
						// once divided by 57.29577951 below.
						double latitude = tempc.getDouble(tempc
								.getColumnIndex("ZLATITUDE"));
						double longitude = tempc.getDouble(tempc
								.getColumnIndex("ZLONGITUDE"));

						// degrees to radians; tempV then holds the retailers in the scoped area
						myDbHelper.getAllRetails(tempV, latitude / 57.29577951,
								longitude / 57.29577951, type);
					}
					Log.d("df", "tempV.size()  " + tempV.size());
					// fill the list up to 10 entries with nearby retailers
					for (int i = myVector.size(); i < 10 && i < tempV.size(); i++) {
						// The loop index starts at the count already listed and also indexes
						// tempV, so with 3 direct matches and 20 nearby retailers it appends tempV
						// entries 3 to 9, giving 10 rows.
						ListItem tempItem = new ListItem(tempV.get(i).getId(), tempV.get(i).getCompany(), tempV.get(i).getSuburb());

						myVector.add(tempItem);
					}
					ResultsRetails.EfficientAdapter myAdapter = new ResultsRetails.EfficientAdapter(this, myVector);

					mListView.setAdapter(myAdapter);
					tempc.close();
				}
			}
			myDbHelper.close();

		}
	}

	/**
	 * Adapter over a Vector of ListItem; getView inflates a fresh list_item_res row for each
	 * position and fills it with the item's Text and subText.
	 */
	public class EfficientAdapter extends BaseAdapter implements Filterable {
		private Context context;
		private LayoutInflater mInflater;

		public Vector<ListItem> myVector;
		private int size;

		/*
		 * this will initialise the data from the Vector<ListItem> which will
		 * come from the main activity
		 */
		public EfficientAdapter(Context context, Vector<ListItem> results) {

			myVector = results;
			// The count is captured here, so items added to myVector afterwards are not reported
			// by getCount.
			this.size = myVector.size();
			mInflater = LayoutInflater.from(context);
			this.context = context;
		}

		public int getCount() {
			return size;
		}

		public Object getItem(int position) {

			return myVector.get(position);
		}

		public long getItemId(int position) {
			// Row ids are just positions; the record id travels in the ListItem returned by
			// getItem.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = mInflater.inflate(R.layout.list_item_res, null);

			ViewHolder holder = new ViewHolder();

			holder.Text = (TextView) convertView.findViewById(R.id.item_text);
			holder.myItemLay = (RelativeLayout) convertView.findViewById(R.id.item_lay);
			holder.icon = (ImageView) convertView.findViewById(R.id.arrow_icon);
			holder.Text2 = (TextView) convertView.findViewById(R.id.item_text2);
			ListItem cur = myVector.get(position);

			holder.myItemLay.setBackgroundResource(R.drawable.gray_gradient);

			holder.Text.setText(cur.Text);
			holder.Text2.setText(cur.subText);

			return convertView;
		}

		public Filter getFilter() {
			return null;
		}

		class ViewHolder {

			TextView Text;

			TextView Text2;
			ImageView icon;
			RelativeLayout myItemLay;
		}
	}
}
