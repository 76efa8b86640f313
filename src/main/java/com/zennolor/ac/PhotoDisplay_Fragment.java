/*
 * Pager page that shows one gallery image as the background of an ImageView. newInstance stores a
 * page index under "pos" and a second int under "chk" in the arguments. onCreateView reads them
 * back and picks the drawable by index.
 */
package com.zennolor.ac;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PhotoDisplay_Fragment extends Fragment{

	ImageView pager_img ;
	int position;
	int flag_classchk;
	/**
	 * Values are passed through arguments rather than fields because the framework keeps arguments
	 * when it recreates the fragment.
	 */
	public static PhotoDisplay_Fragment newInstance(int pos, int clschk ) {
		PhotoDisplay_Fragment f = new PhotoDisplay_Fragment();
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putInt("chk", clschk);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments, position keeps its default of 0, which shows the first image.
		if (args != null) {
			if (args.containsKey("pos"))
				position = args.getInt("pos");
			if (args.containsKey("chk"))
				flag_classchk = args.getInt("chk");
		}
		View view = inflater.inflate(R.layout.photofrag, container, false);
		pager_img = (ImageView) view.findViewById(R.id.pager_img);
		// Positions 0 to 4 map to images 01 to 05, and every other value, negative ones included,
		// falls through to image 06. For example, position 5 shows 06.
		if (position == 0) {
			pager_img.setBackgroundResource(R.drawable.gallery_phone_2019_01);
		} else if (position == 1) {
			pager_img.setBackgroundResource(R.drawable.gallery_phone_2019_02);
		} else if (position == 2) {
			pager_img.setBackgroundResource(R.drawable.gallery_phone_2019_03);
		} else if (position == 3) {
			pager_img.setBackgroundResource(R.drawable.gallery_phone_2019_04);

		} else if (position == 4) {
			pager_img.setBackgroundResource(R.drawable.gallery_phone_2019_05);

		} else {
			pager_img.setBackgroundResource(R.drawable.gallery_phone_2019_06);

		}
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
