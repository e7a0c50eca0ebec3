/*
 * Gallery button handler on the launch screen: logs mainpage1_click_gallery and lets
 * showAdOrContinue run LaunchGalleryAction, which opens MainActivity with launchMain false.
 */
package app.ui.action;

import android.view.View;

import app.analytics.AnalyticsLogger;
import com.priverex.igdownloader.free.ui.LaunchActivity;

public final class LaunchGalleryClickListener implements View.OnClickListener {
    public final LaunchActivity activity;

    public LaunchGalleryClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent("mainpage1_click_gallery", null);
        activity.showAdOrContinue(new LaunchGalleryAction(activity));
    }
}
