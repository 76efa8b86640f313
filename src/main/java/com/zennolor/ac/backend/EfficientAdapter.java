/*
 * Backs a list with the fixed ROWS array: count, item and id all come from the array index, so a
 * row's id equals its position. getView styles each row by its type: type 1 gets the category
 * background, white text and a hidden arrow, and any other type gets the gray gradient.
 */
package com.zennolor.ac.backend;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ac.R;

/**
 * The feature list. The row order is fixed by the screens that open it: category rows at 0, 6
 * and 12, the videos at 1-5 (VideoDisplay plays them by position), the features at 7-11
 * (FeatureDisplay and FeatureDetailFragment show them by position) and the photos at 13.
 */
public class EfficientAdapter extends BaseAdapter {
	/**
	 * Shared by every adapter and never changed. The three-argument rows pass type 1 for the
	 * category headings; the two-argument ones get type 0.
	 */
	private static final ListItem[] ROWS = {
			new ListItem(1, "Videos", ""),
			new ListItem("Wi-Fi and Voice Control", "Video"),
			new ListItem("nanoe\u2122X Air Purification", "Video"),
			new ListItem("ECO Mode", "Video"),
			new ListItem("AEROWINGS", "Video"),
			new ListItem("Mild Dry Cooling", "Video"),
			new ListItem(1, "Features", ""),
			new ListItem("Wi-fi Control and/or Voice Control", ""),
			new ListItem("nanoe\u2122X", ""),
			new ListItem("ECO Mode", ""),
			new ListItem("AEROWINGS", ""),
			new ListItem("Mild Dry Cooling", ""),
			new ListItem(1, "Photos", ""),
			new ListItem("Photo Gallery", "")};

	private final LayoutInflater mInflater;

	public EfficientAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return ROWS.length;
	}

	@Override
	public Object getItem(int position) {
		return ROWS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated on each call, so every row starts from the layout's defaults before
		// the styling below.
		View row = mInflater.inflate(R.layout.list_item_res, parent, false);
		ListItem item = ROWS[position];
		TextView text = (TextView) row.findViewById(R.id.item_text);
		if (item.type == 1) {
			row.findViewById(R.id.item_lay).setBackgroundResource(R.drawable.category_color);
			text.setTextColor(Color.WHITE);
			((ImageView) row.findViewById(R.id.arrow_icon)).setAlpha(0);
		} else {
			row.findViewById(R.id.item_lay).setBackgroundResource(R.drawable.gray_gradient);
		}
		// The second line reads "Video" on the video rows and stays empty elsewhere.
		text.setText(item.Text);
		((TextView) row.findViewById(R.id.item_text2)).setText(item.subText);
		return row;
	}
}
