package com.zennolor.ac.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's text in its own typeface (assets/fonts/neosan.ttf). Some screens use these views as
 * buttons, so it is a Button, styled as plain text: it only reacts once given a click listener.
 */
public class NeoTextView extends Button {

	public NeoTextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/neosan.ttf"));
	}
}
