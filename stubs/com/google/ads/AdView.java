// Stand-in for the old Google ad SDK (an ad service, not rebuilt): it shows and fetches nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * The banner's place in the layout. loadAd only logs the request, under the tag "Ads".
 */
public class AdView extends View {
	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		Log.i("Ads", "Ad request received; the stand-in fetches no ad: " + pAdRequest);
	}
}
