/*
 * First wizard screen: its Go button opens the second wizard screen.
 */
package com.zennolor.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zennolor.ac.backend.MenuActivity;

/*
 * Wizard screen 1
 */
public class Wizard1 extends MenuActivity {
	Button Go;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wizard1);
		Go = (Button) findViewById(R.id.wiz1_GO);
		Go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(Wizard1.this, Wizard2.class);
				// This screen is not finished, so Back from the second wizard screen returns here.
				startActivity(myIntent);
			}
		});
	}

}
