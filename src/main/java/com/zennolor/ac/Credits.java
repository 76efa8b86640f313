/*
 * Activity form of the credits screen. It shows the credits layout, and one shared listener makes
 * both its image and its text open the same web page in a browser, as About.showCredits does in
 * dialog form.
 */
package com.zennolor.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.zennolor.ac.backend.MenuActivity;

public class Credits extends MenuActivity{
	
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.credits);
		final OnClickListener l = new OnClickListener() {
			
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example"));
				startActivity(browserIntent);
			}
		};
		findViewById(R.id.credits_image).setOnClickListener(l);
		findViewById(R.id.credits_text).setOnClickListener(l);
		
		
	}
	
	
}
