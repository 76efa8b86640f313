/*
 * Shows the customer care layout. Its two handlers take a View so a layout can bind them as click
 * handlers; one places a phone call to a fixed number and the other opens a contact web page.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class CustomerCare extends Activity{
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_care);
		
		
	}
	public void call(View v){
		// ACTION_CALL dials without asking for confirmation, and it requires the CALL_PHONE
		// permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		  callIntent.setData(Uri.parse("tel:5550100"));
		  startActivity(callIntent);
	}
	public void email(View v){
		Intent callIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://support.example/contact-us"));
		  startActivity(callIntent);
	}
	
	
}
