/*
 * Shows the feature list and opens a detail screen for the tapped row, passing the row's position
 * on as the position extra.
 */
package com.zennolor.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.zennolor.ac.backend.EfficientAdapter;
import com.zennolor.ac.backend.MenuListActivity;

public class Features extends MenuListActivity{

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle("Features");
		setContentView(R.layout.listmain);
		
		setListAdapter(new EfficientAdapter(this));
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Rows 0 to 5 open the video screen, rows 7 to 11 open the text feature screen and row 13
		// opens photos. Rows 6 and 12, and any other position, open nothing. FeatureDisplay
		// switches on these same positions 7 to 11.
		if (position<6) {
			Intent intent = new Intent(Features.this,VideoDisplay.class);
			intent.putExtra("position", position);
			startActivity(intent);
		}
		if (position >6 && position < 12) {
			Intent intent = new Intent(Features.this,FeatureDisplay.class);
			intent.putExtra("position", position);
			startActivity(intent);
		}
		if (position == 13) {
			Intent intent = new Intent(Features.this,PhotosDisplay.class);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}
}
