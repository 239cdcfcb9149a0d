/*
 * A plain FrameLayout type that layouts can name; SGActivityMain shows it until content has
 * loaded.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SGSplashScreenContainer extends FrameLayout {

	public SGSplashScreenContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
