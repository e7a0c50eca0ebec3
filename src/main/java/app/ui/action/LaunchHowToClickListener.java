/*
 * How-to button handler on the launch screen: logs mainpage1_click_how and opens HowToUseActivity
 * directly, without going through showAdOrContinue as the start and gallery buttons do.
 */
package app.ui.action;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsLogger;
import com.priverex.igdownloader.free.ui.HowToUseActivity;
import com.priverex.igdownloader.free.ui.LaunchActivity;

public final class LaunchHowToClickListener implements View.OnClickListener {
    public final LaunchActivity activity;

    public LaunchHowToClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent("mainpage1_click_how", null);
        activity.startActivity(new Intent(activity, HowToUseActivity.class));
    }
}
