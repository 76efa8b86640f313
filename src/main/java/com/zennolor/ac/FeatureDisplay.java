/*
 * Fills one feature screen with an image, a title and a description, chosen by the position extra
 * sent from the feature list. onCreate first looks up the three views, then calls the matching
 * setter, which overwrites all three. Positions 7 to 11 each map to one setter. Any other
 * position, including the default 0 when no extras arrive, leaves the views as the layout defines
 * them.
 */
package com.zennolor.ac;

import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ac.backend.MenuActivity;

public class FeatureDisplay extends MenuActivity{
	/**
	 * These are set once in onCreate before any setter runs. Every setter writes through them, so
	 * a setter called earlier would hit null fields.
	 */
	ImageView image;
	TextView text, title;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feature);
		image =(ImageView)findViewById(R.id.feature_image);
		text = (TextView)findViewById(R.id.feature_text);
		title =(TextView)findViewById(R.id.feature_title);
		int position =0;
		// getExtras returns null when the intent carries no extras, hence the guard. getInt also
		// yields 0 when the key is absent.
		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		position = extras.getInt("position");

		// Separate ifs work because the position values exclude one another. For example, position
		// 9 fails the checks for 7 and 8, runs setEcoMode, then fails the checks for 10 and 11.
		if (position == 7)
			setVoiceControl();
		if (position == 8)
			setNanoeX();
		if (position == 9)
			setEcoMode();
		if (position == 10)
			setAEROWINGS();
		if (position == 11) //Mild Dry
			setMild();
		

		
		
	}
	/**
	 * Reached for position 7. The image, the description and the title change together.
	 */
	private void setVoiceControl(){
		image.setImageResource(R.drawable.icon_wifi_ready);
		// Html.fromHtml is used because this text breaks paragraphs with br tags, which plain
		// setText would show literally. The escape sequences supply typographic quote and symbol
		// characters.
		text.setText(Html.fromHtml("Control your air in more ways with Panasonic Air Conditioning\u2019s market leading connectivity; " +
				"either Wi-Fi control through Comfort Cloud App or Voice control with Google Assistant or Amazon Alexa device.<br><br>" +
				"*Additional WLAN Adaptor (CZ-TACG1) and Voice Control device required."));
		title.setText("Wi-fi Control and/or Voice Control*");
		
	}
	
	private void setNanoeX(){
		image.setImageResource(R.drawable.icon_nanoex);
		// Reached for position 8. It uses the same HTML formatting as above, where two br tags
		// leave a blank line between paragraphs.
		text.setText(Html.fromHtml("Panasonic\u2019s nanoe\u2122X stand-alone air purifying system is designed to deliver clean and healthy air to Australian homes. It also can be operated independently of cooling or heating mode, and can be controlled by using Panasonic Comfort Cloud app.*" +
				"<br><br>This nanoe\u2122X technology is approved by Sensitive Choice, a community service program that aims to educate people about the importance of managing their asthma and allergies." +
				"<br><br>" +
				"*Additional WLAN Adaptor (CZ-TACG1) required."));
		title.setText("Nanoe\u2122X Stand-alone Air Purification System");
		
	}
	
	private void setEcoMode(){
		image.setImageResource(R.drawable.icon_econavi);
		// Reached for position 9. The text has no markup, so it goes straight to setText.
		text.setText("Panasonic\u2019s ECO Mode helps to save further energy by increasing set temperature up to 3\u00b0C automatically during cooling mode when this mode is activated.");
		title.setText("ECO Mode Technology");
		
	}	
	
	
	private void setIAuto(){
		image.setImageResource(R.drawable.logo_iauto);
		text.setText("The new Panasonic Thermal Enhancement Technology [P-TECh] enables the compressor to achieve maximum frequency in the shortest time from start up, allowing for fast cooling or fast heating*." +
				"\n\n* Except for cooling-only range.");
		title.setText("iAUTO-X");
		
	}
	
	private void setAEROWINGS(){
		// Reached for position 10, with plain text and no markup.
		image.setImageResource(R.drawable.logo_aerowings);
		text.setText("Panasonic\u2019s new AEROWINGS technology features twin motorised blades to deliver a precise control of air flow direction. This allows our products to have Shower Cooling and Fast Cooling to create the perfectly comfortable environment.");
		title.setText("AEROWINGS");
		
	}
	private void setECONAVI(){
		image.setImageResource(R.drawable.logo_eco);
		text.setText("Panasonic\u2019s ECONAVI uses intelligent sensors to detect the level of sunlight, the number and location of people in the room, and also the level of activity, " +
				"and makes constant adjustments to save power. ECONAVI enables maximum comfort, and maximum energy savings.");
		title.setText("ECONAVI Technology");
		
	}
	private void setNanoe(){
		image.setImageResource(R.drawable.logo_nanoe_g);
		text.setText("Panasonic\u2019s nanoe-G stand-alone air purifying function is a very sophisticated system. It is designed to deliver clean and healthy air to Australian homes. It also can be operated independently of cooling or heating mode. " +
				"\n\nThe nanoe-G releases active ions to capture and deactivate harmful particles in the air, down to PM2.5*. Giving you clean & healthy air, anytime.*" +
				"\n\n*Based on Panasonic Internal Test Results.");
		title.setText("Nanoe-G Stand-alone Air Purification");
		
	}

	private void setMild(){
		// Reached for position 11. One long paragraph is built by concatenation and shown as plain
		// text.
		image.setImageResource(R.drawable.logo_mild_dry);
		text.setText("Panasonic\u2019s Mild Dry Cooling technology means that the air conditioner is able to cool your room, whilst avoiding one of the most common complaints of conventional air conditioning systems. " +
				"Mild dry cooling allows the unit to cool your room, whilst maintaining air moisture. This avoids dry eyes, lips, skin, mouth and throat, " +
				"all common complaints of modern air conditioning systems. This is especially important if you are installing the air conditioner in a bedroom, or using it overnight. " +
				"Mild Dry Cooling will help alleviate waking up with a dry mouth and dry skin." +
				" Mild Dry Cooling is an OPTION and can be turned on and off using remote controller, to suit your needs.");
		title.setText("Mild Dry Cooling");
		
	}
	
	private void setWifiReady(){
		text.setText("The power is in your hands with our new Panasonic Wi-Fi Controller and App. Making sure your home is the perfect temperature for when you arrive has never been easier." +
				"\n\n*Additional Wi-Fi Adapter (CZ-TACG1) required.");
		title.setText("Wi-Fi Ready*");
		
	}
}
