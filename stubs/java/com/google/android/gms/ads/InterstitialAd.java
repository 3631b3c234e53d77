// Stand-in for the ad service's SDK (not served here): no ad ever loads, so the listener is never
// called and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Ad unit id unchecked, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
