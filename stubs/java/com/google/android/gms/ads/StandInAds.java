// Stand-in only: test hooks for the Google Mobile Ads stand-in (no such class in the real SDK).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StandInAds {
    /** Ad unit ids whose load answers with a LoadAdError (code 3, "No fill"). */
    public static final Set<String> failingAdUnitIds = new HashSet<>();
    /** Ad unit ids whose load never answers. */
    public static final Set<String> silentAdUnitIds = new HashSet<>();
    /** Ad unit ids asked for, in order. */
    public static final List<String> requestedAdUnitIds = new ArrayList<>();
    /** The interstitial ad last shown; AdActivity reports to its callback. */
    public static InterstitialAd shownAd;

    private StandInAds() {}

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill", "com.google.android.gms.ads");
    }

    /** Records the request and answers it on the main looper, unless the id is silent. */
    public static void answer(String adUnitId, Runnable loaded, Runnable failed) {
        requestedAdUnitIds.add(adUnitId);
        if (!silentAdUnitIds.contains(adUnitId)) {
            new Handler(Looper.getMainLooper()).post(failingAdUnitIds.contains(adUnitId) ? failed : loaded);
        }
    }

    public static void reset() {
        failingAdUnitIds.clear();
        silentAdUnitIds.clear();
        requestedAdUnitIds.clear();
        shownAd = null;
    }
}
