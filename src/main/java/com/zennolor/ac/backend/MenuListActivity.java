package com.zennolor.ac.backend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennolor.ac.R;

/**
 * A MenuActivity showing a list: the listItem ListView of the content view.
 */
public class MenuListActivity extends MenuActivity {

	/** Call after setContentView. */
	public void setListAdapter(ListAdapter adapter) {
		final ListView list = (ListView) findViewById(R.id.listItem);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(list, view, position, id);
			}
		});
	}

	/** Called when a row is tapped. */
	protected void onListItemClick(ListView l, View v, int position, long id) {
	}
}
