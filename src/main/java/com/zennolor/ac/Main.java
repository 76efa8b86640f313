/*
 * Start screen with four buttons, each opening FragmentHolderActivity with a "fragment_select"
 * extra that names the tab to show first. It also constructs a DataBaseHelper and closes it during
 * setup.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zennolor.ac.backend.DataBaseHelper;
import com.zennolor.ac.widget.NeoTextView;

public class Main extends Activity {
	private Context mContext;

	private NeoTextView about, features, wizard, where;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which it does here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = this;
		setContentView(R.layout.main);

		InitiateButtons();
	}

	private void InitiateButtons() {
		wizard = (NeoTextView) findViewById(R.id.button_sizing);
		features = (NeoTextView) findViewById(R.id.button_features);
		where = (NeoTextView) findViewById(R.id.button_where);
		about = (NeoTextView) findViewById(R.id.button_about);

		features.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These extra values must match the strings FragmentHolderActivity compares; a
				// value it does not know opens it with no tab shown.
				Intent intent = new Intent(Main.this, FragmentHolderActivity.class);
				intent.putExtra("fragment_select", "feature");
				startActivity(intent);
			}
		});

		wizard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, FragmentHolderActivity.class);
				intent.putExtra("fragment_select", "wizard");
				startActivity(intent);

			}
		});

		where.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, FragmentHolderActivity.class);
				intent.putExtra("fragment_select", "where");
				startActivity(intent);

			}
		});

		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, FragmentHolderActivity.class);
				intent.putExtra("fragment_select", "about");
				startActivity(intent);

			}
		});

        // The helper is constructed with this activity and closed at once, so whatever its
        // constructor and close do is the only effect of this line.
        new DataBaseHelper(this).close();
	}

}
