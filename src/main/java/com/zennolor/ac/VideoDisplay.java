/*
 * Plays one of five bundled videos with standard playback controls, chosen by the int extra named
 * position.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoDisplay extends Activity {

	private MediaController mc;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_player);
		VideoView videoView = (VideoView) findViewById(R.id.VideoView);
		Bundle b = getIntent().getExtras();
		// Without extras the first video plays; a bundle lacking position makes getInt return 0,
		// which matches no case below, so the default URI set next is kept, as it is for values
		// above 5.
		int number = 1;
		if (b != null)
		{
			number = b.getInt("position");
		}
		Uri myUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.video_wifi);

		if(number == 1){
			myUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.video_wifi);
		}
		if(number == 2){
			myUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.video_nanoex);
		}
		if(number == 3){
			myUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.video_eco);

		}
		if(number == 4){
			myUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.video_aerowings);
		}
		if(number == 5){
			myUri = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.video_mild_dry);
		}
		mc = new MediaController(this);


		videoView.setMediaController(mc);
		videoView.setVideoURI(myUri);

		videoView.start();

	}

}
