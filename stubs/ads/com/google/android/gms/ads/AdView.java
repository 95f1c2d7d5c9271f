// Stand-in for Google Mobile Ads' banner view: the ads service is not rebuilt; it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Always hidden, and loadAd fetches no banner, unlike the real view.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
