/*
 * Inflates my_menu as the options menu and starts the screen that the tapped item maps to. Ids it
 * does not map go to Activity's own handling, and their result is returned.
 */
package com.zennolor.ac.backend;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.zennolor.ac.About;
import com.zennolor.ac.Features;
import com.zennolor.ac.R;
import com.zennolor.ac.WhereToBuy;
import com.zennolor.ac.Wizard1;

/**
 * The older screens' options menu: about, features, wizard and where to buy.
 */
public class MenuActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> screen;
		switch (item.getItemId()) {
			case R.id.menu_about:
				screen = About.class;
				break;
			case R.id.menu_features:
				screen = Features.class;
				break;
			case R.id.menu_selector:
				screen = Wizard1.class;
				break;
			case R.id.menu_where:
				screen = WhereToBuy.class;
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		Intent intent = new Intent(this, screen);
		// With SINGLE_TOP, a screen already on top of the task gets the intent through onNewIntent
		// instead of opening a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		return true;
	}
}
