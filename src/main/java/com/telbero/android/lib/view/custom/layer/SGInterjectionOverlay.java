/*
 * A full-size translucent layer that holds one white TextView. show sets the text and makes the
 * layer visible, and the layer's own click listener hides it again.
 */
package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lies over the screen and shows an interjection's text; a tap hides it.
 */
public class SGInterjectionOverlay extends FrameLayout {

	private final TextView textView;

	public SGInterjectionOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ARGB: black at alpha 0xCC, which is 204 of 255, about 80% opaque.
		setBackgroundColor(0xCC000000);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		addView(textView);
		// Setting a listener makes the layer clickable, so taps don't reach the views below while
		// it is shown.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(GONE);
			}
		});
	}

	public void show(String text) {
		textView.setText(text);
		setVisibility(VISIBLE);
	}
}
