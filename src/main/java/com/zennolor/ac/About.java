/*
 * Shows an info screen whose four buttons open an about alert, the customer care activity, a legal
 * dialog and a credits dialog. The dialog builders are static and take any Context, so other
 * screens can raise the same dialogs. onCreate only wires each button to its builder, passing
 * About.this as the context.
 */
package com.zennolor.ac;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.zennolor.ac.backend.MenuActivity;

public class About extends MenuActivity{
	
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because the platform
		// refuses feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		findViewById(R.id.button_about_about).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showAbout(About.this);
			}
		});
		
		findViewById(R.id.button_about_care).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				startActivity(new Intent(About.this,CustomerCare.class));
				
			}
		});
		
		
		findViewById(R.id.button_about_legal).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showLegal(About.this);
			}
		});
		
		findViewById(R.id.button_about_credits).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showCredits(About.this);
			}
		});
		
		
	}
	
	
	
	/**
	 * The about dialog. About and the about tab (AboutFragment) both show it.
	 */
	public static void showAbout(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("About") 
		.setIcon(R.drawable.icon)
		.setMessage("Panasonic Australia is a proud member of the Australian corporate community. With long standing links to local manufacturing and with hundreds of employees, Panasonic Australia is committed to fostering good relationships with consumers, businesses and governments alike.\n\nOn both a Local and International basis Panasonic is deploying long term strategies related to stable economic growth, responsible use of resources and being friendly to the environment."
				)
			.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			    
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create().show();
	}
	
	public static void showLegal(Context context) {
		// The legal layout supplies the whole body of the dialog, and no view in it is wired here,
		// so the body is static content.
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.legal);
		dialog.setTitle("Legal");
		dialog.show();
	}
	
	public static void showCredits(final Context context) {
		// One listener serves both the image and the text, so tapping either one opens the same
		// web page in a browser. The context is final so the anonymous class may capture it.
		final OnClickListener l = new OnClickListener() {
			
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example"));
				context.startActivity(browserIntent);
				
			}
		};
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.credits);
		dialog.setTitle("Credits");
		// These lookups run on the dialog after its setContentView, so they find the credits
		// layout's views. An id missing from that layout would make findViewById return null here.
		dialog.findViewById(R.id.credits_image).setOnClickListener(l);
		dialog.findViewById(R.id.credits_text).setOnClickListener(l);
		dialog.show();
	}
}
