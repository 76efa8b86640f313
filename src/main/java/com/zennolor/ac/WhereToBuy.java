/*
 * Where-to-buy menu with three buttons: two open the Find screen with a type extra of 0 or 1, and
 * the third opens customer care.
 */
package com.zennolor.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zennolor.ac.backend.MenuActivity;

/**
 * Where to buy menu.
 * 
 */
public class WhereToBuy extends MenuActivity {

	/**
	 * Called when the activity is first created.
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The title bar is dropped after super.onCreate but before setContentView, the order the
		// platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.where_to_buy);

		findViewById(R.id.where_retail_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(WhereToBuy.this, Find.class);
						// The two Find buttons differ only in this value: 0 here, and 1 for the
						// specialist button below.
						i.putExtra("type", 0);
						startActivity(i);
					}

				});
		findViewById(R.id.where_specialist_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(WhereToBuy.this, Find.class);
						i.putExtra("type", 1);
						startActivity(i);
					}

				});
		findViewById(R.id.where_customer_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(WhereToBuy.this,
								CustomerCare.class);
						startActivity(i);
					}

				});
	}

}
