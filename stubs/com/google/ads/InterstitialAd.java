// Stand-in for the AdMob SDK's InterstitialAd: no ad service is reached, each request is only
// logged.
package com.google.ads;

import android.util.Log;

public class InterstitialAd {
	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "loadAd");
	}
}
