/*
 * A plain stand-in for the ad service's request, which is not rebuilt here: it carries nothing,
 * serves no ad and calls no network.
 */
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
