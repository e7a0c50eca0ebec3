// Stand-in for Google Mobile Ads (not the real SDK): the full screen of an interstitial test ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    private FullScreenContentCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = StandInAds.shownAd.getFullScreenContentCallback();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView ad = new TextView(this);
        ad.setText("Test ad");
        ad.setTextSize(32);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(66, 133, 244));
        // A tap only reports onAdClicked and this screen stays; unlike a real ad click, no
        // advertiser page opens.
        ad.setOnClickListener(v -> callback.onAdClicked());
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button close = new Button(this);
        close.setText("Close");
        close.setContentDescription("ad_close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (savedInstanceState == null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** The dismissal is reported once the ad screen is gone and the screen below is back. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
