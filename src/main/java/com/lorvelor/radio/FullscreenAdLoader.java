/*
 * Creates an interstitial ad for the given context as soon as it is constructed, using the ad unit
 * id from the string resources. It requests the ad and shows it from the load callback, so
 * constructing an instance is enough to display it.
 */
package com.lorvelor.radio;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvelor.radio.usa.R;

public class FullscreenAdLoader {
	public InterstitialAd interstitialAd;
	private Context context;

	public FullscreenAdLoader(Context context){
		this.context = context;

		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(context.getString(R.string.ads_fullscreen));
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Show the ad as soon as it has loaded
				interstitialAd.show();
			}
		});
	}
}
