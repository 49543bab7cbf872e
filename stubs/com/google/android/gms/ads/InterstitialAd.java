// Stand-in for the ad service's InterstitialAd: with no ad network, no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Nothing to load from: isLoaded() stays false.
    }

    public boolean isLoaded() {
        // Always false here, whereas the library reports true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
