/*
 * Start button handler on the launch screen: logs mainpage1_click_start and lets showAdOrContinue
 * run LaunchMainAction, which opens MainActivity with launchMain true.
 */
package app.ui.action;

import android.view.View;

import app.analytics.AnalyticsLogger;
import com.priverex.igdownloader.free.ui.LaunchActivity;

public final class LaunchStartClickListener implements View.OnClickListener {
    public final LaunchActivity activity;

    public LaunchStartClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent("mainpage1_click_start", null);
        activity.showAdOrContinue(new LaunchMainAction(activity));
    }
}
