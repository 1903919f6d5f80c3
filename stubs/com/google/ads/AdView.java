/*
 * A plain stand-in for the ad service's banner view, which is not rebuilt here: layouts inflate it
 * as an empty View, and loadAd keeps the request it was given, shows no ad and calls no network.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
